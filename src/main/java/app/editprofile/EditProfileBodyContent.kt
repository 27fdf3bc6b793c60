/*
 * Composable body that draws the view's profile content for the given form, unless the composer
 * can skip it.
 */
package app.editprofile

import com.appmysite.baselibrary.editProfile.AMSEditProfileView

import androidx.compose.runtime.Composer

class EditProfileBodyContent(
    val view: AMSEditProfileView,
    val form: ProfileForm
) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changed: Int) {
        // When the flags show nothing changed and the composer may skip, the group is skipped and
        // profileContent is not run.
        if ((changed and 11) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            view.profileContent(
                form,
                composer,
                72
            )
        }
    }
}

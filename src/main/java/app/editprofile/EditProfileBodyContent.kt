package app.editprofile

import com.appmysite.baselibrary.editProfile.AMSEditProfileView

import androidx.compose.runtime.Composer as j_2
import s0.*

class EditProfileBodyContent(
    val view: AMSEditProfileView,
    val form: ProfileForm
) : Function2<j_2, Int, Unit> {
    override fun invoke(composer: j_2, changed: Int) {
        // Skips drawing when nothing changed and the composer allows skipping.
        if ((changed and 11) == 2 && composer.i()) {
            composer.D()
        } else {
            // Always passes the fixed flags 72, whatever the caller sent.
            view.profileContent(
                form,
                composer,
                72
            )
        }
    }
}

package app.editprofile

import com.appmysite.baselibrary.editProfile.AMSEditProfileView

import androidx.compose.runtime.Composer

class EditProfileViewContent(
    val view: AMSEditProfileView,
    val form: ProfileForm,
    val changedFlags: Int
) : Function2<Composer, Int, Unit> {
    /**
     * Ignores the incoming flags and always forces recomposition via bit 1.
     */
    override fun invoke(composer: Composer, changed: Int) {
        // Re-runs the profile content with the caller's flags plus the force bit
        view.profileContent(form, composer, changedFlags or 1)
    }
}

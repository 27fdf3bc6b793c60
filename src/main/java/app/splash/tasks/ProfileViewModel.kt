package app.splash.tasks

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.base.PagesResult
import app.telnevik.android.network.models.login.LogoutData
import app.telnevik.android.network.models.userProfile.ProfileData
import app.repository.ProfileRepository

/**
 * ViewModel holding the profile-related state.
 * Requests are run by the job classes (ChangePasswordJob, UpdateProfileJob, etc.).
 */
class ProfileViewModel(val repository: ProfileRepository) : ViewModel() {
    
    /**
     * updateProfileLiveData is never set by UpdateProfileJob. userProfileLiveData receives both
     * fetched and updated profiles.
     */
    val userProfileLiveData = MutableLiveData<PagesResult<ProfileData>>()
    val updateProfileLiveData = MutableLiveData<PagesResult<ProfileData>>()
    val logoutLiveData = MutableLiveData<PagesResult<LogoutData>>()
    /**
     * This has the same type as logoutLiveData because account deletion goes through the logout
     * request.
     */
    val deleteAccountLiveData = MutableLiveData<PagesResult<LogoutData>>()
    val changePasswordLiveData = MutableLiveData<PagesResult<ProfileData>>()

}

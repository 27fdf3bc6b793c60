/*
 * Holds the profile screens' request results in LiveData fields and starts each request as a job
 * in viewModelScope, which cancels it when the view model is cleared. Each method hands the job
 * this view model and returns at once. The job then writes the repository result into a field, for
 * example ChangePasswordJob into changePasswordLiveData. Logout and deleteAccount also run
 * onSuccess when the request succeeds.
 */
package app.splash.tasks

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.network.PagesResult
import app.telnevik.android.network.models.login.LogoutData
import app.telnevik.android.network.models.userProfile.ProfileData
import app.repository.ProfileRepository
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import java.util.HashMap

/**
 * ViewModel holding the profile-related state.
 * Requests are run by the job classes (ChangePasswordJob, UpdateProfileJob, etc.).
 */
class ProfileViewModel(val repository: ProfileRepository) : ViewModel() {
    
    val userProfileLiveData = MutableLiveData<PagesResult<ProfileData>>()
    val updateProfileLiveData = MutableLiveData<PagesResult<ProfileData>>()
    val logoutLiveData = MutableLiveData<PagesResult<LogoutData>>()
    /**
     * This has the same type as logoutLiveData because both requests answer with a message
     * only.
     */
    val deleteAccountLiveData = MutableLiveData<PagesResult<LogoutData>>()
    val changePasswordLiveData = MutableLiveData<PagesResult<ProfileData>>()

    fun updateProfile(params: HashMap<String, String>, token: String, userId: String) {
        // The arguments arrive as token, userId, but UpdateProfileJob takes userId, token; keep
        // this reordering when changing either signature.
        viewModelScope.launch { UpdateProfileJob(this@ProfileViewModel, params, userId, token).execute() }
    }

    fun changePassword(params: HashMap<String, String>, userId: String, token: String) {
        viewModelScope.launch { ChangePasswordJob(this@ProfileViewModel, params, userId, token).execute() }
    }

    fun logout(authorization: String, onSuccess: () -> Unit) {
        viewModelScope.launch { PerformLogoutJob(this@ProfileViewModel, authorization, onSuccess).execute() }
    }

    fun deleteAccount(authorization: String, onSuccess: () -> Unit) {
        viewModelScope.launch { DeleteAccountJob(this@ProfileViewModel, authorization, onSuccess).execute() }
    }
}

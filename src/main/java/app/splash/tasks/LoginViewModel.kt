/*
 * Keeps the login screens' request results in LiveData fields and starts each request as its own
 * coroutine in viewModelScope, which cancels them when the view model is cleared. The public
 * methods return at once. For example, verifyUser's result arrives later through
 * verifyUserLiveData, which VerifyUserJob overwrites, so observers see only the latest result.
 */
package app.splash.tasks

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.network.PagesResult
import app.telnevik.android.network.models.login.ForgotPasswordData
import app.telnevik.android.network.models.login.LoginData
import app.telnevik.android.network.models.login.VerifyUserData
import app.telnevik.android.network.models.userProfile.ProfileData
import app.repository.LoginRepository
import kotlinx.coroutines.launch
import java.util.HashMap

/**
 * ViewModel holding the login-related state.
 * Requests are run by VerifyUserJob and PerformLoginCoroutine.
 */
class LoginViewModel(val repository: LoginRepository) : ViewModel() {
    
    /**
     * Holds only the latest value, so after two overlapping verifyUser calls it keeps whichever
     * result was written last.
     */
    val verifyUserLiveData = MutableLiveData<PagesResult<VerifyUserData>>()
    val loginLiveData = MutableLiveData<PagesResult<LoginData>>()
    val loginRetryLiveData = MutableLiveData<PagesResult<LoginData>>()
    val profileLiveData = MutableLiveData<PagesResult<ProfileData>>()
    val forgotPasswordLiveData = MutableLiveData<PagesResult<ForgotPasswordData>>()

    /**
     * Runs PerformLoginCoroutine in the view model scope.
     */
    fun loginUser(params: HashMap<String, Any>, masterToken: String) {
        viewModelScope.launch {
            performLoginCoroutine(params, masterToken)
        }
    }

    fun verifyUser(email: String, password: String) {
        // this@LoginViewModel is needed because inside launch, the plain receiver this is the
        // CoroutineScope.
        viewModelScope.launch { VerifyUserJob(this@LoginViewModel, email, password).execute() }
    }

    fun registerUser(username: String, email: String, password: String) {
        viewModelScope.launch { registerUserCoroutine(username, email, password) }
    }

    fun forgotPassword(email: String, masterToken: String) {
        viewModelScope.launch { forgotPasswordCoroutine(email, masterToken) }
    }

    fun getUserProfile(token: String, userId: String) {
        viewModelScope.launch { userProfileCoroutine(token, userId) }
    }
}

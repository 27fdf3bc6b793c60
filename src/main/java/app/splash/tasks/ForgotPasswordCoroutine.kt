package app.splash.tasks

import app.base.BaseRepository.Companion.safeApiCall
import app.repository.forgotPassword

/**
 * uid is passed before email, matching the repository parameter order.
 */
suspend fun LoginViewModel.forgotPasswordCoroutine(email : String, uid : String) {
            val forgotPassword = this.forgotPasswordLiveData
            forgotPassword.setValue(safeApiCall { repository.forgotPassword(uid, email) })

}

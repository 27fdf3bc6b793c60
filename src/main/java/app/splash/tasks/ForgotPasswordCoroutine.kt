package app.splash.tasks

import app.base.BaseRepository.Companion.safeApiCall
import app.repository.forgotPassword

/**
 * masterToken is passed before email, matching the repository parameter order.
 */
suspend fun LoginViewModel.forgotPasswordCoroutine(email : String, masterToken : String) {
            forgotPasswordLiveData.setValue(safeApiCall { repository.forgotPassword(masterToken, email) })

}

package app.splash.tasks

/**
 * uid is passed before email, matching the repository parameter order.
 */
suspend fun LoginViewModel.forgotPasswordCoroutine(email : String, uid : String) {
            val forgotPassword = this.forgotPasswordLiveData
            forgotPassword.i(repository.forgotPassword(uid, email))

}

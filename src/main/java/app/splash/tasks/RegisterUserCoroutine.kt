/*
 * Passes password first, then username and email, to registerUser, and publishes the result to
 * loginRetryLiveData.
 */
package app.splash.tasks

suspend fun LoginViewModel.registerUserCoroutine(username : String, email : String, password: String) {
        loginRetryLiveData.setValue( repository.registerUser(password, username, email) )
}

package app.splash.tasks

/**
 * masterToken goes first to userLogin, and data is passed on unchanged.
 */
suspend fun LoginViewModel.performLoginCoroutine(data : HashMap<String, Any>, masterToken: String) {
        loginLiveData.setValue(repository.userLogin(masterToken, data))
}

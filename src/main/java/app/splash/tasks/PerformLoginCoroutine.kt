package app.splash.tasks

/**
 * id goes first to userLogin, and data is passed on unchanged.
 */
suspend fun LoginViewModel.performLoginCoroutine(data : HashMap<String, Any>, id: String) {
        val loginLiveData = this.loginLiveData
        loginLiveData.setValue(repository.userLogin(id, data))
}

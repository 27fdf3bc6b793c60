package app.splash.tasks

/**
 * The profile result is published to profileLiveData through setValue.
 */
suspend fun LoginViewModel.userProfileCoroutine(token : String, userId : String){
        profileLiveData.setValue( repository.getUserProfile(token, userId) )
}

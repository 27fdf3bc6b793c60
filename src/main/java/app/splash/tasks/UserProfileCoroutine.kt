package app.splash.tasks

/**
 * The profile result is published to profileLiveData through i.
 */
suspend fun LoginViewModel.userProfileCoroutine(token : String, userId : String){
    val profileData = this.profileLiveData
        profileData.setValue( repository.getUserProfile(token, userId) )
}

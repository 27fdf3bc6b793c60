package app.splash.tasks

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

class DialogStateViewModel : ViewModel() {

    val showDialog = MutableLiveData<Boolean>()

    val flagLiveData = MutableLiveData<Boolean>()

    /**
     * This instance is not assigned to anything, so no observer can reach it.
     */
    init {
        // Created but never stored.
        MutableLiveData<Boolean>()
    }

    val errorFlag = MutableLiveData<Boolean>()

    val successFlag = MutableLiveData<Boolean>()

    val progressFlag = MutableLiveData<Boolean>()

    /**
     * This resets flagLiveData only. The other flags keep their last values.
     */
    fun resetFlag() {
        flagLiveData.value = false
    }

    fun updateShowDialog(show: Boolean) {
        showDialog.value = show
    }

    /** progressFlag is the session-expired signal: its observer signs the user out. */
    fun updateSessionExpired(expired: Boolean) {
        progressFlag.value = expired
    }
}

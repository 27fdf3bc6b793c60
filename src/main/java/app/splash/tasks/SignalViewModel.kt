/*
 * Lets screens share events. refresh, retry and dismiss each set Unit on their own LiveData with
 * setValue, so they must be called on the main thread. cache is a shared mutable map.
 */
package app.splash.tasks

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

class SignalViewModel : ViewModel() {

    val cache = mutableMapOf<String, Any?>()

    val refreshSignal = MutableLiveData<Unit>()
    val dismissSignal = MutableLiveData<Unit>()
    val retrySignal = MutableLiveData<Unit>()

    fun refresh() {
        refreshSignal.setValue(Unit)
    }

    fun retry() {
        retrySignal.setValue(Unit)
    }

    fun dismiss() {
        dismissSignal.setValue(Unit)
    }


}

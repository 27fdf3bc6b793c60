/*
 * Holds loading and error flags as LiveData; both have no value (null) until one is set.
 */
package app.ui.common

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

class StateViewModel : ViewModel() {
    val isLoading = MutableLiveData<Boolean>()
    val hasError = MutableLiveData<Boolean>()
}

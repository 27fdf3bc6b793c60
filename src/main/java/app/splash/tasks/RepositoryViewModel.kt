/*
 * A ViewModel built on a SplashBaseCoroutine repository that holds one private LiveData of any
 * type, lastAddDialogResult.
 */
package app.splash.tasks

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.repository.SplashBaseCoroutine

class RepositoryViewModel(private val repository: SplashBaseCoroutine): ViewModel() {
    private val lastAddDialogResult = MutableLiveData<Any>()


}

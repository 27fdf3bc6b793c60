package app.splash.tasks

import androidx.lifecycle.ViewModel
import androidx.paging.PagingData
import kotlinx.coroutines.flow.MutableStateFlow
import app.repository.LoginRepository

/**
 * The repository is a plain constructor parameter, not a property, so nothing here keeps a
 * reference to it.
 */
class ContentViewModel(repository: LoginRepository) : ViewModel() {
    /** The content screen's items, as PagingData (ContentFragment hands each value to its list). */
    val pages = MutableStateFlow<Any?>(PagingData.empty<Any>())

    fun clearData() {
        pages.value = PagingData.empty<Any>()
    }

    /** Nothing supplies content yet (nothing opens the content screen), so there is nothing to load again. */
    fun reload() {}
}

/*
 * Creates only AdminViewModel and passes it the ApiService directly rather than a BaseRepository;
 * any other class throws IllegalArgumentException.
 */
package app.base

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.network.ApiService
import app.splash.tasks.AdminViewModel

class SingleViewModelFactory(
    val repository: ApiService,
) : ViewModelProvider.Factory {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {

        return when {

            // Matches AdminViewModel or any supertype of it.
            modelClass.isAssignableFrom(AdminViewModel::class.java) -> {
                AdminViewModel(repository) as T
            }

            else -> throw IllegalArgumentException("Unknown ViewModel class")
        }
    }
}

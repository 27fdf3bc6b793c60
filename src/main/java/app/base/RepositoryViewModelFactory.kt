/*
 * Builds each ViewModel with the repository given to the factory, cast to the type that
 * ViewModel's constructor takes. Branches are tried in order and the first class match wins.
 * ContentViewModel shares LoginRepository with LoginViewModel, and HomeViewModel shares
 * ProfileRepository with ProfileViewModel.
 */
package app.base

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.repository.LoginBaseCoroutine
import app.repository.LoginRepository
import app.repository.ProfileRepository
import app.repository.SplashBaseCoroutine
import app.repository.SplashRepository
import app.splash.tasks.ContentViewModel
import app.splash.tasks.HomeViewModel
import app.splash.tasks.LoginViewModel
import app.splash.tasks.ProfileViewModel
import app.splash.tasks.RepositoryViewModel
import app.splash.tasks.SettingsViewModel
import app.splash.tasks.SplashViewModel

class RepositoryViewModelFactory(
    val repository: BaseRepository,
) : ViewModelProvider.NewInstanceFactory() {

    /**
     * A repository that is not the type a branch casts to throws ClassCastException, and a class
     * with no branch throws IllegalArgumentException.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {

        return when {
            // isAssignableFrom is also true when modelClass is a supertype of SplashViewModel, so
            // asking for a shared base class picks the earliest branch it covers.
            modelClass.isAssignableFrom(SplashViewModel::class.java) -> {
                SplashViewModel(repository as SplashRepository) as T
            }

            modelClass.isAssignableFrom(LoginViewModel::class.java) -> {
                LoginViewModel(repository as LoginRepository) as T
            }

            modelClass.isAssignableFrom(ContentViewModel::class.java) -> {
                ContentViewModel(repository as LoginRepository) as T
            }

            modelClass.isAssignableFrom(HomeViewModel::class.java) -> {
                HomeViewModel(repository as ProfileRepository) as T
            }

            modelClass.isAssignableFrom(ProfileViewModel::class.java) -> {
                ProfileViewModel(repository as ProfileRepository) as T
            }

            modelClass.isAssignableFrom(SettingsViewModel::class.java) -> {
                SettingsViewModel(repository as LoginBaseCoroutine) as T
            }

            modelClass.isAssignableFrom(RepositoryViewModel::class.java) -> {
                RepositoryViewModel(repository as SplashBaseCoroutine) as T
            }

            else -> throw IllegalArgumentException("------ViewModel Class not found!")
        }
    }
}

/*
 * Declares a view model with no members, built from a ProfileRepository.
 */
package app.splash.tasks

import androidx.lifecycle.ViewModel
import app.repository.ProfileRepository

class HomeViewModel(
    repository: ProfileRepository
) : ViewModel()

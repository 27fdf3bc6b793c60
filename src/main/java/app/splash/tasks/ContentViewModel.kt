package app.splash.tasks

import androidx.lifecycle.ViewModel
import app.repository.LoginRepository

/**
 * The repository is a plain constructor parameter, not a property, so nothing here keeps a
 * reference to it.
 */
class ContentViewModel(repository: LoginRepository) : ViewModel()

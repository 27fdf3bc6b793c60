package app.category

/**
 * Ignores its Boolean and always asks the splash fragment to checkForUpdates.
 */
class ReloadCallback(private val owner: SplashFragment) : (Boolean) -> Unit {
    override fun invoke(value: Boolean) {
        owner.checkForUpdates()
    }
}

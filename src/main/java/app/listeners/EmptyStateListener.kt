package app.listeners

/**
 * Events of a list's empty state.
 */
interface EmptyStateListener {
    /**
     * All three hooks are abstract, so every implementer must define each of them.
     */
    fun onEmptyEvent()
    fun onEmptyAction()
    fun onListEvent()
}

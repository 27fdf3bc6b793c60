package listeners

/** A pull-to-refresh target: CallbackDispatcher's refresh of the post list. */
interface RefreshHandler {
    /**
     * Called on a pull-to-refresh of the post list.
     */
    fun onRefresh()
}

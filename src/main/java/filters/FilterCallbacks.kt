package filters

import app.telnevik.android.network.models.ValueListFilter

/**
 * Told of a new post filter; the tag list implements it.
 */
interface FilterCallbacks {
    /**
     * Receives the replacement filter as a whole.
     */
    fun onFilterChanged(newFilter: ValueListFilter)
}

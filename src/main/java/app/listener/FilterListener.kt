package app.listener

import app.telnevik.android.network.models.AttributeValues
import app.telnevik.android.network.models.ValueListFilter

/**
 * The list that opened the filter screen: the filter it applies, the draft the screen starts from, and the
 * attributes the user applied.
 */
interface FilterListener {
    fun getAppliedFilter(): ValueListFilter
    /**
     * Kept apart from getAppliedFilter, so the edits in progress and the filter in force are two
     * separate values.
     */
    fun getDraftFilter(): ValueListFilter
    fun onFilterResult(filters: ArrayList<AttributeValues>)
}

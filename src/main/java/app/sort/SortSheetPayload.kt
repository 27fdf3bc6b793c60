package app.sort

/**
 * The options the sort sheet lists; the screen keeps it and marks the selected one.
 */
class SortSheetPayload {
    /**
     * Null until the screen sets it; the selection lives in each entry's isSelected.
     */
    var options: List<SortOptionEntry>? = null
}

package app.sort

/**
 * One sort option: its label, its id and whether it is the selected one.
 */
class SortOptionEntry(val label: String?, val id: Int, var isSelected: Boolean)

package app.filter

/**
 * One row of the filter view: an attribute with its values as children, or a value that can be selected.
 */
class FilterItem(val id: String?, val label: String?, val children: List<FilterItem>? = null, var selected: Boolean = false)

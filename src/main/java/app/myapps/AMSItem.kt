package app.myapps

/**
 * One app of the admin's list: the name shown, and the two values that open it (`name`, `url`).
 */
class AMSItem(val name: String?, val url: String?, val title: String?)

package app.telnevik.android.network.models

/** Body of the admin user-app list request. */
data class AllAppsModel(val page: Int? = null, val limit: Int? = null, val search: String? = null)

/*
 * Fetches the category list from the API with the token sent as a header or, when the network
 * monitor reports offline, rebuilds it from the local database. Online results are written to the
 * database only when caching is on, so later offline calls can serve them. Null fields from the
 * API are turned into empty strings or zero before storage.
 */
package app.repository

import app.telnevik.android.entity.CategoryEntity
import app.telnevik.android.network.response.Categories
import utils.AMSUtils

class GetAllCategoriesCoroutine(
    private val repository: SplashRepository,
    private val token: String
) {

    /**
     * Returns null only when offline and caching is off or nothing is cached. A null networkMonitor
     * counts as online.
     */
    suspend fun execute(): List<Categories>? {

        // Headers are built before the connectivity check, though only the online branch sends
        // them.
        val headers = repository.buildHeaders().apply {
            put("AmsMasterToken", token)
        }

        // Offline: fall back to the categories cached in the local database
        return if (repository.networkMonitor?.isNetworkAvailable() == false) {

            // With caching off the database is not read at all, even if it holds rows from earlier
            // runs.
            if (!repository.cacheEnabled) return null

            // A missing database and a null query result both end in null, the same as caching
            // off.
            val cached = repository.db?.dao()?.getCategories() ?: return null
            AMSUtils.logMessage("Response 228 -------- ${cached}")

            // Each cached entity is copied field by field into the response type, so callers get
            // one type online and offline.
            cached.map {
                Categories(
                    id = it.id,
                    count = it.count,
                    appId = it.appId,
                    userId = it.userId,
                    clientId = it.clientId,
                    content = it.content,
                    name = it.name,
                    slug = it.slug,
                    taxonomy = it.taxonomy,
                    parent = it.parent,
                    image = it.image,
                    sourceFile = it.sourceFile,
                    level = it.level,
                    deletedAt = it.deletedAt,
                    updatedAt = it.updatedAt,
                    createdAt = it.createdAt
                )
            }

        } else {

            // Errors from the API call are not caught here and reach the caller.
            val response = repository.api.getCategories(headers)

            if (repository.cacheEnabled) {
                repository.db?.dao()?.insertCategories(
                    response.map {
                        // String fields become empty and numbers become 0, while content and image
                        // pass through as they are. For example, a category with a null count is
                        // stored as 0 and is read back offline as 0, not null.
                        CategoryEntity(
                            id = it.id.orEmpty(),
                            count = it.count ?: 0,
                            appId = it.appId ?: 0,
                            userId = it.userId ?: 0,
                            clientId = it.clientId ?: 0,
                            content = it.content,
                            name = it.name.orEmpty(),
                            slug = it.slug.orEmpty(),
                            taxonomy = it.taxonomy.orEmpty(),
                            parent = it.parent.orEmpty(),
                            image = it.image,
                            sourceFile = it.sourceFile.orEmpty(),
                            level = it.level ?: 0,
                            deletedAt = it.deletedAt.orEmpty(),
                            updatedAt = it.updatedAt.orEmpty(),
                            createdAt = it.createdAt.orEmpty()
                        )
                    }
                )
            }

            // The raw API list is returned, not the normalized copy written to the database.
            response
        }
    }
}

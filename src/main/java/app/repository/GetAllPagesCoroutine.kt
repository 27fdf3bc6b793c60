/*
 * Loads all pages from the API with the token sent as a header or, when the network monitor
 * reports offline, from the pages cached in the local database. Online results are stored when
 * caching is on, after null fields are replaced with defaults. A single `response` variable
 * carries the result: offline paths return early, and the online path reassigns it before the
 * final return.
 */
package app.repository

import app.telnevik.android.entity.PageDetailEntity
import app.telnevik.android.network.response.AuthorData
import app.telnevik.android.network.response.Content
import app.telnevik.android.network.response.GetAllPagesResponseList

class GetAllPagesCoroutine(
    private val repository: SplashRepository,
    private val token: String
) {

    /**
     * Never returns null. Offline with caching off or nothing cached yields an empty list. A null
     * networkMonitor counts as online.
     */
    suspend fun execute(): List<GetAllPagesResponseList> {

        // Starting empty lets the offline early returns give an empty list instead of null.
        var response= emptyList<GetAllPagesResponseList>()
        val headers = repository.buildHeaders().apply {
            put("AmsMasterToken", token)
        }

        // Offline: fall back to the pages cached in the local database
        if (repository.networkMonitor?.isNetworkAvailable() == false) {

            if (!repository.cacheEnabled) return response

            // A missing database and a null query result both yield the empty list.
            val cached =
                repository.db?.dao()?.getPages() ?: return response

            // Each cached entity is copied into the response type; authorData and isFeatured are
            // not passed to its constructor here.
            return cached.map {
                GetAllPagesResponseList(
                    id = it.id,
                    title = it.title,
                    status = it.status,
                    parent = it.parent,
                    level = it.level,
                    appId = it.appId,
                    userId = it.userId,
                    clientId = it.clientId,
                    type = it.type,
                    slug = it.slug,
                    description = it.description,
                    sourceFile = it.sourceFile,
                    excerpt = it.excerpt,
                    updatedAt = it.updatedAt,
                    createdAt = it.createdAt,
                    authorUserId = it.authorUserId,
                    content = it.content as ArrayList<Content>
                )

            }

        } else {

         // Errors from the API call are not caught here and reach the caller.
         response= repository.api.getPages(headers)

            if (repository.cacheEnabled) {

                repository.db?.dao()?.insertPages(
                    response.map {

                        // Strings become empty and numbers become 0, and a null authorData becomes
                        // a default `AuthorData()`. Content and isFeatured are stored as they
                        // arrive. For example, a page with a null level is stored with level 0.
                        PageDetailEntity(
                            id = it.id.orEmpty(),
                            title = it.title.orEmpty(),
                            status = it.status.orEmpty(),
                            parent = it.parent.orEmpty(),
                            level = it.level ?: 0,
                            appId = it.appId ?: 0,
                            userId = it.userId ?: 0,
                            clientId = it.clientId ?: 0,
                            type = it.type.orEmpty(),
                            slug = it.slug.orEmpty(),
                            description = it.description.orEmpty(),
                            sourceFile = it.sourceFile.orEmpty(),
                            excerpt = it.excerpt.orEmpty(),
                            updatedAt = it.updatedAt.orEmpty(),
                            createdAt = it.createdAt.orEmpty(),
                            authorUserId = it.authorUserId ?: 0,
                            authorData = it.authorData?: AuthorData(),
                            content = it.content,
                            isFeatured = it.isFeatured
                        )
                    }
                )
            }

        }

        // Online, this is the raw API list, not the normalized copy that was stored.
        return response
    }
}

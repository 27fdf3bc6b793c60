/*
 * Loads the tag list, taking it from the remote API when the network monitor does not report
 * offline, and from the local database through the nested LocalTagsQuery when it does. Online
 * results are turned into TagEntity rows and written to the cache only when cacheEnabled is true.
 * Those stored rows are what the offline path later reads back with a limit, skip and search
 * filter. Both paths get headers, api, db and the cache flag from SplashRepository.
 */
package app.repository

import app.telnevik.android.network.response.Tags
import app.telnevik.android.network.response.TagsResponse
import db.TagEntity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import utils.AMSUtils

class GetAllTagsQuery (
    private val repository: SplashRepository,
    private val token: String,
    private val params: Map<String, String>
) {
    /**
     * The headers carrying AmsMasterToken are built on every call, but only the online branch
     * sends them.
     */
    suspend operator fun invoke(): TagsResponse {
        val headers = repository.buildHeaders().apply {
            put("AmsMasterToken", token)
        }
        // A null networkMonitor counts as online, so only an explicit false from isNetworkAvailable
        // takes the offline path.
        return if (repository.networkMonitor?.isNetworkAvailable() == false) {
            // Offline with the cache disabled, the result is an empty TagsResponse rather than an
            // error or null.
            if (repository.cacheEnabled) {
                // Only the offline read moves to Dispatchers.IO; the online branch runs the API
                // call and the cache insert on the caller's dispatcher.
                withContext(Dispatchers.IO) {
                    LocalTagsQuery(params, repository).invoke()
                }
            } else {
                TagsResponse()
            }
        } else {
            // Online mode
            val response = repository.api.getTagsResponse(headers, params)

            // A null tagsList skips caching entirely, and the response is still returned as
            // received.
            response.tagsList?.let {
                val entityList = it.map { tag ->
                    TagEntity(
                        id = tag.id ?: "",
                        count = tag.count ?: 0,
                        appId = tag.appId ?: 0,
                        userId = tag.userId ?: 0,
                        clientId = tag.clientId ?: 0,
                        description = tag.description ?: "",
                        name = tag.name ?: "",
                        slug = tag.slug ?: "",
                        taxonomy = tag.taxonomy ?: "",
                        deletedAt = tag.deletedAt ?: "",
                        updatedAt = tag.updatedAt ?: "",
                        createdAt = tag.createdAt ?: ""
                    )
                }
                if (repository.cacheEnabled) {
                    // If db or dao is null, the insert is skipped without notice. The "" and 0
                    // defaults exist only in the cached rows, because the API response is returned
                    // with its nulls intact.
                    repository.db?.dao()?.insertTags(entityList)
                }
            }

            response
        }
    }


    /**
     * Rebuilds a TagsResponse from cached TagEntity rows, copying each column into a Tags object
     * field by field.
     */
    class LocalTagsQuery(
        private val params: Map<String, String>,
        private val repository: SplashRepository
    ) {
        /**
         * Missing params fall back to limit 100, skip 0 and an empty search. A present but
         * non-numeric limit or skip, such as limit "ten", makes toInt throw NumberFormatException.
         */
        suspend operator fun invoke(): TagsResponse {
            // Extract query parameters
            val limit = params["limit"]?.toInt() ?: 100
            val skip = params["skip"]?.toInt() ?: 0
            val search = params["search"] ?: ""

            // Query local database
            val entityList = repository.db?.dao()?.getTags(limit, skip, search)

            // Log the response
            AMSUtils.logMessage("Response 346-------- $entityList")

            // Initialize response object
            val tagsResponse = TagsResponse()

            // Map entity list to response
            entityList?.let {
                // When db or dao is null, entityList is null and tagsList keeps whatever default
                // TagsResponse gives it.
                tagsResponse.tagsList = it.map { tagEntity ->
                    Tags(
                        id = tagEntity.id,
                        count = tagEntity.count,
                        appId = tagEntity.appId,
                        userId = tagEntity.userId,
                        clientId = tagEntity.clientId,
                        description = tagEntity.description,
                        name = tagEntity.name,
                        slug = tagEntity.slug,
                        taxonomy = tagEntity.taxonomy,
                        deletedAt = tagEntity.deletedAt,
                        updatedAt = tagEntity.updatedAt,
                        createdAt = tagEntity.createdAt
                    )
                }
            }

            return tagsResponse
        }
    }

}

/*
 * Returns a plain list of tags matching the request params. When offline with the cache on, it
 * searches cached rows with dao searchTags using only the "search" param, without limit, skip or a
 * dispatcher switch. When online, it calls api.getTags and stores TagEntity copies if caching is
 * enabled. Any offline case that cannot read the cache yields an empty list, never null.
 */
package app.repository

import app.telnevik.android.network.response.Tags
import db.TagEntity

class GetAllTagsSearch (
    private val repository: SplashRepository,
    private val token: String,
    private val params: Map<String, String>
) {
    suspend operator fun invoke(): List<Tags> {
        val headers = repository.buildHeaders().apply {
            put("AmsMasterToken", token)
        }
        // As in the tag query, a null networkMonitor is treated as online. Offline with the cache
        // off returns an empty list.
        if (repository.networkMonitor?.isNetworkAvailable() == false) {
            if (repository.cacheEnabled) {
                // A missing "search" param is passed to searchTags as an empty string.
                val searchQuery = params["search"] ?: ""
                val tagEntities = repository.db?.dao()?.searchTags(searchQuery)

                // A null db or dao makes tagEntities null, which becomes an empty list here.
                return tagEntities?.map { tagEntity ->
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
                } ?: emptyList()
            }
            return emptyList()
        }

        // These headers include AmsMasterToken. The list is later returned exactly as the API gave
        // it, nulls included.
        val list = repository.api.getTags(headers, params)

        // Map API response to entity list
        val entityList = list.map { tag ->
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

        // Save the result into Room
        if (repository.cacheEnabled) {
            // Cached copies replace null fields with "" or 0; a null db or dao skips the write.
            repository.db?.dao()?.insertTags(entityList)
        }

        return list
    }


}

/*
 * Loads one post by slug, either from the network or from the local database when a network
 * monitor reports no connection. When caching is on, each network response is saved as a detail
 * entity. Offline lookups check the post table first and then the detail table. Private mappers
 * convert responses to and from detail entities, and an internal mapper turns list rows into
 * responses. Null fields are replaced with defaults on the way into the database.
 */
package app.repository

import app.db.PostDetailEntity
import app.db.PostEntity
import app.telnevik.android.network.response.AuthorData
import app.telnevik.android.network.response.Categories
import app.telnevik.android.network.response.Content
import app.telnevik.android.network.response.FeaturedMedia
import app.telnevik.android.network.response.GetAllPagesResponseList
import app.telnevik.android.network.response.Tags

/**
 * Returns null only when offline with caching off; offline with no cached row gives an empty
 * response instead.
 */
suspend fun SplashRepository.getPost(token: String, slug: String): GetAllPagesResponseList? {
    val headers = buildHeaders()
    headers["AmsMasterToken"] = token
    // Copied to a local so the null check can smart-cast; a missing monitor counts as online.
    val monitor = networkMonitor
    if (monitor != null && !monitor.isNetworkAvailable()) {
        // Offline: answer from the local cache, posts first, then stored details
        if (!cacheEnabled) return null
        val posts = db?.dao()?.getPostsBySlug(slug)
        if (!posts.isNullOrEmpty()) {
            return posts.firstOrNull()?.toResponse()
        }
        val details = db?.dao()?.getAllBySlug(slug)
        // No detail row, or no database at all, yields a default-constructed response rather than
        // null.
        if (details.isNullOrEmpty()) return GetAllPagesResponseList()
        return details.firstOrNull()?.toResponse()
    }
    // Network errors are not caught here and reach the caller.
    val response = api.getPost(headers, slug)
    if (!cacheEnabled) return response
    // Only reached online with caching on; a missing database skips storage but still returns the
    // response.
    val entity = response.toDetailEntity()
    db?.dao()?.insert(entity) ?: return response
    return response
}

/**
 * After a cache round trip, a missing number and a stored zero both read back as 0.
 */
private fun Int?.orZero() = this ?: 0
private fun Long?.orZero() = this ?: 0L

/**
 * Nullable strings become empty and numbers zero. Missing media becomes an empty FeaturedMedia.
 * Related buses are always stored as an empty list. Content, categories and tags are stored as
 * they are.
 */
private fun GetAllPagesResponseList.toDetailEntity() =
    PostDetailEntity(
        id = id.orEmpty(),
        title = title.orEmpty(),
        status = status.orEmpty(),
        level = level.orZero(),
        appId = appId.orZero(),
        userId = userId.orZero(),
        clientId = clientId.orZero(),
        type = type.orEmpty(),
        slug = slug.orEmpty(),
        description = description.orEmpty(),
        sourceFile = sourceFile.orEmpty(),
        excerpt = excerpt.orEmpty(),
        updatedAt = updatedAt.orEmpty(),
        createdAt = createdAt.orEmpty(),
        authorUserId = authorUserId.orZero(),
        authorName = authorData?.name.orEmpty(),
        authorAvatarUrl = authorData?.profileImage.orEmpty(),
        content = content,
        overridePostMaster = overridePostMaster.orZero(),
        showCategories = showCategories.orZero(),
        showTags = showTags.orZero(),
        showAuthor = showAuthor.orZero(),
        showPublishDate = showPublishDate.orZero(),
        showRelatedPost = showRelatedPost.orZero(),
        relatedTo = relatedTo.orEmpty(),
        deletedAt = deletedAt.orEmpty(),
        media = featuredMedia ?: FeaturedMedia(),
        commentStatus = commentStatus.orEmpty(),
        parent = parent.orEmpty(),
        relatedBus = arrayListOf(),
        categories = categories,
        featured = isFeatured,
        publishedImmediate = publishedImmediate,
        publishedAt = publishedAt.orEmpty(),
        tags = tags,
        attributes = attributes,
        attributesData = attributesData ?: arrayListOf()
    )

/**
 * Arguments are positional, so their order must match the response constructor exactly. The casts
 * throw if stored lists are not ArrayList instances. AuthorData carries the user id as a string.
 */
private fun PostDetailEntity.toResponse() =
    GetAllPagesResponseList(
    deletedAt, appId, userId, clientId, type, title, slug, description, content as ArrayList<Content>, excerpt, null, media,sourceFile, commentStatus, parent, status, level,null, updatedAt,createdAt,null, null,authorUserId, relatedTo, showAuthor,showCategories,showTags,showRelatedPost,showPublishDate,  AuthorData(authorName,authorUserId.toString(),null,authorAvatarUrl), overridePostMaster, id, categories as ArrayList<Categories>,  featured, publishedImmediate, publishedAt, tags as ArrayList<Tags>, attributes as ArrayList<String>, attributesData)

/**
 * Same positional order and cast rules as the detail mapper, but this one carries the row's
 * bookmarked flag where the detail mapper passes null.
 */
internal fun PostEntity.toResponse() =
    GetAllPagesResponseList(
        deletedAt, appId, userId, clientId, type, title, slug, description, content, excerpt, null, featuredMedia,sourceFile, commentStatus, parent, status, level,bookmarked, updatedAt,createdAt,null, null,authorId, relatedTo, showAuthor,showCategories,showTags,showRelatedPost,showPublishDate,  AuthorData(name,authorId.toString(),null,profileImage), overridePostMaster, postId, categories as ArrayList<Categories>,  isFeatured, publishedImmediate, publishedAt, tags as ArrayList<Tags>, attributes as ArrayList<String>, attributesData)

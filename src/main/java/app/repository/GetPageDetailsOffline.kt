package app.repository

import app.telnevik.android.network.response.AuthorData
import app.telnevik.android.network.response.Content
import app.telnevik.android.network.response.GetAllPagesResponseList
import db.PageEntity

class GetPageDetailsOffline (
    private val repository: SplashRepository,
    private val token: String,
    private val pageId: String
) {
    suspend operator fun invoke(): GetAllPagesResponseList? {
        val headers = repository.buildHeaders().apply {
            put("AmsMasterToken", token)
        }

        // Check if network is unavailable
        if (repository.secondaryApi?.isNetworkAvailable() == false) {

            // Offline with the cache off always yields null.
            if (!repository.cacheEnabled) return null
            // Try the first local page table
            val categoryData = repository.db?.dao()?.findPages(pageId)
            // If findPages returns any rows, the result comes only from that table and the page
            // details table is never read.
            if (!categoryData.isNullOrEmpty()) {
                // Unchecked cast: the stored content must be an ArrayList at runtime, or this
                // throws ClassCastException.
                categoryData.firstOrNull()?.let { pageItem ->
                    val categories: ArrayList<Content> =
                        pageItem.content as ArrayList<Content>
                    val categoryObject = GetAllPagesResponseList(
                        id = pageItem.id,
                        title = pageItem.title,
                        status = pageItem.status,
                        parent = pageItem.parent,
                        level = pageItem.level,
                        appId = pageItem.appId,
                        userId = pageItem.userId,
                        clientId = pageItem.clientId,
                        content = categories,
                        type = pageItem.type,
                        authorData = AuthorData(
                            name = pageItem.authorData.name,
                            profileImage = pageItem.authorData.profileImage
                        ),
                        excerpt = pageItem.excerpt,
                        sourceFile = pageItem.sourceFile,
                        slug = pageItem.slug,
                        description = pageItem.description,
                        updatedAt = pageItem.updatedAt,
                        createdAt = pageItem.createdAt,
                        authorUserId = pageItem.authorUserId,
                        isFeatured = pageItem.isFeatured
                    )
                    return categoryObject
                }
                // Reached only when the first row is null. It returns null without falling back to
                // the page details table.
                return null
            }

            // Fall back to the page details table
            val pageData = repository.db?.dao()?.findPageDetails(pageId)
            // Author fields here come from the flat authorName/authorPicture columns, not a nested
            // authorData object.
            if (!pageData.isNullOrEmpty()) {
                pageData.firstOrNull()?.let { pageItem ->
                    val categories: ArrayList<Content> =
                        pageItem.content as ArrayList<Content>
                    val pageObject = GetAllPagesResponseList(
                        id = pageItem.id,
                        title = pageItem.title,
                        status = pageItem.status,
                        parent = pageItem.parent,
                        level = pageItem.level,
                        appId = pageItem.appId,
                        userId = pageItem.userId,
                        clientId = pageItem.clientId,
                        content = categories,
                        type = pageItem.type,
                        authorData = AuthorData(
                            name = pageItem.authorName,
                            profileImage = pageItem.authorPicture
                        ),
                        excerpt = pageItem.excerpt,
                        sourceFile = pageItem.sourceFile,
                        slug = pageItem.slug,
                        description = pageItem.description,
                        updatedAt = pageItem.updatedAt,
                        createdAt = pageItem.createdAt,
                        authorUserId = pageItem.authorUserId,
                        isFeatured = pageItem.isFeatured
                    )
                    return pageObject
                }
            }

            return null
        }

        // Online results go straight to the caller when caching is off, so nothing is stored.
        val list = repository.api.getPage(headers, pageId)
        if (!repository.cacheEnabled) {
            return list
        }
        // Nulls default to "", 0 or 0L. content and isFeatured are stored as received.
        val pageDetails = PageEntity(
            id = list.id ?: "",
            title = list.title ?: "",
            status = list.status ?: "",
            parent = list.parent ?: "",
            level = list.level ?: 0,
            appId = list.appId ?: 0,
            userId = list.userId ?: 0,
            clientId = list.clientId ?: 0,
            type = list.type ?: "",
            slug = list.slug ?: "",
            description = list.description ?: "",
            sourceFile = list.sourceFile ?: "",
            excerpt = list.excerpt ?: "",
            updatedAt = list.updatedAt ?: "",
            createdAt = list.createdAt ?: "",
            authorUserId = list.authorUserId ?: 0L,
            authorName = list.authorData?.name ?: "",
            authorPicture = list.authorData?.profileImage ?: "",
            content = list.content,
            isFeatured = list.isFeatured
        )
        // Saved to the page details table. Offline lookups read it only after findPages returns
        // nothing for this pageId.
        repository.db?.dao()?.insertPageDetails(pageDetails)
        return list
    }
}

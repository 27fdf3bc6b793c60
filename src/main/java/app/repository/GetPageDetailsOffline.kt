/*
 * Loads a single page by id. When offline with the cache on, it checks the pages table through
 * findPages first and then the page details table through findPageDetails, converting the first
 * matching row into GetAllPagesResponseList. When online, it fetches the page with api.getPage
 * and, if caching, stores a PageEntity through insertPageDetails, the table the second offline
 * lookup reads. A null result means offline with the cache off, no cached row, or a null db or
 * dao.
 */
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
        if (repository.networkMonitor?.isNetworkAvailable() == false) {

            // Offline with the cache disabled returns null at once, so callers must handle a null
            // page.
            if (!repository.cacheEnabled) return null
            // Try the first local page table
            val pageRows = repository.db?.dao()?.findPages(pageId)
            // A non-empty match in the pages table ends the lookup, and the page details table is
            // not consulted.
            if (!pageRows.isNullOrEmpty()) {
                // Only the first row is used when several rows share the id.
                pageRows.firstOrNull()?.let { pageItem ->
                    val content: ArrayList<Content> =
                        pageItem.content as ArrayList<Content>
                    // The cast to ArrayList<Content> is unchecked for the element type and throws
                    // ClassCastException if the stored content is some other List class.
                    return GetAllPagesResponseList(
                        id = pageItem.id,
                        title = pageItem.title,
                        status = pageItem.status,
                        parent = pageItem.parent,
                        level = pageItem.level,
                        appId = pageItem.appId,
                        userId = pageItem.userId,
                        clientId = pageItem.clientId,
                        content = content,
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
                }
                return null
            }

            // Fall back to the page details table
            val pageDetailRows = repository.db?.dao()?.findPageDetails(pageId)
            // Reached only when findPages returned null or an empty list.
            if (!pageDetailRows.isNullOrEmpty()) {
                pageDetailRows.firstOrNull()?.let { pageItem ->
                    val content: ArrayList<Content> =
                        pageItem.content as ArrayList<Content>
                    // Author fields come from the flat authorName and authorPicture columns,
                    // matching how PageEntity is filled below. The pages table instead holds a
                    // nested authorData object.
                    return GetAllPagesResponseList(
                        id = pageItem.id,
                        title = pageItem.title,
                        status = pageItem.status,
                        parent = pageItem.parent,
                        level = pageItem.level,
                        appId = pageItem.appId,
                        userId = pageItem.userId,
                        clientId = pageItem.clientId,
                        content = content,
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
                }
            }

            // Neither table had a row for pageId, or db or dao was null.
            return null
        }

        // Online path; this is the only place the AmsMasterToken headers are sent.
        val page = repository.api.getPage(headers, pageId)
        // With caching off, the fetched page is returned without storing anything.
        if (!repository.cacheEnabled) {
            return page
        }
        // Nulls become "", 0 or 0L in the stored row; for example, a page with no authorData is
        // stored with empty authorName and authorPicture. Content and isFeatured are copied
        // unchanged, and the returned page keeps its original nulls.
        val pageDetails = PageEntity(
            id = page.id ?: "",
            title = page.title ?: "",
            status = page.status ?: "",
            parent = page.parent ?: "",
            level = page.level ?: 0,
            appId = page.appId ?: 0,
            userId = page.userId ?: 0,
            clientId = page.clientId ?: 0,
            type = page.type ?: "",
            slug = page.slug ?: "",
            description = page.description ?: "",
            sourceFile = page.sourceFile ?: "",
            excerpt = page.excerpt ?: "",
            updatedAt = page.updatedAt ?: "",
            createdAt = page.createdAt ?: "",
            authorUserId = page.authorUserId ?: 0L,
            authorName = page.authorData?.name ?: "",
            authorPicture = page.authorData?.profileImage ?: "",
            content = page.content,
            isFeatured = page.isFeatured
        )
        // A null db or dao skips the write; the fetched page is returned either way.
        repository.db?.dao()?.insertPageDetails(pageDetails)
        return page
    }
}

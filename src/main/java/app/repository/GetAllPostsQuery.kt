/*
 * Loads a page of posts either from the local database or from the remote API. When a network
 * monitor exists and reports no connection, it turns the query map (limit, skip, search, sorting
 * and filter[...] keys) into a raw SQL SELECT and runs it through the DAO, together with attribute
 * and post-count lookups. It then narrows the rows by search text or bookmark state and maps them
 * into a GetAllPostResponse. Otherwise it calls the API with headers that carry the master token.
 * When caching is on, it also copies the returned posts and attributes into PostEntity and
 * AttributeEntity rows, inserts them, and returns the API response unchanged.
 */
package app.repository

import app.db.AttributeEntity
import app.bookmarks.Bookmarks
import app.db.PostEntity
import sqlite.RawQuery
import utils.AMSUtils
import app.telnevik.android.network.response.Attributes
import app.telnevik.android.network.response.GetAllPagesResponseList
import app.telnevik.android.network.response.GetAllPostResponse
import app.telnevik.android.network.response.Values
import java.util.regex.Pattern

/**
 * Serves posts from the local database when the network monitor reports no network, and otherwise
 * fetches from the API and, if caching is enabled, stores the result.
 */
suspend fun getAllPostsQuery(
    repo: SplashRepository,
    authorization: String,
    masterToken: String,
    endpoint: String,
    queryMap: MutableMap<String, String>,
    bookmarks: Bookmarks?
): GetAllPostResponse {
    val db = repo.db
    // The headers start from the authorization value and gain the master token, but only the API
    // call reads them; the offline path ignores them.
    val headers = repo.buildHeaders(authorization).apply {
        this["AmsMasterToken"] = masterToken
    }

    // The offline path runs only when networkMonitor is set and reports no network; with no
    // networkMonitor the API is always called.
    if (repo.networkMonitor != null && !(repo.networkMonitor.isNetworkAvailable())) {
        val limit = queryMap["limit"]?.toInt()
        val offset = queryMap["skip"]?.toInt()
        val searchText = queryMap["search"] ?: ""

        //Getting Filters from query map
        var categories: List<String> = ArrayList()
        var postTags: List<String> = ArrayList()
        var attributes: MutableList<String> = ArrayList()
        var query = ""

        // Regular expression to match the filter
        val regex = Pattern.compile("filter\\[(.+?)\\]")


        //set default values for limit,skip,search
        val limitInt = queryMap["limit"]?.toInt() ?: 20
        // Missing keys fall back to a limit of 20, an offset of 0 and an empty search. toInt
        // throws NumberFormatException for a non-numeric limit or skip value.
        val skipInt = queryMap["skip"]?.toInt() ?: 0
        val search = queryMap["search"] ?: ""

        //sorting
        var sorting = queryMap["sorting"] ?: "desc"
        // Only "asc" and "featured" get their own ORDER BY clause; any other value, or a missing
        // key, sorts by created_at DESC. For example, sorting=foo gives "created_at DESC ".
        if (sorting == "asc") {
            sorting = "created_at ASC "
        } else if (sorting == "featured"){
            sorting = "is_featured DESC "
        } else {
            sorting = "created_at DESC "
        }

        // Iterate through the map
        for ((key, value) in queryMap) {

            // Check if the key matches the pattern
            val matcher = regex.matcher(key)
            // find() matches the pattern anywhere in the key, and the lazy group stops at the
            // first closing bracket, so "filter[category]" yields "category".
            if (matcher.find()) {
                // Separate the attribute name and the comma-separated values
                val attributeName = matcher.group(1)
                val attributeValue = value

                // category and post_tag each replace their list, while every other filter name
                // adds one OR group of its own. For example, filter[color]="red, blue" adds "(r OR
                // b)", where r and b are the AttributesLikeFilter outputs for "red" and "blue".
                when (attributeName) {
                    "category" -> {
                        categories = attributeValue.split(",").map { it.trim() }
                    }
                    "post_tag" -> {
                        postTags = attributeValue.split(",").map { it.trim() }
                    }
                    else -> {
                        val attributeTerms = attributeValue.split(",").map { it.trim() }
                        // split always returns at least one element, so an empty value still adds
                        // a group holding one empty term.
                        if (attributeTerms.isNotEmpty()) {
                            val parenthesizedAttr = "(" + attributeTerms.joinToString(" OR ", transform = AttributesLikeFilter) + ")"
                            attributes.add(parenthesizedAttr)
                        }
                    }
                }
            }
        }
        // Within categories and within tags a post needs to match any one term, but separate
        // attribute groups are ANDed, so every attribute filter must hold.
        val categoryQuery = if (categories.isNotEmpty()) {
            "(${categories.joinToString(" OR ", transform = CategoriesLikeFilter)})"
        } else ""

        val tagQuery = if (postTags.isNotEmpty()) {
            "(${postTags.joinToString(" OR ", transform = TagLikeFilter)})"
        } else ""

        val attributeQuery = if (attributes.isNotEmpty()) {
            "(${attributes.joinToString(" AND ", transform = IdentityMapper)})"
        } else ""

        // Create a list to store non-empty queries
        val filters = mutableListOf<String>()

// Add each query only if it's not empty
        if (categoryQuery.isNotEmpty()) filters.add(categoryQuery)
        // The non-empty parts are later ANDed together, so a post must satisfy the category, tag,
        // attribute and search parts that are present.
        if (tagQuery.isNotEmpty()) filters.add(tagQuery)
        if (attributeQuery.isNotEmpty()) filters.add(attributeQuery)
        if (search.isNotEmpty()) {
            // Escape quotes so the search text stays inside the SQL string literals
            val safeSearch = search.replace("'", "''")
            // The search matches a substring in any of four columns through leading and trailing %
            // wildcards.
            filters.add("(title LIKE '%$safeSearch%' OR description LIKE '%$safeSearch%' OR slug LIKE '%$safeSearch%' OR content LIKE '%$safeSearch%' )")
        }

// Join non-empty filters with " AND "
        query = filters.joinToString(" AND ")

// Construct the final query string
        if (query.isNotEmpty()) {
            // With limit=10, skip=20, sorting=asc and no filters, the else branch produces "SELECT
            // * FROM posts ORDER BY created_at ASC LIMIT 10 OFFSET 20".
            query = """
                 SELECT * FROM posts  WHERE ($query)  ORDER BY $sorting LIMIT $limitInt OFFSET $skipInt """.trimIndent()
        } else {
            query = """
                 SELECT * FROM posts  ORDER BY $sorting LIMIT $limitInt OFFSET $skipInt """.trimIndent()
        }

        //Initiate Query for Post table
        val postEntities =  db?.dao()?.getPostsByQuery(RawQuery(query))
        val attributesData = db?.dao()?.getAllAttributes()
        val countValue = db?.dao()?.getPostCount()


        // Post Response to collect posts from DB
        val postEntities2 = ArrayList<PostEntity>()
        val mainList = ArrayList<GetAllPagesResponseList>()
        val result = GetAllPostResponse()

        postEntities?.let {

            AMSUtils.logMessage("size of new Post list is --------${it.size}")

            // With search text, the rows the SQL returns are checked again in memory. Title,
            // description and slug are compared case-insensitively, along with the text of content
            // items of type code, title, heading or paragraph. A row the SQL content LIKE accepted
            // but none of these fields match is dropped, and no bookmark filtering happens in this
            // branch.
            if (searchText.isNotEmpty()) {
                if (it.size > 0) {

                    val filteredList = it.filter { postEntity ->
                        // Check in props fields
                        postEntity.title.contains(searchText, ignoreCase = true) ||
                                postEntity.description.contains(searchText, ignoreCase = true) ||
                                postEntity.slug.contains(searchText, ignoreCase = true) ||

                                // Check in nested content fields
                                postEntity.content.any { contentItem ->
                                    when (contentItem.itemType) {
                                        "code" -> contentItem.value?.code?.text?.contains(searchText, ignoreCase = true) == true
                                        "title" -> contentItem.value?.title?.text?.contains(searchText, ignoreCase = true) == true
                                        "heading" -> contentItem.value?.heading?.text?.contains(searchText, ignoreCase = true) == true
                                        "paragraph" -> contentItem.value?.paragraph?.text?.contains(searchText, ignoreCase = true) == true
                                        else -> false
                                    }
                                }
                    }

                    // Map filtered results
                    filteredList.forEach { matchedPost ->
                        mainList.add(repo.mapToGetAllPagesResponse(matchedPost))
                    }
                }
            } else {
                postEntities2.addAll(it)
                // Iterate over the collection
                for (item in postEntities2) {
                    // When bookmarks are supplied, only bookmarked posts are kept, and the
                    // in-memory state overrides the stored flag. For example, a post with
                    // bookmarked=1 whose state is false is excluded, while one with no state entry
                    // falls back to its flag of 1 and is included.
                    if (bookmarks != null) {
                        val bookmarkList = bookmarks.getBookmarkStates()
                        if (bookmarkList.containsKey(item.postId)) {
                            val value = bookmarkList[item.postId]
                            if (value == true) {
                                mainList.add(repo.mapToGetAllPagesResponse(item))
                            }
                        } else {
                            if (item.bookmarked == 1) {
                                mainList.add(repo.mapToGetAllPagesResponse(item))
                            }
                        }
                    } else {
                        // Without a Bookmarks instance, every row from the query is returned.
                        mainList.add(repo.mapToGetAllPagesResponse(item))
                    }
                }
            }


            // listposts is assigned only when the DAO returned a list; otherwise it keeps its
            // default in GetAllPostResponse.
            result.listposts = mainList

        }

        // Stored attributes are converted back to the response type. The cast requires each stored
        // values list to be an ArrayList at runtime.
        attributesData?.let { attributeEntities ->
            // Map AttributeEntity to Attributes
            result.attributes = attributeEntities.mapTo(ArrayList()) { attr ->
                Attributes(
                    id = attr.id,
                    label = attr.label,
                    icon_name = attr.iconName,
                    values = attr.values as ArrayList<Values>
                )
            }
        }

        result.postCount=countValue

        return result

    }

    // Get posts from the API
    val posts = repo.api.getPostsByEndpoint(endpoint, headers, queryMap)

    // Check if caching is enabled
    if (repo.cacheEnabled) {
        // Initiate PostEntity arraylist to add posts
        val postEntities = ArrayList<PostEntity>()
        // Each API post becomes a row: missing strings become "", missing numbers become 0, and
        // missing content or attributesData become empty lists. isBookmarked becomes the
        // bookmarked flag that the offline bookmark check reads. The nullable fields such as
        // deletedAt and featuredMedia are copied as they are.
        posts.listposts?.forEach {
            postEntities.add(PostEntity(
                postId = it.id ?: "",
                title = it.title ?: "",
                status = it.status ?: "",
                level = it.level ?: 0,
                appId = it.appId ?: 0,
                userId = it.userId ?: 0,
                clientId = it.clientId ?: 0,
                type = it.type ?: "",
                slug = it.slug ?: "",
                description = it.description ?: "",
                sourceFile = it.sourceFile ?: "",
                excerpt = it.excerpt ?: "",
                updatedAt = it.updatedAt ?: "",
                createdAt = it.createdAt ?: "",
                authorId = it.authorUserId ?: 0,
                name = it.authorData?.name ?: "",
                profileImage = it.authorData?.profileImage ?: "",
                content = it.content ?: ArrayList(),
                overridePostMaster = it.overridePostMaster ?: 0,
                showCategories = it.showCategories ?: 0,
                showTags = it.showTags ?: 0,
                showAuthor = it.showAuthor ?: 0,
                showPublishDate = it.showPublishDate ?: 0,
                showRelatedPost = it.showRelatedPost ?: 0,
                relatedTo = it.relatedTo ?: "",
                deletedAt = it.deletedAt,
                featuredMedia = it.featuredMedia,
                commentStatus = it.commentStatus,
                parent = it.parent,
                monetization = it.monetization,
                categories = it.categories,
                isFeatured = it.isFeatured,
                publishedImmediate = it.publishedImmediate,
                publishedAt = it.publishedAt,
                tags = it.tags,
                attributes = it.attributes,
                attributesData = it.attributesData ?: ArrayList(),
                bookmarked = it.isBookmarked ?: 0
            ))
        }
        val unMappedAttributes = posts.attributes
        // An attribute with no id is stored under the id "".
        val mappedAttributes = unMappedAttributes.map { attributes ->
            AttributeEntity(
                id = attributes.id ?: "",
                label = attributes.label,
                iconName = attributes.icon_name,
                values = attributes.values
            )
        }

        // Insert Mapped Posts to Database
        db?.dao()?.insertPosts(postEntities)
        // Posts are inserted before attributes, and both inserts are skipped when db is null.
        db?.dao()?.insertAttributes(mappedAttributes)

    }

    // The caller always receives the API response itself, whether or not caching stored a copy.
    return posts
}

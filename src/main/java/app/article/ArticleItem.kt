package app.article

import app.telnevik.android.network.response.GetAllPagesResponseList

/**
 * One post as the post list shows it; title and summary are replaced by their translations once known.
 */
class ArticleItem(post: GetAllPagesResponseList, val showBookmark: Boolean) {
    val id = post.id
    var title = post.title
    var summary: String? = null
    val description = post.excerpt
    val content = post.description
    /**
     * The featured media's file wins; the post's own sourceFile is only the fallback.
     */
    val image = post.featuredMedia?.sourceFile ?: post.sourceFile
    val aspectRatio = "16:9"
    val shape = "soft_corner"
    val cropImage = true
    /**
     * These flags arrive as ints; only 1 counts as true.
     */
    var isBookmarked = post.isBookmarked == 1
    val showAuthor = post.showAuthor == 1
    val showAuthorImage = !post.authorData?.profileImage.isNullOrEmpty()
    val authorImage = post.authorData?.profileImage
    val authorName = post.authorData?.name
    val showDate = post.showPublishDate == 1
    /**
     * publishedAt when present, otherwise createdAt.
     */
    val date = post.publishedAt ?: post.createdAt
    val isFeatured = post.isFeatured == 1
}

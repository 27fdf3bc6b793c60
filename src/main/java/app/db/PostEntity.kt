package app.db

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import app.telnevik.android.network.response.AttributesData
import app.telnevik.android.network.response.Categories
import app.telnevik.android.network.response.Content
import app.telnevik.android.network.response.FeaturedMedia
import app.telnevik.android.network.response.Tags

/** A cached row of a post list (table `posts`, which the offline SQL of getAllPostsQuery reads). */
@Entity(tableName = "posts")
data class PostEntity(
    @PrimaryKey val postId: String,
    val title: String,
    val status: String,
    val level: Int,
    val appId: Int,
    val userId: Int,
    val clientId: Int,
    val type: String,
    val slug: String,
    val description: String,
    val sourceFile: String,
    val excerpt: String,
    val updatedAt: String,
    @ColumnInfo(name = "created_at") val createdAt: String,
    val authorId: Long,
    val name: String,
    val profileImage: String,
    val content: ArrayList<Content>,
    val overridePostMaster: Int,
    val showCategories: Int,
    val showTags: Int,
    val showAuthor: Int,
    val showPublishDate: Int,
    val showRelatedPost: Int,
    val relatedTo: String,
    val deletedAt: String?,
    val featuredMedia: FeaturedMedia?,
    val commentStatus: String?,
    val parent: String?,
    val monetization: Any?,
    val categories: ArrayList<Categories>?,
    @ColumnInfo(name = "is_featured") val isFeatured: Int?,
    val publishedImmediate: Int?,
    val publishedAt: String?,
    val tags: ArrayList<Tags>?,
    val attributes: ArrayList<String>?,
    val attributesData: ArrayList<AttributesData>,
    val bookmarked: Int
)

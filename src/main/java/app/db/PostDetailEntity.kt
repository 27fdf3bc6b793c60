package app.db

import androidx.room.Entity
import androidx.room.PrimaryKey
import app.telnevik.android.network.response.AttributesData
import app.telnevik.android.network.response.Categories
import app.telnevik.android.network.response.Content
import app.telnevik.android.network.response.FeaturedMedia
import app.telnevik.android.network.response.Tags

/** A cached post detail (table `post_details`), read offline by slug. */
@Entity(tableName = "post_details")
data class PostDetailEntity(
    @PrimaryKey val id: String,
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
    val createdAt: String,
    val authorUserId: Long,
    val authorName: String,
    val authorAvatarUrl: String,
    val content: ArrayList<Content>?,
    val overridePostMaster: Int,
    val showCategories: Int,
    val showTags: Int,
    val showAuthor: Int,
    val showPublishDate: Int,
    val showRelatedPost: Int,
    val relatedTo: String,
    val deletedAt: String,
    val media: FeaturedMedia,
    val commentStatus: String,
    val parent: String,
    val relatedBus: ArrayList<String>,
    val categories: ArrayList<Categories>?,
    val featured: Int?,
    val publishedImmediate: Int?,
    val publishedAt: String,
    val tags: ArrayList<Tags>?,
    val attributes: ArrayList<String>?,
    val attributesData: ArrayList<AttributesData>
)

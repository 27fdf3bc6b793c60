package db

import androidx.room.Entity
import androidx.room.PrimaryKey
import app.telnevik.android.network.response.Content

/** A cached page detail (table `page_details`). */
@Entity(tableName = "page_details")
data class PageEntity(
    @PrimaryKey val id: String,
    val title: String,
    val status: String,
    val parent: String,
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
    val authorPicture: String,
    val content: ArrayList<Content>?,
    val isFeatured: Int?
)

package app.telnevik.android.entity

import androidx.room.Entity
import androidx.room.PrimaryKey
import app.telnevik.android.network.response.AuthorData
import app.telnevik.android.network.response.Content

/** A cached row of the page list (table `pages`). */
@Entity(tableName = "pages")
data class PageDetailEntity(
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
    val authorData: AuthorData,
    val content: ArrayList<Content>?,
    val isFeatured: Int?
)

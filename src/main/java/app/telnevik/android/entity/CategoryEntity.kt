package app.telnevik.android.entity

import androidx.room.Entity
import androidx.room.PrimaryKey
import app.telnevik.android.network.response.Image

/** A cached category (table `categories`). */
@Entity(tableName = "categories")
data class CategoryEntity(
    @PrimaryKey val id: String,
    val count: Int,
    val appId: Int,
    val userId: Int,
    val clientId: Int,
    val content: String?,
    val name: String,
    val slug: String,
    val taxonomy: String,
    val parent: String,
    val image: Image?,
    val sourceFile: String,
    val level: Int,
    val deletedAt: String,
    val updatedAt: String,
    val createdAt: String
)

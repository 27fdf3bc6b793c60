package db

import androidx.room.Entity
import androidx.room.PrimaryKey

/** A cached tag (table `tags`). */
@Entity(tableName = "tags")
data class TagEntity(
    @PrimaryKey val id: String,
    val count: Int,
    val appId: Int,
    val userId: Int,
    val clientId: Int,
    val description: String,
    val name: String,
    val slug: String,
    val taxonomy: String,
    val deletedAt: String,
    val updatedAt: String,
    val createdAt: String
)

package app.db

import androidx.room.Entity
import androidx.room.PrimaryKey
import app.telnevik.android.network.response.Values

/** A cached filter attribute of the post lists (table `attributes`). */
@Entity(tableName = "attributes")
data class AttributeEntity(
    @PrimaryKey val id: String,
    val label: String?,
    val iconName: String?,
    val values: ArrayList<Values>?
)

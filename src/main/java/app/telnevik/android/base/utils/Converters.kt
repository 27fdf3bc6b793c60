/*
 * Lets Room store the nested objects of the cached entities as JSON text columns. Each from method
 * writes its value with Gson, and each to method reads it back through a TypeToken that carries
 * the full generic type, so lists are rebuilt with the right element type. Room picks a pair by
 * the column's declared type, so every pair must read back what its partner wrote.
 */
package app.telnevik.android.base.utils

import androidx.room.TypeConverter
import app.telnevik.android.network.response.AttributesData
import app.telnevik.android.network.response.AuthorData
import app.telnevik.android.network.response.Categories
import app.telnevik.android.network.response.Content
import app.telnevik.android.network.response.FeaturedMedia
import app.telnevik.android.network.response.Image
import app.telnevik.android.network.response.Tags
import app.telnevik.android.network.response.Value
import app.telnevik.android.network.response.Values
import com.google.gson.Gson

/** Room's converters for the nested columns: each is stored as JSON and read back through its TypeToken. */
class Converters {
    /**
     * One Gson instance serves every converter of this object.
     */
    private val gson = Gson()

    /**
     * A null value is written as the JSON text null, and toAny reads that back as null.
     */
    @TypeConverter fun fromAny(value: Any?): String = gson.toJson(value)
    /**
     * Backs untyped columns such as PostEntity.monetization; what comes back is whatever shape
     * Gson builds for the type AnyTypeToken supplies, not the class that was written.
     */
    @TypeConverter fun toAny(json: String?): Any? = gson.fromJson(json, AnyTypeToken().type)
    @TypeConverter fun fromAttributesList(value: ArrayList<AttributesData>?): String = gson.toJson(value)
    @TypeConverter fun toAttributesList(json: String?): ArrayList<AttributesData>? = gson.fromJson(json, AttributesListTypeToken().type)
    @TypeConverter fun fromAuthorData(value: AuthorData?): String = gson.toJson(value)
    @TypeConverter fun toAuthorData(json: String?): AuthorData? = gson.fromJson(json, AuthorDataTypeToken().type)
    @TypeConverter fun fromCategoriesList(value: ArrayList<Categories>?): String = gson.toJson(value)
    @TypeConverter fun toCategoriesList(json: String?): ArrayList<Categories>? = gson.fromJson(json, CategoriesListTypeToken().type)
    /**
     * The list and single forms of Content are separate pairs; Room picks between them by the
     * declared column type.
     */
    @TypeConverter fun fromContentList(value: ArrayList<Content>?): String = gson.toJson(value)
    @TypeConverter fun toContentList(json: String?): ArrayList<Content>? = gson.fromJson(json, ContentListTypeToken().type)
    /**
     * A column declared as a single Content uses this pair, while ArrayList<Content> uses the list
     * pair above.
     */
    @TypeConverter fun fromContent(value: Content?): String = gson.toJson(value)
    @TypeConverter fun toContent(json: String?): Content? = gson.fromJson(json, ContentTypeToken().type)
    @TypeConverter fun fromFeaturedMedia(value: FeaturedMedia?): String = gson.toJson(value)
    @TypeConverter fun toFeaturedMedia(json: String?): FeaturedMedia? = gson.fromJson(json, FeaturedMediaTypeToken().type)
    @TypeConverter fun fromImage(value: Image?): String = gson.toJson(value)
    @TypeConverter fun toImage(json: String?): Image? = gson.fromJson(json, ImageTypeToken().type)
    @TypeConverter fun fromStringList(value: ArrayList<String>?): String = gson.toJson(value)
    @TypeConverter fun toStringList(json: String?): ArrayList<String>? = gson.fromJson(json, StringListTypeToken().type)
    @TypeConverter fun fromTagsList(value: ArrayList<Tags>?): String = gson.toJson(value)
    @TypeConverter fun toTagsList(json: String?): ArrayList<Tags>? = gson.fromJson(json, TagsListTypeToken().type)
    @TypeConverter fun fromValueList(value: ArrayList<Value>?): String = gson.toJson(value)
    @TypeConverter fun toValueList(json: String?): ArrayList<Value>? = gson.fromJson(json, ValueListTypeToken().type)
    @TypeConverter fun fromValuesList(value: ArrayList<Values>?): String = gson.toJson(value)
    @TypeConverter fun toValuesList(json: String?): ArrayList<Values>? = gson.fromJson(json, ValuesListTypeToken().type)
}

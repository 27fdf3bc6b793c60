/*
 * Gathers a post list's picked categories, tags and attribute selections in mutable lists, and
 * deepCopy yields a duplicate with lists of its own.
 */
package app.telnevik.android.network.models

import com.google.gson.Gson

/** The filter of a post list: categories, tags and attribute values, and which list opened the filter. */
class ValueListFilter {
    private var attributeList = ArrayList<AttributeValues>()
    private var categoriesList = ArrayList<String>()
    private var tagList = ArrayList<String>()
    private var formTags = false
    private var formCategory = false

    fun getAttributeList() = attributeList
    fun setAttributeList(list: ArrayList<AttributeValues>) { attributeList = list }
    fun getCategoriesList() = categoriesList
    fun setCategoriesList(list: ArrayList<String>) { categoriesList = list }
    fun getTagList() = tagList
    fun setTagList(list: ArrayList<String>) { tagList = list }
    fun isFormTags() = formTags
    fun setFormTags(value: Boolean) { formTags = value }
    fun isFormCategory() = formCategory
    fun setFormCategory(value: Boolean) { formCategory = value }

    /**
     * Serializes to JSON and back with Gson, which reads the private fields, nested
     * AttributeValues and Values included. For example, adding a tag to the copy leaves this
     * filter's tagList unchanged.
     */
    fun deepCopy(): ValueListFilter = Gson().let { it.fromJson(it.toJson(this), ValueListFilter::class.java) }
}

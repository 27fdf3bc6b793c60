/*
 * Keeps one attribute's id, label, all its values and the values picked. The accessors hand out
 * and take in the list objects themselves, never copies.
 */
package app.telnevik.android.network.models

import app.telnevik.android.network.response.Values

/** One filterable attribute with its values and the values selected; callers use the accessor functions. */
class AttributeValues {
    private var aId: String? = null
    private var aLabel: String? = null
    /**
     * The getter returns this very list, so adding to it through the getter changes this object.
     */
    private var attributeList = ArrayList<Values>()
    private var selectedAttributeList = ArrayList<Values>()

    fun getAId() = aId
    fun setAId(id: String?) { aId = id }
    fun getALabel() = aLabel
    fun setALabel(label: String?) { aLabel = label }
    fun getAttributeList() = attributeList
    fun setAttributeList(list: ArrayList<Values>) { attributeList = list }
    fun getSelectedAttributeList() = selectedAttributeList
    fun setSelectedAttributeList(list: ArrayList<Values>) { selectedAttributeList = list }
}

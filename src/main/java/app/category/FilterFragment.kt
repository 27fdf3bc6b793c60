/*
 * Shows a filter screen built from a ValueListFilter's attribute values and sends the user's
 * choices back to a FilterListener. On view creation the listener's draft filter becomes
 * appliedFilter, and draftFilter is set from its deepCopy(). Reset and clear reload the listener's
 * applied filter the same way. populateFilterView turns attributes into a two-level FilterItem
 * tree for the compose view. onFilterItemsChanged rebuilds AttributeValues from the edited tree,
 * hands them to the listener and closes the fragment. The listener must be set before
 * onViewCreated; otherwise the empty filters built at construction stay in use.
 */
package app.category

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.network.ComponentFactory
import app.telnevik.android.network.models.AttributeValues
import app.telnevik.android.network.models.ValueListFilter
import app.telnevik.android.network.response.Values
import app.telnevik.android.ui.activities.HomeActivity
import app.splash.tasks.SplashViewModel
import app.base.BaseFragment
import app.base.BaseRepository
import app.databinding.FragmentFilterBinding
import app.repository.SplashRepository
import com.appmysite.baselibrary.posts.AMSFilterComposeView
import com.appmysite.baselibrary.titlebar.AMSTitleBar
import com.appmysite.baselibrary.titlebar.TitleBarListener
import app.listener.FilterListener
import app.filter.FilterItem
import app.filter.FilterItemListener
import java.util.ArrayList

class FilterFragment : BaseFragment<SplashViewModel, FragmentFilterBinding, BaseRepository>(),
    TitleBarListener, FilterListener, FilterItemListener {

    /**
     * The filter shown on screen. onViewCreated and resetFilter replace it, and its
     * isFormTags/isFormCategory flags decide which items populateFilterView hides.
     */
    private var appliedFilter: ValueListFilter? = ValueListFilter()
    /**
     * Set to appliedFilter.deepCopy() each time appliedFilter is replaced, and returned through
     * getDraftFilter.
     */
    private var draftFilter: ValueListFilter? = ValueListFilter()
    /**
     * Rebuilt from scratch on every onFilterItemsChanged call.
     */
    private var resultFilter: ValueListFilter? = ValueListFilter()
    /**
     * Host that supplies the starting filters and receives the result. It is read in onViewCreated
     * and resetFilter, so it must be assigned before then.
     */
    var listener: FilterListener? = null

    override fun onRetryClicked() {}

    override fun onSearchTextChanged(textValue: String) {}

    /**
     * The !! throws if the field is null. Every assignment in this class stores a non-null value.
     */
    override fun getAppliedFilter(): ValueListFilter = appliedFilter!!

    override fun onFilterResult(filters: ArrayList<AttributeValues>) {}

    override fun getDraftFilter(): ValueListFilter = draftFilter!!

    override fun onLeftButtonClick(button: AMSTitleBar.b_2) {
        openFragmentWithButton(button, this)
    }

    /**
     * The right title-bar button discards edits by reloading the listener's applied filter.
     */
    override fun onRightButtonClick(button: AMSTitleBar.c_2) {
        resetFilter()
    }

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): FragmentFilterBinding =
        FragmentFilterBinding.inflate(inflater, container, false)

    override fun createRepository(): BaseRepository =
        SplashRepository(ComponentFactory.createApi(), null, null)

    override fun getViewModelClass(): Class<SplashViewModel> =
        SplashViewModel::class.java

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.titleBarFilter.setTitleBarListener(this)
        binding.titleBarFilter.setTitleBarStaticHeading("Filter")
        binding.titleBarFilter.setRightButton(AMSTitleBar.c_2.NONE)
        try {
            // The listener's draft, not its applied filter, is the starting point here. With no
            // listener the fields keep their initial empty filters.
            listener?.let {
                appliedFilter = it.getDraftFilter()
                draftFilter = appliedFilter!!.deepCopy()
            }
            appliedFilter?.let {
                binding.categoryItems.setFilterListener(this)
                // Throws if getAttributeList() returns null. The catch below only prints the
                // error, so the list stays unpopulated.
                populateFilterView(attributeValues = appliedFilter?.getAttributeList()!!)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onFragmentHidden() {}

    /**
     * Re-reads the listener's applied filter, redraws it, then refreshes draftFilter from it. With
     * no listener it redraws the current appliedFilter. Unlike onViewCreated, this has no try, so
     * a null attribute list throws out of resetFilter.
     */
    fun resetFilter() {
        listener?.let {
            appliedFilter = it.getAppliedFilter()
        }
        populateFilterView(attributeValues = appliedFilter?.getAttributeList()!!)
        draftFilter = appliedFilter!!.deepCopy()
    }

    override fun onClearClicked() {
        resetFilter()
    }

    // Builds the filter view items from the attribute values
    fun populateFilterView(attributeValues: ArrayList<AttributeValues>) {
        // Example: attribute "color" with values red and blue, where only blue is in the selected
        // list, gives item color with children red (selected=false) and blue (selected=true).
        // Selection is matched by id only, and top-level items are never marked selected.
        try {
            val attributesById :MutableMap<String, AttributeValues> = mutableMapOf()
            val filterItems = attributeValues.map { attribute ->
                attribute.getAId()?.let {
                    attributesById[it] = attribute
                }
                FilterItem(
                    id = attribute.getAId() ,
                    label = attribute.getALabel() ,
                    children = attribute.getAttributeList().map { value ->
                        FilterItem(
                            id = value.getId() ,
                            label = value.getName(),
                            selected = attribute.getSelectedAttributeList().any { it.getId() == value.getId() }
                        )
                    },
                    selected = false
                )
            }
            // Tags and categories are left out when the filter was opened from them
            val visibleItems = appliedFilter?.let {
                filterItems.filter { filter->
                    if (it.isFormTags() && filter.id == "post_tag") {
                        return@filter false
                    }
                    if (it.isFormCategory() && filter.id == "category") {
                        return@filter false
                    }
                    true
                }
            } ?: filterItems
            // When nothing is visible the view is not updated, so any items it already showed
            // remain.
            if (visibleItems.isNotEmpty()) {
                //Update Adapter Items
                val filterView: AMSFilterComposeView = binding.categoryItems
                filterView.r_2 = visibleItems.toList()
                filterView.e()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Maps the tree back: each top-level item becomes one AttributeValues. Every child goes into
     * its value list, and selected children also go into its selected list as the same Values
     * object. Example: color with red (unselected) and blue (selected) gives the list [red, blue]
     * and the selected list [blue]. Null children leave both lists empty.
     */
    override fun onFilterItemsChanged(list: List<FilterItem>) {
        resultFilter = ValueListFilter()
        val attributesList = ArrayList<AttributeValues>()
        list.forEach { filterItem ->
            val attribute = AttributeValues()
            attribute.setAId(filterItem.id)
            attribute.setALabel(filterItem.label)

            val selectedAttributes = ArrayList<Values>()
            val attributesValue = ArrayList<Values>()

            filterItem.children?.forEach { child ->
                val value = Values()

                // Add to selected attributes if the child is selected
                if (child.selected) {
                    value.setId(child.id)
                    value.setName(child.label)
                    selectedAttributes.add(value)
                }

                // Add to the attribute value list
                value.setId(child.id)
                value.setName(child.label)
                attributesValue.add(value)
            }

            // Set the selected and current attributes
            attribute.setSelectedAttributeList(selectedAttributes)
            attribute.setAttributeList(attributesValue)
            // Add the attribute to the list
            attributesList.add(attribute)

        }
        resultFilter?.setAttributeList(attributesList)
        // The listener gets the result before this fragment is passed to closeFragment.
        listener?.onFilterResult(attributesList)
        // Closing needs a HomeActivity host. A different activity or a detached fragment throws
        // here; the error is printed and the fragment stays open.
        try {
            (requireActivity() as HomeActivity).closeFragment(this)
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }
}

/*
 * Shows a paged list of Content items from a ContentViewModel held in the host activity's
 * ViewModelStore, so every fragment resolving it through these providers gets the same instance.
 * The store, extras and factory classes each return the activity's ViewModelStore, creation extras
 * or default factory, and ContentFragment passes three of them to createViewModelLazy.
 * onCreateView inflates the binding that the collector later reads. onViewCreated then collects
 * the view model's pages and hands each emission to SubmitListCollector, which submits it to the
 * list view.
 */
package app.category

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.createViewModelLazy
import androidx.lifecycle.lifecycleScope
import app.databinding.FragmentContentBinding
import app.splash.tasks.ContentViewModel
import kotlinx.coroutines.launch
import androidx.lifecycle.ViewModelStore
import app.telnevik.android.network.response.Content
import kotlinx.coroutines.flow.FlowCollector
import utils.AMSUtils

/**
 * Called lazily by createViewModelLazy on first access of contentViewModel; requireActivity throws
 * if the fragment is not attached, so the property must not be read before attachment.
 */
class ContentStoreProvider(private val fragment: Fragment) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore = fragment.requireActivity().viewModelStore
}

class ContentExtrasProvider(private val fragment: Fragment) : () -> androidx.lifecycle.viewmodel.CreationExtras {
    override fun invoke(): androidx.lifecycle.viewmodel.CreationExtras =
        fragment.requireActivity().defaultViewModelCreationExtras
}

class ContentFactoryProvider(private val fragment: Fragment) : () -> androidx.lifecycle.ViewModelProvider.Factory {
    override fun invoke(): androidx.lifecycle.ViewModelProvider.Factory =
        fragment.requireActivity().defaultViewModelProviderFactory
}

class ContentStoreSupplier(private val fragment: Fragment) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore = fragment.requireActivity().viewModelStore
}

class ContentExtrasSupplier(private val fragment: Fragment) : () -> androidx.lifecycle.viewmodel.CreationExtras {
    override fun invoke(): androidx.lifecycle.viewmodel.CreationExtras =
        fragment.requireActivity().defaultViewModelCreationExtras
}

class ContentFactorySupplier(private val fragment: Fragment) : () -> androidx.lifecycle.ViewModelProvider.Factory {
    override fun invoke(): androidx.lifecycle.ViewModelProvider.Factory =
        fragment.requireActivity().defaultViewModelProviderFactory
}

/**
 * Sorts ascending by position: for positions 3 and 1 compare returns a positive value, so the item
 * at 1 comes first.
 */
class PositionComparator : Comparator<Content> {
    override fun compare(a: Content, b: Content): Int = compareValues(a.position, b.position)
}

/**
 * Reads contentFragment.binding, so it must only run after onCreateView has set it, which
 * launching from onViewCreated ensures.
 */
class SubmitListCollector(private val contentFragment: ContentFragment) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        AMSUtils.logMessage("Inside submit list")
        // The value is forced non-null, so the pages flow is expected never to emit null.
        contentFragment.binding.contentListView.submitData(value!!)
    }
}

/**
 * A screen listing content items (paged) from the activity's ContentViewModel; its loading callback
 * (ContentLoadingCallback) clears and reloads them. Nothing in the app opens it yet.
 */
class ContentFragment : Fragment() {
    /**
     * Assigned in onCreateView and read by SubmitListCollector and ContentLoadingCallback; any
     * access before inflation throws UninitializedPropertyAccessException.
     */
    lateinit var binding: FragmentContentBinding
    val contentViewModel: ContentViewModel by createViewModelLazy(
        ContentViewModel::class, ContentStoreProvider(this), ContentExtrasProvider(this), ContentFactoryProvider(this)
    )

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentContentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs in the view lifecycle scope, so collection is cancelled when the view is destroyed
        // and started again with the new binding when a new view is created.
        viewLifecycleOwner.lifecycleScope.launch { contentViewModel.pages.collect(SubmitListCollector(this@ContentFragment)) }
    }
}

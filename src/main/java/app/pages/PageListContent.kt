/*
 * Adds one row per item in the paging snapshot, each built by PageListRow, then checks the paging
 * load states in a fixed order. A running refresh or append stops the check. Otherwise, an error
 * in either one calls the listener's onRetry and logs it. When refresh is idle, onLoadMore runs
 * and loading is stopped. If no items were loaded, the loader view shows a PageListPlaceholder.
 */
package app.pages

import androidx.compose.ui.Modifier
import androidx.paging.LoadState
import com.appmysite.baselibrary.custompages.AMSPageListComposeView
import kotlin.jvm.internal.Ref
import logging.Logger
import androidx.compose.foundation.lazy.LazyListScope
import androidx.paging.compose.LazyPagingItems

/**
 * Content of the page list's LazyColumn.
 *
 * Receiver: LazyListScope DSL for the page list. Adds the paged items and
 * reacts to the current load states.
 */
class PageListContent(
    val pageStore: LazyPagingItems<PageItem>,
    val listView: AMSPageListComposeView,
    val headerModifier: Ref.ObjectRef<Modifier>,
    val footerModifier: Ref.ObjectRef<Modifier>,
) : (LazyListScope) -> Unit {
    override fun invoke(lazyListScope: LazyListScope) {
        val count = pageStore.itemSnapshotList.size
        val contentLambda = PageListRow(pageStore, listView, headerModifier, footerModifier)
        // The null key leaves rows keyed by position, so 20 loaded items give rows 0 to 19 and no
        // stable identity across reloads.
        lazyListScope.items(count, null, { null }, a1.a_2(285825194, contentLambda, true))

        val activeListView = listView

        // Loading is checked first, so a refresh error while append is still loading triggers no
        // retry yet.
        if (pageStore.loadState.refresh is LoadState.Loading ||
            pageStore.loadState.append is LoadState.Loading
        ) {
            // Nothing to do while a load is running
        } else if (pageStore.loadState.refresh is LoadState.Error ||
            pageStore.loadState.append is LoadState.Error
        ) {
            activeListView.listener?.onRetry()
            Logger.log("Base Library", "Inside Load State Error")
        } else if (pageStore.loadState.refresh is LoadState.NotLoading) {
            Logger.log("Base Library", "Inside Load State loading")

            activeListView.listener?.onLoadMore()

            if (pageStore.itemSnapshotList.size > 0) {
                activeListView.stopLoading()
            } else {
                // The empty case relies on loaderView being set; the !! throws
                // NullPointerException when it is null.
                activeListView.stopLoading()
                // No items: show the placeholder loader instead
                activeListView.loaderView!!.setContent(
                    a1.a_2(
                        834656960,
                        PageListPlaceholder(activeListView),
                        true
                    )
                )
            }
        }
    }
}

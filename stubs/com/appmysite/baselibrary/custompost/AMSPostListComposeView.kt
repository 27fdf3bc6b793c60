// Stand-in for the base library's post list (com.appmysite.baselibrary.custompost.AMSPostListComposeView).
package com.appmysite.baselibrary.custompost

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.unit.dp
import androidx.paging.LoadState
import androidx.paging.PagingData
import androidx.paging.compose.collectAsLazyPagingItems
import app.article.ArticleActions
import app.article.ArticleCard
import app.article.ArticleItem
import app.article.PostListListener
import app.article.PostListLoadAction
import app.article.PostListRetryAction
import app.telnevik.android.network.response.GetAllPagesResponseList
import kotlinx.coroutines.flow.MutableStateFlow

class AMSPostListComposeView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {
    var listener: PostListListener? = null
    var isLastPageReached = false
    var H: ComposeView? = ComposeView(context)
    var V = false
    var I by mutableStateOf(false)
    var J by mutableStateOf(false)
    var K by mutableStateOf(" - ")
    private val topAdView = LinearLayout(context)
    private val bottomAdView = LinearLayout(context)
    private val pages = MutableStateFlow(PagingData.empty<GetAllPagesResponseList>())
    private var grid by mutableStateOf(false)
    private var showSort by mutableStateOf(false)
    private var showFilter by mutableStateOf(false)
    private var showCount by mutableStateOf(false)
    private var loading by mutableStateOf(false)
    private var refreshes by mutableStateOf(0)

    init {
        orientation = VERTICAL
        addView(topAdView)
        addView(H)
        H?.visibility = View.GONE
        addView(ComposeView(context).apply { setContent { Posts() } }, LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f))
        addView(bottomAdView)
    }

    @androidx.compose.runtime.Composable
    private fun Posts() {
        val posts = pages.collectAsLazyPagingItems()
        LaunchedEffect(refreshes) { if (refreshes > 0) posts.refresh() }
        val isLoading = remember { mutableStateOf(false) }
        val actions = ArticleActions(context, listener, grid)
        LazyVerticalGrid(GridCells.Fixed(if (grid) 2 else 1), Modifier.fillMaxSize().padding(horizontal = 8.dp)) {
            if (showCount || showSort || showFilter) item(span = { GridItemSpan(maxLineSpan) }) {
                Row(Modifier.fillMaxWidth().padding(8.dp)) {
                    if (showCount) Text("Posts:$K", Modifier.weight(1f))
                    if (showSort) Text(if (I) "Sort *" else "Sort", Modifier.clickable { listener?.showSortDialog() }.padding(8.dp))
                    if (showFilter) Text(if (J) "Filter *" else "Filter", Modifier.clickable { listener?.openFilterScreen() }.padding(8.dp))
                }
            }
            // keyed by post as well: a re-sorted list composes its rows anew instead of keeping the old rows' state
            items(posts.itemCount, key = { index -> "${posts.peek(index)?.id}#$index" }) { index ->
                val post = posts[index] ?: return@items
                val item = remember(post) { listener?.cachePost(post); ArticleItem(post, V) }
                Box(Modifier.padding(4.dp)) { ArticleCard(item, actions) }
                if (index == posts.itemCount - 1) LaunchedEffect(index) { PostListLoadAction(this@AMSPostListComposeView, isLoading)() }
            }
            item(span = { GridItemSpan(maxLineSpan) }) {
                val append = posts.loadState.append
                isLastPageReached = append.endOfPaginationReached
                if (loading && posts.itemCount == 0 || append is LoadState.Loading) Box(Modifier.fillMaxWidth().padding(16.dp), Alignment.Center) { CircularProgressIndicator() }
                else if (append is LoadState.Error) Text("Retry", Modifier.clickable(onClick = PostListRetryAction(this@AMSPostListComposeView, isLoading)).padding(16.dp))
                else if (posts.itemCount == 0 && posts.loadState.refresh is LoadState.NotLoading && !loading) Text("No posts found", Modifier.padding(16.dp))
            }
        }
    }

    @JvmName("attachListener") fun setListener(listener: PostListListener) { this.listener = listener }
    fun getTopAdView(): LinearLayout = topAdView
    fun getBottomAdView(): LinearLayout = bottomAdView

    fun d(isGrid: Boolean, sort: Boolean, filter: Boolean, count: Boolean) {
        grid = isGrid
        showSort = sort
        showFilter = filter
        showCount = count
    }

    fun k() {
        loading = true
        H?.visibility = View.GONE
    }

    fun l() {
        loading = false
        H?.visibility = View.VISIBLE
    }

    fun i() { isLastPageReached = false }

    /** After the screen asked for posts again (sort, filter, reload): the list reloads from its first page. */
    fun m(sortChanged: Boolean) { if (sortChanged) { loading = true; refreshes++ } }

    fun n(data: PagingData<GetAllPagesResponseList>) {
        loading = false
        pages.value = data
    }

    fun o(data: PagingData<GetAllPagesResponseList>) = n(data)
}

// Stand-in for the base library's category list/grid (com.appmysite.baselibrary.tagsCat.AMSCategoryComposeView).
package com.appmysite.baselibrary.tagsCat

import android.content.Context
import android.util.AttributeSet
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.pullrefresh.PullRefreshIndicator
import androidx.compose.material.pullrefresh.pullRefresh
import androidx.compose.material.pullrefresh.rememberPullRefreshState
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.AbstractComposeView
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.pages.PageItem
import app.tags.compose.CategoryCallbacks
import app.tags.compose.CategoryContentUpdater
import app.tags.compose.CategoryGridBody
import app.tags.compose.CategoryItemRestart
import app.tags.compose.CategoryListContent
import app.tags.compose.CategoryListRestart
import app.tags.compose.CategoryValue
import app.tags.compose.CategoryViewContent
import app.tags.compose.RefreshAction
import app.tags.compose.RetryClickHandler
import app.tags.compose.TimeOutHandler
import app.ui.common.AppColors
import coil.compose.AsyncImage
import com.appmysite.baselibrary.draw
import kotlin.jvm.internal.Ref

class AMSCategoryComposeView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AbstractComposeView(context, attrs) {
    var callbacks: CategoryCallbacks? = null
    var categoryValue: CategoryValue? = null
    var showTitleOnImage = false
    var showImage = false
    var itemShape: Shape = RoundedCornerShape(10.dp)
    var aspectRatio = 1f
    var overlayBrush: Brush = SolidColor(Color.Black.copy(alpha = 0.3f))
    var textColor = Color.Black.value.toLong()
    var itemBackgroundColor: Brush = SolidColor(Color(0xFFF2F2F2))
    var imageBackgroundColor = Color(0xFFE0E0E0)
    var imageShape: Shape = RoundedCornerShape(10.dp)
    var imageAspectRatio = 1f
    var alternatePadding = false
    var titleTextStyle = TextStyle(fontSize = 16.sp)
    private var screen by mutableStateOf(LOADING)
    private var items by mutableStateOf(listOf<PageItem>())

    fun setPageListener(listener: CategoryCallbacks) { callbacks = listener }

    fun withList(pages: List<PageItem>, value: CategoryValue) {
        showLoading(value)
        items = pages
        screen = LIST
    }

    fun showLoading(value: CategoryValue) {
        categoryValue = value
        showImage = value.showImage
        showTitleOnImage = value.isTextInSide
        textColor = AppColors.flatColor(value.textColor).value.toLong()
        screen = LOADING
    }

    fun hideLoading() { if (screen == LOADING) screen = LIST }
    fun showNoInternet() { screen = NO_INTERNET }
    fun showEmptyView() { screen = EMPTY }

    @Composable
    override fun Content() = RenderContent(screen, categoryValue?.showRefresh == true, currentComposer, 0)

    @OptIn(ExperimentalMaterialApi::class)
    fun RenderContent(position: Int, expanded: Boolean, composer: Composer, changed: Int) {
        val groupComposer = composer.startRestartGroup(-1119584432)
        groupComposer.draw {
            val loading = remember { mutableStateOf(false) }
            val value = categoryValue ?: CategoryValue()
            val refresh = rememberPullRefreshState(loading.value, RefreshAction(value, this, items, loading))
            Box(Modifier.fillMaxSize().pullRefresh(refresh, expanded)) {
                when (position) {
                    LOADING -> CircularProgressIndicator(Modifier.align(Alignment.Center))
                    LIST -> categoryViewContent(this@AMSCategoryComposeView, items, value, currentComposer, 0)
                    NO_INTERNET -> Message("No internet connection. Tap to retry.", RetryClickHandler(this@AMSCategoryComposeView, loading))
                    else -> Message("Nothing to show here. Tap to retry.", TimeOutHandler(this@AMSCategoryComposeView))
                }
                PullRefreshIndicator(loading.value, refresh, Modifier.align(Alignment.TopCenter))
            }
        }
        groupComposer.endRestartGroup()?.updateScope(CategoryContentUpdater(this, position, expanded, changed))
    }

    @Composable
    private fun Message(text: String, onClick: () -> Unit) =
        Text(text, Modifier.fillMaxSize().clickable(onClick = onClick).padding(32.dp))

    companion object {
        private const val LOADING = 0
        private const val LIST = 1
        private const val NO_INTERNET = 2
        private const val EMPTY = 3

        @JvmStatic
        fun onCategoryClick(view: AMSCategoryComposeView, item: PageItem) = selectItem(view, item)

        @JvmStatic
        fun selectItem(view: AMSCategoryComposeView, item: PageItem) { view.callbacks?.onTagClick(item) }

        @JvmStatic
        fun categoryImage(view: AMSCategoryComposeView, item: PageItem, modifier: Modifier, composer: Composer, changed: Int) =
            composer.draw {
                if (view.showImage) AsyncImage(item.label, "", modifier,
                    contentScale = if (view.categoryValue?.scaleImage != false) ContentScale.Crop else ContentScale.Fit)
            }

        @JvmStatic
        fun categoryItemContent(view: AMSCategoryComposeView, item: PageItem, modifier: Modifier, composer: Composer, changed: Int) {
            val groupComposer = composer.startRestartGroup(1432712010)
            groupComposer.draw {
                Column(modifier.clickable { selectItem(view, item) }) {
                    categoryImage(view, item, Modifier, currentComposer, 0)
                    Text(item.title ?: "", style = view.titleTextStyle)
                }
            }
            groupComposer.endRestartGroup()?.updateScope(CategoryItemRestart(view, item, modifier, changed))
        }

        @JvmStatic
        fun categoryListContent(view: AMSCategoryComposeView, items: List<PageItem>, state: CategoryValue, composer: Composer, changed: Int) {
            val groupComposer = composer.startRestartGroup(-1893208934)
            groupComposer.draw { LazyColumn(Modifier.fillMaxSize()) { CategoryListContent(items, state.hasBackground, view, state.isInverted)(this) } }
            groupComposer.endRestartGroup()?.updateScope(CategoryListRestart(view, items, state, changed))
        }

        @JvmStatic
        fun categoryViewContent(view: AMSCategoryComposeView, items: List<PageItem>, state: CategoryValue, composer: Composer, changed: Int) {
            val groupComposer = composer.startRestartGroup(2043135862)
            groupComposer.draw {
                if (state.uiType == 1) LazyVerticalGrid(GridCells.Fixed(state.colCount ?: 2), Modifier.fillMaxSize().padding(start = 16.dp)) {
                    CategoryGridBody(items, view, Ref.IntRef().apply { element = AppColors.placeholderImage() }, view.titleTextStyle)(this)
                } else categoryListContent(view, items, state, currentComposer, 0)
            }
            groupComposer.endRestartGroup()?.updateScope(CategoryViewContent(view, items, state, changed))
        }
    }
}

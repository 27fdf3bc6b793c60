// Stand-in for the base library's tag list (com.appmysite.baselibrary.tagsCat.AMSTagComposeView).
package com.appmysite.baselibrary.tagsCat

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.paging.compose.LazyPagingItems
import app.pages.PageItem
import app.tags.compose.CategoryCallbacks
import app.tags.compose.CategoryValue
import app.tags.compose.TagListRows
import app.tags.compose.TagListScreen
import app.telnevik.android.network.response.Tags
import app.ui.common.AppColors

class AMSTagComposeView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {
    var listener: CategoryCallbacks? = null
    var viewContext: Context? = context
    var errorView: View? = ImageView(context)
    var C: LazyPagingItems<Tags>? = null
    var backgroundColor: Brush = SolidColor(Color.White)
    var textColor = Color.Black.value.toLong()
    var textStyle = TextStyle(fontSize = 16.sp)
    var viewType = ""
    private var items by mutableStateOf<List<PageItem>?>(null)
    private var flow by mutableStateOf(false)
    private var loading by mutableStateOf(false)

    init {
        addView(ComposeView(context).apply {
            setContent {
                val list = items
                if (loading) Box(Modifier.fillMaxSize(), Alignment.Center) { CircularProgressIndicator() }
                else if (list != null && flow) TagListScreen(this@AMSTagComposeView, list)(currentComposer, 0)
                else if (list != null) TagListRows(this@AMSTagComposeView, list)(currentComposer, 0)
            }
        })
        addView(errorView)
        errorView?.visibility = View.GONE
    }

    @JvmName("attachListener") fun setListener(listener: CategoryCallbacks) { this.listener = listener }

    fun b(list: List<PageItem>, value: CategoryValue) {
        style(value)
        flow = value.uiType == 1
        items = list
        loading = false
        errorView?.visibility = View.GONE
    }

    @Composable
    fun c(pagingItems: LazyPagingItems<Tags>, value: CategoryValue) {
        style(value)
        C = pagingItems
        LazyColumn(Modifier.fillMaxSize()) {
            items(pagingItems.itemCount) { index ->
                val tag = pagingItems[index] ?: return@items
                Text(tag.name ?: "", Modifier.fillMaxWidth().clickable {
                    listener?.onTagClick(PageItem().apply { title = tag.name; summary = tag.id })
                }.padding(16.dp), Color(textColor.toULong()), style = textStyle)
            }
        }
    }

    fun e(viewType: String) { this.viewType = viewType }

    fun f(imageRes: Int, show: Boolean) {
        (errorView as? ImageView)?.setImageResource(imageRes)
        errorView?.visibility = if (show) View.VISIBLE else View.GONE
        loading = false
    }

    fun showLoading(show: Boolean) { loading = show }

    private fun style(value: CategoryValue) { textColor = AppColors.flatColor(value.textColor).value.toLong() }
}

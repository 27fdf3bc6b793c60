// Stand-in for the base library's page list (com.appmysite.baselibrary.custompages.AMSPageListComposeView).
package com.appmysite.baselibrary.custompages

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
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
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.unit.dp
import androidx.paging.PagingData
import androidx.paging.compose.collectAsLazyPagingItems
import app.pages.PageItem
import app.pages.PageListBody
import app.pages.PageListIndicator
import app.pages.PageListListener
import app.pages.PageSettings
import com.appmysite.baselibrary.draw
import com.appmysite.baselibrary.titlebar.AMSTitleBar
import com.appmysite.baselibrary.titlebar.TitleBarListener
import kotlinx.coroutines.flow.MutableStateFlow
import kotlin.jvm.internal.Ref

class AMSPageListComposeView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {
    private val titleBar = AMSTitleBar(context)
    private val topAdView = LinearLayout(context)
    private val bottomAdView = LinearLayout(context)
    private val listView = ComposeView(context)
    var loaderView: ComposeView? = ComposeView(context)
    var appContext: Context? = context
    var listener: PageListListener? = null
    var backgroundBrush: Brush = SolidColor(Color.White)
    var pullToRefreshEnabled = false
    internal var style = PageSettings()
    private val pages = MutableStateFlow(PagingData.empty<PageItem>())
    private var message by mutableStateOf("")

    init {
        orientation = VERTICAL
        addView(titleBar)
        addView(topAdView)
        addView(FrameLayout(context).apply { addView(listView); addView(loaderView) }, LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f))
        addView(bottomAdView)
        loaderView?.visibility = View.GONE
        titleBar.setTitleBarListener(object : TitleBarListener {
            override fun onLeftButtonClick(button: AMSTitleBar.b_2) { listener?.setTitleBarListener(button) }
            override fun onRightButtonClick(button: AMSTitleBar.c_2) {}
        })
        listView.setContent {
            val pageStore = pages.collectAsLazyPagingItems()
            val rowModifier = remember { Ref.ObjectRef<Modifier>().apply { element = Modifier.padding(16.dp) } }
            val arrowModifier = remember { Ref.ObjectRef<Modifier>().apply { element = Modifier.padding(16.dp) } }
            if (message.isEmpty()) PageListBody(pageStore, this, rowModifier, arrowModifier)(currentComposer, 0)
            else Text(message, Modifier.fillMaxSize().clickable { listener?.onTimeout() }.padding(32.dp))
        }
    }

    fun getTopAdView(): LinearLayout = topAdView
    fun getBottomAdView(): LinearLayout = bottomAdView
    fun setTitleHeading(title: String) = titleBar.setTitleBarHeading(title)
    fun setLeftButton(button: AMSTitleBar.b_2) = titleBar.setLeftButton(button)
    fun setPageListener(listener: PageListListener) { this.listener = listener }

    fun startLoading() {
        loaderView?.visibility = View.VISIBLE
        loaderView?.setContent { PageListIndicator(this)(currentComposer, 0) }
    }

    fun stopLoading() { loaderView?.visibility = View.GONE }

    fun showNoInternet() { message = "No internet connection. Tap to retry." }

    fun u() { message = "" }

    fun A() { pages.value = PagingData.empty() }

    fun y() { message = "Something went wrong. Tap to retry." }

    fun z(style: PageSettings) {
        this.style = style
        startLoading()
    }

    fun v(list: MutableList<PageItem>, style: PageSettings, refreshable: Boolean) {
        this.style = style
        pullToRefreshEnabled = refreshable
        message = ""
        pages.value = PagingData.from(list)
    }

    companion object {
        @JvmStatic
        fun loadingIndicator(view: AMSPageListComposeView, color: Color, centered: Boolean, composer: Composer, changed: Int) =
            composer.draw {
                Box(Modifier.fillMaxSize(), if (centered) Alignment.Center else Alignment.TopCenter) {
                    CircularProgressIndicator(Modifier.padding(16.dp), color)
                }
            }
    }
}

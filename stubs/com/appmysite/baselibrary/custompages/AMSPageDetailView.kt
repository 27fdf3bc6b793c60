// Stand-in for the base library's page detail (com.appmysite.baselibrary.custompages.AMSPageDetailView).
package com.appmysite.baselibrary.custompages

import android.content.Context
import android.util.AttributeSet
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.platform.AbstractComposeView
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.callbacks.HomeToolbarClickListener
import app.pages.PageDetailContent
import app.pages.PageDetailHeader
import app.pages.PageDetailListener
import app.pages.PageDetailTitle
import blocks.PageBlock
import kotlin.jvm.internal.Ref

class AMSPageDetailView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AbstractComposeView(context, attrs) {
    @JvmField var listener: PageDetailListener? = null
    var startPadding = 16f
    var topPadding = 8f
    var endPadding = 16f
    var bottomPadding = 8f
    var titleTextStyle = TextStyle(fontSize = 22.sp, fontWeight = FontWeight.Bold)
    var contentTextStyle = TextStyle(fontSize = 16.sp)
    var backColor = Color(0xFFEEEEEE)
    private var page by mutableStateOf<Triple<String, String?, List<PageBlock>>?>(null)
    private var lastPage: Triple<String, String?, List<PageBlock>>? = null

    fun showPage(title: String, imageUrl: String?, blocks: List<PageBlock>) { lastPage = Triple(title, imageUrl, blocks); page = lastPage }

    /** Empties the view; reload() draws the last page shown again. */
    fun clear() { page = null }

    fun reload() { page = lastPage }

    fun close() { page = null }

    @Composable
    override fun Content() {
        Column(Modifier.fillMaxSize().verticalScroll(rememberScrollState())) {
            Text("Back", Modifier.clickable { HomeToolbarClickListener(this@AMSPageDetailView, 1).onClick(this@AMSPageDetailView) }.padding(16.dp))
            val (title, imageUrl, blocks) = page ?: return@Column
            if (imageUrl != null) Box(Modifier.clickable(onClickLabel = "Open image") { listener?.onImageClick(imageUrl) }) {
                PageDetailHeader(16f / 9f, RoundedCornerShape(0.dp), this@AMSPageDetailView, imageUrl, true)(currentComposer, 0)
            }
            PageDetailTitle(this@AMSPageDetailView, title, Alignment.Start, 5)(currentComposer, 0)
            val textColor = Ref.LongRef().apply { element = Color.Black.value.toLong() }
            for (block in blocks) PageDetailContent(this@AMSPageDetailView, SolidColor(backColor), block, block.title ?: "", textColor)(currentComposer, 0)
        }
    }

    companion object {
        const val PAGE_DETAIL_FLAG = 1
    }
}

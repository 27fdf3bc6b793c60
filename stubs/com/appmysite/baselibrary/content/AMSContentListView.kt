// Stand-in for the base library's content list view: lists the paged items it is handed (submitData), each by its text.
package com.appmysite.baselibrary.content

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.Text
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.unit.dp
import androidx.paging.PagingData
import androidx.paging.compose.collectAsLazyPagingItems
import kotlinx.coroutines.flow.MutableStateFlow

class AMSContentListView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {
    private val pages = MutableStateFlow(PagingData.empty<Any>())

    init {
        addView(ComposeView(context).apply {
            setContent {
                val items = pages.collectAsLazyPagingItems()
                LazyColumn {
                    items(items.itemCount) { Text(items[it].toString(), Modifier.padding(16.dp)) }
                }
            }
        })
    }

    @Suppress("UNCHECKED_CAST")
    suspend fun submitData(data: Any) {
        pages.value = data as PagingData<Any>
    }
}

// Stand-in for the base library's AMSMyAppsView: the admin's apps (list or grid), search and buttons for its listener.
package com.appmysite.baselibrary.myapp

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.unit.dp
import androidx.paging.LoadState
import androidx.paging.PagingData
import androidx.paging.compose.LazyPagingItems
import androidx.paging.compose.collectAsLazyPagingItems
import app.myapps.AMSItem
import app.myapps.AMSListener
import kotlinx.coroutines.flow.MutableStateFlow

class AMSMyAppsView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {
    private var listener: AMSListener? = null
    private var grid by mutableStateOf(false)
    val mainGridAdapter = ItemsAdapter()
    val mainListAdapter = ItemsAdapter()

    class ItemsAdapter {
        val data = MutableStateFlow(PagingData.empty<AMSItem>())
        suspend fun submitData(pagingData: PagingData<AMSItem>) {
            data.value = pagingData
        }
    }

    fun setListener(listener: AMSListener) {
        this.listener = listener
    }

    init {
        addView(ComposeView(context).apply { setContent { Screen() } })
    }

    @Composable
    private fun Screen() {
        val items = (if (grid) mainGridAdapter else mainListAdapter).data.collectAsLazyPagingItems()
        var query by remember { mutableStateOf("") }
        Column {
            Row {
                TextButton({ listener?.openDefaultApp() }) { Text("Default app") }
                TextButton({
                    grid = !grid
                    if (grid) listener?.setupGridView() else listener?.setupListView()
                }) { Text(if (grid) "List" else "Grid") }
                TextButton({ listener?.loadData() }) { Text("Logout") }
            }
            OutlinedTextField(query, {
                query = it
                if (it.isEmpty()) {
                    listener?.clearSearch()
                    items.refresh()
                }
            }, Modifier.fillMaxWidth(), placeholder = { Text("Search") }, singleLine = true,
                keyboardOptions = KeyboardOptions(imeAction = ImeAction.Search),
                keyboardActions = KeyboardActions(onSearch = {
                    listener?.onSearchTextChanged(query)
                    items.refresh()
                }))
            if (items.loadState.refresh is LoadState.NotLoading && items.itemCount == 0) {
                TextButton({ listener?.openWebsite() }) { Text("Create an app") }
            }
            if (grid) {
                LazyVerticalGrid(GridCells.Fixed(2)) { items(items.itemCount) { Item(items, it) } }
            } else {
                LazyColumn { items(items.itemCount) { Item(items, it) } }
            }
        }
    }

    @Composable
    private fun Item(items: LazyPagingItems<AMSItem>, index: Int) {
        val item = items[index] ?: return
        val modifier = Modifier.fillMaxWidth().clickable { listener?.onItemClick(item) }.padding(16.dp)
        Text(item.title ?: item.name.orEmpty(), modifier)
    }
}

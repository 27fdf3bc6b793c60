// Stand-in for the base library's filter list (com.appmysite.baselibrary.posts.AMSFilterComposeView).
package com.appmysite.baselibrary.posts

import android.content.Context
import android.util.AttributeSet
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Checkbox
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.AbstractComposeView
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.filter.FilterItem
import app.filter.FilterItemListener

class AMSFilterComposeView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AbstractComposeView(context, attrs) {
    var r_2: List<FilterItem> = emptyList()
    private var listener: FilterItemListener? = null
    private var version by mutableIntStateOf(0)

    fun setFilterListener(listener: FilterItemListener) { this.listener = listener }

    fun e() { version++ }

    @Composable
    override fun Content() {
        version
        Column(Modifier.fillMaxSize()) {
            // a plain scrolling column: every value is composed (and readable), not only the ones in view
            Column(Modifier.weight(1f).verticalScroll(rememberScrollState())) {
                for (parent in r_2) {
                    Text(parent.label ?: "", Modifier.padding(16.dp), fontWeight = FontWeight.Bold)
                    for (child in parent.children.orEmpty()) {
                        Row(Modifier.clickable { child.selected = !child.selected; version++ }, verticalAlignment = Alignment.CenterVertically) {
                            Checkbox(child.selected, { child.selected = it; version++ })
                            Text(child.label ?: "")
                        }
                    }
                }
            }
            Row {
                Text("Clear", Modifier.clickable { listener?.onClearClicked() }.padding(16.dp))
                Text("Apply", Modifier.clickable { listener?.onFilterItemsChanged(r_2) }.padding(16.dp))
            }
        }
    }
}

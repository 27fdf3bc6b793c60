// Stand-in for the base library's web-view title bar (com.appmysite.baselibrary.titlebar.AMSWebViewTitleBar).
package com.appmysite.baselibrary.titlebar

import android.content.Context
import android.util.AttributeSet
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.AbstractComposeView
import androidx.compose.ui.unit.dp
import app.category.NavigationClickListener

class AMSWebViewTitleBar @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AbstractComposeView(context, attrs) {

    fun interface Listener {
        fun onButtonClick(button: AMSTitleBar.b_2)
    }

    var titleBarListener: Listener? = null
    private var heading by mutableStateOf("")
    private var left by mutableStateOf(AMSTitleBar.b_2.NONE)

    fun setTitleBarHeading(text: String) { heading = text }
    fun setLeftButton(button: AMSTitleBar.b_2) { left = button }

    @Composable
    override fun Content() {
        Row(Modifier.fillMaxWidth().height(56.dp).padding(horizontal = 8.dp), verticalAlignment = Alignment.CenterVertically) {
            val button = left
            if (button != AMSTitleBar.b_2.NONE) Text(button.label, Modifier.clickable {
                if (button == AMSTitleBar.b_2.MENU) NavigationClickListener(this@AMSWebViewTitleBar, 2).onClick(this@AMSWebViewTitleBar)
                else titleBarListener?.onButtonClick(button)
            }.padding(8.dp))
            Text(heading, Modifier.weight(1f).padding(8.dp))
        }
    }
}

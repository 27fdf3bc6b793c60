// Stand-in for the base library's title bar (com.appmysite.baselibrary.titlebar.AMSTitleBar): heading and buttons.
package com.appmysite.baselibrary.titlebar

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView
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
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.callbacks.ActionClickListener
import app.callbacks.HomeToolbarClickListener

class AMSTitleBar @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AbstractComposeView(context, attrs) {

    enum class b_2(val label: String) { BACK("Back"), MENU("Menu"), NONE("") }
    enum class c_2(val label: String) { NONE(""), SEARCH("Search"), BOOK("Bookmarks"), SIGN_IN("Sign in"), CLEAR("Clear") }

    @JvmField var listener: TitleBarListener? = null
    @JvmField var actionTextView: TextView? = null
    private var heading by mutableStateOf("")
    private var left by mutableStateOf(b_2.NONE)
    private var right by mutableStateOf(listOf<c_2>())

    fun setTitleBarHeading(text: String) { heading = text }
    fun setTitleBarStaticHeading(text: String) { heading = text }
    fun setTitleBarListener(listener: TitleBarListener) { this.listener = listener }
    fun setLeftButton(button: b_2) { left = button }
    fun setRightButton(button: c_2) { right = listOf(button) }
    fun setRightButton(buttons: List<c_2>) { right = buttons }
    fun setTitleVisibility(visibility: Int) { this.visibility = visibility }
    fun c() { heading = ""; left = b_2.NONE; right = emptyList() }

    @Composable
    override fun Content() {
        Row(Modifier.fillMaxWidth().height(56.dp).padding(horizontal = 8.dp), verticalAlignment = Alignment.CenterVertically) {
            val button = left
            if (button != b_2.NONE) Text(button.label, Modifier.clickable {
                if (button == b_2.BACK) ActionClickListener(this@AMSTitleBar, 4).onClick(this@AMSTitleBar)
                else listener?.onLeftButtonClick(button)
            }.padding(8.dp))
            Text(heading, Modifier.weight(1f).padding(8.dp), fontSize = 18.sp, fontWeight = FontWeight.Bold)
            for (action in right) if (action != c_2.NONE) Text(action.label, Modifier.clickable {
                if (action == c_2.SEARCH) HomeToolbarClickListener(this@AMSTitleBar, 4).onClick(this@AMSTitleBar)
                else listener?.onRightButtonClick(action)
            }.padding(8.dp))
        }
    }

    companion object {
        const val TITLE_BAR_FLAG = 8
    }
}

// Stand-in for the base library's AMSSideMenuView: open, item and close buttons that tell its listener.
package com.appmysite.baselibrary.sidemenu

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.compose.foundation.layout.Column
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.ui.platform.ComposeView
import app.callbacks.ActionClickListener
import app.callbacks.HomeToolbarClickListener
import app.callbacks.ToolbarClickListener
import sidemenu.SideMenuListener

class AMSSideMenuView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {
    @JvmField var listener: SideMenuListener? = null

    init {
        addView(ComposeView(context).apply {
            val view = this@AMSSideMenuView
            setContent {
                Column {
                    TextButton({ ActionClickListener(view, 3).onClick(view) }) { Text("Menu") }
                    TextButton({ HomeToolbarClickListener(view, 3).onClick(view) }) { Text("Open") }
                    TextButton({ ToolbarClickListener(view, 3).onClick(view) }) { Text("Close") }
                }
            }
        })
    }

    companion object {
        const val MENU_FLAG = 0
    }
}

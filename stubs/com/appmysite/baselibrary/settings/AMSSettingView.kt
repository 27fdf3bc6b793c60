// Stand-in for the base library's AMSSettingView: settings, search and logout buttons that tell its listener.
package com.appmysite.baselibrary.settings

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.compose.foundation.layout.Row
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.ui.platform.ComposeView
import app.callbacks.ActionClickListener
import app.callbacks.HomeToolbarClickListener
import app.callbacks.ToolbarClickListener
import navigation.SettingsNavigator

class AMSSettingView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {
    @JvmField var listener: SettingsNavigator? = null

    init {
        addView(ComposeView(context).apply {
            val view = this@AMSSettingView
            setContent {
                Row {
                    TextButton({ ActionClickListener(view, 2).onClick(view) }) { Text("Settings") }
                    TextButton({ HomeToolbarClickListener(view, 2).onClick(view) }) { Text("Search") }
                    TextButton({ ToolbarClickListener(view, 2).onClick(view) }) { Text("Logout") }
                }
            }
        })
    }

    companion object {
        const val SETTING_FLAG = 0
    }
}

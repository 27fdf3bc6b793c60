// Stand-in for the base library's AMSNewSliderMenu: a menu button that tells its listener.
package com.appmysite.baselibrary.sidemenu

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.ui.platform.ComposeView
import app.category.NavigationClickListener

class AMSNewSliderMenu @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {
    var sliderMenuListener: SliderMenuListener? = null

    interface SliderMenuListener {
        fun onMenuButtonClick()
    }

    init {
        addView(ComposeView(context).apply {
            val view = this@AMSNewSliderMenu
            setContent {
                TextButton({ NavigationClickListener(view, 1).onClick(view) }) { Text("Menu") }
            }
        })
    }
}

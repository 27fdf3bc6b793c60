// Stand-in for the base library's AMSAppearanceView: title bar q, ComposeView r, colours s, t, u, v.
package com.appmysite.baselibrary.appearance

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.ComposeView
import com.appmysite.baselibrary.titlebar.AMSTitleBar

class AMSAppearanceView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {
    val q = AMSTitleBar(context)
    val r = ComposeView(context)
    var s = Color.White
    var t = Color.LightGray
    var u = Color.Black
    var v = Color.Gray

    init {
        orientation = VERTICAL
        addView(q)
        addView(r, LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f))
    }
}

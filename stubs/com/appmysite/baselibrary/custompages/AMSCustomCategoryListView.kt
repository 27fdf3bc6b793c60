// Stand-in for the base library's custom category list (com.appmysite.baselibrary.custompages.AMSCustomCategoryListView).
package com.appmysite.baselibrary.custompages

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.map.CallbackDispatcher

class AMSCustomCategoryListView @JvmOverloads constructor(ctx: Context, attrs: AttributeSet? = null) :
    FrameLayout(ctx, attrs) {
    @JvmField val context: Context? = ctx
    @JvmField val swipeRefreshLayout: SwipeRefreshLayout? = SwipeRefreshLayout(ctx)
    @JvmField val noInternetView: ImageView? = ImageView(ctx)

    init {
        swipeRefreshLayout?.setOnRefreshListener(CallbackDispatcher(this))
        addView(swipeRefreshLayout)
        addView(noInternetView)
        noInternetView?.visibility = View.GONE
    }

    companion object {
        const val STABILITY = 0
    }
}

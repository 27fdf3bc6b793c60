// Stand-in for the base library's older post list (com.appmysite.baselibrary.custompost.AMSPostListView).
package com.appmysite.baselibrary.custompost

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.article.ArticleNavigator
import app.article.PostListAdapter
import app.article.PostListListener
import app.callbacks.ActionClickListener
import listeners.CallbackDispatcher

class AMSPostListView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {
    @JvmField var listener: ArticleNavigator? = null
    var postListListener: PostListListener? = null
    var currentContext: Context? = context
    val swipeRefreshLayout: SwipeRefreshLayout? = SwipeRefreshLayout(context)
    val recyclerView: RecyclerView? = RecyclerView(context)
    val statusImageView: ImageView? = ImageView(context)
    val placeholderView: View? = TextView(context)
    val progressView: View? = ProgressBar(context)

    init {
        orientation = VERTICAL
        addView(TextView(context).apply { text = "Refresh"; setOnClickListener(ActionClickListener(this@AMSPostListView, 1)) })
        addView(statusImageView)
        addView(progressView)
        recyclerView?.layoutManager = LinearLayoutManager(context)
        recyclerView?.adapter = PostListAdapter()
        swipeRefreshLayout?.addView(recyclerView)
        swipeRefreshLayout?.setOnRefreshListener(CallbackDispatcher(this, 0))
        addView(swipeRefreshLayout, LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f))
        statusImageView?.visibility = View.GONE
        progressView?.visibility = View.GONE
    }

    fun refresh() = CallbackDispatcher(this, 0).onRefresh()

    fun startLoading() { progressView?.visibility = View.VISIBLE }

    fun resetPagination() { recyclerView?.scrollToPosition(0) }

    fun loadPosts() = postListListener?.onLoadMore()

    companion object {
        const val POST_LIST_FLAG = 1
    }
}

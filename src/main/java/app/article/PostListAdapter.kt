/*
 * Binds each ArticleItem in posts to a bare TextView showing its title. Callers fill posts
 * directly, and refreshPosts empties it and redraws the whole list.
 */
package app.article

import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

/**
 * Rows of the older, RecyclerView-based post list: one title per post.
 */
class PostListAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    val posts = mutableListOf<ArticleItem>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = object : RecyclerView.ViewHolder(TextView(parent.context)) {}
    override fun getItemCount() = posts.size
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder.itemView as TextView).text = posts[position].title
    }

    fun refreshPosts() {
        // Clearing before notifying keeps getItemCount at zero when the view rebinds.
        posts.clear()
        notifyDataSetChanged()
    }
}

/*
 * Gathers fixed colours and text styles for the post cards, plus thin callbacks that pass taps,
 * login checks and bookmark toggles to an optional PostListListener. When the listener is null,
 * those calls do nothing and return null. Some values are aliases of others: borderColor is
 * cardBorder and imageBackgroundColor is imagePlaceholderColor, so both names give the same
 * colour.
 */
package app.article

import android.content.Context
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

/**
 * Colours, text styles and callbacks the post cards of a post list use.
 */
class ArticleActions(val context: Context, private val listener: PostListListener?, private val wide: Boolean) {
    val cardBackground = Color.White
    val cardBorder = Color(0xFFE3E3E3)
    val imagePlaceholderColor = Color(0xFFE0E0E0)
    val authorColor = Color.DarkGray
    val dateColor = Color.Gray
    val featuredTint = Color(0xFFFFA000)
    val titleStyle = TextStyle(fontSize = 16.sp, fontWeight = FontWeight.Bold)
    val wideTitleStyle = TextStyle(fontSize = 18.sp, fontWeight = FontWeight.Bold)
    val summaryStyle = TextStyle(fontSize = 14.sp)
    val captionStyle = TextStyle(fontSize = 12.sp)
    val backgroundColor = Color.White
    val borderColor = cardBorder
    val descriptionColor = Color.DarkGray
    val imageBackgroundColor = imagePlaceholderColor
    val primaryTextColor = Color.Black
    val secondaryTextColor = Color.Gray
    val ratingColor = Color.Gray
    val typography = Typography()

    /**
     * Four plain styles: a is 14 sp bold, b and d are both 12 sp, and f is 14 sp regular.
     */
    class Typography {
        val a = TextStyle(fontSize = 14.sp, fontWeight = FontWeight.Bold)
        val b = TextStyle(fontSize = 12.sp)
        val d = TextStyle(fontSize = 12.sp)
        val f = TextStyle(fontSize = 14.sp)
    }

    fun isWide() = wide
    fun defaultTitle(id: String) = "Post $id"
    fun onItemClick(item: ArticleItem) = listener?.openPost(item)
    fun onLoginRequired(show: Boolean) = listener?.checkLoginRequired()
    /**
     * The arguments change order on the way out: the listener gets the id, then the callback, then
     * the requested state.
     */
    fun toggleBookmark(state: Boolean, id: String, done: (Boolean) -> Unit) = listener?.setBookmark(id, done, state)

    companion object {
        fun getRating(item: ArticleItem, theme: ArticleActions) = 0
        // Joins whichever of author name and date are non-null with a middle dot; both present
        // give "Name · date", a date alone gives just the date, and neither gives an empty string.
        fun getAuthorNameWithDate(item: ArticleItem, theme: ArticleActions) = listOfNotNull(item.authorName, item.date).joinToString(" · ")
        fun getContentWithAuthorAndLastUpdated(item: ArticleItem, theme: ArticleActions) = Pair(getAuthorNameWithDate(item, theme), "")
    }
}

/*
 * Renders one article as a Compose card, picking a wide vertical layout or a narrow row layout
 * from actions.isWide(). Display data comes from the mutable ArticleItem, while colors, text
 * styles, the context and every callback come from ArticleActions. The title and summary first
 * show the item's value or a fallback. They are replaced when ToastUtil.translate hands back a
 * result, which is also written onto the item so later compositions skip that call. In both
 * layouts the bookmark overlay flips the local flag and the item together, calls toggleBookmark,
 * and flips both back if the callback reports failure.
 */
package app.article

import android.text.Html
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import util.ToastUtil
import app.telnevik.android.R
import app.ui.common.AppColors
import app.ui.common.ImageHelpers
import coil.compose.AsyncImagePainter
import coil.compose.rememberAsyncImagePainter

@Composable
fun ArticleCard(item: ArticleItem, actions: ArticleActions) {
    // Ratio and shape are computed on every composition and used by both layouts. The wide layout
    // clips the whole card and its image box with the shape; the narrow layout clips only the 80dp
    // thumbnail with it.
    val ratio = ImageHelpers.parseAspectRatio(item.aspectRatio)
    val shape = ImageHelpers.shapeFor(item.shape, ratio)

    // Keyed on the item, so a new item resets the local flag to its value; for the same item the
    // tap handler (and its rollback on failure) flips this flag directly so the icon updates
    // without waiting for a new item.
    var isBookmarked by remember(item) { mutableStateOf(item.isBookmarked) }

    // Select icon resource
    val bookmarkDrawable = if (isBookmarked && item.isBookmarked) {
        // The selected icon needs both the local flag and item.isBookmarked to be true. The tap
        // handler flips both together, so they agree unless item.isBookmarked is changed somewhere
        // else.
        R.drawable.nc_bookmark_select
    } else {
        R.drawable.nc_bookmark_unselect
    }

    val isTablet = actions.isWide()

    // Wide layout: full-width image on top with the bookmark overlaid, then the author row, title,
    // summary and a date/featured row stacked below.
    if (isTablet) {
        // Only an error painter is given here, so while loading nothing is drawn from the
        // placeholder resource; the box background and the black fill below show instead.
        val painter = rememberAsyncImagePainter(
            model = item.image,
            error = painterResource(AppColors.placeholderImage())
        )
        // Background and border are drawn with the same shape. clip comes before clickable, so the
        // press ripple stays inside the rounded outline.
        Column(
            modifier = Modifier
                .background(actions.cardBackground, shape)
                .border(1.dp, actions.cardBorder, shape)
                .clip(shape)
                .clickable { actions.onItemClick(item) }
        ) {
            // The image container is sized by the parsed ratio and filled with the surface color,
            // so the card keeps its height before the image arrives.
            Box(
                modifier = Modifier
                    .background(AppColors.surfaceColor(), shape)
                    .aspectRatio(ratio)
                    .align(Alignment.CenterHorizontally)
            ) {
                val imageModifier = Modifier
                    .aspectRatio(ratio)
                    .clip(shape)
                    .align(Alignment.Center)
                    .fillMaxWidth()
                // Until the painter reaches Success, the if-else yields the modifier with a black
                // background behind the image; after success the plain modifier is used. cropImage
                // picks Crop, which fills the box and cuts overflow, or Fit, which letterboxes.
                Image(
                    painter = painter,
                    contentDescription = "",
                    modifier = if (painter.state is AsyncImagePainter.State.Success) {
                        imageModifier
                    } else {
                        imageModifier.padding(0.dp)
                        imageModifier.background(Color.Black)
                    },
                    contentScale = if (item.cropImage) ContentScale.Crop else ContentScale.Fit
                )

                // The bookmark badge is a white circle pinned to the image's top-right corner and
                // only exists when the item allows it.
                if (item.showBookmark) {
                    Box(
                        modifier = Modifier
                            .padding(6.dp)
                            .background(Color.White, CircleShape)
                            .align(Alignment.TopEnd)
                            .clickable {
                                // Login state is read from private shared preferences (mode 0). A
                                // missing "isLoggedIn" key counts as logged out, so the tap goes
                                // to onLoginRequired(true) instead of toggling.
                                if (actions.context.getSharedPreferences("CMS_SHARED_PREFERENCES", 0)
                                        .getBoolean("isLoggedIn", false)
                                ) {
                                    // Optimistic toggle: both flags flip before the request. For
                                    // example, false becomes true, the icon switches at once, and
                                    // toggleBookmark receives true with the id as a string.
                                    item.isBookmarked = !item.isBookmarked
                                    isBookmarked = !isBookmarked
                                    actions.toggleBookmark(isBookmarked, item.id.toString()) { success ->
                                        if (!success) {
                                            // On failure both flags flip back, e.g. true returns
                                            // to false, so the item and the icon match the state
                                            // before the tap.
                                            item.isBookmarked = !item.isBookmarked
                                            isBookmarked = !isBookmarked
                                        }
                                    }
                                } else {
                                    actions.onLoginRequired(true)
                                }
                            }
                    ) {
                        // The icon is 8x10dp inside 6dp padding, so the white circle behind it
                        // stays small.
                        Image(
                            painter = painterResource(bookmarkDrawable),
                            contentDescription = "",
                            modifier = Modifier
                                .padding(6.dp)
                                .width(8.dp)
                                .height(10.dp)
                                .align(Alignment.TopEnd)
                        )
                    }
                }
            }

            // The author row is gated by showAuthor; the image and the name inside it each have
            // their own condition.
            if (item.showAuthor) {
                Row(modifier = Modifier.padding(start = 10.dp, top = 10.dp, end = 6.dp, bottom = 0.dp)) {
                    if (item.showAuthorImage) {
                        val authorPainter = rememberAsyncImagePainter(item.authorImage)
                        val authorModifier = Modifier
                            .padding(start = 0.dp, top = 0.dp, end = 6.dp, bottom = 0.dp)
                            .background(actions.imagePlaceholderColor, CircleShape)
                            .align(Alignment.CenterVertically)
                            .clip(CircleShape)
                        // While the author image is Loading the circle stays in the placeholder
                        // color. Any other state (success, error or empty) lays a white fill,
                        // clipped to the circle, under the picture.
                        val authorImageModifier = if (authorPainter.state is AsyncImagePainter.State.Loading) {
                            authorModifier.background(actions.imagePlaceholderColor, CircleShape)
                        } else {
                            authorModifier.background(Color.White)
                        }
                        Image(
                            painter = authorPainter,
                            contentDescription = null,
                            modifier = authorImageModifier.size(16.dp)
                        )
                    }
                    // The name Text is skipped for null or empty names, so the fallback to ""
                    // after this check is never reached.
                    if (!item.authorName.isNullOrEmpty()) {
                        Text(
                            text = item.authorName ?: "",
                            modifier = Modifier
                                .padding(start = 0.dp, top = 0.dp, end = 4.dp, bottom = 0.dp)
                                .align(Alignment.CenterVertically),
                            color = actions.authorColor,
                            style = actions.captionStyle
                        )
                    }
                }
            }

            // remember has no key, so the initial title (item.title or the defaultTitle for the
            // id) is fixed for this position; later text arrives only through the callback below.
            var title by remember { mutableStateOf(item.title ?: actions.defaultTitle(item.id.toString())) }
            // The result is written to item.title, so once the callback has run, the item is
            // non-null and this call is not repeated on recomposition.
            if (item.title == null) {
                ToastUtil.translate(actions.defaultTitle(item.id.toString())) {
                    title = it
                    item.title = it
                }
            }
            Text(
                text = title,
                modifier = Modifier.padding(start = 10.dp, top = 8.dp, end = 10.dp, bottom = 6.dp),
                maxLines = 2,
                overflow = TextOverflow.Ellipsis,
                style = actions.wideTitleStyle
            )

            // Strip shortcodes and inline images before turning the HTML into plain text
            val shortcodeRegex = Regex("\\[(.*?)]")
            // Bracketed shortcodes are removed lazily, one pair at a time, then <img> tags. For
            // example "<p>Hi [x]<img src=a></p>" becomes "<p>Hi </p>" before Html.fromHtml turns
            // it into plain text.
            val imageTagRegex = Regex("<img[^>]+>")
            // description wins; content is used only when description is null or empty.
            var body = item.description ?: ""
            if (body.isEmpty()) {
                body = item.content ?: ""
            }
            // This layout checks the raw body, so a body made only of shortcodes or images still
            // renders a summary Text, which may be blank.
            if (body.isNotEmpty()) {
                val plainBody = Html.fromHtml(
                    imageTagRegex.replace(shortcodeRegex.replace(body, ""), ""),
                    Html.FROM_HTML_MODE_COMPACT
                ).toString()
                // Same pattern as the title: start from item.summary or the stripped body, and
                // store the callback's result on the item so the call is made only while
                // item.summary is null.
                var summary by remember { mutableStateOf(item.summary ?: plainBody) }
                if (item.summary == null) {
                    ToastUtil.translate(plainBody) {
                        summary = it
                        item.summary = it
                    }
                }
                Text(
                    text = summary,
                    modifier = Modifier.padding(start = 10.dp, top = 0.dp, end = 10.dp, bottom = 8.dp),
                    maxLines = 3,
                    overflow = TextOverflow.Ellipsis,
                    style = actions.summaryStyle
                )
            }

            // The row appears if either flag is set. Inside it, the date and the featured icon are
            // each gated by their own flag.
            if (item.showDate || item.isFeatured) {
                Row(modifier = Modifier.padding(start = 10.dp, top = 0.dp, end = 0.dp, bottom = 14.dp)) {
                    // This layout shows item.date as given, with "" for null, without passing it
                    // through translate.
                    if (item.showDate) {
                        Text(
                            text = item.date ?: "",
                            modifier = Modifier
                                .padding(start = 0.dp, top = 0.dp, end = 5.dp, bottom = 0.dp)
                                .align(Alignment.CenterVertically),
                            color = actions.dateColor,
                            style = actions.captionStyle
                        )
                    }
                    // The featured icon is tinted with featuredTint here; the narrow layout draws
                    // it untinted.
                    if (item.isFeatured) {
                        Image(
                            painter = painterResource(R.drawable.nc_featured),
                            contentDescription = "",
                            modifier = Modifier
                                .width(10.dp)
                                .height(9.5.dp),
                            colorFilter = ColorFilter.tint(actions.featuredTint)
                        )
                    }
                }
            }
        }
    } else {
        // Narrow layout. The 10dp bottom padding comes before the background, so it makes a gap
        // below the card. The 14dp padding comes after the clip, so it is inner space, and
        // clickable applies to the area inside that padding.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 0.dp, top = 0.dp, end = 0.dp, bottom = 10.dp)
                .background(actions.cardBackground, RoundedCornerShape(10.dp))
                .border(1.dp, actions.cardBorder, RoundedCornerShape(10.dp))
                .clip(RoundedCornerShape(10.dp))
                .padding(14.dp)
                .clickable { actions.onItemClick(item) }
        ) {
            Row(
                modifier = Modifier
                    .padding(start = 0.dp, top = 0.dp, end = 0.dp, bottom = 0.dp)
                    .background(actions.cardBackground, RoundedCornerShape(10.dp))
                    .align(Alignment.Center)
            ) {
                // weight(1f) gives the text column all the width the 80dp thumbnail leaves, and
                // its 14dp end padding separates the two.
                Column(
                    modifier = Modifier
                        .padding(start = 0.dp, top = 0.dp, end = 14.dp, bottom = 0.dp)
                        .weight(1f)
                ) {
                    // Same title logic as the wide layout, with titleStyle in place of
                    // wideTitleStyle.
                    var title by remember { mutableStateOf(item.title ?: actions.defaultTitle(item.id.toString())) }
                    if (item.title == null) {
                        ToastUtil.translate(actions.defaultTitle(item.id.toString())) {
                            title = it
                            item.title = it
                        }
                    }
                    Text(
                        text = title,
                        modifier = Modifier.padding(start = 0.dp, top = 0.dp, end = 0.dp, bottom = 6.dp),
                        maxLines = 2,
                        overflow = TextOverflow.Ellipsis,
                        style = actions.titleStyle
                    )

                    // The same description-then-content choice and stripping as the wide layout,
                    // reached only when at least one of the two fields is non-empty.
                    if (!item.content.isNullOrEmpty() || !item.description.isNullOrEmpty()) {
                        var body = item.description ?: ""
                        if (body.isEmpty()) {
                            body = item.content ?: ""
                        }
                        // Strip shortcodes and inline images before turning the HTML into plain text
                        val shortcodeRegex = Regex("\\[(.*?)]")
                        val imageTagRegex = Regex("<img[^>]+>")
                        val plainBody = Html.fromHtml(
                            imageTagRegex.replace(shortcodeRegex.replace(body, ""), ""),
                            Html.FROM_HTML_MODE_COMPACT
                        ).toString()
                        var summary by remember { mutableStateOf(item.summary ?: plainBody) }
                        if (item.summary == null) {
                            ToastUtil.translate(plainBody) {
                                summary = it
                                item.summary = it
                            }
                        }
                        // Unlike the wide layout, this checks the stripped text. A body that
                        // strips to nothing shows no summary and no 10dp gap.
                        if (plainBody.isNotEmpty()) {
                            Text(
                                text = summary,
                                modifier = Modifier.padding(start = 0.dp, top = 0.dp, end = 0.dp, bottom = 10.dp),
                                maxLines = 3,
                                overflow = TextOverflow.Ellipsis,
                                style = actions.summaryStyle
                            )
                        }
                    }

                    // The meta row holds, in order, the author image, the author name, a dot, the
                    // date and the featured icon, each shown only when its own condition holds.
                    Row(modifier = Modifier.padding(start = 0.dp, top = 0.dp, end = 0.dp, bottom = 0.dp)) {
                        if (item.showAuthor) {
                            if (item.showAuthorImage) {
                                val authorPainter = rememberAsyncImagePainter(item.authorImage)
                                val authorModifier = Modifier
                                    .padding(start = 0.dp, top = 0.dp, end = 6.dp, bottom = 0.dp)
                                    .size(16.dp)
                                    .background(actions.imagePlaceholderColor, CircleShape)
                                    .clip(CircleShape)
                                // The same Loading check as the wide layout, but with a black fill
                                // under the loaded or failed image. Here the 16dp size is already
                                // part of authorModifier.
                                val authorImageModifier = if (authorPainter.state is AsyncImagePainter.State.Loading) {
                                    authorModifier.background(actions.imagePlaceholderColor, CircleShape)
                                } else {
                                    authorModifier.background(Color.Black)
                                }
                                Image(
                                    painter = authorPainter,
                                    contentDescription = null,
                                    modifier = authorImageModifier.align(Alignment.CenterVertically)
                                )
                            }
                            if (!item.authorName.isNullOrEmpty()) {
                                Text(
                                    text = item.authorName ?: "",
                                    modifier = Modifier
                                        .padding(start = 0.dp, top = 0.dp, end = 4.dp, bottom = 0.dp)
                                        .align(Alignment.CenterVertically),
                                    color = actions.authorColor,
                                    style = actions.captionStyle
                                )
                                // Dot between the author and the date
                                if (item.showDate && !item.date.isNullOrEmpty()) {
                                    // The 3dp dot appears only when a name is shown and a date
                                    // will follow. Its condition matches the date block's, so it
                                    // never dangles at the end of the row.
                                    Spacer(
                                        modifier = Modifier
                                            .padding(start = 0.dp, top = 0.dp, end = 4.dp, bottom = 0.dp)
                                            .size(3.dp)
                                            .background(actions.imagePlaceholderColor, CircleShape)
                                            .align(Alignment.CenterVertically)
                                    )
                                }
                            }
                        }

                        // The date is shown only when showDate is set and the date is non-empty.
                        if (item.showDate && !item.date.isNullOrEmpty()) {
                            var date by remember { mutableStateOf(item.date ?: "") }
                            // Nothing is written back to the item here. The call runs on each
                            // composition of this block, and the callback only updates the local
                            // date state.
                            ToastUtil.translate(item.date ?: "") { date = it }
                            Text(
                                text = date,
                                modifier = Modifier
                                    .padding(start = 0.dp, top = 0.dp, end = 5.dp, bottom = 0.dp)
                                    .align(Alignment.CenterVertically),
                                color = actions.dateColor,
                                style = actions.captionStyle
                            )
                        }

                        // The featured icon is only sized and centered vertically; no color filter
                        // is applied in this layout.
                        if (item.isFeatured) {
                            Image(
                                painter = painterResource(R.drawable.nc_featured),
                                contentDescription = "",
                                modifier = Modifier
                                    .width(10.dp)
                                    .align(Alignment.CenterVertically)
                                    .height(9.5.dp)
                            )
                        }
                    }
                }

                // contentAlignment TopEnd stacks the bookmark badge over the thumbnail's top-right
                // corner.
                Box(contentAlignment = Alignment.TopEnd) {
                    // Here the placeholder and error both use the placeholder image, so the
                    // thumbnail is never blank while loading or after a failure.
                    val painter = rememberAsyncImagePainter(
                        model = item.image,
                        placeholder = painterResource(AppColors.placeholderImage()),
                        error = painterResource(AppColors.placeholderImage())
                    )
                    // The width is fixed at 80dp and aspectRatio derives the height as width
                    // divided by ratio. For example, a ratio of 1.5 gives about 53.3dp.
                    Image(
                        painter = painter,
                        contentDescription = "",
                        modifier = Modifier
                            .width(80.dp)
                            .align(Alignment.TopEnd)
                            .clip(shape)
                            .aspectRatio(ratio)
                            .align(Alignment.TopEnd),
                        contentScale = if (item.cropImage) ContentScale.Crop else ContentScale.Fit
                    )

                    // This is the same bookmark overlay as the wide layout, sharing the same local
                    // isBookmarked state and the icon chosen at the top.
                    if (item.showBookmark) {
                        Box(
                            modifier = Modifier
                                .padding(6.dp)
                                .background(Color.White, CircleShape)
                                .align(Alignment.TopEnd)
                                .clickable {
                                    // An absent or false "isLoggedIn" flag sends the tap to
                                    // onLoginRequired(true), and nothing changes.
                                    if (actions.context.getSharedPreferences("CMS_SHARED_PREFERENCES", 0)
                                            .getBoolean("isLoggedIn", false)
                                    ) {
                                        // Both flags flip first, so the icon updates before
                                        // toggleBookmark gets the new value and the id as a
                                        // string.
                                        item.isBookmarked = !item.isBookmarked
                                        isBookmarked = !isBookmarked
                                        actions.toggleBookmark(isBookmarked, item.id.toString()) { success ->
                                            if (!success) {
                                                // If toggleBookmark reports failure, both flags are
                                                // restored to the value they had before the tap.
                                                item.isBookmarked = !item.isBookmarked
                                                isBookmarked = !isBookmarked
                                            }
                                        }
                                    } else {
                                        actions.onLoginRequired(true)
                                    }
                                }
                        ) {
                            Image(
                                painter = painterResource(bookmarkDrawable),
                                contentDescription = "",
                                modifier = Modifier
                                    .padding(6.dp)
                                    .width(8.dp)
                                    .height(10.dp)
                                    .align(Alignment.TopEnd)
                            )
                        }
                    }
                }
            }
        }
    }
}

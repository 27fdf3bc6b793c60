/*
 * Draws one article as a card, with a fixed-width image column on the left and a text column on
 * the right. The text column shows the description, a rating row and a row built from the content
 * pair that ArticleActions returns. PostItemContent is called like a composable function. It reads
 * its data from the ArticleItem and most colors and text styles from the ArticleActions theme. The
 * image keeps the item's width:height ratio and falls back to a placeholder drawable when there is
 * no URL or loading fails. The description shows as plain text at once and is replaced when
 * ToastUtil.translate hands back its result.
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
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalHapticFeedback
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.telnevik.android.R
import app.ui.common.AppColors
import coil.compose.rememberAsyncImagePainter
import util.ToastUtil
import ui.Borders
import logging.Logger

/**
 * Invoking an instance, as PostItemContent(item, theme)(), emits the card; item and theme are read
 * on each composition.
 */
class PostItemContent(val item: ArticleItem, val theme: ArticleActions) {
  @Composable
  operator fun invoke() {
    val hapticFeedback = LocalHapticFeedback.current
    // image ratio is given as "width:height"
    val split =
      if (!item.aspectRatio.isNullOrEmpty()) item.aspectRatio.split(":")
      else null
    // The defaults give a 1:1 square when aspectRatio is null or empty; "16:9" instead gives width
    // "16" and height "9", later read as 16f / 9f ≈ 1.78 for the aspectRatio modifier.
    var width = "1"
    var height = "1"
    if (split != null) {
      width = split[0]
      height = split[1]
    }

    val itemState = remember { mutableStateOf(0) }
    // Only the shape "soft_corner" rounds the image and its background, with a 10 dp radius; any
    // other value, null included, gives square corners, while the outer card keeps its own fixed
    // 10 dp rounding either way.
    val cornerRadius = if (item.shape == "soft_corner") 10.dp else 0.dp
    // Padding comes before clip and clickable, so the 9 dp margin shows the theme background and
    // the click ripple stays inside the rounded 10 dp shape; PostItemClickAction, built from the
    // same item and theme, is the onClick handler.
    Box(
      Modifier.fillMaxWidth().background(theme.backgroundColor)
        .padding(start = 9.dp, top = 0.dp, end = 9.dp, bottom = 9.dp)
        .clip(RoundedCornerShape(10.dp))
        .clickable(onClick = PostItemClickAction(item, theme))
    ) {
      // The border and the white fill use the same 10 dp shape as the outer clip, so the stroke
      // follows the card's corners.
      Row(
        Modifier.fillMaxWidth()
          .border(Borders.stroke(theme.borderColor, 1), RoundedCornerShape(10.dp))
          .background(Color.White, RoundedCornerShape(10.dp))
      ) {
        Column {
          // The image column is fixed at 134 dp wide and its height is left to the image's aspect
          // ratio, e.g. 134 dp tall at 1:1 or about 75 dp at 16:9.
          Box(
            Modifier.width(134.dp).wrapContentHeight()
              .background(theme.imageBackgroundColor, RoundedCornerShape(cornerRadius))
          ) {
            // A null or empty image URL goes to the else branch, which draws the placeholder
            // instead of starting a load.
            if (!item.image.isNullOrEmpty()) {
              val url = item.image
              // If loading the URL fails, the placeholder drawable from AppColors.placeholderImage() is drawn
              // instead.
              val painter = rememberAsyncImagePainter(url, error = painterResource(AppColors.placeholderImage()))
              Column(horizontalAlignment = Alignment.CenterHorizontally) {
                // FillWidth with the aspectRatio modifier keeps the picture as wide as the column
                // while its height follows the item's ratio rather than the downloaded file's.
                Image(
                  painter,
                  contentDescription = "",
                  modifier = Modifier.fillMaxSize()
                    .aspectRatio(width.toFloat() / height.toFloat())
                    .clip(RoundedCornerShape(cornerRadius))
                    .align(Alignment.CenterHorizontally),
                  contentScale = ContentScale.FillWidth
                )
              }

              val isWishListed: MutableState<Boolean> = remember { mutableStateOf(false) }
              val wishListed_icon: MutableState<Int> = remember { mutableStateOf(R.drawable.ic_heart) }
              Logger.log("Base Library", "data.isWishListed - false && isWishListed.value - ${isWishListed.value}")
              wishListed_icon.value = R.drawable.ic_heart
            } else {
              Column(horizontalAlignment = Alignment.CenterHorizontally) {
                // Sized and clipped the same way as the loaded image, so cards with and without a
                // URL keep equal image areas.
                Image(
                  rememberAsyncImagePainter(AppColors.placeholderImage()),
                  contentDescription = "",
                  modifier = Modifier.fillMaxSize()
                    .aspectRatio(width.toFloat() / height.toFloat())
                    .clip(RoundedCornerShape(cornerRadius))
                    .align(Alignment.CenterHorizontally),
                  contentScale = ContentScale.FillWidth
                )
              }
            }
          }
        }

        Column {
          // Starts with the plain text so something shows before ToastUtil.translate delivers its
          // result through the callback.
          val txt = remember {
            mutableStateOf(item.description?.let { Html.fromHtml(it, Html.FROM_HTML_MODE_LEGACY).toString() } ?: "")
          }
          // The same HTML-to-plain-text conversion as the initial value is passed in, and the
          // callback writes its result into txt so the Text below recomposes with it; a null
          // description becomes an empty string.
          ToastUtil.translate(
            item.description?.let { Html.fromHtml(it, Html.FROM_HTML_MODE_LEGACY).toString() } ?: ""
          ) { txt.value = it }

          Text(
            text = txt.value,
            modifier = Modifier.padding(start = 10.dp, top = 13.dp,
              end = 30.dp, bottom = 0.dp),
            color = theme.descriptionColor,
            style = theme.typography.f
          )
          Row(modifier = Modifier.padding(start = 10.dp, top = 5.7.dp, end = 10.dp, bottom = 0.dp)) {
            // The value from ArticleActions.getRating is printed with toString below, so whatever
            // type it returns is shown as text.
            val rating = ArticleActions.getRating(item, theme)
            if (false) {
              Image(
                painterResource(R.drawable.ic_star), "",
                modifier = Modifier.width(14.dp).height(14.dp)
              )
            }
            Text(
              rating.toString(),
              modifier = Modifier.padding(start = 3.3.dp, top = 0.dp,
                end = 0.dp, bottom = 0.dp),
              color = theme.ratingColor,
              style = theme.typography.b
            )
            Text(
              "",
              modifier = Modifier.padding(start = 6.7.dp, top = 0.dp,
                end = 0.dp, bottom = 0.dp).wrapContentWidth(),
              color = theme.ratingColor,
              style = theme.typography.b
            )
          }

          Row(modifier = Modifier.padding(start = 10.dp, top = 5.7.dp, end = 10.dp, bottom = 0.dp)) {
            // The pair's two values are cast to String and must hold Strings. When second is
            // non-empty it is shown as the main text, with first struck through beside it in the
            // secondary color. Otherwise first is shown alone in the primary color.
            val content = ArticleActions.getContentWithAuthorAndLastUpdated(item, theme)
            val title = content.second as String
            if (title.isNotEmpty()) {
              Text(
                text = title,
                style = theme.typography.a
              )
              Text(
                text = content.first as String,
                modifier = Modifier.align(Alignment.CenterVertically).padding(
                  start = 5.3.dp, top = 0.dp,
                  end = 0.dp, bottom = 0.dp
                ),
                color = theme.secondaryTextColor,
                textDecoration = TextDecoration.LineThrough,
                style = theme.typography.d
              )
            } else {
              Text(
                text = content.first as String,
                color = theme.primaryTextColor,
                style = theme.typography.a
              )
            }
          }
        }
      }

      if ("".isNotEmpty() and "".isNotEmpty() and "".isNotEmpty()) {
        val tagWidth = if ("" != "%") 30.dp else 20.dp
        Box(Modifier.padding(horizontal = 13.dp, vertical = 0.dp).height(27.dp).width(tagWidth)) {
          Image(
            painter = painterResource(R.drawable.ic_discount_background), contentDescription = "",
            modifier = Modifier.fillMaxSize(),
            contentScale = ContentScale.FillBounds,
            colorFilter = ColorFilter.tint(AppColors.colorFromHexOrDefault("")),
          )
          Text(
            text = "",
            modifier = Modifier.fillMaxSize().padding(start = 4.3.dp,
              top = 7.3.dp, end = 4.3.dp, bottom = 0.dp),
            color = AppColors.colorFromHexOrWhite(""),
            textAlign = TextAlign.Center, overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = theme.typography.d
          )
        }
      }
      // Runs inside the outer Box after the card row on each composition, with the same item and
      // theme.
      ArticleActions.getAuthorNameWithDate(item, theme)
    }
  }
}

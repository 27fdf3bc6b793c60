/*
 * Fills a lazy grid with one category card per item: invoke registers items.size cells, and each
 * cell's composable works out its text, lays out the card and attaches a CategoryItemClick to both
 * the card and the image. The text starts as the item's url, else its title. When there is no url,
 * whatever string ToastUtil.translate passes back is written into a remembered MutableState.
 * categoryView chooses between two layouts (title laid over the image, or text below it) and
 * supplies the shape, aspect ratio, colors and image scaling. Groups and nodes are opened on the
 * Composer by hand, so each start must be matched by its end in reverse order.
 */
@file:OptIn(InternalComposeApi::class)

package app.tags.compose

import a1.a_2 as ComposableLambdaImpl
import androidx.compose.ui.Alignment
import androidx.compose.foundation.layout.HorizontalAlignElement
import androidx.compose.ui.Modifier
import com.appmysite.baselibrary.tagsCat.AMSCategoryComposeView
import foundationimage.ImageKt
import androidx.compose.foundation.layout.Arrangement
import foundationlayout.BoxKt
import foundationlayout.ColumnKt
import foundationlayout.PaddingValuesImpl
import androidx.compose.ui.graphics.Color
import imageloading.ImagePainters
import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Ref
import androidx.compose.ui.layout.ContentScale
import layout.Materializers
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.foundation.lazy.grid.LazyGridScope
import logging.Logger
import material.TextKt
import app.pages.PageItem
import node.ComposeUiNode
import press.animation.pressClickEffect
import resources.PainterResources
import androidx.compose.runtime.Applier
import androidx.compose.runtime.Composer
import androidx.compose.runtime.InternalComposeApi
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SkippableUpdater
import androidx.compose.runtime.mutableStateOf
import runtime.Updater
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import util.ToastUtil
import a.invalidApplier
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.clickable
import androidx.compose.foundation.background
import androidx.compose.ui.unit.dp
import androidx.compose.ui.draw.clip

/**
 * Used where a LazyGridScope block is expected. Cell index i always renders items[i]. The drawable
 * id is read from stateHolder.element at composition time, so a change to that IntRef shows only
 * when a cell recomposes.
 */
class CategoryGridBody(
    val items: List<PageItem>,
    val categoryView: AMSCategoryComposeView,
    val stateHolder: Ref.IntRef,
    val textStyle: TextStyle
) : Lambda<Unit>(1), Function1<LazyGridScope, Unit> {
    /**
     * Registers one cell per item; an empty list registers no cells and composes nothing.
     */
    override fun invoke(lazyGrid: LazyGridScope) {
        val size = items.size
        lazyGrid.items(
            size,
            itemContent = ComposableLambdaImpl(2022318209, { gridScope: LazyGridItemScope, index: Int, composer: Composer, changed: Int ->
                val dirty = if ((changed and 0x70) == 0) {
                    changed or (if (composer.changed(index)) 32 else 16)
                } else {
                    changed
                }
                // The cell is skipped only when, among the 0x2d1 bits, exactly 16 and 128 are set
                // and the composer allows skipping. With changed = 128 and the same index, dirty
                // is 144 and the cell is skipped. A changed index gives 160, which masks to 128,
                // so the cell recomposes.
                if ((dirty and 0x2d1) == 144 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // index comes from the 0 until items.size range given to the grid in invoke,
                    // and the item is read straight from the captured list.
                    val item = items[index]
                    // Starting text is the url if present, else the title, else empty. For
                    // example, url null with title "Shoes" gives "Shoes", while any non-null url
                    // is shown as is and no translation is asked for.
                    val itemTitle = item.url ?: item.title ?: ""
                    composer.startReplaceableGroup(-492369756)
                    // The state is created only when the slot has nothing remembered. Later passes
                    // therefore keep the current text, including a translation already written,
                    // instead of resetting it to itemTitle.
                    var remembered = composer.rememberedValue()
                    val empty = Composer.Empty
                    if (remembered === empty) {
                        remembered = mutableStateOf(itemTitle)
                        composer.updateRememberedValue(remembered)
                    }
                    composer.endReplaceableGroup()
                    // The cast holds because only mutableStateOf(itemTitle) is stored in this
                    // group's slot.
                    val state = remembered as MutableState<String>

                    // Without a url the title is translated and the shown text updated
                    composer.startReplaceableGroup(-1054592500)
                    if (item.url == null) {
                        val title = item.title ?: ""
                        composer.startReplaceableGroup(1157296644)
                        // The callback is rebuilt when the composer reports a change to the state
                        // object or when nothing is remembered yet; otherwise the same lambda
                        // instance is reused across passes.
                        val stateChanged = composer.changed(state)
                        var onTranslated = composer.rememberedValue()
                        if (stateChanged || onTranslated === empty) {
                            onTranslated = { translation: String ->
                                state.value = translation
                            }
                            composer.updateRememberedValue(onTranslated)
                        }
                        composer.endReplaceableGroup()
                        // Runs on every composition of a cell without a url, not only the first.
                        // Any string handed to the callback replaces the shown text, and
                        // composables reading state.value recompose.
                        ToastUtil.translate(title, onTranslated as (String) -> Unit)
                    }
                    composer.endReplaceableGroup()
                    // Logs item.label, the same value passed below as the image model, once per
                    // composition of the cell.
                    Logger.log("Base Library", "Image --- ${item.label}")

                    // Crop applies when categoryValue is null or its scaleImage is true; Fit
                    // applies otherwise. Both layouts make the same choice.
                    val primaryScale = ContentScale.Crop
                    val secondaryScale = ContentScale.Fit
                    val contentAlignment = Alignment.Center
                    val boxScope = androidx.compose.foundation.layout.c_2.a
                    val boxAlignment = Alignment.TopStart
                    val base = Modifier

                    // When true, the image, the overlay brush and the centered text are stacked in
                    // one box on the card. When false, the image sits above the text in a column.
                    if (categoryView.showTitleOnImage) {
                        composer.startReplaceableGroup(-1054592173)
                        // Padding comes before background and clip, so the 16 dp gap at the top
                        // and end stays outside the white shaped card.
                        val cardClick = pressClickEffect(
                            base.padding(0.dp, 16.dp, 16.dp, 0.dp)
                        )
                        val backgroundColor = Color.White
                        // The card is filled white in itemShape, clipped to it, sized by
                        // aspectRatio and made clickable. The image carries a handler for the same
                        // item, so a tap on either reaches onCategoryClick with this item.
                        val clickableModifier = cardClick.background(backgroundColor, categoryView.itemShape)
                            .clip(categoryView.itemShape)
                            .aspectRatio(categoryView.aspectRatio)
                            .clickable(onClick = CategoryItemClick(categoryView, item))
                        val style = textStyle
                        composer.startReplaceableGroup(733328855)
                        // The value from BoxKt.c, with TopStart alignment, becomes the box's
                        // measure policy at the Updater.set call below.
                        val boxPolicy = BoxKt.c(
                            boxAlignment,
                            false,
                            composer
                        )
                        composer.startReplaceableGroup(-1323940314)
                        val keyHash = composer.compoundKeyHash
                        val localMap = composer.currentCompositionLocalMap
                        val constructor = ComposeUiNode.Constructor
                        val materializer = Materializers.materializerOf(clickableModifier)
                        // Node creation requires the composer's applier to be an Applier.
                        // Otherwise the error is logged and a NullPointerException is thrown
                        // before any node is started.
                        if (composer.applier !is Applier<*>) {
                            Logger.invalidApplier()
                            throw NullPointerException()
                        }
                        // A new node is created only while inserting; on recomposition the
                        // existing node is reused and only its properties are written again.
                        composer.startReusableNode()
                        if (composer.inserting) {
                            composer.createNode(constructor)
                        } else {
                            composer.useNode()
                        }
                        Updater.set(
                            composer,
                            boxPolicy,
                            ComposeUiNode.SetMeasurePolicy
                        )
                        Updater.set(
                            composer,
                            localMap,
                            ComposeUiNode.SetResolvedCompositionLocals
                        )
                        val setKeyHash = ComposeUiNode.SetCompositeKeyHash
                        // The key hash step runs only while inserting or when the remembered value
                        // differs from the current compoundKeyHash, so an unchanged cell does not
                        // repeat it.
                        if (composer.inserting || composer.rememberedValue() != keyHash) {
                            androidx.fragment.app.o_2.c(keyHash, composer, keyHash, setKeyHash)
                        }
                        // The materializer built from clickableModifier is applied to the node
                        // just set up, before any of the box's children are composed.
                        materializer.invoke(SkippableUpdater<Any>(composer), composer, 0)
                        composer.startReplaceableGroup(2058660585)
                        composer.startReplaceableGroup(-1663524612)
                        // With showImage false no image is drawn, yet the overlay box and the text
                        // are still composed on the white card.
                        if (categoryView.showImage) {
                            // Loads item.label as the image. Both drawable arguments come from the
                            // resource id in stateHolder.element.
                            val painter = ImagePainters.rememberAsyncImagePainter(
                                item.label,
                                PainterResources.painterResource(stateHolder.element, composer),
                                PainterResources.painterResource(stateHolder.element, composer),
                                null, null,
                                composer,
                                576,
                                504
                            )
                            val settings = categoryView.categoryValue
                            val contentScale = if (settings == null || settings.scaleImage) {
                                primaryScale
                            } else {
                                secondaryScale
                            }
                            // The image fills the box and repeats the card's shape, white
                            // background and aspect ratio, so it lines up with the overlay box
                            // drawn after it.
                            ImageKt.Image(
                                painter,
                                "",
                                base.fillMaxSize()
                                    .background(backgroundColor, categoryView.itemShape)
                                    .aspectRatio(categoryView.aspectRatio)
                                    .clip(categoryView.itemShape)
                                    .clickable(onClick = CategoryItemClick(categoryView, item)),
                                null,
                                contentScale, 0.0f, null,
                                composer, 48, 104)
                        }
                        // Closes the optional-image group. It sits outside the if so the group is
                        // closed whether or not the image was drawn.
                        composer.endReplaceableGroup()
                        // Composed after the image, so the overlayBrush layer is drawn over it in
                        // the same shape and aspect ratio, beneath the text.
                        BoxKt.Box(
                            base.background(categoryView.overlayBrush, categoryView.itemShape)
                                .clip(categoryView.itemShape)
                                .aspectRatio(categoryView.aspectRatio), composer, 0)
                        // The text modifier comes from boxScope.b with center alignment, then gets
                        // 15 dp padding at start and end and 10 dp at top and bottom.
                        val alignedModifier = boxScope.b(base, contentAlignment)
                        val textModifier = alignedModifier.padding(15.dp, 10.dp, 15.dp, 10.dp)
                        // Reads state.value, so a translation that arrives later replaces the
                        // shown title without rebuilding the card.
                        TextKt.Text(
                            state.value, textModifier, categoryView.textColor, 0L,
                            null, null, null, 0L, null, TextAlign.Center, 0L, 2, false,
                            0, 0, null, style,
                            composer, 0, 48, 62968
                        )
                        // These ends close, in reverse order, what was opened above: the
                        // 2058660585 group, the reusable node, then the -1323940314, 733328855 and
                        // -1054592173 groups.
                        composer.endReplaceableGroup()
                        composer.endNode()
                        composer.endReplaceableGroup()
                        composer.endReplaceableGroup()
                        composer.endReplaceableGroup()
                    } else {
                        composer.startReplaceableGroup(-1054589686)
                        val noPadding = 0f
                        val sidePadding = 10f
                        // Text padding without an image is (0, 50, 10, 10). With showImage it
                        // becomes (3, 6, 3, 0), so a text-only card keeps the large 50 value and
                        // an image card keeps its text close to the image.
                        var textPadding = PaddingValuesImpl(noPadding, 50f, sidePadding, sidePadding)
                        if (categoryView.showImage) {
                            val imageTextPadding = 3f
                            textPadding = PaddingValuesImpl(imageTextPadding, 6f, imageTextPadding, noPadding)
                        }
                        val fillWidth = base.fillMaxWidth()
                        val cardPadding = 16f
                        // Unlike the title-on-image layout, the outer card gets no background,
                        // clip or aspect ratio. It gets only the (0, 16, 16, 0) dp padding, the
                        // press effect and the item click handler.
                        val clickableModifier = pressClickEffect(
                            fillWidth.padding(noPadding.dp, cardPadding.dp, cardPadding.dp, noPadding.dp)
                        ).clickable(onClick = CategoryItemClick(categoryView, item))
                        val style = textStyle
                        composer.startReplaceableGroup(733328855)
                        val boxPolicy = BoxKt.c(
                            boxAlignment,
                            false,
                            composer
                        )
                        composer.startReplaceableGroup(-1323940314)
                        val keyHash = composer.compoundKeyHash
                        val localMap = composer.currentCompositionLocalMap
                        val constructor = ComposeUiNode.Constructor
                        val materializer = Materializers.materializerOf(clickableModifier)
                        if (composer.applier !is Applier<*>) {
                            Logger.invalidApplier()
                            throw NullPointerException()
                        }
                        composer.startReusableNode()
                        if (composer.inserting) {
                            composer.createNode(constructor)
                        } else {
                            composer.useNode()
                        }
                        val setMeasurePolicy = ComposeUiNode.SetMeasurePolicy
                        Updater.set(
                            composer,
                            boxPolicy,
                            setMeasurePolicy
                        )
                        val setLocals = ComposeUiNode.SetResolvedCompositionLocals
                        Updater.set(
                            composer,
                            localMap,
                            setLocals
                        )
                        val setKeyHash = ComposeUiNode.SetCompositeKeyHash
                        if (composer.inserting || composer.rememberedValue() != keyHash) {
                            androidx.fragment.app.o_2.c(keyHash, composer, keyHash, setKeyHash)
                        }
                        // The outer box modifier is applied before the column is composed as its
                        // child.
                        materializer.invoke(SkippableUpdater<Any>(composer), composer, 0)
                        composer.startReplaceableGroup(2058660585)
                        // The column fills the width and is placed through boxScope.b with center
                        // alignment. Its children stack from the top, aligned to the start.
                        val columnModifier =
                            boxScope.b(base.fillMaxWidth(), contentAlignment)
                        val horizontalAlignment = Alignment.Start
                        composer.startReplaceableGroup(-483455358)
                        val columnPolicy =
                            ColumnKt.a(Arrangement.Top, horizontalAlignment, composer)
                        composer.startReplaceableGroup(-1323940314)
                        val columnKeyHash = composer.compoundKeyHash
                        val columnLocalMap = composer.currentCompositionLocalMap
                        val columnMaterializer = Materializers.materializerOf(columnModifier)
                        if (composer.applier !is Applier<*>) {
                            Logger.invalidApplier()
                            throw NullPointerException()
                        }
                        composer.startReusableNode()
                        if (composer.inserting) {
                            composer.createNode(constructor)
                        } else {
                            composer.useNode()
                        }
                        // The measure-policy and locals setters are passed to e0_2.i. The key hash
                        // step runs if that call returns true or if the remembered value differs
                        // from columnKeyHash.
                        if (androidx.lifecycle.e0_2.i(
                                composer,
                                columnPolicy,
                                setMeasurePolicy,
                                composer,
                                columnLocalMap,
                                setLocals
                            ) || composer.rememberedValue() != columnKeyHash
                        ) {
                            androidx.fragment.app.o_2.c(
                                columnKeyHash,
                                composer,
                                columnKeyHash,
                                setKeyHash
                            )
                        }
                        // The column modifier is applied to the column node before its image and
                        // text are composed.
                        columnMaterializer.invoke(SkippableUpdater<Any>(composer), composer, 0)
                        composer.startReplaceableGroup(2058660585)
                        composer.startReplaceableGroup(-1875972529)

                        if (categoryView.showImage) {
                            val painter = ImagePainters.rememberAsyncImagePainter(
                                item.label,
                                PainterResources.painterResource(stateHolder.element, composer),
                                PainterResources.painterResource(stateHolder.element, composer),
                                null, null,
                                composer,
                                576,
                                504
                            )
                            // Same scale rule as the other layout: Crop, unless categoryValue
                            // exists with scaleImage false, which gives Fit.
                            val settings = categoryView.categoryValue
                            val contentScale = if (settings == null || settings.scaleImage) {
                                primaryScale
                            } else {
                                secondaryScale
                            }
                            // Here clickable comes before clip, while the title-on-image layout
                            // clips first. Both images fill their cell in itemShape on a white
                            // background.
                            ImageKt.Image(
                                painter,
                                "",
                                base.fillMaxSize()
                                    .background(Color.White, categoryView.itemShape)
                                    .aspectRatio(categoryView.aspectRatio)
                                    .clickable(onClick = CategoryItemClick(categoryView, item))
                                    .clip(categoryView.itemShape),
                                null,
                                contentScale, 0.0f, null,
                                composer, 48, 104)
                        }
                        // Closes the optional-image group whether or not showImage was true.
                        composer.endReplaceableGroup()
                        val value = state.value
                        val textAlignment = Alignment.CenterHorizontally
                        // The text follows the optional image in the column, centered horizontally
                        // and padded with textPadding, and shows state.value.
                        TextKt.Text(
                            value,
                            HorizontalAlignElement(textAlignment).padding(textPadding),
                            categoryView.textColor,
                            0L,
                            null, null, null, 0L, null, TextAlign.Center, 0L, 2, false,
                            1, 0, null,
                            style,
                            composer, 0, 3120, 54776
                        )
                        // The closing order mirrors the openings. First the inner 2058660585 group
                        // and the column node, then the column's -1323940314 and -483455358
                        // groups. Then the box's 2058660585 group, its node, -1323940314 and
                        // 733328855, and last the -1054589686 branch group.
                        composer.endReplaceableGroup()
                        composer.endNode()
                        composer.endReplaceableGroup()
                        composer.endReplaceableGroup()
                        composer.endReplaceableGroup()
                        composer.endNode()
                        composer.endReplaceableGroup()
                        composer.endReplaceableGroup()
                        composer.endReplaceableGroup()
                    }
                }
            }, true)
        )
    }
}

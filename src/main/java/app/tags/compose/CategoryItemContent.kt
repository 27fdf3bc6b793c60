/*
 * Builds one category row for a lazy list item by driving the Compose composer directly, with no
 * composable function in between. The label is kept in remembered state, and when the item has no
 * url a ToastUtil.translate callback writes back into that state. The row sits inside an outer box
 * and holds a category image, the label and, for items with sub-pages, an ic_arrow_next icon.
 * hasImage and compactLayout choose one of three layouts, which differ in order, padding and click
 * actions. Each node follows the same sequence: open groups, check the applier, create or reuse
 * the node, pass the measure policy and locals to their setters, emit the children, then close the
 * groups in reverse order.
 */
@file:OptIn(InternalComposeApi::class)

package app.tags.compose

import a.invalidApplier
import logging.Logger
import android.graphics.PorterDuffColorFilter
import android.os.Build
import androidx.compose.runtime.InternalComposeApi
import c0.d1_2
import c0.e1_2
import c0.f1_2
import com.appmysite.baselibrary.tagsCat.AMSCategoryComposeView
import press.animation.pressClickEffect
import m0.y5_2
import app.pages.PageItem
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SkippableUpdater
import util.ToastUtil
import k1.b
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.clickable
import androidx.compose.foundation.background
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.Alignment
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.ui.graphics.Color
import androidx.compose.runtime.Composer
import androidx.compose.runtime.Applier
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import node.ComposeUiNode
import runtime.Updater

/**
 * CategoryListContent creates one instance per list, and that instance is called for each composed
 * index with the item scope, the composer and the changed bits.
 */
class CategoryItemContent(
    val items: List<PageItem>,
    val hasImage: Boolean,
    val categoryView: AMSCategoryComposeView,
    val compactLayout: Boolean
) : (LazyItemScope, Int, Composer, Int) -> Unit {
    /**
     * The result is produced entirely as calls on composer, so the sequence of starts, remembers
     * and ends must be the same on every pass for remembered slots to line up.
     */
    override fun invoke(itemScope: LazyItemScope, index: Int, composer: Composer, changed: Int) {
        var dirty = changed
        // If none of the 0x70 bits are set in changed, the composer is asked about index: it adds
        // 32 if index changed and 16 if not. With changed = 0 and the same index, dirty = 16, and
        // 16 and 0x2d1 = 16, so the item is rebuilt. With changed = 128 and the same index, dirty
        // = 144, which can skip.
        if ((changed and 0x70) == 0) {
            dirty = changed or (if (composer.changed(index)) 32 else 16)
        }

        // Skipping is only allowed when the masked bits equal 144 and the composer permits it;
        // otherwise the whole item is rebuilt. When skipped, composer.skipToGroupEnd() runs instead.
        if ((dirty and 0x2d1) != 144 || !composer.skipping) {
            // The index is not checked here; when called through CategoryListContent, the lazy
            // list only passes indices below items.size.
            val item = items[index]
            // The label falls back from url to title to an empty string, so the text is
            // never null.
            val categoryText = item.url ?: item.title ?: ""

            // Remembered label state, created once with the initial text
            composer.startReplaceableGroup(-492369756)
            // The slot returns Composer.Empty only while this position is first being inserted.
            // Later passes return the same MutableState, and categoryText is never compared with
            // it, so a new url or title at this index does not replace the stored label.
            var stateSlot = composer.rememberedValue()
            val empty = Composer.Empty
            if (stateSlot == empty) {
                stateSlot = mutableStateOf(categoryText)
                composer.updateRememberedValue(stateSlot)
            }
            composer.endReplaceableGroup()
            // This unchecked cast holds because the group above only ever stores the state made by
            // mutableStateOf.
            val categoryName = stateSlot as MutableState<String>

            // Wrapping the conditional in its own replaceable group keeps the slots that follow in
            // the same place whether or not url is null.
            composer.startReplaceableGroup(-155709410)
            // Text is fetched only when url is missing. The fetch is started on every
            // composition that reaches this point, not just the first.
            if (item.url == null) {
                // When both url and title are null, the empty string is passed as the name.
                val name = item.title ?: ""
                // Remembered callback that writes the fetched text into the label state
                composer.startReplaceableGroup(1157296644)
                // The callback is rebuilt when the composer reports categoryName as changed or
                // when nothing is stored yet, so it always wraps the state instance that the label
                // reads.
                val stateChanged = composer.changed(categoryName)
                var callback = composer.rememberedValue()
                if (stateChanged || callback == empty) {
                    callback = SearchTextUpdate(categoryName)
                    composer.updateRememberedValue(callback)
                }
                composer.endReplaceableGroup()
                // The cast holds because the slot only ever stores a SearchTextUpdate, which is
                // assumed to be a (String) -> Unit.
                ToastUtil.translate(name, callback as (String) -> Unit)
            }
            composer.endReplaceableGroup()

            // These scope objects, alignments and the view are read once here and shared by all
            // three layouts below, so every click action receives the same categoryView.
            val boxScope = androidx.compose.foundation.layout.c_2.a
            val boxAlignment = Alignment.TopStart
            val rowScope = f1_2.a
            val rowAlignment = Alignment.CenterVertically
            val colorFilters = k1.n_2.a
            val arrowAlignment = Alignment.CenterEnd
            val baseModifier = Modifier
            val view = categoryView

            // Both image layouts wrap the outer box in pressClickEffect and vary the top padding
            // by index. The else branch is the plain layout, which has neither.
            if (hasImage) {
                composer.startReplaceableGroup(-155709155)
                val spacing = 10f
                // Only the first row gets extra top space. Index 0 gives padding(0, 20, 16, 0) dp,
                // and index 3 gives padding(0, 10, 16, 0) dp.
                val topPadding = if (index == 0) 20f else spacing
                val background = pressClickEffect(baseModifier.fillMaxWidth()).background(Color.White)
                val zero = 0f
                val endPadding = 16f
                val boxModifier = background.padding(zero.dp, topPadding.dp, endPadding.dp, zero.dp)

                // Outer box node
                composer.startReplaceableGroup(733328855)
                val boxPolicy = c0.g_2.c(boxAlignment, false, composer)
                composer.startReplaceableGroup(-1323940314)
                val boxKey = composer.compoundKeyHash
                val boxLocals = composer.currentCompositionLocalMap
                val nodeConstructor = ComposeUiNode.Constructor
                val boxContent = x1.s_2.a(boxModifier)
                // The applier is checked before startReusableNode. A mismatch logs through
                // Logger.invalidApplier and throws NullPointerException, so no node has been
                // started when it fails.
                if (composer.applier !is Applier<*>) {
                    Logger.invalidApplier()
                    throw NullPointerException()
                }
                composer.startReusableNode()
                // On insertion a fresh node comes from ComposeUiNode.Constructor; on recomposition
                // the existing node is reused. Updater.set then applies the policy and locals only
                // when inserting or when the value differs from the last one.
                if (composer.inserting) {
                    composer.createNode(nodeConstructor)
                } else {
                    composer.useNode()
                }
                val setMeasurePolicy = ComposeUiNode.SetMeasurePolicy
                Updater.set(composer, boxPolicy, setMeasurePolicy)
                val setLocals = ComposeUiNode.SetResolvedCompositionLocals
                Updater.set(composer, boxLocals, setLocals)
                val setCompositeKey = ComposeUiNode.SetCompositeKeyHash
                // The key hash is written only on insertion or when the stored value no longer
                // equals boxKey.
                if (composer.inserting || composer.rememberedValue() != boxKey) {
                    androidx.fragment.app.o_2.c(boxKey, composer, boxKey, setCompositeKey)
                }
                // Children of the box must be emitted after this call and before the endNode
                // further down; moving a node outside that span attaches it to a different parent.
                c0.w_2.c(0, boxContent, SkippableUpdater(composer), composer, 2058660585)

                // In the compact layout the label call comes before the image call, and both the
                // whole row and the image run CategoryReloadAction. The non-compact layout
                // reverses the order and uses CategorySelectAction.
                if (compactLayout) {
                    composer.startReplaceableGroup(184546862)
                    // The padding is 16 dp at the start and 10 dp on the other sides, against 10,
                    // 10, 16, 10 in the non-compact row. Because clickable follows padding, taps
                    // inside that padding fall outside the click area.
                    val rowModifier = baseModifier.fillMaxWidth()
                        .background(view.itemBackgroundColor, RoundedCornerShape(spacing.dp))
                        .padding(endPadding.dp, spacing.dp, spacing.dp, spacing.dp)
                        .clickable(onClick = CategoryReloadAction(view, item))

                    // Row node
                    composer.startReplaceableGroup(693286680)
                    val rowPolicy = d1_2.a(Arrangement.Start, rowAlignment, composer)
                    composer.startReplaceableGroup(-1323940314)
                    val rowKey = composer.compoundKeyHash
                    val rowLocals = composer.currentCompositionLocalMap
                    val rowContent = x1.s_2.a(rowModifier)
                    if (composer.applier !is Applier<*>) {
                        Logger.invalidApplier()
                        throw NullPointerException()
                    }
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(nodeConstructor)
                    } else {
                        composer.useNode()
                    }
                    // The row's key hash is written when e0_2.i returns true or when the stored
                    // value differs from rowKey. The setters and node constructor from the outer
                    // box are reused.
                    if (androidx.lifecycle.e0_2.i(composer, rowPolicy, setMeasurePolicy, composer, rowLocals, setLocals) || composer.rememberedValue() != rowKey) {
                        androidx.fragment.app.o_2.c(rowKey, composer, rowKey, setCompositeKey)
                    }
                    c0.w_2.c(0, rowContent, SkippableUpdater(composer), composer, 2058660585)

                    val verticalPadding = 30f
                    val defaultPadding = PaddingValues(zero.dp, verticalPadding.dp, spacing.dp, verticalPadding.dp)
                    // The default title padding is (0, 30, 10, 30) dp. With alternatePadding the
                    // vertical 30s drop to 0, giving (0, 0, 10, 0).
                    val titlePadding = if (view.alternatePadding) PaddingValues(zero.dp, zero.dp, spacing.dp, zero.dp) else defaultPadding
                    // Reading categoryName.value during composition subscribes this item to the
                    // state, so a later write from the callback recomposes it with the new text.
                    val label = categoryName.value
                    val titleModifier = rowScope.b(
                        e1_2.a(baseModifier.padding(titlePadding), 1.0f)
                    )
                    val textStyle = view.titleTextStyle
                    val textColor = view.textColor
                    y5_2.b(
                        label, titleModifier, textColor, 0L, null, null, null, 0L, null, null, 0L, 2, false, 3, 0, null,
                        textStyle, composer, 0, 3120, 55288
                    )

                    val imageModifier = baseModifier.width(70.dp).fillMaxSize()
                    val imageShape = view.imageShape
                    // Here the image's click runs CategoryReloadAction, like the row, whereas both
                    // other layouts give the image CategorySelectAction.
                    AMSCategoryComposeView.categoryImage(
                        view, item,
                        rowScope.b(
                            imageModifier.background(view.imageBackgroundColor, imageShape)
                                .aspectRatio(view.imageAspectRatio)
                                .clickable(onClick = CategoryReloadAction(view, item))
                                .clip(view.imageShape)
                        ),
                        composer, 520
                    )
                    // These four group ends and one node end must balance this row's starts, with
                    // the last one closing group 184546862. Removing or reordering any of them
                    // misaligns the composer's slots.
                    composer.endReplaceableGroup()
                    composer.endNode()
                    composer.endReplaceableGroup()
                    composer.endReplaceableGroup()
                    composer.endReplaceableGroup()
                } else {
                    composer.startReplaceableGroup(184548713)
                    // This row has no click of its own; only the image, the label and the optional
                    // arrow respond to taps.
                    val rowModifier = baseModifier.fillMaxWidth()
                        .background(view.itemBackgroundColor, RoundedCornerShape(spacing.dp))
                        .padding(spacing.dp, spacing.dp, endPadding.dp, spacing.dp)

                    // Row node
                    composer.startReplaceableGroup(693286680)
                    val rowPolicy = d1_2.a(Arrangement.Start, rowAlignment, composer)
                    composer.startReplaceableGroup(-1323940314)
                    val rowKey = composer.compoundKeyHash
                    val rowLocals = composer.currentCompositionLocalMap
                    val rowContent = x1.s_2.a(rowModifier)
                    if (composer.applier !is Applier<*>) {
                        Logger.invalidApplier()
                        throw NullPointerException()
                    }
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(nodeConstructor)
                    } else {
                        composer.useNode()
                    }
                    if (androidx.lifecycle.e0_2.i(composer, rowPolicy, setMeasurePolicy, composer, rowLocals, setLocals) || composer.rememberedValue() != rowKey) {
                        androidx.fragment.app.o_2.c(rowKey, composer, rowKey, setCompositeKey)
                    }
                    c0.w_2.c(0, rowContent, SkippableUpdater(composer), composer, 2058660585)

                    val imageModifier = baseModifier.width(70.dp).fillMaxSize()
                    val imageShape = view.imageShape
                    AMSCategoryComposeView.categoryImage(
                        view, item,
                        rowScope.b(
                            imageModifier.background(view.imageBackgroundColor, imageShape)
                                .aspectRatio(view.imageAspectRatio)
                                .clickable(onClick = CategorySelectAction(view, item))
                                .clip(view.imageShape)
                        ),
                        composer, 520
                    )

                    val verticalPadding = 30f
                    val titleEndPadding = 20f
                    val defaultPadding = PaddingValues(zero.dp, verticalPadding.dp, titleEndPadding.dp, verticalPadding.dp)
                    // The default padding is (0, 30, 20, 30) dp. With alternatePadding it becomes
                    // (16, 0, 20, 0), so a start inset replaces the vertical space.
                    val titlePadding = if (view.alternatePadding) PaddingValues(endPadding.dp, zero.dp, titleEndPadding.dp, zero.dp) else defaultPadding
                    val label = categoryName.value
                    // The label runs CategorySelectAction, the same as the image in this layout.
                    val titleModifier = e1_2.a(
                        rowScope.b(baseModifier)
                            .padding(titlePadding)
                            .clickable(onClick = CategorySelectAction(view, item)),
                        1.0f
                    )
                    val textStyle = view.titleTextStyle
                    y5_2.b(
                        label, titleModifier, view.textColor, 0L, null, null, null, 0L, null, null, 0L, 2, false, 3, 0, null,
                        textStyle, composer, 0, 3120, 55288
                    )

                    // The arrow box, including all its groups and its node, is emitted only when
                    // subPages has at least one entry; null or empty skips it.
                    val children = item.subPages
                    if (!children.isNullOrEmpty()) {
                        val arrowBoxModifier = rowScope.b(
                            baseModifier.padding(zero.dp, zero.dp, zero.dp, zero.dp)
                        )

                        // Arrow box node
                        composer.startReplaceableGroup(733328855)
                        val arrowPolicy = c0.g_2.c(boxAlignment, false, composer)
                        composer.startReplaceableGroup(-1323940314)
                        val arrowKey = composer.compoundKeyHash
                        val arrowLocals = composer.currentCompositionLocalMap
                        val arrowContent = x1.s_2.a(arrowBoxModifier)
                        if (composer.applier !is Applier<*>) {
                            Logger.invalidApplier()
                            throw NullPointerException()
                        }
                        composer.startReusableNode()
                        if (composer.inserting) {
                            composer.createNode(nodeConstructor)
                        } else {
                            composer.useNode()
                        }
                        if (androidx.lifecycle.e0_2.i(composer, arrowPolicy, setMeasurePolicy, composer, arrowLocals, setLocals) || composer.rememberedValue() != arrowKey) {
                            androidx.fragment.app.o_2.c(arrowKey, composer, arrowKey, setCompositeKey)
                        }
                        c0.w_2.c(0, arrowContent, SkippableUpdater(composer), composer, 2058660585)

                        val arrowIcon = d2.d_2.a(app.telnevik.android.R.drawable.ic_arrow_next, composer)
                        // A tap on the arrow runs CategoryArrowClick, not the select action used
                        // by the image and the label.
                        val arrowModifier = boxScope.b(baseModifier.size(14.dp), arrowAlignment)
                            .clickable(onClick = CategoryArrowClick(view, item))
                        val tint = k1.v_2.b(view.textColor, 0.5f)
                        // On API 29 and above the colour filter comes from colorFilters.a. Older
                        // releases construct an android.graphics.PorterDuffColorFilter from the
                        // same tint and mode argument.
                        z.p0_2.a(
                            arrowIcon, "", arrowModifier, null, null, 0.0f,
                            k1.m_2(
                                tint, 5,
                                if (Build.VERSION.SDK_INT >= 29) colorFilters.a(tint, 5)
                                else PorterDuffColorFilter(k1.x_2.i(tint), k1.a_2.b(5))
                            ),
                            composer, 56, 56
                        )
                        androidx.appcompat.widget.d_2.d(composer)
                    }
                    // Both paths reach these calls, whether or not the arrow box was emitted, and
                    // the last of them closes group 184548713.
                    composer.endReplaceableGroup()
                    composer.endNode()
                    composer.endReplaceableGroup()
                    composer.endReplaceableGroup()
                    composer.endReplaceableGroup()
                }
                // These calls close the outer box for both image layouts, ending with group
                // -155709155.
                composer.endReplaceableGroup()
                composer.endNode()
                composer.endReplaceableGroup()
                composer.endReplaceableGroup()
                composer.endReplaceableGroup()
            } else {
                // The plain layout has no pressClickEffect, and its top padding is fixed at 20 dp
                // for every index, including 0. The image and the label use CategorySelectAction,
                // and the arrow uses CategoryArrowTap.
                composer.startReplaceableGroup(-155703819)
                val zero = 0f
                val fullWidth = baseModifier.fillMaxWidth()
                val white = Color.White
                val background = fullWidth.background(white)
                val topPadding = 20f
                val endPadding = 16f
                val boxModifier = background.padding(zero.dp, topPadding.dp, endPadding.dp, zero.dp)

                // Outer box node
                composer.startReplaceableGroup(733328855)
                val boxPolicy = c0.g_2.c(boxAlignment, false, composer)
                composer.startReplaceableGroup(-1323940314)
                val boxKey = composer.compoundKeyHash
                val boxLocals = composer.currentCompositionLocalMap
                val nodeConstructor = ComposeUiNode.Constructor
                val boxContent = x1.s_2.a(boxModifier)
                if (composer.applier !is Applier<*>) {
                    Logger.invalidApplier()
                    throw NullPointerException()
                }
                composer.startReusableNode()
                if (composer.inserting) {
                    composer.createNode(nodeConstructor)
                } else {
                    composer.useNode()
                }
                val setMeasurePolicy = ComposeUiNode.SetMeasurePolicy
                Updater.set(composer, boxPolicy, setMeasurePolicy)
                val setLocals = ComposeUiNode.SetResolvedCompositionLocals
                Updater.set(composer, boxLocals, setLocals)
                val setCompositeKey = ComposeUiNode.SetCompositeKeyHash
                if (composer.inserting || composer.rememberedValue() != boxKey) {
                    androidx.fragment.app.o_2.c(boxKey, composer, boxKey, setCompositeKey)
                }
                // Unlike the image layouts, this branch calls boxContent.i and then opens group
                // 2058660585 explicitly. Its matching end comes among the closing calls at the end
                // of this branch, after the row is closed.
                boxContent.i(SkippableUpdater(composer), composer, 0)
                composer.startReplaceableGroup(2058660585)

                // The row is white with 10 dp rounded corners and has no padding or click of its
                // own.
                val rowModifier = boxScope.b(
                    baseModifier.fillMaxWidth().background(white, RoundedCornerShape(10.dp)),
                    Alignment.Center
                )

                // Row node
                composer.startReplaceableGroup(693286680)
                val rowPolicy = d1_2.a(Arrangement.Start, rowAlignment, composer)
                composer.startReplaceableGroup(-1323940314)
                val rowKey = composer.compoundKeyHash
                val rowLocals = composer.currentCompositionLocalMap
                val rowContent = x1.s_2.a(rowModifier)
                if (composer.applier !is Applier<*>) {
                    Logger.invalidApplier()
                    throw NullPointerException()
                }
                composer.startReusableNode()
                if (composer.inserting) {
                    composer.createNode(nodeConstructor)
                } else {
                    composer.useNode()
                }
                if (androidx.lifecycle.e0_2.i(composer, rowPolicy, setMeasurePolicy, composer, rowLocals, setLocals) || composer.rememberedValue() != rowKey) {
                    androidx.fragment.app.o_2.c(rowKey, composer, rowKey, setCompositeKey)
                }
                c0.w_2.c(0, rowContent, SkippableUpdater(composer), composer, 2058660585)

                val imageModifier = baseModifier.width(70.dp).fillMaxSize()
                val imageShape = view.imageShape
                AMSCategoryComposeView.categoryImage(
                    view, item,
                    rowScope.b(
                        imageModifier.background(view.imageBackgroundColor, imageShape)
                            .aspectRatio(view.imageAspectRatio)
                            .clickable(onClick = CategorySelectAction(view, item))
                            .clip(view.imageShape)
                    ),
                    composer, 520
                )

                // The default title padding is (0, 20, 16, 20) dp. With alternatePadding it
                // becomes (16, 0, 16, 0).
                val defaultPadding = PaddingValues(zero.dp, topPadding.dp, endPadding.dp, topPadding.dp)
                val titlePadding = if (view.alternatePadding) PaddingValues(endPadding.dp, zero.dp, endPadding.dp, zero.dp) else defaultPadding
                val label = categoryName.value
                val titleModifier = e1_2.a(rowScope.b(baseModifier).padding(titlePadding), 1.0f)
                    .clickable(onClick = CategorySelectAction(view, item))
                val textStyle = view.titleTextStyle
                y5_2.b(
                    label, titleModifier, view.textColor, 0L, null, null, null, 0L, null, null, 0L, 2, false, 3, 0, null,
                    textStyle, composer, 0, 3120, 55288
                )

                val children = item.subPages
                if (!children.isNullOrEmpty()) {
                    val arrowBoxModifier = rowScope.b(baseModifier)

                    // Arrow box node
                    composer.startReplaceableGroup(733328855)
                    val arrowPolicy = c0.g_2.c(boxAlignment, false, composer)
                    composer.startReplaceableGroup(-1323940314)
                    val arrowKey = composer.compoundKeyHash
                    val arrowLocals = composer.currentCompositionLocalMap
                    val arrowContent = x1.s_2.a(arrowBoxModifier)
                    if (composer.applier !is Applier<*>) {
                        Logger.invalidApplier()
                        throw NullPointerException()
                    }
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(nodeConstructor)
                    } else {
                        composer.useNode()
                    }
                    if (androidx.lifecycle.e0_2.i(composer, arrowPolicy, setMeasurePolicy, composer, arrowLocals, setLocals) || composer.rememberedValue() != arrowKey) {
                        androidx.fragment.app.o_2.c(arrowKey, composer, arrowKey, setCompositeKey)
                    }
                    c0.w_2.c(0, arrowContent, SkippableUpdater(composer), composer, 2058660585)

                    val arrowIcon = d2.d_2.a(app.telnevik.android.R.drawable.ic_arrow_next, composer)
                    // This branch runs CategoryArrowTap, unlike the CategoryArrowClick used in the
                    // non-compact image layout.
                    val arrowModifier = boxScope.b(baseModifier.size(14.dp), arrowAlignment)
                        .clickable(onClick = CategoryArrowTap(view, item))
                    val tint = k1.v_2.b(view.textColor, 0.5f)
                    z.p0_2.a(
                        arrowIcon, "", arrowModifier, null, null, 0.0f,
                        k1.m_2(
                            tint, 5,
                            if (Build.VERSION.SDK_INT >= 29) colorFilters.a(tint, 5)
                            else PorterDuffColorFilter(k1.x_2.i(tint), k1.a_2.b(5))
                        ),
                        composer, 56, 56
                    )
                    androidx.appcompat.widget.d_2.d(composer)
                }
                // Nine closing calls unwind the row, then the explicit group, then the box. After
                // the box's endNode, the last three end -1323940314, 733328855 and -155703819, in
                // reverse of their starts.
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
        } else {
            // Skipping leaves the nodes and remembered values from the previous pass in place.
            composer.skipToGroupEnd()
        }
    }
}

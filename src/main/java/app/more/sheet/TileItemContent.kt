/*
 * Composes one tile of the more sheet's grid. For the given index it first writes the selected or
 * unselected text colour, border colour, background brush and icon tint into the shared Refs,
 * depending on whether the index equals moreSheet.selectedIndex. It then reads them back to build
 * a square box with a 1 dp border, a background and a click handler. The box holds a centred
 * column with an optional icon from iconUrl and an optional label. The box and the column are
 * emitted by hand through the Composer, so every group and node opened here must be closed in
 * reverse order by the end calls at the bottom. The label text lives in remembered state that
 * ToastUtil.translate updates through TranslationStateUpdater.
 */
@file:OptIn(InternalComposeApi::class)

package app.more.sheet

import a.invalidApplier
import logging.Logger
import android.graphics.PorterDuffColorFilter
import android.os.Build
import android.util.Log
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.runtime.Applier
import androidx.compose.runtime.Composer
import androidx.compose.runtime.InternalComposeApi
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.BlendModeColorFilter
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.hapticfeedback.HapticFeedback
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.lifecycle.e0_2
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import kotlin.jvm.internal.Ref
import app.ui.common.AppColors
import androidx.compose.ui.graphics.Shape
import k1.x_2
import m0.y5_2
import model.BottomMenuItemConfig
import util.ToastUtil
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SkippableUpdater
import x1.s_2
import z.p0_2
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.clickable
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp
import androidx.compose.runtime.mutableStateOf
import node.ComposeUiNode
import runtime.Updater

/**
 * Draws one tile of the grid: border, background, icon and label, styled by whether the tile is selected.
 */
internal class TileItemContent(
    private val textColorRef: Ref.LongRef,
    private val moreSheet: MoreBottomSheetFragment,
    private val selectedTextColor: Long,
    private val unselectedTextColor: Long,
    private val borderColorRef: Ref.LongRef,
    private val selectedBorderColor: Long,
    private val unselectedBorderColor: Long,
    private val backgroundRef: Ref.ObjectRef<Brush>,
    private val selectedBackground: Brush,
    private val unselectedBackground: Brush,
    private val iconTintRef: Ref.LongRef,
    private val selectedIconTint: Long,
    private val unselectedIconTint: Long,
    private val iconColorFilterRef: Ref.ObjectRef<ColorFilter?>,
    private val tiles: List<BottomMenuItemConfig>,
    private val shape: Shape,
    private val enableHaptic: Boolean,
    private val hapticFeedback: HapticFeedback,
    private val iconSizeRef: Ref.FloatRef,
    private val textStyleRef: Ref.ObjectRef<TextStyle>
) : Function4<LazyGridItemScope, Int, Composer, Int, Unit> {

    override fun invoke(
        itemScope: LazyGridItemScope, index: Int, composer: Composer, changed: Int
    ) {
        // Adds the index's changed bit when the caller has not set it yet
        val dirty = if ((changed and 0x70) == 0) changed or (if (composer.changed(index)) 32 else 16) else changed
        // When no tracked input has changed and the composer is skipping, the item keeps its
        // previous output and the shared Refs are not rewritten.
        if ((dirty and 0x2d1) == 144 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            // These writes must come before the reads below because all tiles share the same Refs.
            // For example, with selectedIndex 2, tile 2 writes the selected colours, while tiles
            // 0, 1 and 3 write the unselected ones, each just before drawing itself.
            textColorRef.element =
                if (moreSheet.selectedIndex == index) selectedTextColor else unselectedTextColor
            borderColorRef.element =
                if (moreSheet.selectedIndex == index) selectedBorderColor else unselectedBorderColor
            backgroundRef.element =
                if (moreSheet.selectedIndex == index) selectedBackground else unselectedBackground
            iconTintRef.element =
                if (moreSheet.selectedIndex == index) selectedIconTint else unselectedIconTint
            // Only icons that AppColors.resolveFlat marks for tinting get a colour filter; others are
            // drawn untinted.
            val colorFilter: BlendModeColorFilter? = if (AppColors.resolveFlat(
                    tiles[index].iconType, tiles[index].iconSubtype
                )
            ) {
                // The tint is the one just written for this tile, so the icon filter follows its
                // selected state.
                val tint = iconTintRef.element
                // The SDK check only changes how the platform filter is built; both branches get
                // the same tint and the same mode argument 5.
                k1.m_2(
                    tint, 5, if (Build.VERSION.SDK_INT >= 29) k1.n_2.a.a(tint, 5)
                    else PorterDuffColorFilter(x_2.i(tint), k1.a_2.b(5))
                )
            } else {
                null
            }
            // Always rewritten before the icon reads it, so a tile never inherits another tile's
            // filter; the value is null for icons that should not be tinted.
            iconColorFilterRef.element = colorFilter
            val base = Modifier
            // Padding comes before aspectRatio, so the 8 dp gap lies outside a square tile
            // whatever the cell width is.
            val paddedModifier = base.padding(8.dp).aspectRatio(1.0f)
            val oneDp = 1f
            val borderColor = borderColorRef.element
            // The packed Long in borderColorRef is read back as a Color's ULong value.
            val borderedModifier = paddedModifier.border(oneDp.dp, Color(borderColor.toULong()), shape)
            // The element was set to a non-null Brush a few lines above, so the !! does not throw
            // here.
            val background = backgroundRef.element!!
            // The background and the clip use the same shape as the border. The click handler is a
            // new HapticTileAction for this index, so a tap selects this tile, redraws the sheet
            // and notifies the listener.
            val tileModifier = borderedModifier.background(background, shape)
                .clip(shape)
                .clickable(onClick = HapticTileAction(enableHaptic, hapticFeedback, moreSheet, index, tiles))

            // Outer box of the tile
            composer.startReplaceableGroup(733328855)
            val boxPolicy = c0.g_2.c(Alignment.TopStart, false, composer)
            composer.startReplaceableGroup(-1323940314)
            // The key hash and the composition locals are captured before the node is emitted so
            // they can be written onto it below.
            val boxKeyHash = composer.compoundKeyHash
            val boxLocals = composer.currentCompositionLocalMap
            val createNode = ComposeUiNode.Constructor
            val boxContent = s_2.a(tileModifier)
            if (composer.applier !is Applier<*>) {
                Logger.invalidApplier()
            }
            composer.startReusableNode()
            // The first composition creates the layout node, and recompositions reuse the existing
            // one.
            if (composer.inserting) {
                composer.createNode(createNode)
            } else {
                composer.useNode()
            }
            val setMeasurePolicy = ComposeUiNode.SetMeasurePolicy
            Updater.set(composer, boxPolicy, setMeasurePolicy)
            val setLocals = ComposeUiNode.SetResolvedCompositionLocals
            Updater.set(composer, boxLocals, setLocals)
            val setKeyHash = ComposeUiNode.SetCompositeKeyHash
            // The key hash is written only on insertion or when the remembered value differs from
            // the current hash.
            if (composer.inserting || composer.rememberedValue() != boxKeyHash) {
                androidx.fragment.app.o_2.c(boxKeyHash, composer, boxKeyHash, setKeyHash)
            }
            c0.w_2.c(0, boxContent, SkippableUpdater(composer), composer, 2058660585)

            // Column holding the icon and the label
            val fillModifier = Modifier.fillMaxSize()
            // Five dp is used both as the column padding and as the icon padding.
            val fiveDp = 5f
            val columnModifier = fillModifier.padding(fiveDp.dp)
            val horizontalAlignment = Alignment.CenterHorizontally
            val verticalArrangement = Arrangement.Center
            composer.startReplaceableGroup(-483455358)
            // Center arrangement with CenterHorizontally alignment stacks the icon and the label
            // in the middle of the tile.
            val columnPolicy = c0.o_2.a(verticalArrangement, horizontalAlignment, composer)
            composer.startReplaceableGroup(-1323940314)
            val columnKeyHash = composer.compoundKeyHash
            val columnLocals = composer.currentCompositionLocalMap
            val columnContent = s_2.a(columnModifier)
            if (composer.applier !is Applier<*>) {
                Logger.invalidApplier()
            }
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(createNode)
            } else {
                composer.useNode()
            }
            // The column node follows the same steps as the box: its key hash is rewritten when
            // e0_2.i returns true or the remembered hash differs.
            if (e0_2.i(composer, columnPolicy, setMeasurePolicy, composer, columnLocals, setLocals) ||
                composer.rememberedValue() != columnKeyHash
            ) {
                androidx.fragment.app.o_2.c(columnKeyHash, composer, columnKeyHash, setKeyHash)
            }
            columnContent.i(SkippableUpdater(composer), composer, 0)
            composer.startReplaceableGroup(2058660585)
            composer.startReplaceableGroup(-720743299)
            // Throws NullPointerException if the sheet has no moreBottomBar, unlike the grid
            // builder, which falls back to 0.
            val iconConfig = moreSheet.moreBottomBar!!
            // The icon and the 6 dp spacer after it appear only when icons are enabled, the tile
            // has a URL, and that URL does not start with "/". For example, "icons/a.png" is drawn
            // and "/icons/a.png" is skipped.
            if (iconConfig.showIcon && tiles[index].iconUrl != null) {
                val iconPath = tiles[index].iconUrl!!
                if (!iconPath.startsWith("/", false)) {
                    val loggedUrl = tiles[index].iconUrl!!
                    val message = "Image Url---- $loggedUrl------"
                    Log.d("Base Library", message)
                    val iconUrl = tiles[index].iconUrl!!
                    // The size comes from iconSizeRef in dp, and the colour filter stored above is
                    // passed along with it.
                    p0_2.a(
                        p6.o_2.a(iconUrl, composer), "",
                        base.size(iconSizeRef.element.dp).padding(fiveDp.dp),
                        null, null, 0.0f, iconColorFilterRef.element, composer, 48, 56
                    )
                    a.a_2.s0(base.height(6.dp), composer)
                }
            }
            // The icon group is closed whether or not the icon was drawn, which keeps starts and
            // ends balanced.
            composer.endReplaceableGroup()
            val labelConfig = moreSheet.moreBottomBar!!
            if (labelConfig.showLabel) {
                composer.startReplaceableGroup(-492369756)
                // The state is created once per item slot, seeded with the untranslated title.
                // Later passes get the same MutableState back, so a translation written into it
                // survives recomposition.
                var rememberedState = composer.rememberedValue()
                val empty = Composer.Empty
                if (rememberedState == empty) {
                    rememberedState = mutableStateOf(tiles[index].title.toString())
                    composer.updateRememberedValue(rememberedState)
                }
                composer.endReplaceableGroup()
                val titleState = rememberedState as MutableState<String>
                val title = tiles[index].title.toString()
                composer.startReplaceableGroup(1157296644)
                val stateChanged = composer.changed(titleState)
                var onTranslated = composer.rememberedValue()
                // The callback is rebuilt only when the state object changed or nothing is
                // remembered yet, so translate usually receives the same TranslationStateUpdater.
                if (stateChanged || onTranslated == empty) {
                    onTranslated = TranslationStateUpdater(titleState)
                    composer.updateRememberedValue(onTranslated)
                }
                composer.endReplaceableGroup()
                // Called on every composition of the label; the callback writes into titleState,
                // and that write recomposes whatever reads it.
                ToastUtil.translate(title, onTranslated as (String) -> Unit)
                // Shows the raw title until translate delivers a result, and the translated text
                // after that.
                val label = titleState.value
                val labelModifier = base.padding(oneDp.dp)
                val textColor = textColorRef.element
                val textStyle = textStyleRef.element
                // The label text comes from the remembered state, the colour and style from this
                // tile's Refs, and the alignment is centred.
                y5_2.b(
                    label, labelModifier, textColor, 0L, null, null, null, 0L, null, TextAlign.Center, 0L, 2, false, 1, 0,
                    null, textStyle, composer, 48, 3120, 54776
                )
            }
            // The closing calls below unwind the column's groups and node, then the box's,
            // mirroring the opening calls above.
            composer.endReplaceableGroup()
            composer.endNode()
            composer.endReplaceableGroup()
            composer.endReplaceableGroup()
            composer.endReplaceableGroup()
            composer.endNode()
            composer.endReplaceableGroup()
            composer.endReplaceableGroup()
        }
    }
}

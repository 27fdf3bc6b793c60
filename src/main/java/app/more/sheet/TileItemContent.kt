@file:OptIn(InternalComposeApi::class)

package app.more.sheet

import android.graphics.PorterDuffColorFilter
import android.os.Build
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.runtime.Applier
import androidx.compose.runtime.Composer
import androidx.compose.runtime.InternalComposeApi
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.BlendModeColorFilter
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.hapticfeedback.HapticFeedback
import androidx.compose.ui.text.TextStyle
import androidx.lifecycle.e0_2
import androidx.compose.foundation.lazy.grid.LazyGridItemScope as u_2
import kotlin.Function4 as r
import kotlin.jvm.internal.Ref
import app.ui.common.AppColors
import androidx.compose.ui.graphics.Shape as u0_2
import k1.x_2
import m0.y5_2
import model.BottomMenuItemConfig
import util.ToastUtil
import androidx.compose.runtime.MutableState as g1_2
import s0.i3_2
import androidx.compose.runtime.SkippableUpdater as n2_2
import x1.s_2
import z.p0_2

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
    private val shape: u0_2,
    private val enableHaptic: Boolean,
    private val hapticFeedback: HapticFeedback,
    private val iconSizeRef: Ref.FloatRef,
    private val textStyleRef: Ref.ObjectRef<TextStyle>
) : r<u_2, Int, Composer, Int, Unit> {

    override fun invoke(
        items: u_2, index: Int, composer: Composer, changed: Int
    ) {
        // Adds the index's changed bit when the caller has not set it yet
        val dirty = if ((changed and 0x70) == 0) changed or (if (composer.changed(index)) 32 else 16) else changed
        // Skips drawing when nothing changed and the composer allows skipping.
        if ((dirty and 0x2d1) == 144 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            // Colours, border, background and tint each choose their selected or unselected value
            // by comparing the selected index with this tile's index.
            textColorRef.element =
                if (moreSheet.selectedIndex == index) selectedTextColor else unselectedTextColor
            borderColorRef.element =
                if (moreSheet.selectedIndex == index) selectedBorderColor else unselectedBorderColor
            backgroundRef.element =
                if (moreSheet.selectedIndex == index) selectedBackground else unselectedBackground
            iconTintRef.element =
                if (moreSheet.selectedIndex == index) selectedIconTint else unselectedIconTint
            // Only icons that IconTintHelper marks for tinting get a colour filter; others are
            // drawn untinted.
            val colorFilter: BlendModeColorFilter? = if (AppColors.resolveFlat(
                    tiles[index].iconType, tiles[index].iconSubtype
                )
            ) {
                val tint = iconTintRef.element
                // On API 29 and above the platform blend filter is used; older versions use
                // PorterDuffColorFilter.
                k1.m_2(
                    tint, 5, if (Build.VERSION.SDK_INT >= 29) k1.n_2.a.a(tint, 5)
                    else PorterDuffColorFilter(x_2.i(tint), k1.a_2.b(5))
                )
            } else {
                null
            }
            iconColorFilterRef.element = colorFilter
            val base = Modifier
            val paddedModifier = androidx.compose.foundation.layout.b_2.a(
                androidx.compose.foundation.layout.e_2.d(base, 8f), 1.0f
            )
            val oneDp = 1f
            val borderColor = borderColorRef.element
            val borderedModifier = b9.f_2.f(paddedModifier, oneDp, borderColor, shape)
            // Throws if no background has been set before drawing.
            val background = backgroundRef.element!!
            // The clickable tile is bordered by 1 dp, clipped to the shape and padded by 8 dp.
            val tileModifier = androidx.compose.foundation.e_2.c(
                a.a_2.x0(
                    androidx.compose.foundation.c_2.a(borderedModifier, background, shape, 4), shape
                ),
                HapticTileAction(enableHaptic, hapticFeedback, moreSheet, index, tiles)
            )

            // Outer box of the tile
            composer.startReplaceableGroup(733328855)
            val boxPolicy = c0.g_2.c(Alignment.TopStart, false, composer)
            composer.startReplaceableGroup(-1323940314)
            val boxKeyHash = composer.compoundKeyHash
            val boxLocals = composer.currentCompositionLocalMap
            val createNode = z1.e_2.a_2.b_4
            val boxContent = s_2.a(tileModifier)
            // Fails fast when the composer is not applying to the expected node type.
            if (composer.applier !is Applier<*>) {
                a.a_2.J0()
            }
            composer.startReusableNode()
            // Creates the node while inserting; otherwise reuses the existing node.
            if (composer.inserting) {
                composer.createNode(createNode)
            } else {
                composer.useNode()
            }
            val setMeasurePolicy = z1.e_2.a_2.f_4
            i3_2.a(composer, boxPolicy, setMeasurePolicy)
            val setLocals = z1.e_2.a_2.e_4
            i3_2.a(composer, boxLocals, setLocals)
            val setKeyHash = z1.e_2.a_2.i
            // The key hash is only rewritten when inserting or when it changed.
            if (composer.inserting || composer.rememberedValue() != boxKeyHash) {
                androidx.fragment.app.o_2.c(boxKeyHash, composer, boxKeyHash, setKeyHash)
            }
            c0.w_2.c(0, boxContent, n2_2(composer), composer, 2058660585)

            // Column holding the icon and the label
            val fillModifier = androidx.compose.foundation.layout.f_2.c
            val fiveDp = 5f
            val columnModifier = androidx.compose.foundation.layout.e_2.d(fillModifier, fiveDp)
            val horizontalAlignment = Alignment.CenterHorizontally
            val verticalArrangement = Arrangement.Center
            composer.startReplaceableGroup(-483455358)
            val columnPolicy = c0.o_2.a(verticalArrangement, horizontalAlignment, composer)
            composer.startReplaceableGroup(-1323940314)
            val columnKeyHash = composer.compoundKeyHash
            val columnLocals = composer.currentCompositionLocalMap
            val columnContent = s_2.a(columnModifier)
            if (composer.applier !is Applier<*>) {
                a.a_2.J0()
            }
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(createNode)
            } else {
                composer.useNode()
            }
            // The measure policy and locals are set for the column; the key hash is written if any
            // changed.
            if (e0_2.i(composer, columnPolicy, setMeasurePolicy, composer, columnLocals, setLocals) ||
                composer.rememberedValue() != columnKeyHash
            ) {
                androidx.fragment.app.o_2.c(columnKeyHash, composer, columnKeyHash, setKeyHash)
            }
            columnContent.i(n2_2(composer), composer, 0)
            composer.startReplaceableGroup(2058660585)
            composer.startReplaceableGroup(-720743299)
            // Throws if no "more" bar config is set.
            val iconConfig = moreSheet.moreBottomBar!!
            // The icon is drawn only when icons are enabled and the URL is not null.
            if (iconConfig.showIcon && tiles[index].iconUrl != null) {
                val iconPath = tiles[index].iconUrl!!
                // URLs starting with "/" are skipped, so such icons show nothing.
                if (!iconPath.startsWith("/", false)) {
                    val loggedUrl = tiles[index].iconUrl!!
                    val message = "Image Url---- $loggedUrl------"
                    a.a_2.B0("Base Library", message)
                    val iconUrl = tiles[index].iconUrl!!
                    p0_2.a(
                        p6.o_2.a(iconUrl, composer), "",
                        androidx.compose.foundation.layout.e_2.d(
                            androidx.compose.foundation.layout.f_2.l(base, iconSizeRef.element), fiveDp
                        ),
                        null, null, 0.0f, iconColorFilterRef.element, composer, 48, 56
                    )
                    // A 6 dp spacer separates the icon from the label.
                    a.a_2.s0(androidx.compose.foundation.layout.f_2.g(base, 6f), composer)
                }
            }
            composer.endReplaceableGroup()
            val labelConfig = moreSheet.moreBottomBar!!
            if (labelConfig.showLabel) {
                composer.startReplaceableGroup(-492369756)
                // The title state is created once per position and then remembered.
                var rememberedState = composer.rememberedValue()
                val empty = Composer.Empty
                if (rememberedState == empty) {
                    rememberedState = b9.f_2.V(tiles[index].title.toString())
                    composer.updateRememberedValue(rememberedState)
                }
                composer.endReplaceableGroup()
                val titleState = rememberedState as g1_2<String>
                val title = tiles[index].title.toString()
                composer.startReplaceableGroup(1157296644)
                val stateChanged = composer.changed(titleState)
                var onTranslated = composer.rememberedValue()
                // The callback is rebuilt whenever the title state object changes.
                if (stateChanged || onTranslated == empty) {
                    onTranslated = TranslationStateUpdater(titleState)
                    composer.updateRememberedValue(onTranslated)
                }
                composer.endReplaceableGroup()
                // Translation arrives through the callback and updates the title state.
                ToastUtil.translate(title, onTranslated as (String) -> Unit)
                val label = titleState.value
                val labelModifier = androidx.compose.foundation.layout.e_2.d(base, oneDp)
                val textColor = textColorRef.element
                val textStyle = textStyleRef.element
                // Label is limited to 2 lines.
                y5_2.b(
                    label, labelModifier, textColor, 0L, null, null, null, 0L, null, r2.h_2(3), 0L, 2, false, 1, 0,
                    null, textStyle, composer, 48, 3120, 54776
                )
            }
            // Closes the groups opened above, in reverse order; a mismatch corrupts the
            // composition.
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

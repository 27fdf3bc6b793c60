/*
 * Composes a padded box that shows a page title as text over the given background brush, cut to
 * the shape from IconLoader. The box is clickable and runs PageDetailLoader when tapped. The title
 * is held in remembered state, seeded once from [title]. A remembered PageQuerySetter that writes
 * into that state is passed with the title to ToastUtil.translate. Padding and text style come
 * from detailView, and the text colour comes from the shared textColor box.
 */
@file:OptIn(InternalComposeApi::class)

package app.pages

import blocks.PageBlock
import androidx.compose.runtime.InternalComposeApi
import androidx.compose.ui.Modifier
import com.appmysite.baselibrary.custompages.AMSPageDetailView
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Shape
import kotlin.jvm.internal.Ref
import m0.y5_2
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SkippableUpdater
import util.ToastUtil
import app.ui.common.IconLoader
import a.invalidApplier
import logging.Logger
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.clickable
import androidx.compose.foundation.background
import androidx.compose.ui.unit.dp
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.runtime.Composer
import androidx.compose.runtime.Applier
import node.ComposeUiNode
import runtime.Updater

/**
 * Body of the Box that shows the page title on a clickable background.
 */
class PageDetailContent(
    val detailView: AMSPageDetailView,
    val background: Brush,
    val block: PageBlock,
    val title: String,
    val textColor: Ref.LongRef,
) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, changed: Int) {
        // When the changed flags report no changed argument and the composer may skip, the whole
        // body is skipped and the earlier output is kept.
        if ((changed and 0b1011) == 0b0010 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            val companion = Modifier
            val paddedModifier = companion.padding(
                detailView.startPadding.dp, detailView.topPadding.dp, detailView.endPadding.dp, detailView.bottomPadding.dp
            )
            val shape: Shape = IconLoader.getIconShape()
            // The background is painted before clickable is added, so the touch area matches the
            // painted shape. A tap passes the block's url and title, or empty strings when either
            // is null, to the listener's onVideoPlay.
            val boxModifier = paddedModifier.background(background, shape)
                .clickable(onClick = PageDetailLoader(detailView, block))

            // Box layout node
            composer.startReplaceableGroup(733328855)
            val measurePolicy = c0.g_2.c(Alignment.TopStart, false, composer)
            composer.startReplaceableGroup(-1323940314)
            val compositeKeyHash = composer.compoundKeyHash
            val localMap = composer.currentCompositionLocalMap
            val constructor = ComposeUiNode.Constructor
            val content = x1.s_2.a(boxModifier)
            // This check only logs; node creation continues either way.
            if (composer.applier !is Applier<*>) {
                Logger.invalidApplier()
            }
            composer.startReusableNode()
            // A new node is created only on first insertion; recompositions reuse the existing
            // node.
            if (composer.inserting) {
                composer.createNode(constructor)
            } else {
                composer.useNode()
            }
            Updater.set(composer, measurePolicy, ComposeUiNode.SetMeasurePolicy)
            Updater.set(composer, localMap, ComposeUiNode.SetResolvedCompositionLocals)
            val setKeyHash = ComposeUiNode.SetCompositeKeyHash
            if (composer.inserting || composer.rememberedValue() != compositeKeyHash) {
                androidx.fragment.app.o_2.c(compositeKeyHash, composer, compositeKeyHash, setKeyHash)
            }
            c0.w_2.c(0, content, SkippableUpdater(composer), composer, 2058660585)
            val boxScope = androidx.compose.foundation.layout.c_2.a

            // Remembered local copy of the title
            composer.startReplaceableGroup(-492369756)
            // The state is seeded from title only while the slot is empty, so a different title
            // passed later does not reset the shown text; only the setter changes it.
            var rememberedTitle = composer.rememberedValue()
            val empty = Composer.Empty
            if (rememberedTitle == empty) {
                rememberedTitle = mutableStateOf(title)
                composer.updateRememberedValue(rememberedTitle)
            }
            composer.endReplaceableGroup()
            val localTitle = rememberedTitle as MutableState<String>

            composer.startReplaceableGroup(1157296644)
            val titleChanged = composer.changed(localTitle)
            var rememberedSetter = composer.rememberedValue()
            // composer.changed stores localTitle, which is the same remembered instance on each
            // pass, so the setter is normally built once and reused.
            if (titleChanged || rememberedSetter == empty) {
                rememberedSetter = PageQuerySetter(localTitle)
                composer.updateRememberedValue(rememberedSetter)
            }
            composer.endReplaceableGroup()

            // translate may replace the shown text through the setter after the first frame.
            ToastUtil.translate(title, rememberedSetter as (String) -> Unit)

            // Reading the state here subscribes this body to it, so a write through the setter
            // recomposes the text.
            val textValue = localTitle.value
            val textModifier = boxScope.b(companion, Alignment.Center)
            val start = detailView.startPadding
            // With startPadding 16 and endPadding 8, the text padding is 16, 11, 8 and 11 dp for
            // start, top, end and bottom.
            val vertical = 11f
            val paddedText = textModifier.padding(start.dp, vertical.dp, detailView.endPadding.dp, vertical.dp)
            val style = detailView.contentTextStyle
            // The colour is read from the LongRef each time the body runs, so a change to element
            // shows only on a later recomposition.
            val color = textColor.element
            y5_2.b(
                textValue, paddedText, color, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                style, composer, 0, 0, 65528
            )
            androidx.appcompat.widget.d_2.d(composer)
        }
    }
}

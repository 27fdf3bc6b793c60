/*
 * Composes the page detail's title column. It is a full-width column padded by detailView's four
 * padding values, holding one text whose horizontal position comes from [horizontalAlignment] and
 * whose text alignment is built from [textAlignValue]. As in PageDetailContent, the title lives in
 * remembered state seeded once from [title]. A remembered PageTitleSetter that writes into that
 * state is passed with the title to ToastUtil.translate. The text shown is the state's value when
 * the body runs, styled with detailView.titleTextStyle.
 */
@file:OptIn(InternalComposeApi::class)

package app.pages

import androidx.compose.foundation.layout.HorizontalAlignElement
import androidx.compose.runtime.InternalComposeApi
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.appmysite.baselibrary.custompages.AMSPageDetailView
import m0.y5_2
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SkippableUpdater
import util.ToastUtil
import a.invalidApplier
import logging.Logger
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.ui.unit.dp
import androidx.compose.runtime.mutableStateOf
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.runtime.Composer
import androidx.compose.runtime.Applier
import node.ComposeUiNode
import runtime.Updater

/**
 * Body of the title Column of the page detail.
 */
class PageDetailTitle(
    val detailView: AMSPageDetailView,
    val title: String,
    val horizontalAlignment: Alignment.Horizontal,
    val textAlignValue: Int,
) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, changed: Int) {
        // When nothing changed and the composer may skip, the column and its text are left as last
        // composed.
        if ((changed and 0b1011) == 0b0010 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            val filledModifier = Modifier.fillMaxWidth()
            // Because fillMaxWidth comes first, the padding is taken inside the full width. For
            // example, on a 360dp screen with 16dp start and end padding, the column's content
            // gets 328dp.
            val columnModifier = filledModifier.padding(
                detailView.startPadding.dp, detailView.topPadding.dp, detailView.endPadding.dp, detailView.bottomPadding.dp
            )

            // Column layout node
            composer.startReplaceableGroup(-483455358)
            val measurePolicy = c0.o_2.a(Arrangement.Top, Alignment.Start, composer)
            composer.startReplaceableGroup(-1323940314)
            val compositeKeyHash = composer.compoundKeyHash
            val localMap = composer.currentCompositionLocalMap
            val constructor = ComposeUiNode.Constructor
            val content = x1.s_2.a(columnModifier)
            // A failed applier check is only logged; the node is still created or reused.
            if (composer.applier !is Applier<*>) {
                Logger.invalidApplier()
            }
            composer.startReusableNode()
            // A node is created on first insertion and reused on recomposition.
            if (composer.inserting) {
                composer.createNode(constructor)
            } else {
                composer.useNode()
            }
            Updater.set(composer, measurePolicy, ComposeUiNode.SetMeasurePolicy)
            Updater.set(composer, localMap, ComposeUiNode.SetResolvedCompositionLocals)
            val setKeyHash = ComposeUiNode.SetCompositeKeyHash
            // The key hash is written only for a new node or when the remembered hash no longer
            // matches.
            if (composer.inserting || composer.rememberedValue() != compositeKeyHash) {
                androidx.fragment.app.o_2.c(compositeKeyHash, composer, compositeKeyHash, setKeyHash)
            }
            content.i(SkippableUpdater(composer), composer, 0)
            composer.startReplaceableGroup(2058660585)

            // Remembered local copy of the title
            composer.startReplaceableGroup(-492369756)
            var rememberedTitle = composer.rememberedValue()
            val empty = Composer.Empty
            // The state is seeded from title only on first composition; a different title argument
            // later does not replace it.
            if (rememberedTitle == empty) {
                rememberedTitle = mutableStateOf(title)
                composer.updateRememberedValue(rememberedTitle)
            }
            composer.endReplaceableGroup()
            val localTitle = rememberedTitle as MutableState<String>

            composer.startReplaceableGroup(1157296644)
            val titleChanged = composer.changed(localTitle)
            var rememberedSetter = composer.rememberedValue()
            // The setter is rebuilt only when the stored state instance differs or the slot is
            // empty, so translate normally receives the same PageTitleSetter each pass.
            if (titleChanged || rememberedSetter == empty) {
                rememberedSetter = PageTitleSetter(localTitle)
                composer.updateRememberedValue(rememberedSetter)
            }
            composer.endReplaceableGroup()

            ToastUtil.translate(title, rememberedSetter as (String) -> Unit)

            // Reading the state here makes a setter write trigger recomposition with the new text.
            val textValue = localTitle.value
            val textModifier = Modifier.wrapContentWidth()
                .then(HorizontalAlignElement(horizontalAlignment))
            val style = detailView.titleTextStyle
            // textAlignValue is handed to this value as given, with no range check.
            val textAlign = r2.h_2(textAlignValue)
            y5_2.b(
                textValue, textModifier, 0L, 0L, null, null, null, 0L, null, textAlign, 0L, 0, false, 0, 0, null,
                style, composer, 0, 0, 65020
            )
            androidx.appcompat.widget.d_2.d(composer)
        }
    }
}

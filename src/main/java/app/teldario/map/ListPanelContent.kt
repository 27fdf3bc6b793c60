/*
 * Composes the main panel: a full-size box holding the map from the view's mapContent and, while
 * the loading flag is true, a second box showing the details of the merge item whose id equals the
 * search text. The search text state therefore also holds the selected id. SheetStateCallback
 * writes that id, sets the loading flag and may collapse the sheet, which recomposes this panel
 * and brings up the details box. Every group and node opened here must be balanced in the same
 * order on each pass, because the composer matches this output to the previous one by group keys
 * and position.
 */
@file:OptIn(InternalComposeApi::class, ExperimentalMaterialApi::class)

package app.teldario.map

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.runtime.InternalComposeApi

import com.appmysite.baselibrary.teldario.AMSMergeComposeView

import kotlinx.coroutines.CoroutineScope

import androidx.compose.material.BottomSheetScaffoldState

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.Composer
import androidx.compose.runtime.SkippableUpdater
import a.invalidApplier
import logging.Logger
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.ui.Modifier
import androidx.compose.ui.Alignment
import androidx.compose.runtime.Applier
import node.ComposeUiNode
import runtime.Updater


class ListPanelContent(
    private val view: AMSMergeComposeView,
    private val markerState: ArticleActions,
    private val searchTextState: MutableState<String>,
    private val scope: CoroutineScope,
    private val sheetState: BottomSheetScaffoldState,
    private val loadingState: MutableState<Boolean>
) : Function3<PaddingValues, Composer, Int, Unit> {
    override fun invoke(padding: PaddingValues, composer: Composer, changed: Int) {
        // Builds the UI only when the changed flags or the composer rule out skipping; otherwise
        // the previous layout stays as it was.
        if ((changed and 81) != 16 || !composer.skipping) {
            val modifier = Modifier
            val fillModifier = Modifier.fillMaxSize()
            // Outer box laid out with the fill modifier, holding the map
            composer.startReplaceableGroup(733328855)
            val defaultAlignment = Alignment.TopStart
            val measurePolicy = c0.g_2.c(defaultAlignment, false, composer)
            composer.startReplaceableGroup(-1323940314)
            val keyHash = composer.compoundKeyHash
            val localMap = composer.currentCompositionLocalMap
            val nodeFactory = ComposeUiNode.Constructor
            val content = x1.s_2.a(fillModifier)
            // This only logs when the applier is not an Applier; composition carries on
            // afterwards.
            if (composer.applier !is Applier<*>) {
                Logger.invalidApplier()
            }
            composer.startReusableNode()
            // On first composition a new layout node is made from the factory; on later passes the
            // existing node is reused and only updated.
            if (composer.inserting) {
                composer.createNode(nodeFactory)
            } else {
                composer.useNode()
            }
            val setMeasurePolicy = ComposeUiNode.SetMeasurePolicy
            // The measure policy and composition locals are written into the node before its
            // children are composed.
            Updater.set(composer, measurePolicy, setMeasurePolicy)
            val setLocalMap = ComposeUiNode.SetResolvedCompositionLocals
            Updater.set(composer, localMap, setLocalMap)
            val setKeyHash = ComposeUiNode.SetCompositeKeyHash
            // The key hash is written only when the node is new or the remembered hash differs, so
            // unchanged passes skip the write.
            if (composer.inserting || composer.rememberedValue() != keyHash) {
                androidx.fragment.app.o_2.c(keyHash, composer, keyHash, setKeyHash)
            }
            c0.w_2.c(0, content, SkippableUpdater<z1.e_2>(composer), composer, 2058660585)
            val boxScope = androidx.compose.foundation.layout.c_2.a
            // The callback maps the Triple from marker clicks: the first flag collapses the sheet,
            // and the second sets the loading flag and stores the third value, the clicked id, as
            // the search text.
            view.mapContent(
                markerState, searchTextState.value,
                SheetStateCallback(scope, sheetState, loadingState, searchTextState),
                composer, 4104
            )
            // Reading loadingState here subscribes this composition to it, so setting it true
            // recomposes the panel and adds the details box.
            if (loadingState.value) {
                // Aligned inner box showing the details of the selected item
                val alignedModifier = boxScope.b(modifier, Alignment.BottomStart)
                composer.startReplaceableGroup(733328855)
                val innerPolicy = c0.g_2.c(defaultAlignment, false, composer)
                composer.startReplaceableGroup(-1323940314)
                val innerKeyHash = composer.compoundKeyHash
                val innerLocalMap = composer.currentCompositionLocalMap
                val innerContent = x1.s_2.a(alignedModifier)
                if (composer.applier !is Applier<*>) {
                    Logger.invalidApplier()
                }
                composer.startReusableNode()
                if (composer.inserting) {
                    composer.createNode(nodeFactory)
                } else {
                    composer.useNode()
                }
                if (androidx.lifecycle.e0_2.i(composer, innerPolicy, setMeasurePolicy, composer, innerLocalMap, setLocalMap) ||
                    composer.rememberedValue() != innerKeyHash
                ) {
                    androidx.fragment.app.o_2.c(innerKeyHash, composer, innerKeyHash, setKeyHash)
                }
                c0.w_2.c(0, innerContent, SkippableUpdater<z1.e_2>(composer), composer, 2058660585)
                // Takes the first merge item whose id equals the search text; with no items or no
                // match the result is null and the inner box stays empty.
                val marker =
                    view.mergeItems
                        ?.filter { it.id == searchTextState.value }?.getOrNull(0)
                marker?.let { markerItem ->
                    view.itemDetails(
                        markerItem,
                        composer, 72
                    )
                }
                androidx.appcompat.widget.d_2.d(composer)
            }
            androidx.appcompat.widget.d_2.d(composer)
        } else {
            composer.skipToGroupEnd()
        }
    }
}

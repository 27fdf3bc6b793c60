/*
 * Composes the tag screen as a full-size box with the view's background and pull-to-refresh
 * handling, holding the tag list and a second child that receives the refresh state. A remembered
 * MutableState<Boolean> holds the refreshing flag. The same state object goes to TagRefreshAction,
 * which sets and clears it. Its current value is read both when building the pull-refresh state
 * and when passing it to the second child. The box node is set up by hand through the Composer's
 * group, node and updater calls, so the order of those calls matters.
 */
@file:OptIn(InternalComposeApi::class, ExperimentalMaterialApi::class)

package app.tags.compose

import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.runtime.Applier
import androidx.compose.runtime.InternalComposeApi
import app.pages.PageItem
import com.appmysite.baselibrary.tagsCat.AMSTagComposeView
import logging.Logger
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.Composer
import androidx.compose.runtime.SkippableUpdater
import a.invalidApplier
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.background
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.Alignment
import node.ComposeUiNode
import runtime.Updater
import androidx.compose.material.pullrefresh.pullRefresh

class TagListScreen(val view: AMSTagComposeView, val items: List<PageItem>) :
    (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, changed: Int) {
        // The body is skipped only when changed masked with 0xb is exactly 2 and the composer
        // allows skipping; for example, changed = 6 gives 6 and 0xb = 2, so it skips, while
        // changed = 3 gives 3, so it runs.
        if ((changed and 0xb) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            Logger.log("Base Library", "in flow")
            // remembered "refreshing" flag
            composer.startReplaceableGroup(-492369756)
            var remembered = composer.rememberedValue()
            // On the first composition the slot holds Composer.Empty, so a false flag is created
            // and stored. Later recompositions reuse that stored state, so the flag survives
            // recomposition.
            if (remembered === Composer.Empty) {
                remembered = mutableStateOf(false)
                composer.updateRememberedValue(remembered)
            }
            composer.endReplaceableGroup()
            @Suppress("UNCHECKED_CAST")
            val refreshing = remembered as MutableState<Boolean>
            // The state is built from the current flag value and a TagRefreshAction that shares
            // the same MutableState, so changes made during a refresh show up in the next
            // composition.
            val pullRefreshState = b6.h_2.g(refreshing.value, TagRefreshAction(view, refreshing), composer)
            val modifier = Modifier
            // pullRefresh attaches the pull gesture to this whole box, so a pull anywhere in it
            // drives pullRefreshState.
            val boxModifier = modifier.background(view.backgroundColor).fillMaxWidth().fillMaxSize()
                .pullRefresh(pullRefreshState)
            // box layout node holding the list and the refresh indicator
            composer.startReplaceableGroup(733328855)
            val measurePolicy = c0.g_2.c(Alignment.TopStart, false, composer)
            composer.startReplaceableGroup(-1323940314)
            val compositeKeyHash = composer.compoundKeyHash
            val localMap = composer.currentCompositionLocalMap
            val constructor = ComposeUiNode.Constructor
            val skippableUpdate = x1.s_2.a(boxModifier)
            // Node creation below needs an Applier; without one it logs and aborts with a
            // NullPointerException.
            if (composer.applier !is Applier<*>) {
                Logger.invalidApplier()
                throw NullPointerException()
            }
            composer.startReusableNode()
            // A new node is built from ComposeUiNode.Constructor only while inserting; otherwise
            // the node already at this position is reused.
            if (composer.inserting) {
                composer.createNode(constructor)
            } else {
                composer.useNode()
            }
            Updater.set(composer, measurePolicy, ComposeUiNode.SetMeasurePolicy)
            Updater.set(composer, localMap, ComposeUiNode.SetResolvedCompositionLocals)
            val setCompositeKeyHash = ComposeUiNode.SetCompositeKeyHash
            // The key hash is handed on only for a new node or when the remembered value no longer
            // matches the current hash.
            if (composer.inserting || composer.rememberedValue() != compositeKeyHash) {
                androidx.fragment.app.o_2.c(compositeKeyHash, composer, compositeKeyHash, setCompositeKeyHash)
            }
            c0.w_2.c(0, skippableUpdate, SkippableUpdater(composer), composer, 2058660585)
            val boxScope = androidx.compose.foundation.layout.c_2.a
            // The list fills the box, and its rows come from a TagListContent built from the same
            // view and items.
            d0.a_2.a(
                modifier.fillMaxWidth().fillMaxSize(), null, null,
                false, null, null, null, false, TagListContent(view, items), composer, 6, 254
            )
            // Receives the current refreshing value, the same pullRefreshState, and a modifier
            // built from Alignment.TopCenter in the box scope.
            o0.f_2.a(
                refreshing.value, pullRefreshState, boxScope.b(modifier, Alignment.TopCenter),
                0L, 0L, false, composer, 64, 56
            )
            androidx.appcompat.widget.d_2.d(composer)
        }
    }
}

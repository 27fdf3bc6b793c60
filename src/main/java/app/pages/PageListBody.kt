/*
 * Composes the page list body: a full-width Box painted with the list view's background brush. The
 * Box has 10dp of padding at the top and bottom and a pull-refresh modifier. A remembered Boolean
 * tracks refreshing, and PageListRefresh gets that state to update. Both are passed to b6.h_2.g,
 * whose result feeds the pullRefresh modifier and the indicator. The list itself is built by
 * PageListContent, using the same paging items, list view and header and footer modifier boxes,
 * with 30dp of bottom content padding.
 */
@file:OptIn(InternalComposeApi::class, ExperimentalMaterialApi::class)

package app.pages

import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.runtime.InternalComposeApi
import androidx.compose.ui.Modifier
import com.appmysite.baselibrary.custompages.AMSPageListComposeView
import kotlin.jvm.internal.Ref
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SkippableUpdater
import a.invalidApplier
import logging.Logger
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.background
import androidx.compose.ui.unit.dp
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.runtime.Composer
import androidx.compose.runtime.Applier
import node.ComposeUiNode
import runtime.Updater
import androidx.compose.material.pullrefresh.pullRefresh
import androidx.paging.compose.LazyPagingItems

/**
 * Body of the page list: a pull-to-refresh Box holding the LazyColumn
 * and, when enabled, the refresh indicator.
 */
class PageListBody(
    val pageStore: LazyPagingItems<PageItem>,
    val listView: AMSPageListComposeView,
    val headerModifier: Ref.ObjectRef<Modifier>,
    val footerModifier: Ref.ObjectRef<Modifier>,
) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, changed: Int) {
        // When nothing changed and the composer may skip, the previous Box, list and indicator are
        // kept.
        if ((changed and 0b1011) == 0b0010 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            composer.startReplaceableGroup(-492369756)
            var rememberedState = composer.rememberedValue()
            // The refreshing flag starts false and is created once, so it survives recompositions;
            // PageListRefresh is the only code here that writes it.
            if (rememberedState == Composer.Empty) {
                rememberedState = mutableStateOf(false)
                composer.updateRememberedValue(rememberedState)
            }
            composer.endReplaceableGroup()
            val isRefreshing = rememberedState as MutableState<Boolean>
            val activeListView = listView
            val state = b6.h_2.g(
                isRefreshing.value,
                PageListRefresh(activeListView, pageStore, isRefreshing),
                composer
            )
            val companion = Modifier
            val backgroundModifier = companion.background(activeListView.backgroundBrush)
            val horizontal = 0f
            val vertical = 10f
            // Background comes before padding, so the padding strip is painted too: 0dp at the
            // sides and 10dp at the top and bottom. pullRefresh comes last, so pulls are detected
            // over the padded, full-width area.
            val boxModifier = backgroundModifier.padding(horizontal.dp, vertical.dp, horizontal.dp, vertical.dp)
                .fillMaxWidth()
                .pullRefresh(state)

            // Box layout node
            composer.startReplaceableGroup(733328855)
            val measurePolicy = c0.g_2.c(Alignment.TopStart, false, composer)
            composer.startReplaceableGroup(-1323940314)
            val compositeKeyHash = composer.compoundKeyHash
            val localMap = composer.currentCompositionLocalMap
            val constructor = ComposeUiNode.Constructor
            val content = x1.s_2.a(boxModifier)
            // An unexpected applier is only logged; the Box node is still set up.
            if (composer.applier !is Applier<*>) {
                Logger.invalidApplier()
            }
            composer.startReusableNode()
            // The Box node is created on first insertion and reused on recomposition.
            if (composer.inserting) {
                composer.createNode(constructor)
            } else {
                composer.useNode()
            }
            Updater.set(composer, measurePolicy, ComposeUiNode.SetMeasurePolicy)
            Updater.set(composer, localMap, ComposeUiNode.SetResolvedCompositionLocals)
            val setKeyHash = ComposeUiNode.SetCompositeKeyHash
            // The key hash is written only for a new node or when the remembered hash differs.
            if (composer.inserting || composer.rememberedValue() != compositeKeyHash) {
                androidx.fragment.app.o_2.c(compositeKeyHash, composer, compositeKeyHash, setKeyHash)
            }
            c0.w_2.c(0, content, SkippableUpdater(composer), composer, 2058660585)
            val boxScope = androidx.compose.foundation.layout.c_2.a

            val zero = 0.0f
            d0.a_2.a(
                null, null, PaddingValues(zero.dp, zero.dp, zero.dp, 30.dp), false, null, null, null, false,
                PageListContent(pageStore, activeListView, headerModifier, footerModifier),
                composer, 384, 251
            )

            // Only the indicator depends on this flag; the pullRefresh modifier is always
            // attached. A pull while the flag is off still reaches PageListRefresh, which then
            // does nothing.
            if (activeListView.pullToRefreshEnabled) {
                o0.f_2.a(
                    isRefreshing.value,
                    state,
                    boxScope.b(companion, Alignment.TopCenter),
                    0L,
                    0L,
                    false,
                    composer,
                    64,
                    56
                )
            }
            androidx.appcompat.widget.d_2.d(composer)
        }
    }
}

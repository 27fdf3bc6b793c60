@file:OptIn(InternalComposeApi::class, ExperimentalMaterialApi::class)

package app.pages

import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.runtime.Applier
import androidx.compose.runtime.Composer
import androidx.compose.runtime.InternalComposeApi
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.paging.compose.LazyPagingItems
import c0.x0_2
import com.appmysite.baselibrary.custompages.AMSPageListComposeView
import kotlin.jvm.internal.Ref
import androidx.compose.runtime.MutableState as g1_2
import s0.i3_2
import androidx.compose.runtime.SkippableUpdater as n2_2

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
        if ((changed and 0b1011) == 0b0010 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            composer.startReplaceableGroup(-492369756)
            var rememberedState = composer.rememberedValue()
            // The refreshing flag is created once and kept across recompositions, starting false.
            if (rememberedState == Composer.Empty) {
                rememberedState = b9.f_2.V(false)
                composer.updateRememberedValue(rememberedState)
            }
            composer.endReplaceableGroup()
            val isRefreshing = rememberedState as g1_2<Boolean>
            val activeListView = listView
            // The refresh state and its callback share isRefreshing, so the indicator reflects
            // what PageListRefresh sets.
            val state = b6.h_2.g(
                isRefreshing.value,
                PageListRefresh(activeListView, pageStore, isRefreshing),
                composer
            )
            val companion = Modifier
            val backgroundModifier = androidx.compose.foundation.c_2.a(companion, activeListView.backgroundBrush, null, 6)
            val horizontal = 0f
            val vertical = 10f
            // The pull-refresh modifier goes outermost so the drag gesture covers the padded,
            // filled area.
            val boxModifier = o0.k_2.a(
                androidx.compose.foundation.layout.f_2.f(
                    androidx.compose.foundation.layout.e_2.f(backgroundModifier, horizontal, vertical, horizontal, vertical)
                ),
                state
            )

            // Box layout node
            composer.startReplaceableGroup(733328855)
            val measurePolicy = c0.g_2.c(Alignment.TopStart, false, composer)
            composer.startReplaceableGroup(-1323940314)
            val compositeKeyHash = composer.compoundKeyHash
            val localMap = composer.currentCompositionLocalMap
            val constructor = z1.e_2.a_2.b_4
            val content = x1.s_2.a(boxModifier)
            if (composer.applier !is Applier<*>) {
                a.a_2.J0()
            }
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(constructor)
            } else {
                composer.useNode()
            }
            i3_2.a(composer, measurePolicy, z1.e_2.a_2.f_4)
            i3_2.a(composer, localMap, z1.e_2.a_2.e_4)
            val setKeyHash = z1.e_2.a_2.i
            if (composer.inserting || composer.rememberedValue() != compositeKeyHash) {
                androidx.fragment.app.o_2.c(compositeKeyHash, composer, compositeKeyHash, setKeyHash)
            }
            c0.w_2.c(0, content, n2_2(composer), composer, 2058660585)
            val boxScope = androidx.compose.foundation.layout.c_2.a

            val zero = 0.0f
            // Bottom content padding of 30 keeps the last row clear of the list's lower edge.
            d0.a_2.a(
                null, null, x0_2(zero, zero, zero, 30f), false, null, null, null, false,
                PageListContent(pageStore, activeListView, headerModifier, footerModifier),
                composer, 384, 251
            )

            // The indicator is drawn after the list so it sits on top, aligned to the Box's top
            // centre.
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

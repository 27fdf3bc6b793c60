@file:OptIn(InternalComposeApi::class, ExperimentalMaterialApi::class)

package app.pages

import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.runtime.InternalComposeApi
import androidx.compose.ui.Modifier
import c0.x0_2
import com.appmysite.baselibrary.custompages.AMSPageListComposeView
import kotlin.jvm.internal.Ref
import androidx.compose.runtime.MutableState as g1_2
import s0.i3_2
import androidx.compose.runtime.SkippableUpdater as n2_2
import s0.*
import a.invalidApplier
import logging.Logger

/**
 * Body of the page list: a pull-to-refresh Box holding the LazyColumn
 * and, when enabled, the refresh indicator.
 */
class PageListBody(
    val pageStore: o4.a_2<PageItem>,
    val listView: AMSPageListComposeView,
    val headerModifier: Ref.ObjectRef<Modifier>,
    val footerModifier: Ref.ObjectRef<Modifier>,
) : (s0.j_2, Int) -> Unit {
    override fun invoke(composer: s0.j_2, changed: Int) {
        if ((changed and 0b1011) == 0b0010 && composer.i()) {
            composer.D()
        } else {
            composer.v(-492369756)
            var rememberedState = composer.w()
            // The refreshing flag is created once and kept across recompositions, starting false.
            if (rememberedState == s0.j_2.a_2.a) {
                rememberedState = b9.f_2.V(false)
                composer.q(rememberedState)
            }
            composer.G()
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
            composer.v(733328855)
            val measurePolicy = c0.g_2.c(e1.a_2.a_3.a, false, composer)
            composer.v(-1323940314)
            val compositeKeyHash = composer.E()
            val localMap = composer.o()
            val constructor = z1.e_2.a_2.b_4
            val content = x1.s_2.a(boxModifier)
            if (composer.j() !is s0.d_2) {
                Logger.invalidApplier()
            }
            composer.C()
            if (composer.f()) {
                composer.e(constructor)
            } else {
                composer.p()
            }
            i3_2.a(composer, measurePolicy, z1.e_2.a_2.f_4)
            i3_2.a(composer, localMap, z1.e_2.a_2.e_4)
            val setKeyHash = z1.e_2.a_2.i
            if (composer.f() || composer.w() != compositeKeyHash) {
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
                    boxScope.b(companion, e1.a_2.a_3.b),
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

@file:OptIn(InternalComposeApi::class, ExperimentalMaterialApi::class)

package app.tags.compose

import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.runtime.Applier
import androidx.compose.runtime.InternalComposeApi
import app.pages.PageItem
import com.appmysite.baselibrary.tagsCat.AMSTagComposeView
import logging.Logger
import androidx.compose.runtime.MutableState as g1_2
import s0.i3_2
import androidx.compose.runtime.Composer as j_2
import androidx.compose.runtime.SkippableUpdater as n2_2
import s0.*
import a.invalidApplier

/**
 * Composable body of the tag screen: a pull-to-refresh box with the tag list and its refresh
 * indicator.
 */
class TagListScreen(val view: AMSTagComposeView, val items: List<PageItem>) :
    (j_2, Int) -> Unit {
    override fun invoke(composer: j_2, changed: Int) {
        // Skips recomposition when inputs are unchanged and the composer allows skipping.
        if ((changed and 0xb) == 2 && composer.i()) {
            composer.D()
        } else {
            Logger.log("Base Library", "in flow")
            // remembered "refreshing" flag
            composer.v(-492369756)
            // The remembered slot is empty on first composition, so the flag starts false once and
            // survives recompositions.
            var remembered = composer.w()
            if (remembered === j_2.a_2.a) {
                remembered = b9.f_2.V(false)
                composer.q(remembered)
            }
            composer.G()
            @Suppress("UNCHECKED_CAST")
            val refreshing = remembered as g1_2<Boolean>
            // The refresh state reads the flag and runs TagRefreshAction on pull.
            val pullRefreshState = b6.h_2.g(refreshing.value, TagRefreshAction(view, refreshing), composer)
            val modifier = androidx.compose.ui.e_2.a_2.b
            val boxModifier = o0.k_2.a(
                androidx.compose.foundation.layout.f_2.c(
                    androidx.compose.foundation.layout.f_2.f(
                        androidx.compose.foundation.c_2.a(modifier, view.backgroundColor, null, 6)
                    )
                ),
                pullRefreshState
            )
            // box layout node holding the list and the refresh indicator
            composer.v(733328855)
            val measurePolicy = c0.g_2.c(e1.a_2.a_3.a, false, composer)
            composer.v(-1323940314)
            val compositeKeyHash = composer.E()
            val localMap = composer.o()
            val constructor = z1.e_2.a_2.b_4
            val skippableUpdate = x1.s_2.a(boxModifier)
            // Layout nodes need the expected applier; any other one is a failure, not something to
            // recover from.
            if (composer.applier !is Applier<*>) {
                Logger.invalidApplier()
                throw NullPointerException()
            }
            composer.C()
            // Creates the node on first insertion and reuses it otherwise.
            if (composer.f()) {
                composer.e(constructor)
            } else {
                composer.p()
            }
            i3_2.a(composer, measurePolicy, z1.e_2.a_2.f_4)
            i3_2.a(composer, localMap, z1.e_2.a_2.e_4)
            val setCompositeKeyHash = z1.e_2.a_2.i
            // The composite key hash is written again only on insert or when it changed.
            if (composer.f() || composer.w() != compositeKeyHash) {
                androidx.fragment.app.o_2.c(compositeKeyHash, composer, compositeKeyHash, setCompositeKeyHash)
            }
            c0.w_2.c(0, skippableUpdate, n2_2(composer), composer, 2058660585)
            val boxScope = androidx.compose.foundation.layout.c_2.a
            d0.a_2.a(
                androidx.compose.foundation.layout.f_2.c(androidx.compose.foundation.layout.f_2.f(modifier)), null, null,
                false, null, null, null, false, TagListContent(view, items), composer, 6, 254
            )
            // Indicator drawn after the list so it sits on top, centred at the top of the box.
            o0.f_2.a(
                refreshing.value, pullRefreshState, boxScope.b(modifier, e1.a_2.a_3.b),
                0L, 0L, false, composer, 64, 56
            )
            androidx.appcompat.widget.d_2.d(composer)
        }
    }
}

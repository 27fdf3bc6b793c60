@file:OptIn(InternalComposeApi::class, ExperimentalMaterialApi::class)

package app.teldario.map

import androidx.compose.foundation.layout.PaddingValues as w0_2
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.runtime.InternalComposeApi

import com.appmysite.baselibrary.teldario.AMSMergeComposeView

import kotlinx.coroutines.CoroutineScope

import androidx.compose.material.BottomSheetScaffoldState as m0_2

import androidx.compose.runtime.MutableState as g1_2
import androidx.compose.runtime.Composer as j_2
import s0.*
import a.invalidApplier
import logging.Logger


class ListPanelContent(
    private val view: AMSMergeComposeView,
    private val markerState: ArticleActions,
    private val searchTextState: g1_2<String>,
    private val scope: CoroutineScope,
    private val sheetState: m0_2,
    private val loadingState: g1_2<Boolean>
) : Function3<w0_2, j_2, Int, Unit> {
    override fun invoke(padding: w0_2, comp: j_2, rev: Int) {
        if ((rev and 81) != 16 || !comp.i()) {
            val modifier = androidx.compose.ui.e_2.a_2.b
            val fillModifier = androidx.compose.foundation.layout.f_2.c
            // Outer box laid out with the fill modifier, holding the map
            comp.v(733328855)
            val defaultAlignment = e1.a_2.a_3.a
            val measurePolicy = c0.g_2.c(defaultAlignment, false, comp)
            comp.v(-1323940314)
            val keyHash = comp.E()
            val localMap = comp.o()
            val nodeFactory = z1.e_2.a_2.b_4
            val content = x1.s_2.a(fillModifier)
            // The node can only be built on the expected applier, and anything else is logged.
            if (comp.j() !is s0.d_2) {
                Logger.invalidApplier()
            }
            comp.C()
            // A new node is created while inserting and the existing one is reused otherwise.
            if (comp.f()) {
                comp.e(nodeFactory)
            } else {
                comp.p()
            }
            val setMeasurePolicy = z1.e_2.a_2.f_4
            s0.i3_2.a(comp, measurePolicy, setMeasurePolicy)
            val setLocalMap = z1.e_2.a_2.e_4
            s0.i3_2.a(comp, localMap, setLocalMap)
            val setKeyHash = z1.e_2.a_2.i
            // The key hash is written only on insert or when it changed, which saves a write on
            // each pass.
            if (comp.f() || comp.w() != keyHash) {
                androidx.fragment.app.o_2.c(keyHash, comp, keyHash, setKeyHash)
            }
            c0.w_2.c(0, content, s0.n2_2<z1.e_2>(comp), comp, 2058660585)
            val boxScope = androidx.compose.foundation.layout.c_2.a
            view.mapContent(
                markerState, searchTextState.value,
                SheetStateCallback(scope, sheetState, loadingState, searchTextState),
                comp, 4104
            )
            // The details box is composed only while the flag is set, and its group is closed
            // before the outer one.
            if (loadingState.value) {
                // Aligned inner box showing the details of the selected item
                val alignedModifier = boxScope.b(modifier, e1.a_2.a_3.g)
                comp.v(733328855)
                val innerPolicy = c0.g_2.c(defaultAlignment, false, comp)
                comp.v(-1323940314)
                val innerKeyHash = comp.E()
                val innerLocalMap = comp.o()
                val innerContent = x1.s_2.a(alignedModifier)
                if (comp.j() !is s0.d_2) {
                    Logger.invalidApplier()
                }
                comp.C()
                if (comp.f()) {
                    comp.e(nodeFactory)
                } else {
                    comp.p()
                }
                if (androidx.lifecycle.e0_2.i(comp, innerPolicy, setMeasurePolicy, comp, innerLocalMap, setLocalMap) ||
                    comp.w() != innerKeyHash
                ) {
                    androidx.fragment.app.o_2.c(innerKeyHash, comp, innerKeyHash, setKeyHash)
                }
                c0.w_2.c(0, innerContent, s0.n2_2<z1.e_2>(comp), comp, 2058660585)
                // The first item whose id equals the search text is shown, and no match shows an
                // empty box.
                val marker =
                    view.mergeItems
                        ?.filter { it.id == searchTextState.value }?.getOrNull(0)
                marker?.let { markerItem ->
                    view.itemDetails(
                        markerItem,
                        comp, 72
                    )
                }
                androidx.appcompat.widget.d_2.d(comp)
            }
            androidx.appcompat.widget.d_2.d(comp)
        } else {
            comp.D()
        }
    }
}

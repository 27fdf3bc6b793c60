@file:OptIn(InternalComposeApi::class)

package app.pages

import androidx.compose.foundation.layout.HorizontalAlignElement
import androidx.compose.runtime.InternalComposeApi
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.appmysite.baselibrary.custompages.AMSPageDetailView
import m0.y5_2
import androidx.compose.runtime.MutableState as g1_2
import s0.i3_2
import androidx.compose.runtime.SkippableUpdater as n2_2
import util.ToastUtil
import s0.*
import a.invalidApplier
import logging.Logger

/**
 * Body of the title Column of the page detail.
 */
class PageDetailTitle(
    val detailView: AMSPageDetailView,
    val title: String,
    val horizontalAlignment: Alignment.Horizontal,
    val maxLines: Int,
) : (s0.j_2, Int) -> Unit {
    /**
     * Same skip rule as the other bodies: unchanged inputs with a skippable composer reuse the
     * last output.
     */
    override fun invoke(composer: s0.j_2, changed: Int) {
        if ((changed and 0b1011) == 0b0010 && composer.i()) {
            composer.D()
        } else {
            val filledModifier = androidx.compose.foundation.layout.f_2.f(Modifier)
            val columnModifier = androidx.compose.foundation.layout.e_2.f(
                filledModifier,
                detailView.startPadding,
                detailView.topPadding,
                detailView.endPadding,
                detailView.bottomPadding,
            )

            // Column layout node
            composer.v(-483455358)
            val measurePolicy = c0.o_2.a(c0.c_2.c, e1.a_2.a_3.k, composer)
            composer.v(-1323940314)
            val compositeKeyHash = composer.E()
            val localMap = composer.o()
            val constructor = z1.e_2.a_2.b_4
            val content = x1.s_2.a(columnModifier)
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
            content.i(n2_2(composer), composer, 0)
            composer.v(2058660585)

            // Remembered local copy of the title
            composer.v(-492369756)
            var rememberedTitle = composer.w()
            val empty = s0.j_2.a_2.a
            // The title is remembered on first composition only; a new title argument is ignored
            // unless the setter runs.
            if (rememberedTitle == empty) {
                rememberedTitle = b9.f_2.V(title)
                composer.q(rememberedTitle)
            }
            composer.G()
            val localTitle = rememberedTitle as g1_2<String>

            composer.v(1157296644)
            val titleChanged = composer.H(localTitle)
            var rememberedSetter = composer.w()
            // Rebuilding the setter when the state object changes keeps it pointing at the current
            // state.
            if (titleChanged || rememberedSetter == empty) {
                rememberedSetter = PageTitleSetter(localTitle)
                composer.q(rememberedSetter)
            }
            composer.G()

            // The raw title is passed in; any replacement text arrives through the setter and
            // recomposes the Text.
            ToastUtil.translate(title, rememberedSetter as (String) -> Unit)

            val textValue = localTitle.value
            // Text wraps its content width and is positioned inside the Column by
            // horizontalAlignment.
            val textModifier = androidx.compose.foundation.layout.f_2.r()
                .then(HorizontalAlignElement(horizontalAlignment))
            val style = detailView.titleTextStyle
            // maxLines is handed to this value as given, with no range check.
            val textAlign = r2.h_2(maxLines)
            y5_2.b(
                textValue, textModifier, 0L, 0L, null, null, null, 0L, null, textAlign, 0L, 0, false, 0, 0, null,
                style, composer, 0, 0, 65020
            )
            androidx.appcompat.widget.d_2.d(composer)
        }
    }
}

@file:OptIn(InternalComposeApi::class)

package app.pages

import androidx.compose.runtime.InternalComposeApi
import androidx.compose.ui.Modifier
import com.appmysite.baselibrary.custompages.AMSPageDetailView
import androidx.compose.ui.graphics.Shape as u0_2
import kotlin.jvm.internal.Ref
import m0.y5_2
import androidx.compose.runtime.MutableState as g1_2
import s0.i3_2
import androidx.compose.runtime.SkippableUpdater as n2_2
import util.ToastUtil
import app.ui.common.IconLoader
import s0.*
import a.invalidApplier
import logging.Logger

/**
 * Body of the Box that shows the page title on a clickable background.
 */
class PageDetailContent(
    val detailView: AMSPageDetailView,
    val background: k1.s0_2,
    val onClickHandler: PageElement,
    val title: String,
    val textColor: Ref.LongRef,
) : (s0.j_2, Int) -> Unit {
    override fun invoke(composer: s0.j_2, changed: Int) {
        // Skips recomposition only when the changed bits mark the inputs as unchanged and the
        // composer allows skipping.
        if ((changed and 0b1011) == 0b0010 && composer.i()) {
            composer.D()
        } else {
            val companion = Modifier
            val paddedModifier = androidx.compose.foundation.layout.e_2.f(
                companion,
                detailView.startPadding,
                detailView.topPadding,
                detailView.endPadding,
                detailView.bottomPadding,
            )
            val shape: u0_2 = IconLoader.getIconShape()
            // Padding is applied before the background and click, so the tappable and coloured
            // area sits inside the view's padding.
            val boxModifier = androidx.compose.foundation.e_2.c(
                androidx.compose.foundation.c_2.a(paddedModifier, background, shape, 4),
                PageElementClickAction(detailView, onClickHandler),
            )

            // Box layout node
            composer.v(733328855)
            val measurePolicy = c0.g_2.c(e1.a_2.a_3.a, false, composer)
            composer.v(-1323940314)
            val compositeKeyHash = composer.E()
            val localMap = composer.o()
            val constructor = z1.e_2.a_2.b_4
            val content = x1.s_2.a(boxModifier)
            // The Box node must be emitted into the expected applier type; anything else is only
            // logged, not rejected.
            if (composer.j() !is s0.d_2) {
                Logger.invalidApplier()
            }
            composer.C()
            // While inserting, a new layout node is created; otherwise the existing node is
            // reused.
            if (composer.f()) {
                composer.e(constructor)
            } else {
                composer.p()
            }
            i3_2.a(composer, measurePolicy, z1.e_2.a_2.f_4)
            i3_2.a(composer, localMap, z1.e_2.a_2.e_4)
            val setKeyHash = z1.e_2.a_2.i
            // The key hash is written only on insert or when it differs from the stored one,
            // avoiding a redundant update.
            if (composer.f() || composer.w() != compositeKeyHash) {
                androidx.fragment.app.o_2.c(compositeKeyHash, composer, compositeKeyHash, setKeyHash)
            }
            c0.w_2.c(0, content, n2_2(composer), composer, 2058660585)
            val boxScope = androidx.compose.foundation.layout.c_2.a

            // Remembered local copy of the title
            composer.v(-492369756)
            var rememberedTitle = composer.w()
            val empty = s0.j_2.a_2.a
            // The title is seeded once from the constructor argument; later changes to title do
            // not reset it, only the setter does.
            if (rememberedTitle == empty) {
                rememberedTitle = b9.f_2.V(title)
                composer.q(rememberedTitle)
            }
            composer.G()
            val localTitle = rememberedTitle as g1_2<String>

            composer.v(1157296644)
            val titleChanged = composer.H(localTitle)
            var rememberedSetter = composer.w()
            // The setter is recreated when the remembered title state object changes, so it always
            // writes into the live state.
            if (titleChanged || rememberedSetter == empty) {
                rememberedSetter = PageTextSetter(localTitle)
                composer.q(rememberedSetter)
            }
            composer.G()

            // resolveTitle may replace the shown text through the setter after the first frame.
            ToastUtil.translate(title, rememberedSetter as (String) -> Unit)

            val textValue = localTitle.value
            val textModifier = boxScope.b(companion, e1.a_2.a_3.e)
            val start = detailView.startPadding
            // Text gets fixed 11 vertical padding but the view's own horizontal padding.
            val vertical = 11f
            val paddedText = androidx.compose.foundation.layout.e_2.f(
                textModifier,
                start,
                vertical,
                detailView.endPadding,
                vertical,
            )
            val style = detailView.contentTextStyle
            val color = textColor.element
            y5_2.b(
                textValue, paddedText, color, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                style, composer, 0, 0, 65528
            )
            androidx.appcompat.widget.d_2.d(composer)
        }
    }
}

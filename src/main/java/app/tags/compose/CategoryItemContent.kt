@file:OptIn(InternalComposeApi::class)

package app.tags.compose

import android.graphics.PorterDuffColorFilter
import android.os.Build
import androidx.compose.runtime.InternalComposeApi
import c0.d1_2
import c0.e1_2
import c0.f1_2
import c0.x0_2
import com.appmysite.baselibrary.tagsCat.AMSCategoryComposeView
import press.animation.pressClickEffect
import m0.y5_2
import app.pages.PageItem
import androidx.compose.runtime.MutableState as g1_2
import s0.i3_2
import androidx.compose.runtime.SkippableUpdater as n2_2
import util.ToastUtil
import s0.*
import k1.g
import k1.b

/**
 * Item content for one category row, built for a lazy list; each call draws the item at the given
 * index, so the index must be below items.size.
 */
class CategoryItemContent(
    val items: List<PageItem>,
    val hasImage: Boolean,
    val categoryView: AMSCategoryComposeView,
    val compactLayout: Boolean
) : (d0.b_2, Int, s0.j_2, Int) -> Unit {
    override fun invoke(itemScope: d0.b_2, index: Int, composer: s0.j_2, changed: Int) {
        var dirty = changed
        // Bits 0x70 hold the index's change state; when the caller left them unset, they are
        // filled in here: 32 if the composer reports the index changed, 16 if not.
        if ((changed and 0x70) == 0) {
            dirty = changed or (if (composer.c(index)) 32 else 16)
        }

        // Skipping is only allowed when the masked bits equal 144 and the composer permits it;
        // otherwise the whole item is rebuilt. When skipped, composer.D() runs instead.
        if ((dirty and 0x2d1) != 144 || !composer.i()) {
            val item = items[index]
            // The label falls back from url to title to an empty string, so the text is
            // never null.
            val categoryText = item.url ?: item.title ?: ""

            // Remembered label state, created once with the initial text
            composer.v(-492369756)
            var stateSlot = composer.w()
            val empty = s0.j_2.a_2.a
            // The state is created only on the first composition. Later recompositions reuse it
            // even when the item's text changes, so a new name at the same index is not reflected
            // unless the slot is reset.
            if (stateSlot == empty) {
                stateSlot = b9.f_2.V(categoryText)
                composer.q(stateSlot)
            }
            composer.G()
            val categoryName = stateSlot as g1_2<String>

            composer.v(-155709410)
            // Text is fetched only when url is missing. The fetch is started on every
            // composition that reaches this point, not just the first.
            if (item.url == null) {
                val name = item.title ?: ""
                // Remembered callback that writes the fetched text into the label state
                composer.v(1157296644)
                val stateChanged = composer.H(categoryName)
                var callback = composer.w()
                // The callback is rebuilt when the label state object changes, so it always writes
                // into the state that is read below.
                if (stateChanged || callback == empty) {
                    callback = LabelUpdateAction(categoryName)
                    composer.q(callback)
                }
                composer.G()
                // The cast holds because the slot only ever stores a LabelUpdateAction, which is
                // assumed to be a (String) -> Unit.
                ToastUtil.translate(name, callback as (String) -> Unit)
            }
            composer.G()

            val boxScope = androidx.compose.foundation.layout.c_2.a
            val boxAlignment = e1.a_2.a_3.a
            val rowScope = f1_2.a
            val rowAlignment = e1.a_2.a_3.i
            val colorFilters = k1.n_2.a
            val arrowAlignment = e1.a_2.a_3.f
            val baseModifier = androidx.compose.ui.e_2.a_2.b
            val view = categoryView

            if (hasImage) {
                composer.v(-155709155)
                val spacing = 10f
                // The first item gets 20 of top padding and every other item gets 10, so only the
                // top of the list is set apart.
                val topPadding = if (index == 0) 20f else spacing
                val background = androidx.compose.foundation.c_2.c(
                    pressClickEffect(androidx.compose.foundation.layout.f_2.f(baseModifier)),
                    k1.v_2.g
                )
                val zero = 0f
                val endPadding = 16f
                val boxModifier = androidx.compose.foundation.layout.e_2.f(background, zero, topPadding, endPadding, zero)

                // Outer box node
                composer.v(733328855)
                val boxPolicy = c0.g_2.c(boxAlignment, false, composer)
                composer.v(-1323940314)
                val boxKey = composer.E()
                val boxLocals = composer.o()
                val nodeConstructor = z1.e_2.a_2.b_4
                val boxContent = x1.s_2.a(boxModifier)
                // Nodes may only be emitted when the composer's applier is of the expected type;
                // any other applier ends here with a NullPointerException.
                if (composer.j() !is s0.d_2) {
                    a.a_2.J0()
                    throw NullPointerException()
                }
                composer.C()
                // While inserting, a new node is created; otherwise the existing node is reused.
                if (composer.f()) {
                    composer.e(nodeConstructor)
                } else {
                    composer.p()
                }
                val setMeasurePolicy = z1.e_2.a_2.f_4
                i3_2.a(composer, boxPolicy, setMeasurePolicy)
                val setLocals = z1.e_2.a_2.e_4
                i3_2.a(composer, boxLocals, setLocals)
                val setCompositeKey = z1.e_2.a_2.i
                // The composite key is written only for new nodes or when the stored key no longer
                // matches.
                if (composer.f() || composer.w() != boxKey) {
                    androidx.fragment.app.o_2.c(boxKey, composer, boxKey, setCompositeKey)
                }
                c0.w_2.c(0, boxContent, n2_2(composer), composer, 2058660585)

                // The compact row puts the title before the image, and the click handler sits on
                // the whole row. The regular row puts the image first and adds the title and arrow
                // handlers separately.
                if (compactLayout) {
                    composer.v(184546862)
                    val rowModifier = androidx.compose.foundation.e_2.c(
                        androidx.compose.foundation.layout.e_2.f(
                            androidx.compose.foundation.c_2.a(
                                androidx.compose.foundation.layout.f_2.f(baseModifier),
                                view.itemBackgroundColor, i0.g_2.a(spacing), 4
                            ),
                            endPadding, spacing, spacing, spacing
                        ),
                        CompactRowClickAction(view, item)
                    )

                    // Row node
                    composer.v(693286680)
                    val rowPolicy = d1_2.a(c0.c_2.a, rowAlignment, composer)
                    composer.v(-1323940314)
                    val rowKey = composer.E()
                    val rowLocals = composer.o()
                    val rowContent = x1.s_2.a(rowModifier)
                    if (composer.j() !is s0.d_2) {
                        a.a_2.J0()
                        throw NullPointerException()
                    }
                    composer.C()
                    if (composer.f()) {
                        composer.e(nodeConstructor)
                    } else {
                        composer.p()
                    }
                    if (androidx.lifecycle.e0_2.i(composer, rowPolicy, setMeasurePolicy, composer, rowLocals, setLocals) || composer.w() != rowKey) {
                        androidx.fragment.app.o_2.c(rowKey, composer, rowKey, setCompositeKey)
                    }
                    c0.w_2.c(0, rowContent, n2_2(composer), composer, 2058660585)

                    val verticalPadding = 30f
                    val defaultPadding = x0_2(zero, verticalPadding, spacing, verticalPadding)
                    // With alternatePadding the 30 of vertical title padding is dropped and only
                    // the 10 end padding is kept.
                    val titlePadding = if (view.alternatePadding) x0_2(zero, zero, spacing, zero) else defaultPadding
                    val label = categoryName.value as String
                    val titleModifier = rowScope.b(
                        e1_2.a(androidx.compose.foundation.layout.e_2.c(baseModifier, titlePadding), 1.0f)
                    )
                    val textStyle = view.titleTextStyle
                    val textColor = view.textColor
                    y5_2.b(
                        label, titleModifier, textColor, 0L, null, null, null, 0L, null, null, 0L, 2, false, 3, 0, null,
                        textStyle, composer, 0, 3120, 55288
                    )

                    val imageModifier = androidx.compose.foundation.layout.f_2.c(
                        androidx.compose.foundation.layout.f_2.o(baseModifier, 70f)
                    )
                    val imageShape = view.imageShape
                    AMSCategoryComposeView.categoryImage(
                        view, item,
                        rowScope.b(
                            a.a_2.x0(
                                androidx.compose.foundation.e_2.c(
                                    androidx.compose.foundation.layout.b_2.a(
                                        androidx.compose.foundation.c_2.b(imageModifier, view.imageBackgroundColor, imageShape),
                                        view.imageAspectRatio
                                    ),
                                    CompactImageClickAction(view, item)
                                ),
                                view.imageShape
                            )
                        ),
                        composer, 520
                    )
                    // The end and group calls here must match the opening calls above in count and
                    // order: row, row node, outer box. A mismatch corrupts the composer's group
                    // stack.
                    composer.G()
                    composer.r()
                    composer.G()
                    composer.G()
                    composer.G()
                } else {
                    composer.v(184548713)
                    val rowModifier = androidx.compose.foundation.layout.e_2.f(
                        androidx.compose.foundation.c_2.a(
                            androidx.compose.foundation.layout.f_2.f(baseModifier),
                            view.itemBackgroundColor, i0.g_2.a(spacing), 4
                        ),
                        spacing, spacing, endPadding, spacing
                    )

                    // Row node
                    composer.v(693286680)
                    val rowPolicy = d1_2.a(c0.c_2.a, rowAlignment, composer)
                    composer.v(-1323940314)
                    val rowKey = composer.E()
                    val rowLocals = composer.o()
                    val rowContent = x1.s_2.a(rowModifier)
                    if (composer.j() !is s0.d_2) {
                        a.a_2.J0()
                        throw NullPointerException()
                    }
                    composer.C()
                    if (composer.f()) {
                        composer.e(nodeConstructor)
                    } else {
                        composer.p()
                    }
                    if (androidx.lifecycle.e0_2.i(composer, rowPolicy, setMeasurePolicy, composer, rowLocals, setLocals) || composer.w() != rowKey) {
                        androidx.fragment.app.o_2.c(rowKey, composer, rowKey, setCompositeKey)
                    }
                    c0.w_2.c(0, rowContent, n2_2(composer), composer, 2058660585)

                    val imageModifier = androidx.compose.foundation.layout.f_2.c(
                        androidx.compose.foundation.layout.f_2.o(baseModifier, 70f)
                    )
                    val imageShape = view.imageShape
                    AMSCategoryComposeView.categoryImage(
                        view, item,
                        rowScope.b(
                            a.a_2.x0(
                                androidx.compose.foundation.e_2.c(
                                    androidx.compose.foundation.layout.b_2.a(
                                        androidx.compose.foundation.c_2.b(imageModifier, view.imageBackgroundColor, imageShape),
                                        view.imageAspectRatio
                                    ),
                                    ImageClickAction(view, item)
                                ),
                                view.imageShape
                            )
                        ),
                        composer, 520
                    )

                    val verticalPadding = 30f
                    val titleEndPadding = 20f
                    val defaultPadding = x0_2(zero, verticalPadding, titleEndPadding, verticalPadding)
                    // The regular layout uses 20 of end padding after the image. With
                    // alternatePadding, 16 is also added at the start.
                    val titlePadding = if (view.alternatePadding) x0_2(endPadding, zero, titleEndPadding, zero) else defaultPadding
                    val label = categoryName.value as String
                    val titleModifier = e1_2.a(
                        androidx.compose.foundation.e_2.c(
                            androidx.compose.foundation.layout.e_2.c(rowScope.b(baseModifier), titlePadding),
                            TitleClickAction(view, item)
                        ),
                        1.0f
                    )
                    val textStyle = view.titleTextStyle
                    y5_2.b(
                        label, titleModifier, view.textColor, 0L, null, null, null, 0L, null, null, 0L, 2, false, 3, 0, null,
                        textStyle, composer, 0, 3120, 55288
                    )

                    val children = item.subPages
                    // The arrow is drawn only for items that have at least one child; a null or
                    // empty children list shows no arrow.
                    if (!children.isNullOrEmpty()) {
                        val arrowBoxModifier = rowScope.b(
                            androidx.compose.foundation.layout.e_2.f(baseModifier, zero, zero, zero, zero)
                        )

                        // Arrow box node
                        composer.v(733328855)
                        val arrowPolicy = c0.g_2.c(boxAlignment, false, composer)
                        composer.v(-1323940314)
                        val arrowKey = composer.E()
                        val arrowLocals = composer.o()
                        val arrowContent = x1.s_2.a(arrowBoxModifier)
                        if (composer.j() !is s0.d_2) {
                            a.a_2.J0()
                            throw NullPointerException()
                        }
                        composer.C()
                        if (composer.f()) {
                            composer.e(nodeConstructor)
                        } else {
                            composer.p()
                        }
                        if (androidx.lifecycle.e0_2.i(composer, arrowPolicy, setMeasurePolicy, composer, arrowLocals, setLocals) || composer.w() != arrowKey) {
                            androidx.fragment.app.o_2.c(arrowKey, composer, arrowKey, setCompositeKey)
                        }
                        c0.w_2.c(0, arrowContent, n2_2(composer), composer, 2058660585)

                        val arrowIcon = d2.d_2.a(app.telnevik.android.R.drawable.ic_arrow_next, composer)
                        val arrowModifier = androidx.compose.foundation.e_2.c(
                            boxScope.b(androidx.compose.foundation.layout.f_2.l(baseModifier, 14f), arrowAlignment),
                            ArrowClickAction(view, item)
                        )
                        // The arrow is tinted with the text color at half alpha (0.5).
                        val tint = k1.v_2.b(view.textColor, 0.5f)
                        z.p0_2.a(
                            arrowIcon, "", arrowModifier, null, null, 0.0f,
                            k1.m_2(
                                tint, 5,
                                if (Build.VERSION.SDK_INT >= 29) colorFilters.a(tint, 5)
                                else PorterDuffColorFilter(k1.x_2.i(tint), k1.a_2.b(5))
                            ),
                            composer, 56, 56
                        )
                        androidx.appcompat.widget.d_2.d(composer)
                    }
                    composer.G()
                    composer.r()
                    composer.G()
                    composer.G()
                    composer.G()
                }
                // These calls close the outer box opened at the top of the hasImage branch.
                composer.G()
                composer.r()
                composer.G()
                composer.G()
                composer.G()
            } else {
                // Without hasImage, the image is still drawn, but inside a white rounded row
                // (radius 10). The row is aligned in the box, and the top padding is a fixed 20.
                composer.v(-155703819)
                val zero = 0f
                val fullWidth = androidx.compose.foundation.layout.f_2.f(baseModifier)
                val white = k1.v_2.g
                val background = androidx.compose.foundation.c_2.c(fullWidth, white)
                val topPadding = 20f
                val endPadding = 16f
                val boxModifier = androidx.compose.foundation.layout.e_2.f(background, zero, topPadding, endPadding, zero)

                // Outer box node
                composer.v(733328855)
                val boxPolicy = c0.g_2.c(boxAlignment, false, composer)
                composer.v(-1323940314)
                val boxKey = composer.E()
                val boxLocals = composer.o()
                val nodeConstructor = z1.e_2.a_2.b_4
                val boxContent = x1.s_2.a(boxModifier)
                if (composer.j() !is s0.d_2) {
                    a.a_2.J0()
                    throw NullPointerException()
                }
                composer.C()
                if (composer.f()) {
                    composer.e(nodeConstructor)
                } else {
                    composer.p()
                }
                val setMeasurePolicy = z1.e_2.a_2.f_4
                i3_2.a(composer, boxPolicy, setMeasurePolicy)
                val setLocals = z1.e_2.a_2.e_4
                i3_2.a(composer, boxLocals, setLocals)
                val setCompositeKey = z1.e_2.a_2.i
                if (composer.f() || composer.w() != boxKey) {
                    androidx.fragment.app.o_2.c(boxKey, composer, boxKey, setCompositeKey)
                }
                // Here the box content is invoked directly and its group is opened separately,
                // rather than through the helper used in the other branches.
                boxContent.i(n2_2(composer), composer, 0)
                composer.v(2058660585)

                val rowModifier = boxScope.b(
                    androidx.compose.foundation.c_2.b(
                        androidx.compose.foundation.layout.f_2.f(baseModifier),
                        white, i0.g_2.a(10f)
                    ),
                    e1.a_2.a_3.e
                )

                // Row node
                composer.v(693286680)
                val rowPolicy = d1_2.a(c0.c_2.a, rowAlignment, composer)
                composer.v(-1323940314)
                val rowKey = composer.E()
                val rowLocals = composer.o()
                val rowContent = x1.s_2.a(rowModifier)
                if (composer.j() !is s0.d_2) {
                    a.a_2.J0()
                    throw NullPointerException()
                }
                composer.C()
                if (composer.f()) {
                    composer.e(nodeConstructor)
                } else {
                    composer.p()
                }
                if (androidx.lifecycle.e0_2.i(composer, rowPolicy, setMeasurePolicy, composer, rowLocals, setLocals) || composer.w() != rowKey) {
                    androidx.fragment.app.o_2.c(rowKey, composer, rowKey, setCompositeKey)
                }
                c0.w_2.c(0, rowContent, n2_2(composer), composer, 2058660585)

                val imageModifier = androidx.compose.foundation.layout.f_2.c(
                    androidx.compose.foundation.layout.f_2.o(baseModifier, 70f)
                )
                val imageShape = view.imageShape
                AMSCategoryComposeView.categoryImage(
                    view, item,
                    rowScope.b(
                        a.a_2.x0(
                            androidx.compose.foundation.e_2.c(
                                androidx.compose.foundation.layout.b_2.a(
                                    androidx.compose.foundation.c_2.b(imageModifier, view.imageBackgroundColor, imageShape),
                                    view.imageAspectRatio
                                ),
                                PlainImageClickAction(view, item)
                            ),
                            view.imageShape
                        )
                    ),
                    composer, 520
                )

                // Vertical title padding reuses topPadding (20) and the end padding reuses 16.
                val defaultPadding = x0_2(zero, topPadding, endPadding, topPadding)
                val titlePadding = if (view.alternatePadding) x0_2(endPadding, zero, endPadding, zero) else defaultPadding
                val label = categoryName.value as String
                val titleModifier = androidx.compose.foundation.e_2.c(
                    e1_2.a(androidx.compose.foundation.layout.e_2.c(rowScope.b(baseModifier), titlePadding), 1.0f),
                    PlainTitleClickAction(view, item)
                )
                val textStyle = view.titleTextStyle
                y5_2.b(
                    label, titleModifier, view.textColor, 0L, null, null, null, 0L, null, null, 0L, 2, false, 3, 0, null,
                    textStyle, composer, 0, 3120, 55288
                )

                val children = item.subPages
                if (!children.isNullOrEmpty()) {
                    val arrowBoxModifier = rowScope.b(baseModifier)

                    // Arrow box node
                    composer.v(733328855)
                    val arrowPolicy = c0.g_2.c(boxAlignment, false, composer)
                    composer.v(-1323940314)
                    val arrowKey = composer.E()
                    val arrowLocals = composer.o()
                    val arrowContent = x1.s_2.a(arrowBoxModifier)
                    if (composer.j() !is s0.d_2) {
                        a.a_2.J0()
                        throw NullPointerException()
                    }
                    composer.C()
                    if (composer.f()) {
                        composer.e(nodeConstructor)
                    } else {
                        composer.p()
                    }
                    if (androidx.lifecycle.e0_2.i(composer, arrowPolicy, setMeasurePolicy, composer, arrowLocals, setLocals) || composer.w() != arrowKey) {
                        androidx.fragment.app.o_2.c(arrowKey, composer, arrowKey, setCompositeKey)
                    }
                    c0.w_2.c(0, arrowContent, n2_2(composer), composer, 2058660585)

                    val arrowIcon = d2.d_2.a(app.telnevik.android.R.drawable.ic_arrow_next, composer)
                    val arrowModifier = androidx.compose.foundation.e_2.c(
                        boxScope.b(androidx.compose.foundation.layout.f_2.l(baseModifier, 14f), arrowAlignment),
                        PlainArrowClickAction(view, item)
                    )
                    val tint = k1.v_2.b(view.textColor, 0.5f)
                    z.p0_2.a(
                        arrowIcon, "", arrowModifier, null, null, 0.0f,
                        k1.m_2(
                            tint, 5,
                            if (Build.VERSION.SDK_INT >= 29) colorFilters.a(tint, 5)
                            else PorterDuffColorFilter(k1.x_2.i(tint), k1.a_2.b(5))
                        ),
                        composer, 56, 56
                    )
                    androidx.appcompat.widget.d_2.d(composer)
                }
                composer.G()
                composer.r()
                composer.G()
                composer.G()
                composer.G()
                // Both the row and the outer box are closed here, which is why this branch has two
                // sets of closing calls.
                composer.r()
                composer.G()
                composer.G()
                composer.G()
            }
        } else {
            composer.D()
        }
    }
}

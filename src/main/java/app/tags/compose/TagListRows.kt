/*
 * Builds a padded LazyColumn with one tappable text row per tag item. A row's text starts as the
 * item's url, else its title, else empty. For items without a url, that text is replaced by
 * whatever ToastUtil.translate passes back through a remembered MutableState. Each row is a box
 * whose TagClickAction receives the whole list and the row index, and its text uses tagView's
 * color and style. Groups and the node are opened on the Composer by hand, so their starts and
 * ends must stay paired.
 */
@file:OptIn(InternalComposeApi::class)

package app.tags.compose

import a1.a_2 as ComposableLambdaImpl
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.appmysite.baselibrary.tagsCat.AMSTagComposeView
import foundationlayout.BoxKt
import foundationlayout.PaddingValuesImpl
import kotlin.jvm.internal.Lambda
import layout.Materializers
import lazylist.LazyDslKt
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListScope
import logging.Logger
import material.TextKt
import app.pages.PageItem
import node.ComposeUiNode
import androidx.compose.runtime.Applier
import androidx.compose.runtime.Composer
import androidx.compose.runtime.InternalComposeApi
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SkippableUpdater
import androidx.compose.runtime.mutableStateOf
import runtime.Updater
import util.ToastUtil
import a.invalidApplier
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.clickable
import androidx.compose.ui.unit.dp

/**
 * Composable content for the tag list. It is invoked with a Composer and changed flags and holds
 * the list that row indices refer to.
 */
class TagListRows(
    val tagView: AMSTagComposeView,
    val items: List<PageItem>
) : Lambda<Unit>(2), Function2<Composer, Int, Unit> {
    override fun invoke(parentComposer: Composer, parentChanged: Int) {
        // The whole list is skipped only when parentChanged masked with 0xb equals 2 and the
        // composer allows skipping. For example, 2 skips, while 0 or 3 composes.
        if ((parentChanged and 0xb) == 2 && parentComposer.skipping) {
            parentComposer.skipToGroupEnd()
        } else {
            val base = Modifier
            // 16 dp at start and end, none at top and bottom, full width.
            val listModifier = base.padding(16.dp, 0.dp, 16.dp, 0.dp).fillMaxWidth()
            val f = 0f
            // Only the last of the four values is nonzero (100); the others are 0.
            val contentPadding = PaddingValuesImpl(f, f, f, 100f)
            // The block runs each time the list content is evaluated, so the log calls at its end
            // run once per evaluation, not once per row.
            LazyDslKt.LazyColumn(listModifier, null, contentPadding, false, null, null, null, false, { lazyColumn: LazyListScope ->
                val size = items.size
                val itemContent = ComposableLambdaImpl(449071728, { lazyItem: LazyItemScope, index: Int, composer: Composer, changed: Int ->
                    val dirty = if ((changed and 0x70) == 0) {
                        changed or (if (composer.changed(index)) 32 else 16)
                    } else {
                        changed
                    }
                    // Same dirty check as in the grid: changed = 128 with an unchanged index gives
                    // 144, and the row is skipped when skipping is allowed.
                    if ((dirty and 0x2d1) == 144 && composer.skipping) {
                        composer.skipToGroupEnd()
                    } else {
                        val item = items[index]

                        // A non-null url is shown as is and is never translated; otherwise the
                        // title, or an empty string, is shown.
                        val itemTitle = item.url ?: item.title ?: ""
                        composer.startReplaceableGroup(-492369756)
                        // Created once per row slot. Later compositions reuse it, so a translated
                        // text is kept rather than reset to itemTitle.
                        var remembered = composer.rememberedValue()
                        val empty = Composer.Empty
                        if (remembered === empty) {
                            remembered = mutableStateOf(itemTitle)
                            composer.updateRememberedValue(remembered)
                        }
                        composer.endReplaceableGroup()
                        val state = remembered as MutableState<String>

                        // Without a url the title is translated and the shown text updated
                        composer.startReplaceableGroup(-305386878)
                        if (item.url == null) {
                            val title = item.title ?: ""
                            composer.startReplaceableGroup(1157296644)
                            val stateChanged = composer.changed(state)
                            var onTranslated = composer.rememberedValue()
                            // Rebuilt only when the composer reports a change to the state or
                            // nothing is remembered yet.
                            if (stateChanged || onTranslated === empty) {
                                onTranslated = { translation: String ->
                                    state.value = translation
                                }
                                composer.updateRememberedValue(onTranslated)
                            }
                            composer.endReplaceableGroup()
                            // Called on every composition of a row without a url; each string
                            // handed to the callback becomes the row's text.
                            ToastUtil.translate(title, onTranslated as (String) -> Unit)
                        }
                        composer.endReplaceableGroup()

                        // Puts 40 dp above and 11 dp below the row. The click handler gets the
                        // whole list and this index rather than the item itself.
                        val clickable = Modifier.padding(0.dp, 40.dp, 0.dp, 11.dp)
                            .clickable(onClick = TagClickAction(tagView, items, index))
                        composer.startReplaceableGroup(733328855)
                        val boxPolicy = BoxKt.c(Alignment.TopStart, false, composer)
                        composer.startReplaceableGroup(-1323940314)
                        val keyHash = composer.compoundKeyHash
                        val localMap = composer.currentCompositionLocalMap
                        val constructor = ComposeUiNode.Constructor
                        val materializer = Materializers.materializerOf(clickable)
                        // Without an Applier the error is logged and a NullPointerException is
                        // thrown before the node is started.
                        if (composer.applier !is Applier<*>) {
                            Logger.invalidApplier()
                            throw NullPointerException()
                        }

                        composer.startReusableNode()
                        // A node is created only while inserting; otherwise the existing one is
                        // reused.
                        if (composer.inserting) {
                            composer.createNode(constructor)
                        } else {
                            composer.useNode()
                        }
                        Updater.set(composer, boxPolicy, ComposeUiNode.SetMeasurePolicy)
                        Updater.set(composer, localMap, ComposeUiNode.SetResolvedCompositionLocals)
                        val setKeyHash = ComposeUiNode.SetCompositeKeyHash
                        // Runs only while inserting or when the remembered value differs from
                        // compoundKeyHash.
                        if (composer.inserting || composer.rememberedValue() != keyHash) {
                            androidx.fragment.app.o_2.c(keyHash, composer, keyHash, setKeyHash)
                        }
                        materializer.invoke(
                            SkippableUpdater<Any>(composer),
                            composer,
                            0
                        )
                        composer.startReplaceableGroup(2058660585)
                        // Shows state.value in tagView's textColor and textStyle, so a translation
                        // arriving later updates the row in place.
                        TextKt.Text(
                            state.value,
                            null,
                            tagView.textColor,
                            0L,
                            null,
                            null,
                            null,
                            0L,
                            null,
                            null,
                            0L,
                            0,
                            false,
                            0,
                            0,
                            null,
                            tagView.textStyle,
                            composer,
                            0,
                            0,
                            65530
                        )
                        androidx.appcompat.widget.d_2.d(composer)
                    }
                }, true)
                // One row per item with no key, so rows are identified by position; every row
                // reports null as its content type.
                lazyColumn.items(size, null, { null }, itemContent)
                // Logged, and passed to tagView.e, each time the list content block runs.
                Logger.log("Base Library", "In Normal View")
                tagView.e("Normal view")
            }, parentComposer, 390, 250)
        }
    }
}

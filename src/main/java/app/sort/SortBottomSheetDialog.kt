/*
 * Shows a bottom sheet of sort options, drawn in Compose, and reports the user's choice to a
 * SortOptionListener. The caller assigns listener and calls setSortList before the sheet is shown.
 * setSortList stores the payload, puts in four default options when none are given, and indexes
 * the options by id. onCreateView hosts SortSheetContent in a ComposeView, which draws a header
 * with a close button and one SortOptionRow per option, each with a CheckboxItem for isSelected.
 * Tapping a row or the close button dismisses the sheet, and onDismiss notifies the listener on
 * every close.
 */
package app.sort

import android.content.DialogInterface
import android.os.Bundle

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Check
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import app.telnevik.android.R

import com.google.android.material.bottomsheet.BottomSheetDialogFragment

import java.util.HashMap

import util.ToastUtil

import app.ui.common.AppColors
import app.ui.common.AppFonts
import app.ui.common.LoginResultHolder.ThemeMode

class SortBottomSheetDialog : BottomSheetDialogFragment() {
    companion object {
        const val ZERO_INDEX = 0

    }

    /**
     * Receives the selection and dismissal callbacks; while it is null, taps still dismiss the
     * sheet but nobody is told.
     */
    var listener: SortOptionListener? = null
    /**
     * Read directly while composing, and it is not Compose state, so assigning it after the sheet
     * is composed does not redraw the options.
     */
    var sortList: SortSheetPayload? = null
    /**
     * Set by setSortList; rows currently resolve labels the same way whatever its value.
     */
    var isMultiSelect = false

    /**
     * Filled by setSortList and never cleared, so a repeated call adds to it, and an option with
     * an already used id replaces the earlier entry.
     */
    val optionsById = HashMap<Int, SortOptionEntry>()

    /**
     * The theme colours below are picked once, when the instance is constructed, from
     * AppColors.currentTheme; a theme switch while the sheet is open does not change them.
     */
    val sortHeaderColor = if (AppColors.currentTheme == ThemeMode.DARK) AppColors.white else AppColors.gray30
    val optionTextColor = if (AppColors.currentTheme == ThemeMode.DARK) AppColors.white else AppColors.gray26
    val containerColor = if (AppColors.currentTheme == ThemeMode.DARK) AppColors.gray31 else AppColors.white
    val iconTint = if (AppColors.currentTheme == ThemeMode.DARK) AppColors.gray128 else AppColors.gray176
    val closeBackgroundColor = if (AppColors.currentTheme == ThemeMode.DARK) AppColors.gray128 else AppColors.gray176
    val checkboxBorderColor = if (AppColors.currentTheme == ThemeMode.DARK) AppColors.gray128 else AppColors.gray176
    val checkedColor = if (AppColors.currentTheme == ThemeMode.DARK) AppColors.white else AppColors.gray30
    val checkmarkColor = if (AppColors.currentTheme == ThemeMode.DARK) AppColors.black else AppColors.white
    val dividerColor = if (AppColors.currentTheme == ThemeMode.DARK) AppColors.gray65 else AppColors.gray235

    val headerTextStyle = TextStyle(
        fontSize = 16.sp,
        fontWeight = FontWeight.Normal,
        fontFamily = AppFonts.axiformaFamily
    )

    val optionTextStyle = TextStyle(
        fontSize = 14.sp,
        fontWeight = FontWeight.Light,
        fontFamily = AppFonts.axiformaFamily
    )

    /**
     * setStyle must run here, before the dialog is created, for AppBottomSheetDialogTheme to apply
     * to it.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.AppBottomSheetDialogTheme)
    }

    /**
     * Keeps a reference to the given payload rather than a copy. Example: a payload whose options
     * is null or empty is replaced by a new SortSheetPayload holding four defaults with ids 0 to
     * 3, all unselected.
     */
    fun setSortList(sortList: SortSheetPayload, isMultiSelection: Boolean) {
        this.isMultiSelect = isMultiSelection
        this.sortList = sortList
        val items = sortList.options
        if (items.isNullOrEmpty()) {
            // Fall back to the default sort options
            this.sortList = SortSheetPayload()
            val sample = listOf(
                SortOptionEntry("Latest", 0, false),
                SortOptionEntry("Latest", 1, false),
                SortOptionEntry("Price low to high", 2, false),
                SortOptionEntry("Price high to low", 3, false)
            )
            // toList gives options its own list instead of sharing sample.
            this.sortList?.options = sample.toList()
        }
        // build lookup
        this.sortList?.options?.forEach { opt ->
            optionsById[opt.id] = opt
        }
    }

    /**
     * Root of the sheet UI, with rounded top corners only, so it sits flush with the bottom edge.
     */
    @Composable
    fun SortSheetContent() {
        Box(
            modifier = Modifier
                .background(
                    color = containerColor,
                    shape = RoundedCornerShape(20.dp, 20.dp, 0.dp, 0.dp)
                )
        ) {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 12.7.dp, bottom = 8.dp)
            ) {
                // header with title and close button
                Box(
                    modifier = Modifier
                        .padding(horizontal = 16.dp)
                        .fillMaxWidth()
                        .padding(bottom = 12.3.dp)
                ) {
                    // Starts as the English title, and the translate callback swaps in its result.
                    // The call sits in the composable body, so it runs again on every
                    // recomposition of this block.
                    var title by remember { mutableStateOf("Sort by") }
                    ToastUtil.translate("Sort by") { title = it }
                    Text(
                        text = title,
                        style = headerTextStyle,
                        color = sortHeaderColor,
                        modifier = Modifier
                            .wrapContentHeight()
                            .wrapContentWidth()
                            .align(Alignment.TopStart)
                    )
                    // Circular 40% alpha background; the clip after it only bounds the click
                    // ripple to 7dp rounded corners.
                    Box(
                        modifier = Modifier
                            .align(Alignment.CenterEnd)
                            .background(
                                shape = CircleShape,
                                color = closeBackgroundColor.copy(alpha = 0.4f)
                            )
                            .clip(RoundedCornerShape(7.dp))
                            .clickable() {
                                // dismiss also triggers onDismiss, so the listener hears
                                // onSortDismissed from there as well as from the next line.
                                dismiss()
                                listener?.onSortDismissed()
                            }
                    ) {
                        Image(
                            painter = painterResource(id = R.drawable.ic_close),
                            contentDescription = "",
                            modifier = Modifier
                                .size(22.dp)
                                .padding(top = 6.dp, bottom = 6.dp)
                                .align(Alignment.TopEnd),
                            colorFilter = ColorFilter.tint(iconTint)
                        )
                    }
                }

                // divider
                Box(
                    modifier = Modifier
                        .padding(bottom = 30.dp)
                        .fillMaxWidth()
                        .height(1.dp)
                        .background(color = dividerColor)
                )

                // Null labels are shown as empty text, and the row order follows the options list.
                sortList?.options?.forEach { option ->
                    SortOptionRow(
                        sortId = option.id,
                        text = option.label ?: "",
                        isChecked = option.isSelected
                    )

                }
            }
        }
    }
    /**
     * One tappable row per option; isChecked only decides how the circle is drawn, and tapping
     * does not toggle it.
     */
    @Composable
    fun SortOptionRow(sortId: Int, text: String, isChecked: Boolean) {
        Row(
            modifier = Modifier
                .padding(start = 16.dp, end = 16.dp, bottom = 42.dp)
                .fillMaxWidth()
                .clickable {
                    // Passes the untranslated label, not the translated one shown on screen,
                    // together with the option id.
                    listener?.onSortOptionSelected(text, sortId)
                    dismiss()
                },
            verticalAlignment = Alignment.CenterVertically
        ) {
            CheckboxItem(checked = isChecked) {}
            // Remembered from the first text, so a row recomposed with a different text keeps its
            // old label until the translate callback fires.
            var label by remember { mutableStateOf(text) }
            // Multi-select and single-select sheets resolve option labels the same way.
            if (isMultiSelect) {
                ToastUtil.translate(text) { label = it }
            } else {
                ToastUtil.translate(text) { label = it }
            }
            Text(
                text = label,
                style = optionTextStyle,
                color = optionTextColor,
                modifier = Modifier
                    .padding(start = 10.dp)
                    .wrapContentWidth()
            )
        }
    }

    /**
     * Circular indicator. Example: checked draws a 20dp circle filled with checkedColor, no border
     * and a 14dp check mark. Unchecked draws a transparent circle with a 1dp border in
     * checkboxBorderColor.
     */
    @Composable
    fun CheckboxItem(
        modifier: Modifier = Modifier,
        checked: Boolean,
        onCheckedChange: (Boolean) -> Unit
    ) {
        val resultModifier = modifier.size(20.dp)
            .background(color = if (checked) { checkedColor } else { Color.Transparent }, shape = CircleShape)
            .border(width = if (checked) { 0.dp } else { 1.dp } , checkboxBorderColor, CircleShape)
        Box( modifier = resultModifier,
            contentAlignment = Alignment.Center
        ) {
            if (checked) {
                Icon(
                    painter = androidx.compose.ui.graphics.vector.rememberVectorPainter(Icons.Filled.Check),
                    contentDescription = null,
                    modifier = Modifier.size(14.dp),
                    tint = checkmarkColor
                )
            }
        }
    }

    override fun onCreateView(
        inflater: android.view.LayoutInflater,
        container: android.view.ViewGroup?,
        savedInstanceState: android.os.Bundle?
    ): android.view.View {
        // Compose content is hosted in a plain view because the dialog fragment expects a View.
        return ComposeView(requireContext()).apply {
            // Disposes the composition when the fragment's view tree lifecycle is destroyed,
            // rather than when the view is detached.
            setViewCompositionStrategy(androidx.compose.ui.platform.ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                SortSheetContent()
            }
        }
    }

    /**
     * Runs on every close: swipe, back, tap outside, and the dismiss() calls above. So picking an
     * option is followed by onSortDismissed as well.
     */
    override fun onDismiss(dialog: DialogInterface) {
        // Runs before super.onDismiss, so the listener is told before the fragment finishes its
        // own dismissal.
        listener?.onSortDismissed()
        super.onDismiss(dialog)
    }
}

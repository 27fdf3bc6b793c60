/*
 * Presents a small confirmation or prompt UI inside a bottom sheet dialog, built entirely in
 * Compose. onCreate applies the sheet theme. onCreateView then creates a ComposeView, sets
 * buttonBrush and composes the layout named by the "bottom_sheet" argument. Every layout reads its
 * texts from dialogContent, shows a fallback string at once and replaces it with the text
 * ToastUtil.translate passes to its callback. Taps go to click handlers built around this
 * fragment, and onStart locks the sheet open when dialogContent.cancelable is false.
 */
package app.telnevik.sheet

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDirection
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.fragment.app.DialogFragment
import app.telnevik.android.R
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.appmysite.baselibrary.draw
import util.ToastUtil
import app.ui.common.AppColors
import app.ui.common.AppFonts
import app.ui.common.gradientBrush
import app.ui.common.IconLoader
import app.ui.common.LoginResultHolder
import logging.Logger

/**
 * Bottom sheet that draws one of five Compose layouts, picked by the "bottom_sheet" argument.
 * Its buttons reach the owner's DialogActionListener (dismissHandler) through the pieces
 * DismissAndConfirm, DismissAndCancel, DismissIfShown and NotifyConfirm.
 */
class AccountBottomSheet : BottomSheetDialogFragment() {

    // ═════════════════════════════════════════════════════════════════════════════════
    // SECTION 01 — PROPERTIES & INITIALIZATION
    // ═════════════════════════════════════════════════════════════════════════════════

    var dismissHandler: DialogActionListener? = null

    /**
     * Gradient that fills the primary button of the settings, root, language and logout sheets. It
     * is lateinit, so it must be assigned before any of those layouts composes. onCreateView
     * assigns it before calling setContent; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var buttonBrush: Brush

    /**
     * Holds the texts and the cancelable flag that the layouts and onStart read. A null title,
     * message, cancelText or confirmText makes each layout use its own fallback, for example
     * "Logout?" as the logout title. The remembered text states take their first value at first
     * composition, so this should be set before the sheet is shown.
     */
    var dialogContent = DialogContent()

    /**
     * This color and the four below are chosen by comparing AppColors.currentTheme with DARK while
     * the fragment instance is constructed. A theme switch made afterwards does not change them on
     * this instance. Any mode other than DARK gets the light values.
     */
    private val sheetBackground =
        if (AppColors.currentTheme == LoginResultHolder.ThemeMode.DARK)
            AppColors.darkBackground else AppColors.white

    private val primaryTextColor =
        if (AppColors.currentTheme == LoginResultHolder.ThemeMode.DARK)
            AppColors.white else AppColors.borderColor()

    private val secondaryTextColor =
        if (AppColors.currentTheme == LoginResultHolder.ThemeMode.DARK)
            AppColors.gray128 else AppColors.gray65

    /**
     * Outline of the Cancel buttons in the settings and language sheets. The delete and logout
     * sheets outline Cancel with R.color.grey_1 instead, which does not come from
     * AppColors.currentTheme.
     */
    private val borderColor =
        if (AppColors.currentTheme == LoginResultHolder.ThemeMode.DARK)
            AppColors.gray128 else AppColors.gray82

    /**
     * Label color of the Cancel button in every layout that has one.
     */
    private val cancelTextColor =
        if (AppColors.currentTheme == LoginResultHolder.ThemeMode.DARK)
            AppColors.gray128 else AppColors.gray176


    /**
     * Read once from IconLoader when the instance is constructed. The two-button sheets pass it to
     * clip as well as to background or border, so the ripple, fill and outline share one outline.
     * The settings Cancel uses a fixed 6 dp rounded rectangle instead.
     */
    private val buttonShape = IconLoader.getIconShape()
    /**
     * Used only by the settings title. Text applies an explicitly given color over the style's
     * color, so the primaryTextColor passed there wins. This style effectively supplies size,
     * weight and font family.
     */
    private val titleStyle =
        TextStyle(
            color          = AppColors.iconColor(),
            fontSize       = 20.sp,
            fontWeight     = FontWeight.SemiBold,
            fontFamily     = AppFonts.fontFamily,
            )
    /**
     * Shared by the settings description and its two button labels. It sets no size, so each Text
     * passes 12.sp or 16.sp. Each also passes its own color, which takes precedence over the one
     * given here.
     */
    private val bodyStyle =
        TextStyle(
             color          = AppColors.iconColor(),
             fontWeight = FontWeight.W400,
             fontFamily = AppFonts.fontFamily,
            )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle has to run before the dialog is created, which is why it is called in onCreate.
        // The theme resource is applied to the dialog this fragment builds around the Compose
        // content.
        setStyle(
            DialogFragment.STYLE_NORMAL,
            R.style.AppBottomSheetDialogTheme,
        )
    }

    /**
     * Builds the whole sheet in code: a ComposeView is created, configured and returned, and which
     * layout it shows is decided when composition runs.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        val composeView =
            ComposeView(requireContext()).apply {
                // Ties disposal of the composition to the view tree's lifecycle being destroyed
                // rather than to the view detaching from its window.
                setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
                // Assigned here, before setContent, so the lateinit field is set before any layout
                // reads it. It is rebuilt from LoginResultHolder.gradient each time the view is
                // created.
                buttonBrush = gradientBrush(
                    AppColors.flatGradient(LoginResultHolder.gradient)
                )
                setContent {
                    // Read inside setContent, so the value comes from the fragment arguments at
                    // composition time. A missing bundle or key yields "". Both "" and any string
                    // not listed below match no branch and leave the ComposeView empty. For
                    // example, "delete" composes showDeleteSheet.
                    val type =
                        arguments?.getString("bottom_sheet") ?: ""

                    // Matching is exact and case-sensitive, so "Delete" or "language " with a
                    // trailing space composes nothing.
                    when (type) {
                        "language" -> showLanguageSheet()
                        "delete"   -> showDeleteSheet()
                        "logout"   -> showLogoutSheet()
                        "root"     -> showRootSheet()
                        "settings" -> showSettingsSheet()
                    }
                }
            }
        return composeView
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
    }

    /**
     * Runs each time the fragment starts. Only a false cancelable flag changes anything: after
     * that, neither a touch outside the sheet nor the back key dismisses it. When the flag is
     * true, whatever cancel settings are already in place stay as they are.
     */
    override fun onStart() {
        super.onStart()
        if (!dialogContent.cancelable) {
            dialog?.setCanceledOnTouchOutside(false)
            setCancelable(false)
        }
    }

    /**
     * Notification prompt. Its close icon and Cancel dismiss and cancel; Enable only confirms.
     */
    @Composable
    private fun showSettingsSheet() {

        // This is the only layout that sets fillMaxWidth on its column. The 10 dp top corners of
        // the background round the sheet's upper edge.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .background(
                    color = sheetBackground,
                    shape = RoundedCornerShape(
                        topStart = 10.dp,
                        topEnd   = 10.dp
                    )
                ),
        ) {
            /* ── Close ── */
            Image(
                painter = painterResource(R.drawable.ic_cancel_popup_new),
                contentDescription = null,
                modifier      = Modifier
                    .padding(12.dp)
                    .size(22.dp)
                    .align(Alignment.End)
                    .clickable(onClick = DismissIfShown(this@AccountBottomSheet)),
            )

            // Decorative only, with no content description and no click handler.
            Image(
                painter = painterResource(R.drawable.ic_notification_popup_bell),
                contentDescription = null,
                modifier      = Modifier
                    .size(85.dp)
                    .align(Alignment.CenterHorizontally),
            )

            // The remembered value shows first. The ToastUtil.translate callback overwrites it with
            // whatever text it delivers. The fetch call sits directly in the composable body, so
            // it runs again on every recomposition, not only once.
            val titleText = remember { mutableStateOf("Enable notifications") }
            ToastUtil.translate("Enable notifications") {
                titleText.value = it
            }
            Text(
                text           = titleText.value,
                modifier       = Modifier
                    .padding(
                        start      = 0.dp,
                        top        = 23.dp,
                        end        = 0.dp,
                        bottom     = 0.dp
                    )
                    .align(Alignment.CenterHorizontally),
                color          = primaryTextColor,
                style          = titleStyle
            )

            // Declared with by, so descText reads and writes the state directly. The resource
            // string is looked up for the initial value, and the same string is the text handed to
            // translate below.
            var descText by remember {
                mutableStateOf(resources.getString(R.string.display_popup_settings))
            }
            ToastUtil.translate(resources.getString(R.string.display_popup_settings)) {
                descText = it
            }
            // The 40 dp side padding narrows the description so centered text wraps inside it. On
            // a 360 dp wide sheet, each line can be up to 280 dp.
            Text(
                text           = descText,
                modifier       = Modifier
                    .padding(
                        start      = 40.dp,
                        top        =  9.dp,
                        end        = 40.dp,
                        bottom     =  0.dp
                    ),
                color          = secondaryTextColor,
                fontSize       = 12.sp,
                textAlign      = TextAlign.Center,
                style          = bodyStyle
            )

            // The two weight(1f) children share the width left after the 16 dp side padding and
            // the 10 dp spacer. On a 360 dp wide sheet that leaves 328 dp; subtracting the 10 dp
            // spacer gives 159 dp per button.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(
                        start      = 16.dp,
                        top        = 40.dp,
                        end        = 16.dp,
                        bottom     = 31.dp
                    ),
            ) {

                /* ── Cancel ── */
                var cancelText by remember { mutableStateOf(getString(R.string.cancel)) }
                ToastUtil.translate(getString(R.string.cancel)) {
                    cancelText = it
                }
                // The border is drawn first, then the 11 dp vertical padding, then clickable. So
                // the tap target and ripple cover only the area inside the padding, not the 11 dp
                // bands above and below the label. This Cancel passes DismissAndCancel with this
                // fragment.
                Text(
                    text = cancelText,
                    modifier = Modifier
                        .weight(1f)
                        .border(
                            width = 1.dp,
                            color = borderColor,
                            shape = RoundedCornerShape(6.dp),
                        )
                        .padding(horizontal = 0.dp, vertical = 11.dp)
                        .clickable(onClick = DismissAndCancel(this@AccountBottomSheet)),
                    color      = cancelTextColor,
                    fontSize   = 16.sp,
                    textAlign      = TextAlign.Center,
                    style          = bodyStyle,
                )

                Spacer(modifier = Modifier.width(10.dp))

                /* ── Enable ── */
                val buttonTextColor = AppColors.flatColor(
                    LoginResultHolder.gradient?.colors?.get(0)
                )

                // Starts with the literal "Enable", which is both the shown fallback and the text
                // handed to translate. Unlike the Cancel label, it does not come from a string
                // resource.
                val buttonValue = remember { mutableStateOf("Enable") }
                ToastUtil.translate("Enable") {
                    buttonValue.value = it
                }

                // Like Cancel, the padding comes before clickable; this button confirms without
                // dismissing the sheet.
                Text(
                    text = buttonValue.value,
                    modifier = Modifier
                        .weight(1f)
                        .background(
                            brush = buttonBrush,
                            shape = buttonShape
                        )
                        .padding(horizontal = 0.dp, vertical = 11.dp)
                        .clickable(onClick = NotifyConfirm(this@AccountBottomSheet)),
                    color = buttonTextColor,
                    fontSize       = 16.sp,
                    textAlign      = TextAlign.Center,
                    style          = bodyStyle,
                )
            }
        }
    }

    /**
     * Single-button notice with no Cancel and no close icon; its only tap target passes
     * NotifyConfirm. The title and message fall back to the same resources as the language sheet.
     */
    @Composable
    private fun showRootSheet() {

        Column(
            modifier = Modifier
                .background(
                    color = sheetBackground,
                    shape = RoundedCornerShape(
                        topStart = 10.dp,
                        topEnd   = 10.dp
                    )
                ),
        ) {
            // Title and message follow the layout direction flag of the app
            val directionStyle = TextStyle(
                textAlign     = if (LoginResultHolder.isRtl) TextAlign.End else TextAlign.Start,
                textDirection = TextDirection.Ltr,
            )

            val titleText = remember {
                mutableStateOf(dialogContent.title ?: getString(R.string.confirm_change))
            }
            ToastUtil.translate(dialogContent.title ?: getString(R.string.confirm_change)) {
                titleText.value = it
            }
            // The explicit color, size, weight and font apply alongside directionStyle, which adds
            // only textAlign and textDirection. With isRtl true, the text is aligned to the end
            // but still laid out left to right.
            Text(
                text           = titleText.value,
                modifier       = Modifier
                    .padding(
                        start      = 16.dp,
                        top        = 30.dp,
                        end        = 16.dp,
                        bottom     =  0.dp
                    ),
                color          = primaryTextColor,
                fontSize       = 20.sp,
                fontWeight     = FontWeight.Bold,
                fontFamily     = AppFonts.dialogFontFamily,
                style          = directionStyle
            )
            // The message falls back to language_dialog_desc in this layout too, so a null message
            // shows the language description text here.
            val desc = remember {
                mutableStateOf(dialogContent.message ?: getString(R.string.language_dialog_desc))
            }
            ToastUtil.translate(dialogContent.message ?: getString(R.string.language_dialog_desc)) {
                desc.value = it
            }
            Text(
                text           = desc.value,
                modifier       = Modifier
                    .padding(
                        start      = 16.dp,
                        top        =  6.dp,
                        end        = 16.dp,
                        bottom     =  0.dp
                    ),
                color          = secondaryTextColor,
                fontSize       = 12.sp,
                fontWeight     = FontWeight.Normal,
                fontFamily     = AppFonts.dialogFontFamily,
                style          = directionStyle
            )

            // With one weighted child, the Box takes all the width between the 16 dp side
            // paddings, less its own start inset.
            Row(
                modifier = Modifier
                    .padding(
                        start      = 16.dp,
                        top        = 20.dp,
                        end        = 16.dp,
                        bottom     = 44.dp
                    ),
            ) {

                /* ── Confirm ── */
                val buttonTextColor = AppColors.flatColor(
                    LoginResultHolder.gradient?.colors?.get(0)
                )
                // The label takes the first gradient color through AppColors.flatColor, which
                // receives null when no gradient or colors are set. The label uses
                // AppFonts.fontFamily, while the title and message above use dialogFontFamily.
                val buttonTextStyle = TextStyle(
                    color      = buttonTextColor,
                    fontSize   = 16.sp,
                    fontWeight = FontWeight.Normal,
                    fontFamily = AppFonts.fontFamily,
                )

                // Padding comes first, so the 4.85 dp start inset lies outside the clip and the
                // tap area. The button spans from 20.85 dp (16 + 4.85) on the start side to 16 dp
                // from the end. Clipping before background and clickable keeps the ripple inside
                // buttonShape.
                Box(
                    modifier   = Modifier
                        .padding(start = 4.85.dp)
                        .weight(1f)
                        .clip(buttonShape)
                        .background(
                            brush = buttonBrush,
                            shape = buttonShape
                        )
                        .clickable(onClick = NotifyConfirm(this@AccountBottomSheet)),
                ) {
                    // This label is not routed through ToastUtil.translate, so it shows confirmText or
                    // "Close" exactly as given.
                    Text(
                        text = dialogContent.confirmText ?: "Close",
                        modifier = Modifier
                            .padding(horizontal = 0.dp, vertical = 11.3.dp)
                            .fillMaxWidth(),
                        textAlign      = TextAlign.Center,
                        style          = buttonTextStyle,
                    )
                }
            }
        }

    }

    /**
     * Language-change confirmation. Confirm does not dismiss the sheet, so the owner has to act
     * from dismissHandler.
     */
    @Composable
    private fun showLanguageSheet() {

        Column(
            modifier = Modifier
                .background(
                    color = sheetBackground,
                    shape = RoundedCornerShape(
                        topStart = 10.dp,
                        topEnd   = 10.dp
                    )
                ),
        ) {
            // This call sits in the composable body, so it runs on every composition of this
            // column, not once per showing.
            Logger.log("ValueOfLanguagePop", "---------------------------->")
            // Title and message follow the layout direction flag of the app
            val directionStyle = TextStyle(
                textAlign     = if (LoginResultHolder.isRtl) TextAlign.End else TextAlign.Start,
                textDirection = TextDirection.Ltr,
            )

            val titleText = remember {
                mutableStateOf(dialogContent.title ?: getString(R.string.confirm_change))
            }
            ToastUtil.translate(dialogContent.title ?: getString(R.string.confirm_change)) {
                titleText.value = it
            }
            Text(
                text           = titleText.value,
                modifier       = Modifier
                    .padding(
                        start      = 16.dp,
                        top        = 30.dp,
                        end        = 16.dp,
                        bottom     =  0.dp
                    ),
                color          = primaryTextColor,
                fontSize       = 20.sp,
                fontWeight     = FontWeight.Bold,
                fontFamily     = AppFonts.dialogFontFamily,
                style          = directionStyle
            )
            val desc = remember {
                mutableStateOf(dialogContent.message ?: getString(R.string.language_dialog_desc))
            }
            ToastUtil.translate(dialogContent.message ?: getString(R.string.language_dialog_desc)) {
                desc.value = it
            }
            Text(
                text           = desc.value,
                modifier       = Modifier
                    .padding(
                        start      = 16.dp,
                        top        =  6.dp,
                        end        = 16.dp,
                        bottom     =  0.dp
                    ),
                color          = secondaryTextColor,
                fontSize       = 12.sp,
                fontWeight     = FontWeight.Normal,
                fontFamily     = AppFonts.dialogFontFamily,
                style          = directionStyle
            )

            // Cancel ends with 4.85 dp of padding and Confirm starts with 4.85 dp, so the two
            // equal-weight buttons sit 9.7 dp apart. On a 360 dp sheet, 328 dp remains after the
            // 16 dp sides, giving each button 164 dp including its inset.
            Row(
                modifier = Modifier
                    .padding(
                        start      = 16.dp,
                        top        = 20.dp,
                        end        = 16.dp,
                        bottom     = 44.dp
                    ),
            ) {

                /* ── Cancel ── */
                Row(
                    modifier = Modifier
                        .padding(end = 4.85.dp)
                        .border(BorderStroke(1.dp, borderColor), buttonShape)
                        .clip(buttonShape)
                        .weight(1f)
                        .clickable(onClick = DismissAndCancel(this@AccountBottomSheet)),
                ) {
                    val cancelText = remember {
                        mutableStateOf(dialogContent.cancelText ?: getString(R.string.cancel))
                    }
                    ToastUtil.translate(dialogContent.cancelText ?: getString(R.string.cancel)) {
                        cancelText.value = it
                    }
                    // fillMaxWidth with centered text makes the label span the weighted Cancel
                    // row. The 11.3 dp vertical padding sets the button height around one line of
                    // text.
                    Text(
                        text = cancelText.value,
                        modifier = Modifier
                            .padding(horizontal = 0.dp, vertical = 11.3.dp)
                            .fillMaxWidth(),
                        color          = cancelTextColor,
                        fontSize       = 16.sp,
                        fontWeight     = FontWeight.Normal,
                        fontFamily     = AppFonts.dialogFontFamily,
                        textAlign      = TextAlign.Center,
                    )
                }

                /* ── Confirm ── */
                val buttonTextColor = AppColors.flatColor(
                    LoginResultHolder.gradient?.colors?.get(0)
                )
                // Same color rule as the root sheet's Confirm: the first gradient color or null
                // goes into flatColor. Cancel in this row uses dialogFontFamily, while this label
                // uses AppFonts.fontFamily.
                val buttonTextStyle = TextStyle(
                    color      = buttonTextColor,
                    fontSize   = 16.sp,
                    fontWeight = FontWeight.Normal,
                    fontFamily = AppFonts.fontFamily,
                )

                Box(
                    modifier   = Modifier
                        .padding(start = 4.85.dp)
                        .weight(1f)
                        .clip(buttonShape)
                        .background(
                            brush = buttonBrush,
                            shape = buttonShape
                        )
                        .clickable(onClick = NotifyConfirm(this@AccountBottomSheet)),
                ) {
                    // Falls back to the continu string resource when confirmText is null. The same
                    // expression is evaluated again as the text handed to translate.
                    val continueText = remember {
                        mutableStateOf(dialogContent.confirmText ?: getString(R.string.continu))
                    }
                    ToastUtil.translate(dialogContent.confirmText ?: getString(R.string.continu)) {
                        continueText.value = it
                    }

                    Text(
                        text = continueText.value,
                        modifier = Modifier
                            .padding(horizontal = 0.dp, vertical = 11.3.dp)
                            .fillMaxWidth(),
                        textAlign      = TextAlign.Center,
                        style          = buttonTextStyle,
                    )
                }
            }
        }

    }

    /**
     * Account deletion confirmation. "Delete" dismisses the sheet and confirms, Cancel cancels.
     */
    @Composable
    private fun showDeleteSheet() {

        Column(
            modifier = Modifier
                .background(
                    color = sheetBackground,
                    shape = RoundedCornerShape(
                        topStart = 10.dp,
                        topEnd   = 10.dp
                    )
                ),
        ) {

            // The fallback title is the literal "Delete account?", not a resource, so that
            // untranslated text shows until translate's callback delivers one.
            val titleText = remember { mutableStateOf(dialogContent.title ?: "Delete account?") }
            ToastUtil.translate(dialogContent.title ?: "Delete account?") {
                titleText.value = it
            }
            // No style is passed here, so alignment follows the Text default rather than the isRtl
            // flag that the root and language sheets apply through directionStyle.
            Text(
                text           = titleText.value,
                modifier       = Modifier
                    .padding(
                        start      = 16.dp,
                        top        = 30.dp,
                        end        = 16.dp,
                        bottom     =  0.dp
                    ),
                color          = primaryTextColor,
                fontSize       = 20.sp,
                fontWeight     = FontWeight.Bold,
                fontFamily     = AppFonts.dialogFontFamily,
            )
            val desc = remember {
                mutableStateOf(dialogContent.message ?: getString(R.string.delete_account_message))
            }
            ToastUtil.translate(dialogContent.message ?: getString(R.string.delete_account_message)) {
                desc.value = it
            }
            Text(
                text           = desc.value,
                modifier       = Modifier
                    .padding(
                        start      = 16.dp,
                        top        =  6.dp,
                        end        = 16.dp,
                        bottom     =  0.dp
                    ),
                color          = secondaryTextColor,
                fontSize       = 12.sp,
                fontWeight     = FontWeight.Normal,
                fontFamily     = AppFonts.dialogFontFamily,
            )

            // Same 4.85 dp insets and 9.7 dp gap as the language sheet. Here, though, Cancel is
            // outlined with grey_1 instead of borderColor.
            Row(
                modifier = Modifier
                    .padding(
                        start      = 16.dp,
                        top        = 20.dp,
                        end        = 16.dp,
                        bottom     = 44.dp
                    ),
            ) {

                /* ── Cancel ── */
                Row(
                    modifier = Modifier
                        .padding(end = 4.85.dp)
                        .border(BorderStroke(1.dp, colorResource(R.color.grey_1)), buttonShape)
                        .clip(buttonShape)
                        .weight(1f)
                        .clickable(onClick = DismissAndCancel(this@AccountBottomSheet)),
                ) {
                    val cancelText = remember {
                        mutableStateOf(dialogContent.cancelText ?: getString(R.string.cancel))
                    }
                    ToastUtil.translate(dialogContent.cancelText ?: getString(R.string.cancel)) {
                        cancelText.value = it
                    }
                    Text(
                        text = cancelText.value,
                        modifier = Modifier
                            .padding(horizontal = 0.dp, vertical = 11.3.dp)
                            .fillMaxWidth(),
                        color          = cancelTextColor,
                        fontSize       = 16.sp,
                        fontWeight     = FontWeight.Normal,
                        fontFamily     = AppFonts.dialogFontFamily,
                        textAlign      = TextAlign.Center,
                    )
                }

                /* ── Delete ── */
                Row(
                    modifier   = Modifier
                        .padding(start = 4.85.dp)
                        .weight(1f)
                        .clip(buttonShape)
                        .background(
                            color = Color(255, 77, 95),
                            shape = buttonShape
                        )
                        .clickable(onClick = DismissAndConfirm(this@AccountBottomSheet)),
                ) {
                    // Shown in white on the fixed Color(255, 77, 95) fill, which is the same in
                    // light and dark themes. The tap passes DismissAndConfirm, unlike the
                    // NotifyConfirm used by the language and root sheets.
                    val delete = remember { mutableStateOf(dialogContent.confirmText ?: "Delete") }
                    ToastUtil.translate(dialogContent.confirmText ?: "Delete") {
                        delete.value = it
                    }

                    Text(
                        text = delete.value,
                        modifier = Modifier
                            .padding(horizontal = 0.dp, vertical = 11.3.dp)
                            .fillMaxWidth(),
                        color          = Color.White,
                        fontSize       = 16.sp,
                        fontWeight     = FontWeight.Normal,
                        fontFamily     = AppFonts.dialogFontFamily,
                        textAlign      = TextAlign.Center,
                    )
                }
            }
        }
    }

    /**
     * Logout confirmation laid out like the delete sheet, but its confirm button is filled with
     * buttonBrush and labeled in the flat gradient color. Cancel passes DismissAndCancel and OK
     * passes DismissAndConfirm.
     */
    @Composable
    private fun showLogoutSheet() {

        Column(
            modifier = Modifier
                .background(
                    color = sheetBackground,
                    shape = RoundedCornerShape(
                        topStart = 10.dp,
                        topEnd   = 10.dp
                    )
                ),
        ) {

            // The literal fallbacks "Logout?", "Are you sure you want to logout?" and "OK" apply
            // only when the matching dialogContent field is null. An empty string is not null, so
            // it is shown and translated as given.
            val titleText = remember { mutableStateOf(dialogContent.title ?: "Logout?") }
            ToastUtil.translate(dialogContent.title ?: "Logout?") {
                titleText.value = it
            }
            Text(
                text           = titleText.value,
                modifier       = Modifier
                    .padding(
                        start      = 16.dp,
                        top        = 30.dp,
                        end        = 16.dp,
                        bottom     =  0.dp
                    ),
                color          = primaryTextColor,
                fontSize       = 20.sp,
                fontWeight     = FontWeight.Bold,
                fontFamily     = AppFonts.dialogFontFamily,
            )
            val desc = remember {
                mutableStateOf(dialogContent.message ?: "Are you sure you want to logout?")
            }
            ToastUtil.translate(dialogContent.message ?: "Are you sure you want to logout?") {
                desc.value = it
            }
            Text(
                text           = desc.value,
                modifier       = Modifier
                    .padding(
                        start      = 16.dp,
                        top        =  6.dp,
                        end        = 16.dp,
                        bottom     =  0.dp
                    ),
                color          = secondaryTextColor,
                fontSize       = 12.sp,
                fontWeight     = FontWeight.Normal,
                fontFamily     = AppFonts.dialogFontFamily,
            )

            Row(
                modifier = Modifier
                    .padding(
                        start      = 16.dp,
                        top        = 20.dp,
                        end        = 16.dp,
                        bottom     = 44.dp
                    ),
            ) {

                /* ── Cancel ── */
                Row(
                    modifier = Modifier
                        .padding(end = 4.85.dp)
                        .border(BorderStroke(1.dp, colorResource(R.color.grey_1)), buttonShape)
                        .clip(buttonShape)
                        .weight(1f)
                        .clickable(onClick = DismissAndCancel(this@AccountBottomSheet)),
                ) {
                    val cancelText = remember {
                        mutableStateOf(dialogContent.cancelText ?: getString(R.string.cancel))
                    }
                    ToastUtil.translate(dialogContent.cancelText ?: getString(R.string.cancel)) {
                        cancelText.value = it
                    }
                    Text(
                        text = cancelText.value,
                        modifier = Modifier
                            .padding(horizontal = 0.dp, vertical = 11.3.dp)
                            .fillMaxWidth(),
                        color          = cancelTextColor,
                        fontSize       = 16.sp,
                        fontWeight     = FontWeight.Normal,
                        fontFamily     = AppFonts.dialogFontFamily,
                        textAlign      = TextAlign.Center,
                    )
                }

                /* ── Confirm ── */

                val buttonTextColor = AppColors.flatColor(
                    LoginResultHolder.gradient?.colors?.get(0)
                )
                val buttonTextStyle = TextStyle(
                    color      = buttonTextColor,
                    fontSize   = 16.sp,
                    fontWeight = FontWeight.Normal,
                    fontFamily = AppFonts.fontFamily,
                )

                // Same inset, clip and gradient fill as the language Confirm, but the tap passes
                // DismissAndConfirm.
                Box(
                    modifier   = Modifier
                        .padding(start = 4.85.dp)
                        .weight(1f)
                        .clip(buttonShape)
                        .background(
                            brush = buttonBrush,
                            shape = buttonShape
                        )
                        .clickable(onClick = DismissAndConfirm(this@AccountBottomSheet)),
                ) {
                    val confirm = remember { mutableStateOf(dialogContent.confirmText ?: "OK") }
                    ToastUtil.translate(dialogContent.confirmText ?: "OK") {
                        confirm.value = it
                    }

                    Text(
                        text = confirm.value,
                        modifier = Modifier
                            .padding(horizontal = 0.dp, vertical = 11.3.dp)
                            .fillMaxWidth(),
                        textAlign      = TextAlign.Center,
                        style          = buttonTextStyle,
                    )
                }
            }
        }
    }

    /**
     * Companion members may call the private composables of the outer class. That access is what
     * lets these functions draw a given instance's layout through the Composer they receive.
     */
    companion object {
        // Draws each sheet with an explicit Composer; the *SheetLayout classes call these.
        fun showSettingsSheet(dialog: AccountBottomSheet, composer: Composer, changed: Int) = composer.draw { dialog.showSettingsSheet() }
        fun showRootSheet(dialog: AccountBottomSheet, composer: Composer, changed: Int) = composer.draw { dialog.showRootSheet() }
        fun showLanguageSheet(dialog: AccountBottomSheet, composer: Composer, changed: Int) = composer.draw { dialog.showLanguageSheet() }
        fun showDeleteSheet(dialog: AccountBottomSheet, composer: Composer, changed: Int) = composer.draw { dialog.showDeleteSheet() }
        fun showLogoutSheet(dialog: AccountBottomSheet, composer: Composer, changed: Int) = composer.draw { dialog.showLogoutSheet() }
    }
}

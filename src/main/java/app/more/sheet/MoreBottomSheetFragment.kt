/*
 * Fragment that hosts the More bottom sheet. It inflates a layout holding a status strip, a
 * language root and a ComposeView, then hands itself to BottomSheetContent as the Compose content.
 * moreDataSource must be set before the view is created for the list and initial selection to
 * load. The composable reads the text styles and the fields below from this instance, and
 * MoreListItem updates selectedIndex while composing.
 */
package app.more.sheet

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import androidx.fragment.app.Fragment
import app.telnevik.android.R
import app.ui.common.AppFonts
import app.ui.common.LoginResultHolder
import model.BottomMenuConfig
import model.BottomMenuItemConfig

class MoreBottomSheetFragment : Fragment() {

    val smallTextStyle = TextStyle(
        fontFamily = AppFonts.tertiaryFontFamily,
        fontSize = 10.sp,
        fontWeight = FontWeight.Normal
    )
    val mediumTextStyle = TextStyle(
        fontFamily = AppFonts.tertiaryFontFamily,
        fontSize = 12.sp,
        fontWeight = FontWeight.Normal
    )
    val largeTextStyle = TextStyle(
        fontFamily = AppFonts.tertiaryFontFamily,
        fontSize = 14.sp,
        fontWeight = FontWeight.Normal
    )

    var itemClickListener: OnMoreItemClickListener? = null
    var moreDataSource: MoreDataSource? = null
    var moreList: List<BottomMenuItemConfig>? = null
    var moreBottomBar: BottomMenuConfig? = null

    var amsStatusView: View? = null
    var languageRoot: RelativeLayout? = null
    var composeView: ComposeView? = null
    /**
     * -1 stands for no selected row. Rows compare this value with their index, and a row with
     * selected == 1 claims it while it is still -1.
     */
    var selectedIndex: Int? = -1

    override fun onCreateView(
        layoutInflater: LayoutInflater,
        parent: ViewGroup?,
        bundle: Bundle?
    ): View {
        val layoutView = layoutInflater.inflate(R.layout.fragment_bottom_sheet_dialog, parent, false)
        amsStatusView = layoutView.findViewById(R.id.ams_status)
        // Set height to the status bar height
        amsStatusView?.layoutParams = RelativeLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            LoginResultHolder.titleBarHeight
        )
        languageRoot = layoutView.findViewById(R.id.language_root)
        composeView = layoutView.findViewById(R.id.bottomMoreCompose)
        moreList = moreDataSource?.getMoreList()
        // Set initial selected index based on list data
        selectedIndex = moreList?.indexOfFirst { it.selected == 1 } ?: -1
        composeView?.setContent { BottomSheetContent(this)() }
        return layoutView
    }
}

/*
 * Declares what a bottom bar host must offer: the fragment for the more screen, the bar's
 * visibility, height and gradient background, menu configs for the bar and the more screen, an
 * event listener, and hiding and refreshing the bar.
 */
package app.more.sheet

import androidx.fragment.app.Fragment
import model.BottomMenuConfig
import colors.ColorGradient

/**
 * Host of the bottom navigation bar.
 */
interface BottomBarHost {
    fun getMoreFragment(): Fragment

    fun setBottomBarVisibility(visibility: Int)
    fun setBottomBackgroundColor(color: ColorGradient?)

    fun setMoreBottomMenuConfig(moreBottomBar: BottomMenuConfig)

    fun setBottomBarHeight(newHeight: Int)

    fun setBottomBarEvent(listener: BottomBarListener)

    fun hideBottomBar()

    fun refreshBottomBar()

    fun setBottomMenuConfig(moreBottomBar: BottomMenuConfig)
}

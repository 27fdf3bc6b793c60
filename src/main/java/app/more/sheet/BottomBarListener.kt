/*
 * Receives bottom bar events: the view being attached, clicks on the bar, tile selection with its
 * position, and menu selection by a nullable name.
 */
package app.more.sheet

import android.view.View
import model.BottomMenuItemConfig

interface BottomBarListener {

    fun onViewAttached(view: View)

    fun onBottomBarClick(view: View)

    fun onTileSelected(item: BottomMenuItemConfig?, position: Int)

    fun onMenuSelected(menu: String?)
}

/*
 * Callback receiving a chosen menu item together with its list position.
 */
package app.more.sheet

import model.BottomMenuItemConfig

interface OnMoreItemClickListener {
    fun onItemClick(configItem: BottomMenuItemConfig, index: Int)
}

/*
 * Supplies the sheet's menu items and its optional bar configuration.
 */
package app.more.sheet

import model.BottomMenuConfig
import model.BottomMenuItemConfig

interface MoreDataSource {
    fun getMoreList(): List<BottomMenuItemConfig>
    fun getMoreBottomBar(): BottomMenuConfig?
}

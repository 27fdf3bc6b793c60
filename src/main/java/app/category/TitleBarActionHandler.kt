/*
 * Forwards a title bar button tap to the appearance fragment's openFragmentWithButton, passing the
 * fragment itself.
 */
package app.category

import com.appmysite.baselibrary.titlebar.AMSTitleBar

class TitleBarActionHandler(private val owner: AppearanceFragment) : (AMSTitleBar.b_2) -> Unit {
    override fun invoke(button: AMSTitleBar.b_2) {
        owner.openFragmentWithButton(button, owner)
    }
}

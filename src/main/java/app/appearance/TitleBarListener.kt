package app.appearance

import app.category.TitleBarActionHandler
import com.appmysite.baselibrary.titlebar.AMSTitleBar
import com.appmysite.baselibrary.titlebar.TitleBarListener as BarListener

/** The appearance title bar's listener: its left button goes to the screen's handler. */
class TitleBarListener(private val handler: TitleBarActionHandler) : BarListener {
    /**
     * The handler decides what each left button does; right button clicks are dropped.
     */
    override fun onLeftButtonClick(button: AMSTitleBar.b_2) = handler(button)
    override fun onRightButtonClick(button: AMSTitleBar.c_2) {}
}

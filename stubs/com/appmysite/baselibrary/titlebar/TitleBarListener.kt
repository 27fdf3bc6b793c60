// Stand-in for the base library's title-bar listener (com.appmysite.baselibrary.titlebar.TitleBarListener).
package com.appmysite.baselibrary.titlebar

interface TitleBarListener {
    fun onLeftButtonClick(button: AMSTitleBar.b_2)
    fun onRightButtonClick(button: AMSTitleBar.c_2)
    fun onSearchTextChanged(textValue: String) {}
    fun onRetryClicked() {}
    fun onFragmentHidden() {}
}

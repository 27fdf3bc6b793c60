/*
 * Serves as one click listener for three kinds of view, chosen by kind. With 0, target is a
 * NoInternetFragment and the container is replaced with a new SplashFragment. With 1, the click
 * goes to an AMSNewSliderMenu's listener, and any other value sends a MENU button click from an
 * AMSWebViewTitleBar. The target must match kind, because each cast sits outside the try blocks.
 */
package app.category

import android.view.View
import app.telnevik.android.MainActivity
import app.telnevik.android.R
import com.appmysite.baselibrary.sidemenu.AMSNewSliderMenu
import com.appmysite.baselibrary.titlebar.AMSTitleBar
import com.appmysite.baselibrary.titlebar.AMSWebViewTitleBar
import utils.AMSUtils

class NavigationClickListener(private val target: Any, private val kind: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        when (kind) {
            0 -> {
                val fragment = target as NoInternetFragment
                AMSUtils.logMessage("onclick")
                try {
                    // Skipped when the fragment is detached, since requireActivity would throw;
                    // addToBackStack lets Back return to this screen.
                    if(fragment.isAdded) {
                        (fragment.activity as MainActivity).group.visibility = View.VISIBLE
                        fragment.requireActivity().supportFragmentManager.beginTransaction().replace(
                            R.id.container,
                            SplashFragment()
                        ).addToBackStack(null).commit()
                    }
                } catch (e: Exception) {
                    AMSUtils.logMessage(e.printStackTrace().toString())
                }
            }
            1 -> {
                val menu = target as AMSNewSliderMenu
                menu.sliderMenuListener?.onMenuButtonClick()
            }
            else -> {
                val titleBar = target as AMSWebViewTitleBar
                try {
                    val listener = titleBar.titleBarListener
                    listener?.onButtonClick(AMSTitleBar.b_2.MENU)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }
}

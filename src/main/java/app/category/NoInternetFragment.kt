/*
 * Shows a timeout or no-connection screen in one of two modes, chosen by whether the arguments
 * contain "fromSplash". In the splash mode the host is cast to MainActivity, its group is hidden,
 * and a retry button is shown. In the other mode the title bar shows a menu button whose clicks go
 * to openFragmentWithButton. In both modes the back key finishes the hosting activity.
 */
package app.category

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import app.network.ComponentFactory
import app.base.BaseFragment
import app.base.BaseRepository
import app.databinding.FragmentEmptyBinding
import app.telnevik.android.MainActivity
import app.repository.SplashRepository
import app.splash.tasks.SplashViewModel
import com.appmysite.baselibrary.titlebar.TitleBarListener
import app.ui.common.AppColors
import app.ui.common.LoginResultHolder
import androidx.compose.ui.graphics.toArgb
import utils.AMSUtils
import com.appmysite.baselibrary.titlebar.AMSTitleBar

class NoInternetFragment : BaseFragment<SplashViewModel, FragmentEmptyBinding, BaseRepository>(),
    TitleBarListener {
    override fun onRetryClicked() {}

    override fun onLeftButtonClick(button: AMSTitleBar.b_2) {
        openFragmentWithButton(button, this)
    }

    /**
     * The right title-bar button is ignored.
     */
    override fun onRightButtonClick(button: AMSTitleBar.c_2) {
    }

    override fun onSearchTextChanged(textValue: String) {}
    override fun onFragmentHidden() {}

    override fun getViewModelClass(): Class<SplashViewModel> = SplashViewModel::class.java

    override fun createRepository(): BaseRepository =
        SplashRepository(ComponentFactory.createApi(), null, null)

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): FragmentEmptyBinding = FragmentEmptyBinding.inflate(inflater, container, false)


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The callback is created enabled and tied to this fragment's lifecycle, so it handles
        // back only while the fragment is started. Back then closes the activity instead of
        // returning to an earlier screen.
        val callback = object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                try {
                    requireActivity().finish()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
        activity?.onBackPressedDispatcher?.addCallback(this, callback)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val args = arguments
        // The dark-theme swap runs first, so the no-network image set below replaces the timeout
        // image whenever the device is offline, in any theme.
        if (AppColors.currentTheme == LoginResultHolder.ThemeMode.DARK) {
            binding.imgTimeout.setImageResource(AppColors.timeoutImage())
            binding.rootLayout.setBackgroundColor(AppColors.surfaceColor().toArgb())
        }
        if (!AMSUtils.isNetworkAvailable(requireContext())) {
            binding.imgTimeout.setImageResource(AppColors.noInternetImage())
        }

        // Only the key's presence matters; its value is never read. The cast throws if the host is
        // not MainActivity.
        if (args != null && args.containsKey("fromSplash")) {
            val mainActivity = activity as MainActivity
            mainActivity.group.visibility = View.GONE
            binding.titleBarNointernet.setTitleVisibility(View.GONE)
            binding.imgTimeout.setOnClickListener {
                // Tapping the image finishes every activity in the task.
                mainActivity.finishAffinity()
            }
            binding.btnRetry.visibility = View.VISIBLE
            binding.btnRetry.setOnClickListener(NavigationClickListener(this, 0))
        } else
        {
            // Without "fromSplash" the title stays visible and this fragment receives the
            // title-bar clicks.
            binding.titleBarNointernet.setLeftButton(AMSTitleBar.b_2.MENU)
            binding.titleBarNointernet.setTitleBarListener(this)
        }



    }
}

/*
 * Shows the appearance screen, where the user picks a light, device or dark theme. createBinding
 * inflates the layout and wraps its root and required child view in an AppearanceBinding, and
 * onViewCreated casts the binding back to reach that view. onViewCreated reads the saved theme
 * from shared preferences to preselect an option. It then sets four theme-dependent colors on the
 * view and sets up its title bar. Finally it passes the state, the three options with their
 * matching labels and the selection handler to AppearanceContent for composition.
 */
package app.category

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.compose.ui.graphics.toArgb
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import app.appearance.AppearanceContent
import app.appearance.AppearanceState
import app.appearance.TitleBarListener
import app.base.BaseFragment
import app.base.BaseRepository
import app.databinding.AppearanceBinding
import app.telnevik.android.R
import app.network.ComponentFactory
import app.repository.SplashRepository
import app.splash.tasks.SplashViewModel
import app.ui.common.AppColors
import app.ui.common.LoginResultHolder
import com.appmysite.baselibrary.appearance.AMSAppearanceView
import com.appmysite.baselibrary.titlebar.AMSTitleBar

class AppearanceFragment : BaseFragment<SplashViewModel, ViewBinding, BaseRepository>() {

    override fun getViewModelClass() = SplashViewModel::class.java

    override fun createBinding(inflater: LayoutInflater, parent: ViewGroup?): ViewBinding {
        val root = inflater.inflate(R.layout.fragment_appearance, parent, false)
        // findChildViewById returns null when the inflated layout lacks this ID, and throwing here
        // with the resource name reports the layout mismatch as soon as the view is inflated.
        val appearanceView = ViewBindings.findChildViewById<AMSAppearanceView>(root, R.id.ams_appearance_view)
            ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(R.id.ams_appearance_view))
        // The cast assumes the layout root is a FrameLayout; any other root type throws
        // ClassCastException during inflation.
        return AppearanceBinding(root as FrameLayout, appearanceView)
    }

    override fun createRepository(): BaseRepository {
        val repo = ComponentFactory.createApi()
        return SplashRepository(repo, null, null)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The inherited binding is typed as plain ViewBinding, so this cast is needed to reach
        // amsAppearanceView; it holds because createBinding always returns an AppearanceBinding.
        val binding = binding as AppearanceBinding

        val appearanceState = AppearanceState()
        appearanceState.leftButton = AMSTitleBar.b_2.BACK
        appearanceState.title = "Appearance"
        val prefs = requireContext().getSharedPreferences("CMS_SHARED_PREFERENCES", Context.MODE_PRIVATE)
        // When nothing was saved, the default "0" is returned, and it maps to LIGHT like any
        // unknown value; for example a stored "Dark" preselects DARK and "Default" preselects the
        // device theme.
        val theme = prefs.getString("appTheme", "0").toString()
        val initialTheme = when {
            theme == "0" -> LoginResultHolder.ThemeMode.LIGHT
            theme == "Light" -> LoginResultHolder.ThemeMode.LIGHT
            theme == "Dark" -> LoginResultHolder.ThemeMode.DARK
            theme == "Default" -> LoginResultHolder.ThemeMode.DEFAULT
            else -> LoginResultHolder.ThemeMode.LIGHT
        }
        appearanceState.selectedTheme = initialTheme

        // Options and labels are matching lists: index 0 is light, 1 is device theme and 2 is
        // dark, so reordering one list requires reordering the other.
        val themeOptions = listOf(
            LoginResultHolder.ThemeMode.LIGHT,
            LoginResultHolder.ThemeMode.DEFAULT,
            LoginResultHolder.ThemeMode.DARK
        )
        val themeLabels = listOf(
            getString(R.string.appearance_light),
            getString(R.string.appearance_device_theme),
            getString(R.string.appearance_dark)
        )
        // titleBarHandler is reached through the TitleBarListener set on q below, and themeHandler
        // through AppearanceContent.
        val titleBarHandler = TitleBarActionHandler(this)
        val themeHandler = StartMainActivityHandler(this)

        // Colors follow the current theme: dark palette in dark mode, light palette otherwise
        val appearanceView = binding.amsAppearanceView
        appearanceView.s = if (AppColors.currentTheme == LoginResultHolder.ThemeMode.DARK) {
            AppColors.darkBackground
        } else {
            AppColors.lightBackground
        }
        appearanceView.t = if (AppColors.currentTheme == LoginResultHolder.ThemeMode.DARK) {
            AppColors.darkSecondary
        } else {
            AppColors.lightSecondary
        }
        appearanceView.u = if (AppColors.currentTheme == LoginResultHolder.ThemeMode.DARK) {
            AppColors.neutralColor
        } else {
            AppColors.lightAccent
        }
        appearanceView.v = if (AppColors.currentTheme == LoginResultHolder.ThemeMode.DARK) {
            AppColors.darkAccent
        } else {
            AppColors.neutralColor
        }
        appearanceView.q.c()
        // Falls back to NONE when the state's leftButton is null, although it was set to BACK
        // above.
        appearanceView.q.setLeftButton(appearanceState.leftButton ?: AMSTitleBar.b_2.NONE)
        appearanceView.q.setTitleBarStaticHeading(appearanceState.title)
        appearanceView.q.setTitleBarListener(TitleBarListener(titleBarHandler))
        // s was chosen above from the current theme and is converted to an ARGB int before being
        // applied as r's background.
        appearanceView.r.setBackgroundColor(appearanceView.s.toArgb())
        // AppearanceContent receives the same state object that carries the preselected theme read
        // from preferences.
        appearanceView.r.setContent {
            AppearanceContent(appearanceView, appearanceState, themeOptions, themeLabels, themeHandler)
        }
    }
}

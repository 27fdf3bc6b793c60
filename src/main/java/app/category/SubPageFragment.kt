/*
 * Lists LanguageList's languages in a Compose LazyColumn and bolds the current one. A tap records
 * the language in chosen and shows an AccountBottomSheet that reports back to this fragment.
 * onConfirm then starts EmptyActivity with the language's code, name and title and closes the
 * task's activities, while onCancel only dismisses the sheet.
 */
package app.category

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.Text
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.base.BaseFragment
import app.language.Language
import app.language.LanguageList
import app.network.ComponentFactory
import app.repository.SplashRepository
import app.splash.tasks.SplashViewModel
import app.telnevik.android.ui.activities.EmptyActivity
import app.telnevik.sheet.AccountBottomSheet
import app.telnevik.sheet.DialogActionListener
import com.appmysite.baselibrary.titlebar.AMSTitleBar
import com.appmysite.baselibrary.titlebar.TitleBarListener
import databinding.FragmentComposePageBinding
import logging.Logger

/**
 * The language page that the settings and profile screens open: a tapped language is asked for in the
 * language sheet, and a confirmed one goes to EmptyActivity, which restarts the app in it.
 */
class SubPageFragment : BaseFragment<SplashViewModel, FragmentComposePageBinding, SplashRepository>(),
    TitleBarListener, DialogActionListener {

    /**
     * Set by askFor before the sheet is shown and read by onConfirm; a later tap overwrites it.
     */
    private var chosen: Language? = null
    /**
     * Kept so that onConfirm and onCancel can dismiss the sheet that was shown last.
     */
    private var sheet: AccountBottomSheet? = null

    override fun getViewModelClass(): Class<SplashViewModel> = SplashViewModel::class.java

    override fun createBinding(inflater: LayoutInflater, parent: ViewGroup?): FragmentComposePageBinding =
        FragmentComposePageBinding.inflate(inflater, parent, false)

    override fun createRepository(): SplashRepository = SplashRepository(ComponentFactory.createApi(), null, null)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.titleBar.setTitleBarHeading("Language")
        binding.titleBar.setLeftButton(AMSTitleBar.b_2.BACK)
        binding.titleBar.setTitleBarListener(this)
        // The stored "languageName" wins unless it is the string "0", in which case
        // "defLanguageName" counts as current. It is read once, so the bold mark changes only when
        // the view is created again.
        val current = Logger.getPreference(requireContext(), "languageName").takeIf { it != "0" }
            ?: Logger.getPreference(requireContext(), "defLanguageName")
        binding.composeView.setContent {
            LazyColumn {
                // Matching is by name, not title, against the value read above.
                items(LanguageList.getLanguages()) { language ->
                    Text(language.title, Modifier.fillMaxWidth().clickable { askFor(language) }.padding(16.dp),
                        fontWeight = if (language.name == current) FontWeight.Bold else null)
                }
            }
        }
    }

    private fun askFor(language: Language) {
        chosen = language
        sheet = AccountBottomSheet().apply {
            // The sheet gets "language" under "bottom_sheet" and this fragment as dismissHandler,
            // which is where onConfirm and onCancel are expected from.
            arguments = Bundle().apply { putString("bottom_sheet", "language") }
            dismissHandler = this@SubPageFragment
        }
        sheet?.show(childFragmentManager, "language")
    }

    // EmptyActivity downloads the language and starts the app again in it.
    override fun onConfirm() {
        // A confirm with no language chosen does nothing, not even dismiss the sheet.
        val language = chosen ?: return
        sheet?.dismiss()
        startActivity(Intent(requireContext(), EmptyActivity::class.java).apply {
            putExtra("langLocal", language.code)
            putExtra("languageName", language.name)
            putExtra("languageTitle", language.title)
        })
        // finishAffinity finishes this activity and those below it in the same task, so no screen
        // in the old language remains to go back to.
        requireActivity().finishAffinity()
    }

    override fun onCancel() {
        sheet?.dismiss()
    }

    override fun onLeftButtonClick(button: AMSTitleBar.b_2) {
        openFragmentWithButton(button, this)
    }

    override fun onRightButtonClick(button: AMSTitleBar.c_2) {}
}

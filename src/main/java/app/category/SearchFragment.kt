/*
 * Shows a title bar with a back button and a Compose text field. The keyboard's search action and
 * the "Search" text both hand the typed text to openResults, which opens whatever resultsFragment
 * returns. Subclasses change the heading, the label and the target by overriding those three open
 * members, as the tag search does.
 */
package app.category

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.Text
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.unit.dp
import androidx.fragment.app.Fragment
import app.base.BaseFragment
import app.network.ComponentFactory
import app.repository.SplashRepository
import app.splash.tasks.SplashViewModel
import com.appmysite.baselibrary.titlebar.AMSTitleBar
import com.appmysite.baselibrary.titlebar.TitleBarListener
import databinding.FragmentComposePageBinding

/**
 * The search box of the post lists: the text searched for opens the post list with "fromSearch" and
 * "searchValue" (the posts holding the text). Opened with "fromPost" (the category screen's search), it opens the
 * category screen in its search mode instead.
 */
open class SearchFragment : BaseFragment<SplashViewModel, FragmentComposePageBinding, SplashRepository>(),
    TitleBarListener {

    override fun getViewModelClass(): Class<SplashViewModel> = SplashViewModel::class.java

    override fun createBinding(inflater: LayoutInflater, parent: ViewGroup?): FragmentComposePageBinding =
        FragmentComposePageBinding.inflate(inflater, parent, false)

    /**
     * Built without a database or network manager; this screen never calls the view model.
     */
    override fun createRepository(): SplashRepository = SplashRepository(ComponentFactory.createApi(), null, null)

    /** The title bar's heading and the box's label. */
    open val heading = "Search posts"
    open val label = "Title or text"

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.titleBar.setTitleBarHeading(heading)
        binding.titleBar.setLeftButton(AMSTitleBar.b_2.BACK)
        binding.titleBar.setTitleBarListener(this)
        binding.composeView.setContent {
            // remember keeps the typed text across recompositions only; it is not saved when the
            // fragment's view is rebuilt.
            val text = remember { mutableStateOf("") }
            Column {
                OutlinedTextField(text.value, { text.value = it }, Modifier.fillMaxWidth().padding(16.dp),
                    singleLine = true, label = { Text(label) },
                    keyboardOptions = KeyboardOptions(imeAction = ImeAction.Search),
                    keyboardActions = KeyboardActions(onSearch = { openResults(text.value) }))
                // Both triggers send the text as typed, so an empty box still opens the results
                // with an empty searchValue.
                Text("Search", Modifier.clickable { openResults(text.value) }.padding(16.dp))
            }
        }
    }

    /**
     * Absent arguments read as false and give the post list; only an explicit "fromPost" true
     * picks the category screen.
     */
    open fun resultsFragment(): Fragment =
        if (arguments?.getBoolean("fromPost") == true) CategoryFragment() else PostBlogListFragment()

    private fun openResults(searchValue: String) {
        addFragment(resultsFragment().apply {
            // The results get a fresh bundle, so "fromPost" and this screen's other arguments are
            // not passed on. postTitle repeats the query, so searching "news" opens a list titled
            // "news".
            arguments = Bundle().apply {
                putBoolean("fromSearch", true)
                putString("searchValue", searchValue)
                putString("postTitle", searchValue)
            }
        })
    }

    override fun onLeftButtonClick(button: AMSTitleBar.b_2) {
        openFragmentWithButton(button, this)
    }

    /**
     * No right button is set on the title bar, so nothing is expected here.
     */
    override fun onRightButtonClick(button: AMSTitleBar.c_2) {}
}

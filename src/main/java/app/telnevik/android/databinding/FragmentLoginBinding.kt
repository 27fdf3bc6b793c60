/*
 * Builds the login screen's view binding. inflate creates fragment_login and attaches it to parent
 * when asked, and then calls bind, which finds the login compose view and the progress bar.
 */
package app.telnevik.android.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.RelativeLayout
import androidx.core.view.ViewCompat
import androidx.viewbinding.ViewBinding
import app.telnevik.android.R
import com.appmysite.baselibrary.login.AMSLoginComposeView

// View binding of res/layout/fragment_login.xml: the root view and the child views by id.
class FragmentLoginBinding(
    private val rootView: RelativeLayout,
    val composeView: AMSLoginComposeView,
    val progressBar: ProgressBar
) : ViewBinding {
    override fun getRoot(): RelativeLayout = rootView

    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentLoginBinding {
            // Inflating unattached applies the parent's layout params; the add below then happens
            // only once.
            val root = inflater.inflate(R.layout.fragment_login, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        /**
         * Throws when the layout's root or an id does not match, so a mismatch shows up as soon as
         * the binding is made.
         */
        fun bind(view: View) = FragmentLoginBinding(
            view as RelativeLayout,
            ViewCompat.requireViewById(view, R.id.compose_view),
            ViewCompat.requireViewById(view, R.id.progress_bar)
        )
    }
}

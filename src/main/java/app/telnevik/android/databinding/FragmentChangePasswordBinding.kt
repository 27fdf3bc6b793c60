/*
 * Builds the change-password screen's view binding from fragment_change_password. inflate creates
 * the layout without attaching it, adds it to parent on request, and then calls bind to find the
 * password view and the progress bar.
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
import com.appmysite.baselibrary.changePassword.AMSChangePasswordView

// View binding of res/layout/fragment_change_password.xml: the root view and the child views by id.
class FragmentChangePasswordBinding(
    private val rootView: RelativeLayout,
    val changePasswordView: AMSChangePasswordView,
    val progressBar: ProgressBar
) : ViewBinding {
    /**
     * Returns the RelativeLayout root rather than a plain View.
     */
    override fun getRoot(): RelativeLayout = rootView

    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentChangePasswordBinding {
            // Passing parent with false makes the layout params resolve against the parent without
            // adding the view twice.
            val root = inflater.inflate(R.layout.fragment_change_password, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        /**
         * The cast and each requireViewById fail at once if the layout's root type or an id does
         * not match.
         */
        fun bind(view: View) = FragmentChangePasswordBinding(
            view as RelativeLayout,
            ViewCompat.requireViewById(view, R.id.change_password_view),
            ViewCompat.requireViewById(view, R.id.progress_bar)
        )
    }
}

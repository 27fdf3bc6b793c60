/*
 * Builds the edit-profile screen's view binding. inflate creates fragment_edit_profile, optionally
 * adds it to parent, and then calls bind to fetch the profile form view and the progress bar by
 * id.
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
import com.appmysite.baselibrary.editProfile.AMSEditProfileView

// View binding of res/layout/fragment_edit_profile.xml: the root view and the child views by id.
class FragmentEditProfileBinding(
    private val rootView: RelativeLayout,
    val editProfileView: AMSEditProfileView,
    val progressBar: ProgressBar
) : ViewBinding {
    override fun getRoot(): RelativeLayout = rootView

    companion object {
        /**
         * A null parent with attachToParent true attaches nothing; the binding is returned either
         * way.
         */
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentEditProfileBinding {
            val root = inflater.inflate(R.layout.fragment_edit_profile, parent, false)
            // The view is added by hand because inflate was called with attach false.
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        /**
         * bind throws when the root is not a RelativeLayout or an id is missing from the layout.
         */
        fun bind(view: View) = FragmentEditProfileBinding(
            view as RelativeLayout,
            ViewCompat.requireViewById(view, R.id.edit_profile_view),
            ViewCompat.requireViewById(view, R.id.progress_bar)
        )
    }
}

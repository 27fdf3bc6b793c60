package app.category

import android.widget.ProgressBar
import android.widget.RelativeLayout
import androidx.viewbinding.ViewBinding
import com.appmysite.baselibrary.profile.AMSProfileView

// A view binding that its fragment builds itself from the views of its layout.
class ProfileBinding(
    private val rootView: RelativeLayout,
    val profileView: AMSProfileView,
    val progressBar: ProgressBar
) : ViewBinding {
    /**
     * Returns the RelativeLayout given at construction. The profile view and progress bar are only
     * held.
     */
    override fun getRoot(): RelativeLayout = rootView
}

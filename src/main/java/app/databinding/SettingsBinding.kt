package app.databinding

import android.widget.RelativeLayout
import androidx.viewbinding.ViewBinding
import com.appmysite.baselibrary.settings.AMSSettingViewCompose

// A view binding that its fragment builds itself from the views of its layout.
class SettingsBinding(
    private val rootView: RelativeLayout,
    val settingsView: AMSSettingViewCompose
) : ViewBinding {
    /**
     * The root is whatever RelativeLayout the fragment passed in; this class inflates nothing
     * itself.
     */
    override fun getRoot(): RelativeLayout = rootView
}

package app.databinding

import android.widget.FrameLayout
import androidx.viewbinding.ViewBinding
import com.appmysite.baselibrary.appearance.AMSAppearanceView

// A view binding that its fragment builds itself from the views of its layout.
class AppearanceBinding(
    private val rootView: FrameLayout,
    val amsAppearanceView: AMSAppearanceView
) : ViewBinding {
    /**
     * Returns the FrameLayout given at construction. The appearance view is only held.
     */
    override fun getRoot(): FrameLayout = rootView
}

package databinding

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding

// A view binding that its fragment builds itself from the views of its layout.
class LaunchScreenBinding(
    private val rootView: ConstraintLayout
) : ViewBinding {
    /**
     * Returns the ConstraintLayout this binding was built with.
     */
    override fun getRoot(): ConstraintLayout = rootView
}

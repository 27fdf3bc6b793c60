package databinding

import android.widget.FrameLayout
import androidx.viewbinding.ViewBinding
import com.appmysite.baselibrary.custompages.AMSPageListComposeView

// A view binding that its fragment builds itself from the views of its layout.
class PageListBinding(
    private val rootView: FrameLayout,
    val custAllPagesView: AMSPageListComposeView
) : ViewBinding {
    /**
     * Returns the FrameLayout this binding was built with, which holds custAllPagesView.
     */
    override fun getRoot(): FrameLayout = rootView
}

/*
 * Wraps only the root FrameLayout of the splash layout; no child views are looked up here.
 */
package app.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.viewbinding.ViewBinding
import app.telnevik.android.R

// The view binding of res/layout/splash.xml, as the build's view-binding step writes it.
class SplashBinding(
    private val rootView: FrameLayout
) : ViewBinding {
    override fun getRoot(): FrameLayout = rootView

    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): SplashBinding {
            val root = inflater.inflate(R.layout.splash, parent, false)
            // Added to the parent only when asked and only when the parent is non-null.
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        /**
         * The cast throws if the layout's root is not a FrameLayout.
         */
        fun bind(view: View) = SplashBinding(
            view as FrameLayout
        )
    }
}

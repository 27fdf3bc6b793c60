/*
 * Sends callbacks from Play services tasks, maps, swipe-to-refresh and a refresh handler to one
 * owner object, casting target to the type each callback needs. onRefresh treats the owner as a
 * post list view and either reloads it or shows the offline state, depending on the active
 * network. onFailure treats it as a splash fragment, and onGroundOverlayClick treats it as an
 * overlay registry. onSuccess uses kind to pick between a String callback and a messaging
 * instance. Every cast is unchecked, so a callback that reaches a dispatcher built for a different
 * owner throws ClassCastException.
 */
package listeners

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.util.Log
import android.view.View
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.appmysite.baselibrary.custompost.AMSPostListView
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.GroundOverlay
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.OnSuccessListener
import com.google.firebase.messaging.FirebaseMessaging
import logging.Logger
import maps.OverlayClickHandlerEntry
import maps.OverlayClickMarker
import maps.OverlayRegistry
import app.article.PostListAdapter
import app.category.SplashFragment
import tasks.TaskCompletion
import app.ui.common.AppColors

/**
 * Implements several listener interfaces for different owners. [target] is the owner the
 * callback acts on; [kind] selects the behaviour of [onSuccess].
 */
class CallbackDispatcher(@JvmField val target: Any, @JvmField val kind: Int) :
    RefreshHandler, OnFailureListener, SwipeRefreshLayout.OnRefreshListener, OnSuccessListener<Any?>,
    GoogleMap.OnGroundOverlayClickListener {

    /**
     * Stops the spinner first, in both branches. It then picks between reloading and the offline
     * display from the active network's transports.
     */
    override fun onRefresh() {
        val postListView = target as AMSPostListView
        val swipeRefreshLayout = postListView.swipeRefreshLayout
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setRefreshing(false)
        }
        // The !! throws if currentContext is null.
        val connectivityManager =
            postListView.currentContext!!.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // Starts unknown and is set once on each path. For example, an active Wi-Fi network gives
        // true, while no active network or missing capabilities gives false.
        val isConnected: Boolean
        val network = connectivityManager.activeNetwork
        if (network != null) {
            val networkCapabilities =
                connectivityManager.getNetworkCapabilities(network)
            if (networkCapabilities != null) {
                // Only Wi-Fi and cellular count as connected; any other transport takes the
                // offline branch.
                isConnected = networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ||
                    networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)
            } else {
                isConnected = false
            }
        } else {
            isConnected = false
        }
        // In the online branch the order matters. Loading starts, the status image hides, the
        // listener is told, pagination resets and the adapter refreshes, and only then does
        // loadPosts run, so loading begins from the reset state.
        if (isConnected) {
            postListView.startLoading()
            val imageView = postListView.statusImageView
            if (imageView != null) {
                imageView.setVisibility(View.GONE)
            }
            val listener = postListView.postListListener
            if (listener != null) {
                listener.onRefresh()
            }
            postListView.resetPagination()
            Log.i("Base Library", false.toString())
            Logger.log("-------------->", false.toString())
            val recyclerView = postListView.recyclerView
            val adapter = recyclerView?.adapter
            (adapter as PostListAdapter).refreshPosts()
            postListView.loadPosts()
        } else {
            // Offline: shows the no-internet image and hides the list,
            // placeholder and progress views.
            val imageView2 = postListView.statusImageView
            if (imageView2 != null) {
                imageView2.setImageResource(AppColors.noInternetImage())
            }
            val imageView3 = postListView.statusImageView
            if (imageView3 != null) {
                imageView3.setVisibility(View.VISIBLE)
            }
            val recyclerView2 = postListView.recyclerView
            if (recyclerView2 != null) {
                recyclerView2.setVisibility(View.GONE)
            }
            val placeholderView = postListView.placeholderView
            if (placeholderView != null) {
                placeholderView.setVisibility(View.GONE)
            }
            val progressView = postListView.progressView
            if (progressView != null) {
                progressView.setVisibility(View.GONE)
            }
        }
    }

    /**
     * Prints the task error and still calls updateAppMonetizationData, so the fragment's
     * monetization update also runs when the task fails.
     */
    override fun onFailure(error: Exception) {
        val fragment = target as SplashFragment
        error.printStackTrace()
        fragment.updateAppMonetizationData()
    }

    /**
     * The entry of this overlay wins; else, in registry order, the last OverlayClickHandlerEntry;
     * with neither, the click does nothing.
     */
    override fun onGroundOverlayClick(overlay: GroundOverlay) {
        val registry = target as OverlayRegistry
        val iterator = registry.entries.iterator()
        var handler: ((GroundOverlay) -> Unit)? = null
        var lastHandler: ((GroundOverlay) -> Unit)? = null
        // Scans the entries once. With entries [handler entry A, marker for overlay X, handler
        // entry B], a click on X runs the marker's handler and stops the scan. A click on overlay
        // Y passes A and then B, so lastHandler ends as B and B runs.
        while (true) {
            if (!iterator.hasNext()) {
                handler = lastHandler
                break
            }
            val entry = iterator.next()
            if (entry is OverlayClickMarker && entry.overlay == overlay) {
                handler = entry.clickHandler
                break
            }
            // Each handler entry overwrites lastHandler, so only the last one seen before the end
            // is kept. Its value is cast unchecked to the click function type.
            if (entry is OverlayClickHandlerEntry) {
                @Suppress("UNCHECKED_CAST")
                lastHandler = entry.clickHandler.value as ((GroundOverlay) -> Unit)?
            }
        }
        // A matching marker whose clickHandler is null also leaves handler null, so nothing runs.
        if (handler != null) {
            handler.invoke(overlay)
        }
    }

    /**
     * Kind 3 treats target as a String callback and passes it value as text. Every other kind
     * treats target as FirebaseMessaging and value as a TaskCompletion, which starts only while
     * auto-init is enabled.
     */
    override fun onSuccess(value: Any?) {
        when (kind) {
            3 -> {
                @Suppress("UNCHECKED_CAST")
                val translation = target as (String) -> Unit
                val translatedText = value as String
                translation.invoke(translatedText)
            }
            else -> {
                val messaging = target as FirebaseMessaging
                val taskCompletion = value as TaskCompletion
                if (messaging.isAutoInitEnabled) {
                    taskCompletion.start()
                }
            }
        }
    }
}

// Stand-in for the base library's AMSBrowser: the WebView of AMSWebView, with the pending chooser/geolocation requests.
package com.appmysite.baselibrary.webview

import android.content.Context
import android.net.Uri
import android.util.AttributeSet
import android.webkit.GeolocationPermissions
import android.webkit.ValueCallback
import android.webkit.WebView

class AMSBrowser @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : WebView(context, attrs) {
    var cameraImageUri: Uri? = null
    var filePathCallback: ValueCallback<Array<Uri>>? = null
    var geolocationCallback: GeolocationPermissions.Callback? = null
    var geolocationOrigin: String? = null
}

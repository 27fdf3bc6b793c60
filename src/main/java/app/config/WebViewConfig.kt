/*
 * Turns the CMS's web view settings into fields. String flags become booleans, and the hide
 * setters build up one CSS text in hiddenCss from element names, classes and ids.
 */
package app.config

import androidx.compose.ui.graphics.Color
import app.ui.common.ImageHelpers

/**
 * The web view's settings from the CMS. The view reads the fields; the setters the screen calls that
 * the view has no use for keep nothing.
 */
class WebViewConfig {
    @JvmField var showAppHeader = true
    /**
     * Only grows: each hide call appends to it and nothing clears it, so calling a setter twice
     * repeats its rules.
     */
    @JvmField var hiddenCss = ""
    @JvmField var overrideCss = ""
    @JvmField var pinchToZoom = false
    @JvmField var rememberCookies = true
    @JvmField var showLoader = false
    @JvmField var loaderDuration = 2
    @JvmField var showWebsiteTitle = false
    @JvmField var showCustomTitle = false
    @JvmField var customTitle = ""
    @JvmField var titleAlignment = ImageHelpers.ImageAlignment.START
    @JvmField var pullToRefresh = false
    var background: Color? = null
    @JvmField var useCache = false

    /**
     * Anything but "0", null included, gives true; setPinchToZoom below works the other way round
     * and is true only for "1".
     */
    fun setShowAppHeader(v: String?) { showAppHeader = v != "0" }
    /**
     * A value of "0" hides the element itself, so the header case appends "header{display:none
     * !important}"; any other value adds nothing.
     */
    fun setShowWebViewHeader(v: String?) = hideUnless(v, "header")
    fun setShowWebViewFooter(v: String?) = hideUnless(v, "footer")
    fun setShowWebViewSidebar(v: String?) = hideUnless(v, "aside")
    /**
     * Takes a comma list: "a, b" appends ".a{display:none !important}.b{display:none !important}".
     */
    fun setHideElementsByClass(v: String?) = hide(v, ".")
    fun setHideElementsById(v: String?) = hide(v, "#")
    fun setShowDomain(v: String?) {}
    fun setShowBackForthArrows(v: String?) {}
    fun setShowOptionsShortcut(v: String?) {}
    fun setPinchToZoom(v: String?) { pinchToZoom = v == "1" }
    fun setRememberCookies(v: String?) { rememberCookies = v != "0" }
    fun setShowLoader(v: Boolean) { showLoader = v }
    fun setShowWebsiteTitle(v: Boolean) { showWebsiteTitle = v }
    fun setShowCustomTitle(v: Boolean) { showCustomTitle = v }
    fun setCustomTitle(v: String) { customTitle = v }
    fun setLoaderDuration(v: Int) { loaderDuration = v }
    fun setTitleAlignment(v: ImageHelpers.ImageAlignment) { titleAlignment = v }
    fun setPullToRefresh(v: Boolean) { pullToRefresh = v }
    fun setCameraPermission(v: Boolean) {}
    fun setContactsPermission(v: Boolean) {}
    fun setMicrophonePermission(v: Boolean) {}
    fun setPhotoPermission(v: Boolean) {}
    fun setVideoPermission(v: Boolean) {}
    fun setBackgroundColor(v: Color) { background = v }
    fun setBorderColor(v: Color) {}
    fun setIconColor(v: Color) {}
    fun setTextColor(v: Color) {}
    fun enableAppendCodeVersion() {}
    fun enableCachePolicy() { useCache = true }
    /**
     * Has the same effect as enableCachePolicy; no setter turns useCache back off.
     */
    fun enableForcefulCache() { useCache = true }
    fun setCacheDuration(v: Int) {}
    fun setCacheDurationUnit(v: Int) {}
    fun enableOverrideCss() {}
    fun setOverrideCss(v: String) { overrideCss = v }
    fun build() {}

    private fun hideUnless(v: String?, selector: String) { if (v == "0") hide(selector, "") }

    /**
     * A null list adds nothing; pieces are trimmed and empty ones dropped, so " x ,," gives a
     * single rule for x.
     */
    private fun hide(names: String?, prefix: String) {
        names?.split(',')?.map { it.trim() }?.filter { it.isNotEmpty() }
            ?.forEach { hiddenCss += "$prefix$it{display:none !important}" }
    }
}

// Stands in for play-services-ads' initialization API (OnInitializationCompleteListener, InitializationStatus).
package com.google.android.gms.ads.initialization

fun interface OnInitializationCompleteListener {
    fun onInitializationComplete(status: InitializationStatus)
}

class InitializationStatus {
    /**
     * Always empty here; the real map lists each adapter's status.
     */
    val adapterStatusMap: Map<String, Any> = emptyMap()
}

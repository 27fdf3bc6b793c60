/*
 * Orders monetization entries in ascending order of ad_position, each converted with toInt before
 * the numeric comparison.
 */
package app.network

import app.telnevik.android.network.response.settingsResponse.AppMonetizationData
import kotlin.jvm.internal.Intrinsics
import java.util.Comparator

class AdPositionComparator<T> : Comparator<AppMonetizationData>{
    override fun compare(o1: AppMonetizationData, o2: AppMonetizationData): Int {
        return Intrinsics.compare(o1.ad_position.toInt(), o2.ad_position.toInt())
    }
}

/*
 * Holds one log tag string built with WorkManager's Logger prefix helper.
 */
package belbetor

import androidx.work.Logger

object BelbeTorTags {
    @JvmField
    val TAG: String = Logger.tagWithPrefix("ConstraintTrkngWrkr")
}

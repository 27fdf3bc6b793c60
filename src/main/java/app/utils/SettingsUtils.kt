package app.utils

import android.content.Context
import android.content.res.Configuration

object SettingsUtils {
    /** A settings flag is on when it is 1. */
    fun isEnabled(flag: Int?) = flag == 1

    /**
     * Large and xlarge screens count; small and normal do not.
     */
    fun isLargeScreen(context: Context) =
        (context.resources.configuration.screenLayout and Configuration.SCREENLAYOUT_SIZE_MASK) >=
            Configuration.SCREENLAYOUT_SIZE_LARGE
}

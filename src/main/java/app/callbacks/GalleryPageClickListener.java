/*
 * Moves the gallery pager to a fixed page when a view is clicked and makes the clicked view fully
 * opaque.
 */
package app.callbacks;

import android.view.View;

import app.telnevik.android.ui.activities.GalleryActivity;

import utils.AMSUtils;

import kotlin.jvm.internal.Intrinsics;

public final class GalleryPageClickListener implements View.OnClickListener {
    public final GalleryActivity activity;
    /**
     * Zero-based page index handed unchanged to setCurrentItem.
     */
    public final int position;

    public GalleryPageClickListener(GalleryActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        GalleryActivity activity = this.activity;
        Intrinsics.checkNotNullParameter(activity, "this$0");
        AMSUtils.logMessage("Clicked in Gallery");
        activity.getViewPager().setCurrentItem(position);
        view.setAlpha(1.0F);
    }
}

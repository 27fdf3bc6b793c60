/*
 * Turns one shared click handler into five different actions, chosen by the integer fixed at
 * construction. Each branch casts the stored target to the type it expects and rejects null. It
 * then either finishes the gallery activity, refreshes a post list, or forwards the click to the
 * listener held by a settings view, side menu or title bar. A target whose type does not match its
 * code is not caught at construction; it fails with ClassCastException on the first click.
 */
package app.callbacks;

import android.view.KeyEvent;
import android.view.View;

import app.telnevik.android.ui.activities.GalleryActivity;

import app.article.ArticleNavigator;

import com.appmysite.baselibrary.custompost.AMSPostListView;
import com.appmysite.baselibrary.settings.AMSSettingView;
import com.appmysite.baselibrary.sidemenu.AMSSideMenuView;
import com.appmysite.baselibrary.titlebar.AMSTitleBar;

import androidx.core.app.ActivityCompat;

import java.util.ArrayList;

import navigation.SettingsNavigator;

import kotlin.jvm.internal.Intrinsics;

import sidemenu.SideMenuListener;

import com.appmysite.baselibrary.titlebar.TitleBarListener;

// The action code selects which view the click belongs to.
public final class ActionClickListener implements View.OnClickListener {
    /**
     * Codes 0 to 3 pick a fixed branch; every other value, negative ones included, falls to the
     * title bar branch.
     */
    public final int action;
    public final KeyEvent.Callback target;

    public ActionClickListener(KeyEvent.Callback target, int action) {
        this.action = action;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        int action = this.action;
        KeyEvent.Callback target = this.target;
        switch (action) {
            case 0:
                GalleryActivity activity = (GalleryActivity) target;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                // Lets any shared-element exit transition play before the activity finishes.
                ActivityCompat.finishAfterTransition(activity);
                break;
            case 1:
                AMSPostListView postListView = (AMSPostListView) target;
                Intrinsics.checkNotNullParameter(postListView, "this$0");
                ArticleNavigator navigator = postListView.listener;
                if (navigator != null) {
                    navigator.onActionClicked();
                }
                // Refresh runs after the listener call, and also when no listener is set.
                postListView.refresh();
                break;
            case 2:
                AMSSettingView settingView = (AMSSettingView) target;
                Intrinsics.checkNotNullParameter(settingView, "this$0");
                SettingsNavigator settingsNavigator = settingView.listener;
                if (settingsNavigator != null) {
                    settingsNavigator.onSettingsOpened();
                }
                break;
            case 3:
                AMSSideMenuView sideMenuView = (AMSSideMenuView) target;
                Intrinsics.checkNotNullParameter(sideMenuView, "this$0");
                new ArrayList<>();
                new ArrayList<>();
                SideMenuListener sideMenuListener = sideMenuView.listener;
                if (sideMenuListener != null) {
                    sideMenuListener.onMenuOpened();
                }
                break;
            default:
                AMSTitleBar bar = (AMSTitleBar) target;
                Intrinsics.checkNotNullParameter(bar, "this$0");
                // Exceptions thrown by the listener are caught and printed, so they do not leave
                // onClick and the click is simply dropped.
                try {
                    TitleBarListener listener = bar.listener;
                    if (listener != null) {
                        listener.onLeftButtonClick(AMSTitleBar.b_2.BACK);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }
}

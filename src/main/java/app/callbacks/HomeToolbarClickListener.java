/*
 * Dispatches a click from one of five views by the action code stored at construction. The home
 * activity opens a post fragment, and the page detail view closes itself and reports a back press.
 * The settings view, side menu and title bar forward the click to their listeners. Every branch
 * first casts the target and rejects null, so a mismatched target and code fail on click with
 * ClassCastException.
 */
package app.callbacks;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import androidx.fragment.app.Fragment;

import app.telnevik.android.ui.activities.HomeActivity;

import app.category.PostFragment;

import com.appmysite.baselibrary.custompages.AMSPageDetailView;
import com.appmysite.baselibrary.settings.AMSSettingView;
import com.appmysite.baselibrary.sidemenu.AMSSideMenuView;
import com.appmysite.baselibrary.titlebar.AMSTitleBar;

import utils.AMSUtils;

import navigation.SettingsNavigator;

import app.pages.PageDetailListener;

import kotlin.jvm.internal.Intrinsics;

import sidemenu.SideMenuListener;

import com.appmysite.baselibrary.titlebar.TitleBarListener;

// The action code selects which view the click belongs to.
public final class HomeToolbarClickListener implements View.OnClickListener {
    /**
     * Any value other than 0 to 3 is treated as the title bar code.
     */
    public final int action;
    public final KeyEvent.Callback target;

    public HomeToolbarClickListener(KeyEvent.Callback target, int action) {
        this.action = action;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        int action = this.action;
        KeyEvent.Callback target = this.target;
        switch (action) {
            case 0:
                HomeActivity activity = (HomeActivity) target;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                AMSUtils.logMessage("Inside Click chat");
                // A new PostFragment is created on every click, with fromBottom set to false in
                // its arguments, and handed to showFragment.
                Fragment forum = new PostFragment();
                Bundle bundle = new Bundle();
                bundle.putBoolean("fromBottom", false);
                forum.setArguments(bundle);
                activity.showFragment(forum);
                break;
            case 1:
                AMSPageDetailView pageDetailView = (AMSPageDetailView) target;
                Intrinsics.checkNotNullParameter(pageDetailView, "this$0");
                // The view closes before its listener is told, and the listener call is skipped
                // entirely when none is set.
                pageDetailView.close();
                PageDetailListener listener = pageDetailView.listener;
                if (listener != null) {
                    listener.onBackPressed();
                }
                break;
            case 2:
                AMSSettingView settings = (AMSSettingView) target;
                Intrinsics.checkNotNullParameter(settings, "this$0");
                SettingsNavigator settingsNavigator = settings.listener;
                if (settingsNavigator != null) {
                    // Fires only when the settings view has a listener; otherwise the click does
                    // nothing.
                    settingsNavigator.onSearchOpened();
                }
                break;
            case 3:
                AMSSideMenuView sideMenuView = (AMSSideMenuView) target;
                Intrinsics.checkNotNullParameter(sideMenuView, "this$0");
                SideMenuListener sideMenuListener = sideMenuView.listener;
                if (sideMenuListener != null) {
                    sideMenuListener.onMenuItemSelected();
                }
                break;
            default:
                AMSTitleBar bar = (AMSTitleBar) target;
                Intrinsics.checkNotNullParameter(bar, "this$0");
                // Exceptions from the listener call are caught and printed, so they are not thrown
                // out of onClick.
                try {
                    TitleBarListener titleBarListener = bar.listener;
                    if (titleBarListener != null) {
                        titleBarListener.onRightButtonClick(AMSTitleBar.c_2.SEARCH);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }
}

/*
 * Handles clicks by an action code fixed at construction. Code 0 clears the saved site choice from
 * shared preferences, resets the initialized flag and opens the auth screen. Codes 2 and 3 forward
 * to the settings and side menu listeners. Code 1 also falls to the title bar branch, which
 * reports SIGN_IN or CLEAR based on the shown action text.
 */
package app.callbacks;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import app.telnevik.android.ui.activities.AuthActivity;
import app.telnevik.android.ui.activities.HomeActivity;

import com.appmysite.baselibrary.settings.AMSSettingView;
import com.appmysite.baselibrary.sidemenu.AMSSideMenuView;
import com.appmysite.baselibrary.titlebar.AMSTitleBar;

import utils.AMSUtils;

import navigation.SettingsNavigator;

import kotlin.jvm.internal.Intrinsics;

import sidemenu.SideMenuListener;

import com.appmysite.baselibrary.titlebar.TitleBarListener;

// The action code selects which view the click belongs to; any other code is the title bar.
public final class ToolbarClickListener implements View.OnClickListener {
    public final int action;
    /**
     * Typed Object because code 0 needs a HomeActivity, used as a Context; each branch casts it to
     * the type it expects.
     */
    public final Object target;

    public ToolbarClickListener(Object target, int action) {
        this.action = action;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        int action = this.action;
        Object target = this.target;
        switch (action) {
            case 0:
                Context context = (HomeActivity) target;
                Intrinsics.checkNotNullParameter(context, "this$0");
                // Both keys are removed with apply, which updates memory at once and writes to
                // disk asynchronously, so the next activity already reads them as gone.
                context.getSharedPreferences("CMS_SHARED_PREFERENCES", 0).edit().remove("multisite").apply();
                context.getSharedPreferences("CMS_SHARED_PREFERENCES", 0).edit().remove("multisite_selected").apply();
                AMSUtils.initialized = false;
                Intent intent = new Intent(context, AuthActivity.class);
                Bundle bundle = new Bundle();
                // FromStartUp false travels in the extras; the current activity is not finished
                // here.
                bundle.putBoolean("FromStartUp", false);
                intent.putExtras(bundle);
                context.startActivity(intent);
                break;
            case 2:
                AMSSettingView settings = (AMSSettingView) target;
                Intrinsics.checkNotNullParameter(settings, "this$0");
                SettingsNavigator settingsNavigator = settings.listener;
                if (settingsNavigator != null) {
                    settingsNavigator.onLogout();
                }
                break;
            case 3:
                AMSSideMenuView sideMenuView = (AMSSideMenuView) target;
                Intrinsics.checkNotNullParameter(sideMenuView, "this$0");
                SideMenuListener sideMenuListener = sideMenuView.listener;
                if (sideMenuListener != null) {
                    sideMenuListener.onMenuClosed();
                }
                break;
            default:
                AMSTitleBar bar = (AMSTitleBar) target;
                Intrinsics.checkNotNullParameter(bar, "this$0");
                try {
                    // Nothing is reported when the bar has no listener; otherwise the action text
                    // decides the button.
                    if (bar.listener != null) {
                        TextView textView = bar.actionTextView;
                        // Only text equal to the string Sign in reports SIGN_IN; any other text,
                        // or no text view, reports CLEAR.
                        if (Intrinsics.areEqual(textView != null ? textView.getText() : null, "Sign in")) {
                            TitleBarListener listener = bar.listener;
                            if (listener != null) {
                                listener.onRightButtonClick(AMSTitleBar.c_2.SIGN_IN);
                            }
                        } else {
                            TitleBarListener listener2 = bar.listener;
                            if (listener2 != null) {
                                listener2.onRightButtonClick(AMSTitleBar.c_2.CLEAR);
                            }
                        }
                    }
                } catch (Exception e) {
                    // Listener exceptions are printed and swallowed here.
                    e.printStackTrace();
                }
                break;
        }
    }
}

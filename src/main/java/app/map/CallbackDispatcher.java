/*
 * Serves one captured target through several callback types: a color-space transfer function,
 * Sentry option and scope setup, a Cursor-to-map grouping step, a Crashlytics send continuation, a
 * map info-window click handler and a pull-to-refresh listener. Each callback casts target to its
 * own expected type, so an instance works only as the callback its target was built for, and any
 * other call throws ClassCastException.
 */
package app.map;

import android.content.Context;
import android.database.Cursor;
import android.util.Log;
import android.widget.ImageView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.telnevik.android.MainActivity;

import com.appmysite.baselibrary.custompages.AMSCustomCategoryListView;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;

import app.ui.common.AppColors;

import io.sentry.IScope;
import io.sentry.ITransaction;
import io.sentry.ScopeCallback;
import io.sentry.Sentry;
import io.sentry.SentryOptions;
import io.sentry.android.core.SentryAndroidOptions;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;
import kotlin.ranges.RangesKt;

import androidx.compose.ui.graphics.colorspace.DoubleFunction;
import androidx.compose.ui.graphics.colorspace.Rgb;

import pc.m0_2;
import pc.y_2;

import rd.a0_2;
import rd.l1_2;
import rd.x_2;

import utils.AMSUtils;

public final class CallbackDispatcher implements DoubleFunction, Sentry.OptionsConfiguration, SwipeRefreshLayout.OnRefreshListener, x9.s_2.a_2, Continuation, GoogleMap.OnInfoWindowClickListener, ScopeCallback {
    public final Object target;

    public CallbackDispatcher(Object obj) {
        this.target = obj;
    }

    @Override
    public final double invoke(double x2) {
        Rgb curve = (Rgb) this.target;

        // Runs the original OETF, then clamps the result into component 0's range: with a range of
        // 0 to 1, an OETF output of 1.2 returns 1.0 and -0.1 returns 0.
        return RangesKt.coerceIn(curve.getOetfOrig$ui_graphics_release().invoke(x2), curve.getMinValue(0), curve.getMaxValue(0));
    }

    @Override
    public final void configure(SentryOptions options) {
        Ref.ObjectRef env = (Ref.ObjectRef) this.target;
        int i = MainActivity.defaultValue;
        Intrinsics.checkNotNullParameter(env, "$env");
        Intrinsics.checkNotNullParameter(options, "options");
        SentryAndroidOptions sentryAndroidOptions = (SentryAndroidOptions) options;
        sentryAndroidOptions.setEnvironment((String) env.element);
        // Production and every other environment report to separate projects.
        if (Intrinsics.areEqual(env.element, "production")) {
            sentryAndroidOptions.setDsn("YOUR_PRODUCTION_SENTRY_DSN");
        } else {
            // Reached for null, for any other name, or for "production" in another case, since
            // areEqual is an exact equals check.
            sentryAndroidOptions.setDsn("YOUR_NON_PRODUCTION_SENTRY_DSN");
        }
    }

    @Override
    public final Object apply(Object result) {
        Map map = (Map) this.target;
        Cursor cursor = (Cursor) result;
        n9.b_2 encoding = x9.s_2.v;

        // Reads each row after the cursor's current position and groups the column 1 and 2 pairs
        // under the column 0 value. Rows (5,a,b), (5,c,d) and (7,e,f) leave key 5 with two entries
        // and key 7 with one. An empty cursor changes nothing.
        while (cursor.moveToNext()) {
            long key = cursor.getLong(0);
            // The long key is boxed to Long, so only Long keys already in the map are extended,
            // and a missing key gets a new HashSet.
            Set set = (Set) map.get(key);
            if (set == null) {
                set = new HashSet();
                map.put(key, set);
            }

            set.add(new x9.s_2.b_2(cursor.getString(1), cursor.getString(2)));
        }

        return null;
    }

    @Override
    public final void run(IScope scope) {
        ITransaction captured = (ITransaction) this.target;
        scope.setTransaction(captured);
    }

    @Override // com.google.android.gms.tasks.Continuation
    public final Object then(Task task) {
        m0_2 coordinator = (m0_2) this.target;
        // Acts only as a null check, throwing NullPointerException before the task is read.
        coordinator.getClass();
        boolean enqueued;

        if (task.isSuccessful()) {
            y_2 report = (y_2) task.getResult();
            a1.f_2 logger = a1.f_2.u;
            logger.r("Crashlytics report successfully enqueued to DataTransport: " + report.c());

            File reportFile = report.b();
            // A failed delete is only logged, so the result stays true and the file remains on
            // disk.
            if (reportFile.delete()) {
                logger.r("Deleted report file: " + reportFile.getPath());
            } else {
                logger.S("Crashlytics could not delete report file: " + reportFile.getPath(), null);
            }

            enqueued = true;
        } else {
            Log.w("FirebaseCrashlytics", "Crashlytics report could not be enqueued to DataTransport", task.getException());
            enqueued = false;
        }

        // Boxed to Boolean for the next task in the chain, and true only on success.
        return enqueued;
    }

    @Override // com.google.android.gms.maps.GoogleMap.OnInfoWindowClickListener
    public final void onInfoWindowClick(Marker marker) {
        x_2 applier = (x_2) this.target;
        Intrinsics.checkNotNullParameter(applier, "this$0");
        Intrinsics.checkNotNullParameter(marker, "marker");

        Function1 function1 = null;
        // Scans applier.e in list order. The first l1_2 entry whose b equals the clicked marker
        // supplies its e and ends the scan, while each rd.u_2 entry before it replaces the
        // candidate with its f value. Without a match, the last rd.u_2 value wins, and with no
        // candidate the click does nothing.
        for (a0_2 overlayEntry : (ArrayList<a0_2>) applier.e) {
            if (overlayEntry instanceof l1_2) {
                l1_2 markerEntry = (l1_2) overlayEntry;
                if (Intrinsics.areEqual(markerEntry.b, marker)) {
                    function1 = markerEntry.e;
                    break;
                }
            }
            if (overlayEntry instanceof rd.u_2) {
                function1 = (Function1) ((rd.u_2) overlayEntry).f.getValue();
            }
        }

        if (function1 != null) {
            function1.invoke(marker);
        }
    }

    @Override // androidx.swiperefreshlayout.widget.SwipeRefreshLayout.OnRefreshListener
    public final void onRefresh() {
        AMSCustomCategoryListView amsCustomCategoryListView = (AMSCustomCategoryListView) this.target;
        int stability = AMSCustomCategoryListView.STABILITY;
        Intrinsics.checkNotNullParameter(amsCustomCategoryListView, "this$0");
        SwipeRefreshLayout swipeRefreshLayout = amsCustomCategoryListView.swipeRefreshLayout;
        Intrinsics.checkNotNull(swipeRefreshLayout);
        // Stopped at once, before the network check, so the spinner never stays on.
        swipeRefreshLayout.setRefreshing(false);
        Context context = amsCustomCategoryListView.context;
        Intrinsics.checkNotNull(context);
        // Only the no-internet image reacts. When online it is hidden with GONE, and when offline
        // its image is set and it is shown with VISIBLE. A null image view skips both.
        if (AMSUtils.isNetworkAvailable(context)) {
            ImageView imageView = amsCustomCategoryListView.noInternetView;
            if (imageView != null) {
                imageView.setVisibility(8);
            }
        } else {
            ImageView imageView2 = amsCustomCategoryListView.noInternetView;
            if (imageView2 != null) {
                imageView2.setImageResource(AppColors.noInternetImage());
            }
            ImageView imageView3 = amsCustomCategoryListView.noInternetView;
            if (imageView3 != null) {
                imageView3.setVisibility(0);
            }
        }
    }
}

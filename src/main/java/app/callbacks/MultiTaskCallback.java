/*
 * Each method reads the three generic fields as its own types. apply works on the database it is
 * given and returns null, and onSuccess acts only while the activity is still open.
 */
package app.callbacks;

import android.database.sqlite.SQLiteDatabase;

import app.telnevik.android.ui.activities.EmptyActivity;

import com.google.android.gms.tasks.OnSuccessListener;

import util.ToastUtil;

import kotlin.jvm.functions.Function1;

import lambdas.CursorCallback;

import persistence.EventStore;

import kotlin.jvm.internal.Intrinsics;

import kotlin.text.StringsKt;

import transport.Encoding;

import logging.Logger;

// One instance serves a single role: either an event store transaction (store plus two SQL statements)
// or a language model download result (activity, language code and result callback).
public final class MultiTaskCallback implements OnSuccessListener, EventStore.DatabaseFunction, io.sentry.android.core.a_2.a_3 {
    public final Object owner;
    public final Object payload;
    public final Object callback;

    public MultiTaskCallback(Object owner, Object payload, Object callback) {
        this.owner = owner;
        this.payload = payload;
        this.callback = callback;
    }

    /**
     * Order matters: the first statement runs before the query, so the cursor given to
     * CursorCallback reflects its changes, and the cleanup runs last.
     */
    @Override
    public final Object apply(Object input) {
        EventStore owner = (EventStore) this.owner;
        String payload = (String) this.payload;
        String sql = (String) this.callback;
        SQLiteDatabase database = (SQLiteDatabase) input;
        Encoding defaultEncoding = EventStore.DEFAULT_ENCODING;
        owner.getClass();
        database.compileStatement(payload).execute();
        EventStore.withCursor(database.rawQuery(sql, null), new CursorCallback(owner));
        // Removes every event with 16 or more attempts; e.g. a row at 16 is deleted and one at 15
        // is kept.
        database.compileStatement("DELETE FROM events WHERE num_attempts >= 16").execute();
        return null;
    }

    @Override
    public final void onSuccess(Object result) {
        EmptyActivity activity = (EmptyActivity) this.owner;
        String code = (String) this.payload;
        Function1 isDownloaded = (Function1) this.callback;
        Void unused = (Void) result;
        Intrinsics.checkNotNullParameter(activity, "this$0");
        Intrinsics.checkNotNullParameter(code, "$code");
        Intrinsics.checkNotNullParameter(isDownloaded, "$isDownloaded");
        // When the activity has already finished, nothing is saved and the callback is never
        // invoked.
        if (!activity.isFinished) {
            ToastUtil.langLocal = code;
            isDownloaded.invoke(Boolean.TRUE);
            Logger.saveString(activity, activity.languageName, "languageName");
            Logger.saveString(activity, activity.languageTitle, "languageTitle");
            // Only the part of the activity's langLocal before the first hyphen is saved; e.g.
            // pt-BR becomes pt and en stays en. The given code, not this value, went to ToastUtil.
            Logger.saveString(activity, (String) StringsKt.split(activity.langLocal, new String[]{"-"}, false, 0).get(0), "langLocal");
        }
    }
}

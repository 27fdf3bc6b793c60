/*
 * Adapts Play services task results to a Kotlin callback: a failure is logged and reported as
 * false, while a success value is cast to String and passed on. An instance registered for success
 * therefore needs a function taking a String, and one registered for failure a function taking a
 * Boolean.
 */
package app.callbacks;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;

import logging.Logger;

public final class ModelDownloadListener implements OnFailureListener, OnSuccessListener {
    public final Function1 callback;

    public ModelDownloadListener(Function1 callback) {
        this.callback = callback;
    }

    @Override
    public final void onFailure(Exception it) {
        Function1 isDownloaded = this.callback;
        Intrinsics.checkNotNullParameter(isDownloaded, "$isDownloaded");
        Intrinsics.checkNotNullParameter(it, "it");
        Logger.log("MLKit", "Model download failed: " + it.getMessage());
        isDownloaded.invoke(Boolean.FALSE);
    }

    @Override
    public final void onSuccess(Object result) {
        String translatedText = (String) result;
        Function1 translation = this.callback;
        Intrinsics.checkNotNullParameter(translation, "$translation");
        Intrinsics.checkNotNullExpressionValue(translatedText, "translatedText");
        translation.invoke(translatedText);
    }
}

/*
 * Shows text upper-cased with the locale read from the context when the object is built, so later
 * locale changes aren't applied; null stays null and focus changes do nothing.
 */
package app.text;

import android.content.Context;
import android.graphics.Rect;
import android.text.method.TransformationMethod;
import android.view.View;

import java.util.Locale;

public final class AllCapsTransformation implements TransformationMethod {

    public final Locale locale;

    public AllCapsTransformation(Context context) {
        this.locale = context.getResources().getConfiguration().locale;
    }

    @Override
    public final CharSequence getTransformation(CharSequence source, View view) {
        if (source == null) {
            return null;
        }

        // toString drops any spans, so styled text comes back plain.
        return source.toString().toUpperCase(locale);
    }

    @Override
    public final void onFocusChanged(View view, CharSequence source, boolean focused, int direction, Rect previouslyFocusedRect) {

    }
}

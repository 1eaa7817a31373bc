/*
 * Static one-line helpers: register a back callback at the dispatcher's default priority, join two
 * or three strings, wrap text in a new StringBuilder, and check an Activity for null.
 */
package android.support.v4.media;

import android.app.Activity;
import android.window.OnBackInvokedCallback;
import android.window.OnBackInvokedDispatcher;

/**
 * The app's own string and back-callback helpers (not part of the media library).
 */
public final class TextUtil {
    public static void registerBackCallback(OnBackInvokedDispatcher dispatcher, OnBackInvokedCallback callback) {
        dispatcher.registerOnBackInvokedCallback(OnBackInvokedDispatcher.PRIORITY_DEFAULT, callback);
    }

    public static String concat(String text1, String text2) {
        return text1 + text2;
    }

    public static String concat(String text1, String text2, String text3) {
        return text1 + text2 + text3;
    }

    public static StringBuilder newBuilder(String text) {
        return new StringBuilder(text);
    }

    /**
     * Only tests for null; the runtime type of the argument is never checked.
     */
    public static boolean isActivity(Activity activity) {
        return activity != null;
    }
}

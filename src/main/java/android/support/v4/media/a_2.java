package android.support.v4.media;

import android.app.Activity;
import android.window.OnBackInvokedCallback;
import android.window.OnBackInvokedDispatcher;

/**
 * The app's own string and back-callback helpers (not part of the media library).
 */
public final class a_2 {
    public static void b(OnBackInvokedDispatcher dispatcher, OnBackInvokedCallback callback) {
        dispatcher.registerOnBackInvokedCallback(OnBackInvokedDispatcher.PRIORITY_DEFAULT, callback);
    }

    public static String c(int end, int start, String text) {
        return text.substring(start, text.length() - end);
    }

    public static String k(String text1, String text2) {
        return text1 + text2;
    }

    public static String l(String text1, String text2, String text3) {
        return text1 + text2 + text3;
    }

    public static StringBuilder s(String text) {
        return new StringBuilder(text);
    }

    public static boolean y(Activity activity) {
        return activity != null;
    }

    public static String z(String text1, String text2) {
        return text1 + text2;
    }
}

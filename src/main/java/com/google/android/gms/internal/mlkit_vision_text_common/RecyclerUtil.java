/*
 * Static helpers that each pair two small steps: appending a resource string to a caller's
 * builder, and creating the dialog and title views with one property already set. None of them
 * keeps state, so they can be called in any order.
 */
package com.google.android.gms.internal.mlkit_vision_text_common;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;

import com.mycompany.app.view.MyDialogLinear;
import com.mycompany.app.view.MyLineText;

/**
 * The app's own string and dialog view helpers (not part of ML Kit).
 */
public final class RecyclerUtil {
    /**
     * The separator is appended after the resource text, so a caller looping over ids ends with a
     * trailing separator.
     */
    public static void appendResourceLine(Context context, int resId, StringBuilder builder, String separator) {
        builder.append(context.getString(resId));
        builder.append(separator);
    }

    /**
     * Returns the whole builder contents, not just the appended string.
     */
    public static String appendResourceString(int resId, Context context, StringBuilder builder) {
        builder.append(context.getString(resId));
        return builder.toString();
    }

    public static MyDialogLinear createDialogLinear(Context context, int orientation) {
        MyDialogLinear view = new MyDialogLinear(context);
        view.setOrientation(orientation);
        return view;
    }

    /**
     * Adds child to parent at the given width and height first, then returns a fresh MyLineText
     * that is not attached anywhere; the caller must add it itself.
     */
    public static MyLineText createLinearLineText(ViewGroup parent, View child, int width, int height, Context context) {
        parent.addView(child, width, height);
        return new MyLineText(context);
    }

    public static AppCompatTextView createTitleText(Context context, AttributeSet attrs, int unit, float size) {
        AppCompatTextView view = new AppCompatTextView(context, attrs);
        view.setTextSize(unit, size);
        return view;
    }
}

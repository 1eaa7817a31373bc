package com.google.android.gms.internal.mlkit_vision_text_common;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;

import com.mycompany.app.view.MyDialogLinear;
import com.mycompany.app.view.MyLineText;

/**
 * The app's own helpers under their longer names; each does what its a_2 twin does.
 */
public final class RecyclerUtil {
    public static void appendResourceLine(Context context, int resId, StringBuilder builder, String separator) {
        a_2.s(context, resId, builder, separator);
    }

    public static String appendResourceString(int resId, Context context, StringBuilder builder) {
        return a_2.q(resId, context, builder);
    }

    public static MyDialogLinear createDialogLinear(Context context, int orientation) {
        return a_2.m(context, orientation);
    }

    public static MyLineText createLinearLineText(ViewGroup parent, View child, int width, int height, Context context) {
        return a_2.n(parent, child, width, height, context);
    }

    public static AppCompatTextView createTitleText(Context context, AttributeSet attrs, int unit, float size) {
        return a_2.g(context, attrs, unit, size);
    }
}

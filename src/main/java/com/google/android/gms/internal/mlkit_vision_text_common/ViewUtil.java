/*
 * Static view helpers that bundle one or two setup calls, such as setting text, size, gravity,
 * line limits or scroll bars, and return a newly created view or layout params. Several of them do
 * an unrelated step first (adding a child to a parent, adding an item to a list) and then return a
 * new object that is not attached to that parent or list. No state is kept between calls.
 */
package com.google.android.gms.internal.mlkit_vision_text_common;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.widget.NestedScrollView;

import com.mycompany.app.view.MyManagerLinear;
import com.mycompany.app.view.MyRecyclerView;

import java.util.ArrayList;

/**
 * The app's own view and string helpers (not part of ML Kit).
 */
public final class ViewUtil {
    /**
     * The returned FrameLayout params are not applied to view; the caller attaches them.
     */
    public static FrameLayout.LayoutParams setTextFrameParams(TextView view, int resId, int width, int height) {
        view.setText(resId);
        return new FrameLayout.LayoutParams(width, height);
    }

    /**
     * scrollView is added to parent with params; the new LinearLayout is returned detached, so the
     * caller decides where it goes, for example inside that scroll view.
     */
    public static LinearLayout addScrollLinear(ViewGroup parent, View scrollView, LinearLayout.LayoutParams params, Context context, int orientation) {
        parent.addView(scrollView, params);
        LinearLayout linear = new LinearLayout(context);
        linear.setOrientation(orientation);
        return linear;
    }

    /**
     * Sets the size on view, then returns new RelativeLayout params that are not applied to it.
     */
    public static RelativeLayout.LayoutParams setTextSizeRelativeParams(TextView view, int unit, float size, int width, int height) {
        view.setTextSize(unit, size);
        return new RelativeLayout.LayoutParams(width, height);
    }

    public static AppCompatTextView createLinesText(Context context, AttributeSet attrs, int maxLines) {
        AppCompatTextView view = new AppCompatTextView(context, attrs);
        view.setMaxLines(maxLines);
        return view;
    }

    public static AppCompatTextView createGravityText(Context context, AttributeSet attrs, int gravity, int unit, float size) {
        AppCompatTextView view = new AppCompatTextView(context, attrs);
        view.setGravity(gravity);
        view.setTextSize(unit, size);
        return view;
    }

    /**
     * Adds child to parent, then returns a separate new text view that is not added anywhere.
     */
    public static AppCompatTextView addViewCreateText(ViewGroup parent, View child, ViewGroup.LayoutParams params, Context context, AttributeSet attrs) {
        parent.addView(child, params);
        return new AppCompatTextView(context, attrs);
    }

    public static NestedScrollView createScrollView(Context context, AttributeSet attrs, int overScrollMode) {
        NestedScrollView view = new NestedScrollView(context, attrs);
        view.setOverScrollMode(overScrollMode);
        return view;
    }

    /**
     * The item is added to the list before the manager is created; the manager gets only the
     * orientation and never sees the list.
     */
    public static <T> MyManagerLinear addCreateManager(ArrayList<T> list, T item, int orientation) {
        list.add(item);
        return new MyManagerLinear(orientation);
    }

    /**
     * The two flags only turn the scroll bars on or off for each axis; scrolling itself is not
     * changed here.
     */
    public static MyRecyclerView createRecyclerView(Context context, boolean vertical, boolean horizontal) {
        MyRecyclerView view = new MyRecyclerView(context);
        view.setVerticalScrollBarEnabled(vertical);
        view.setHorizontalScrollBarEnabled(horizontal);
        return view;
    }

    public static void setTextLayout(TextView view, int gravity, boolean singleLine, int textDirection) {
        view.setGravity(gravity);
        view.setSingleLine(singleLine);
        view.setTextDirection(textDirection);
    }

    /**
     * Any exception from close propagates to the caller unchanged.
     */
    public static void close(AutoCloseable closeable) throws Exception {
        closeable.close();
    }
}

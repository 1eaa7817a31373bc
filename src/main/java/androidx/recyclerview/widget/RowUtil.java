/*
 * Static builders: a ContentValues holding a single string pair under key, and RelativeLayout
 * params of the given width and height carrying one rule, where verb is the rule constant and
 * subject is its anchor id or value.
 */
package androidx.recyclerview.widget;

import android.content.ContentValues;
import android.widget.RelativeLayout;

/**
 * The app's own layout and row helpers (not part of RecyclerView).
 */
public final class RowUtil {
    public static ContentValues contentValues(String key, String value) {
        ContentValues values = new ContentValues();
        values.put(key, value);
        return values;
    }

    public static RelativeLayout.LayoutParams relativeParams(int width, int height, int verb, int subject) {
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, height);
        params.addRule(verb, subject);
        return params;
    }
}

/*
 * Shows a bottom dialog that lists either the image viewer modes or the four page back colours as
 * tappable rows. The row that matches the stored preference is marked, and a tap hands that row's
 * index to select. select compares the pick with the static PrefImage value. Only when they differ
 * does it write the new value to PrefImage and to preferences, call the listener and dismiss. A
 * new viewer mode also recreates the activity.
 */
package com.mycompany.app.dialog;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mycompany.app.main.MainApp;
import com.mycompany.app.main.MainConst;
import com.mycompany.app.pref.PrefImage;
import com.mycompany.app.pref.PrefSet;
import com.mycompany.app.soulbrowser.R;
import com.mycompany.app.view.MyDialogBottom;

/**
 * Settings of the image viewers. TYPE_MODE picks the viewer (the page turning, page scrolling,
 * side by side or one below the other list): a new one opens the viewer anew. TYPE_COLOR picks the
 * back colour of the pages. A change is saved and told to the listener.
 */
public class DialogSetImage extends MyDialogBottom {
    public interface ChangedListener {
        void onChanged();
    }

    public static final int TYPE_MODE = 0;
    public static final int TYPE_COLOR = 1;
    /**
     * BACK_COLORS and BACK_COLOR_TITLES are read by the same index, so they must keep the same
     * length and order; a row's index picks both its swatch and the colour that gets stored.
     */
    public static final int[] BACK_COLORS = {Color.BLACK, 0xFF404040, 0xFFF4ECD8, Color.WHITE};
    public static final int[] BACK_COLOR_TITLES = {R.string.color_black, R.string.color_gray, R.string.color_sepia,
            R.string.color_white};

    public Activity mActivity;
    public Context mContext;
    public ChangedListener mListener;
    public int mType;
    public LinearLayout mListView;

    public DialogSetImage(Activity activity, int type, ChangedListener listener) {
        super(activity);
        mActivity = activity;
        mContext = getContext();
        mType = type;
        mListener = listener;
        mListView = new LinearLayout(mContext);
        mListView.setOrientation(LinearLayout.VERTICAL);
        int[] titles = type == TYPE_MODE ? MainConst.viewModeTitleIds : BACK_COLOR_TITLES;
        // In the colour list the stored colour is turned into a row index; a colour not found in
        // BACK_COLORS gives -1, so no row is marked selected.
        int current = type == TYPE_MODE ? PrefImage.mViewMode : indexOfColor(PrefImage.mBackColor);
        for (int i = 0; i < titles.length; i++) {
            TextView row = new TextView(mContext);
            row.setText(titles[i]);
            row.setGravity(Gravity.CENTER_VERTICAL);
            row.setPadding(MainApp.padSize * 2, 0, MainApp.padSize * 2, 0);
            row.setTextColor(MainApp.nightMode ? -328966 : -16777216);
            row.setSelected(i == current);
            if (type == TYPE_COLOR) {
                // The swatch overrides the intrinsic size because a plain ColorDrawable reports
                // none, and the WithIntrinsicBounds call would then give it no bounds; this gives
                // a square of half the icon size before the text.
                row.setCompoundDrawablesRelativeWithIntrinsicBounds(new android.graphics.drawable.ColorDrawable(BACK_COLORS[i]) {
                    @Override
                    public int getIntrinsicWidth() {
                        return MainApp.iconSize / 2;
                    }

                    @Override
                    public int getIntrinsicHeight() {
                        return MainApp.iconSize / 2;
                    }
                }, null, null, null);
                row.setCompoundDrawablePadding(MainApp.padSize);
            }
            // A copy of the loop counter, since the lambda can only capture an effectively final
            // value.
            int index = i;
            row.setOnClickListener(v -> select(index));
            // Width -1 fills the dialog's width; the height is kept at least 1 pixel.
            mListView.addView(row, -1, Math.max(MainApp.rowHeight, 1));
        }
        showViewNow(mListView, view -> show());
    }

    /**
     * Linear search by exact ARGB equality; returns -1 when the colour is not one of the offered
     * ones.
     */
    public static int indexOfColor(int color) {
        for (int i = 0; i < BACK_COLORS.length; i++) {
            if (BACK_COLORS[i] == color) {
                return i;
            }
        }
        return -1;
    }

    public void select(int index) {
        if (mType == TYPE_MODE) {
            // Picking the mode already in use only closes the dialog, so nothing is saved, no
            // listener runs and the activity is not recreated.
            if (index == PrefImage.mViewMode) {
                dismiss();
                return;
            }
            PrefImage.mViewMode = index;
            PrefSet.putInt(mContext, 3, index, "mViewMode");
        } else {
            int color = BACK_COLORS[index];
            if (color == PrefImage.mBackColor) {
                dismiss();
                return;
            }
            PrefImage.mBackColor = color;
            // Brightness from 0 to 1, with weights 0.299, 0.587 and 0.114 on red, green and blue
            // that sum to 1: white gives 255/255 = 1.0 and black gives 0.
            float bright = (Color.red(color) * 0.299f + Color.green(color) * 0.587f + Color.blue(color) * 0.114f) / 255f;
            PrefImage.mBackBright = bright;
            PrefImage.backLuminance = bright;
            // The colour and the same brightness under both float keys go out in one editor
            // commit, so the three stored values change together.
            PrefSet.getShared(mContext, 3).edit().putInt("mBackColor", color).putFloat("mBackBright", bright)
                    .putFloat("mBackLuminance", bright).apply();
        }
        if (mListener != null) {
            mListener.onChanged();
        }
        dismiss();
        // The listener has already run and the dialog is closed; only a mode change recreates the
        // activity.
        if (mType == TYPE_MODE && mActivity != null) {
            mActivity.recreate();
        }
    }
}

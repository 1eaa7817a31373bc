/*
 * Holds the state shared by all the DialogSeekSimple$ tasks and listeners. The constructor fixes a
 * range per mType, clamps the start value and posts view building to DialogSeekSimple$1, which in
 * turn posts binding to DialogSeekSimple$2. While the dialog is open, slider, button and reset
 * events all converge on mValue and the value text, through applyValue or the same formatting
 * code. dismiss nulls the view fields, and each task posted to handler checks one of those fields
 * first, so tasks that run after dismiss do nothing.
 */
package com.mycompany.app.dialog;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.widget.SeekBar;

import androidx.appcompat.widget.AppCompatTextView;

import com.google.android.gms.internal.mlkit_vision_text_common.RecyclerUtil;
import com.mycompany.app.main.MainApp;
import com.mycompany.app.main.MainUtil;
import com.mycompany.app.ocr.OcrDetector;
import com.mycompany.app.soulbrowser.R;
import com.mycompany.app.view.MyButtonImage;
import com.mycompany.app.view.MyDialogBottom;
import com.mycompany.app.view.MyDialogLinear;
import com.mycompany.app.view.MyImageFilter;
import com.mycompany.app.view.MyLineText;

/**
 * Bottom dialog that edits one integer setting with a seek bar, minus and plus buttons and an
 * Apply button. mType picks the range, the title, the value format and which extra views exist.
 * Views are built later on handler, so every view field is null until then and again after
 * dismiss.
 */
public class DialogSeekSimple extends MyDialogBottom {

    /**
     * int type /
     * 0 swipe sensitivity
     * 1 multi thread download
     * 2 ocr zoom
     * 3 image bright
     * 4 retry count
     * 5 down limit
     * 6 time limit
     * 7 recent search
     * 8 recent language
     * 9 memory limit
     * 10 open limit
     * 11 memory limit
     * 12 memory keep
     */
    public static final int DEFAULT_CODE = 0;

    public Activity mActivity;
    public Context mContext;
    /**
     * Receives the value only on Apply or on a confirmed reset; dismiss drops it.
     */
    public DialogSeekAudio.DialogSeekListener mListener;
    public final int mType;

    /**
     * Fixed by mType in the constructor; the seek bar stores mValue - mMin, so mMin maps to
     * progress 0.
     */
    public final int mMin;
    public final int mMax;
    /**
     * Kept within mMin..mMax by the constructor and applyValue.
     */
    public int mValue;
    /**
     * Set only for types 1 (20) and 2 (5); other types leave it at 0 and never use it.
     */
    public int mThreshold;
    /**
     * Suffix shown after the number for types 6 and 12; null for the other types.
     */
    public String mUnit;

    /**
     * Last known side of mThreshold; comparing the old and new flag lets the code call updateTheme
     * only when the value crosses it.
     */
    public boolean mOverThreshold;
    /**
     * At most one reset confirmation at a time; cleared by dismissResetDialog.
     */
    public DialogSetMsg mResetDialog;

    public MyDialogLinear mContentView;
    public MyLineText mTextGuide;
    public MyImageFilter mFilterView;

    public AppCompatTextView mTextTitle;
    public AppCompatTextView mTextValue;
    public SeekBar mSeekView;
    public MyButtonImage mButtonMinus;
    public MyButtonImage mButtonPlus;

    public MyLineText mTextExtra;
    public MyLineText mTextApply;
    public MyLineText mTextReset;
    /**
     * Hand-off slot between DialogSeekSimple$9 and DialogSeekSimple$9$1, emptied when taken.
     */
    public Bitmap mBitmap;

    public DialogSeekSimple(Activity activity, int type, int value, DialogSeekAudio.DialogSeekListener listener) {
        super(activity);
        mActivity = activity;
        mContext = getContext();
        mListener = listener;
        mType = type;
        mValue = value;

        // Ranges per type: 0 is 10..200, 1 is 2..30, 2 is 1..9, 3 is 20..100, 4 is 0..100, 5 is
        // 2..100, 6 is 1..5, 7 is 1..100, 8 is 1..50, 9 is 3..100 and 12 is 1..100; types 10, 11
        // and any other value use 3..100.
        if (mType == 0) {
            mMin = 10;
            mMax = 200;
        } else if (mType == 1) {
            mMin = 2;
            mMax = 30;
            mThreshold = 20;
        } else if (mType == 2) {
            mMin = 1;
            mMax = 9;
            mThreshold = 5;
        } else if (mType == 3) {
            mMin = 20;
            mMax = 100;
        } else if (mType == 4) {
            mMin = 0;
            mMax = 100;
        } else if (mType == 5) {
            mMin = 2;
            mMax = 100;
        } else if (mType == 6) {
            mMin = 1;
            mMax = 5;
            // mUnit is built by RecyclerUtil.appendResourceString from a builder seeded with one
            // space and the time_hour string.
            StringBuilder builder = new StringBuilder(" ");
            mUnit = RecyclerUtil.appendResourceString(R.string.time_hour, mContext, builder);
        } else if (mType == 7) {
            mMin = 1;
            mMax = 100;
        } else if (mType == 8) {
            mMin = 1;
            mMax = 50;
        } else if (mType == 9) {
            mMin = 3;
            mMax = 100;
        } else if (mType == 12) {
            mMin = 1;
            mMax = 100;
            StringBuilder builder = new StringBuilder(" ");
            mUnit = RecyclerUtil.appendResourceString(R.string.time_day, mContext, builder);
        } else {
            mMin = 3;
            mMax = 100;
        }
        // Out-of-range start values are clamped, for example type 0 with 5 becomes 10 and with 250
        // becomes 200, so the seek progress computed later is never negative or above max.
        if (mValue < mMin) {
            mValue = mMin;
        } else if (mValue > mMax) {
            mValue = mMax;
        }

        // Without a handler the views are never built and the dialog is never shown.
        if (handler == null) {
            return;
        }
        handler.post(new DialogSeekSimple$1(this));
    }

    /**
     * Called from the seek bar listener for every progress event; it clamps, skips unchanged
     * values, stores and formats, but does not call mListener.
     */
    public static void applyValue(DialogSeekSimple dialog, int value) {
        // Null before DialogSeekSimple$1 has stored the views and again after dismiss.
        if (dialog.mTextValue == null) {
            return;
        }
        int setValue;
        if (value < dialog.mMin) {
            setValue = dialog.mMin;
        } else if (value > dialog.mMax) {
            setValue = dialog.mMax;
        } else {
            setValue = value;
        }
        if (dialog.mValue == setValue) {
            return;
        }
        dialog.mValue = setValue;
        if (dialog.mType == 0) {
            ViewHelper.appendIntAndStringToText(new StringBuilder(), dialog.mValue, "%", dialog.mTextValue);
        } else if (dialog.mType == 1) {
            ViewHelper.appendIntToText(new StringBuilder("x"), dialog.mValue, dialog.mTextValue);
            // Type 1 example with threshold 20: moving from 20 to 21 flips the flag and re-themes,
            // while 21 to 22 does not.
            boolean overThreshold = dialog.mOverThreshold;
            dialog.mOverThreshold = dialog.mValue > dialog.mThreshold;
            if (overThreshold != dialog.mOverThreshold) {
                dialog.updateTheme();
            }
        } else if (dialog.mType == 2) {
            dialog.mTextValue.setText("x" + OcrDetector.formatZoom(dialog.mValue));
            boolean overThreshold = dialog.mOverThreshold;
            dialog.mOverThreshold = dialog.mValue > dialog.mThreshold;
            if (overThreshold != dialog.mOverThreshold) {
                dialog.updateTheme();
            }
        } else if (dialog.mType == 3) {
            ViewHelper.appendIntAndStringToText(new StringBuilder(), dialog.mValue, "%", dialog.mTextValue);
            if (dialog.mFilterView != null) {
                dialog.mFilterView.setImageBright(dialog.mValue);
            }
        } else if (dialog.mType == 6 || dialog.mType == 12) {
            dialog.mTextValue.setText(dialog.mValue + dialog.mUnit);
        } else {
            ViewHelper.appendIntToText(new StringBuilder(""), dialog.mValue, dialog.mTextValue);
        }
    }

    public final void dismissResetDialog() {
        if (mResetDialog != null) {
            mResetDialog.dismiss();
            mResetDialog = null;
        }
    }

    /**
     * Only types 1 and 2 build mTextGuide, so for other types this returns at once; mSeekView is
     * used unchecked because it is stored in the same step as mTextGuide.
     */
    public final void updateTheme() {
        if (mTextGuide == null) {
            return;
        }
        // Over the threshold, both the guide text colour and the _r seek drawables switch;
        // otherwise the text follows night mode and the bar uses the _a drawables.
        if (mOverThreshold) {
            mTextGuide.setTextColor(0xFFF44336);
        } else if (MainApp.nightMode) {
            mTextGuide.setTextColor(0xFFFAFAFA);
        } else {
            mTextGuide.setTextColor(0xFF000000);
        }
        if (mOverThreshold) {
            mSeekView.setProgressDrawable(MainUtil.getDrawable(mContext, R.drawable.seek_progress_r));
            mSeekView.setThumb(MainUtil.getDrawable(mContext, R.drawable.seek_thumb_r));
        } else {
            mSeekView.setProgressDrawable(MainUtil.getDrawable(mContext, R.drawable.seek_progress_a));
            mSeekView.setThumb(MainUtil.getDrawable(mContext, R.drawable.seek_thumb_a));
        }
    }

    @Override
    public final void dismiss() {
        // Cleared before the early return, so even a repeat call marks the dialog inactive.
        active = false;
        // mContext is nulled at the end of the first call, so a second call skips the cleanup and
        // super.dismiss.
        if (mContext == null) {
            return;
        }
        // Closes any open reset confirmation along with this dialog.
        dismissResetDialog();
        if (mContentView != null) {
            mContentView.release();
            mContentView = null;
        }
        if (mTextGuide != null) {
            mTextGuide.release();
            mTextGuide = null;
        }
        if (mFilterView != null) {
            // The filter view is not released like the others; its matrix and paint are dropped
            // instead.
            mFilterView.filterMatrix = null;
            mFilterView.filterPaint = null;
            mFilterView = null;
        }
        if (mButtonMinus != null) {
            mButtonMinus.release();
            mButtonMinus = null;
        }
        if (mButtonPlus != null) {
            mButtonPlus.release();
            mButtonPlus = null;
        }
        if (mTextApply != null) {
            mTextApply.release();
            mTextApply = null;
        }
        if (mTextReset != null) {
            mTextReset.release();
            mTextReset = null;
        }
        if (mTextExtra != null) {
            mTextExtra.release();
            mTextExtra = null;
        }
        // Nulling these makes late tasks and listeners stop at their null checks.
        mActivity = null;
        mContext = null;
        mListener = null;
        mTextTitle = null;
        mTextValue = null;
        mSeekView = null;
        mUnit = null;
        super.dismiss();
    }
}

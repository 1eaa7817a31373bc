/*
 * Lets the user set text-to-speech speed and pitch with two seek bars, each built by addBar under
 * a title that shows its value, followed by an apply row. A bar's progress is what gets stored:
 * getValueText and getRate turn a progress into the value it stands for by adding VALUE_TYPE and
 * dividing by ten. Apply copies both progresses into PrefTts and the preference file, calls the
 * listener and dismisses.
 */
package com.mycompany.app.dialog;

import android.app.Activity;
import android.util.TypedValue;
import android.widget.SeekBar;

import androidx.appcompat.widget.AppCompatTextView;

import com.google.android.gms.internal.mlkit_vision_text_common.RecyclerUtil;
import com.mycompany.app.main.MainApp;
import com.mycompany.app.pref.PrefSet;
import com.mycompany.app.pref.PrefTts;
import com.mycompany.app.soulbrowser.R;
import com.mycompany.app.view.MyDialogBottom;
import com.mycompany.app.view.MyDialogLinear;
import com.mycompany.app.view.MyLineText;

import java.util.Locale;

/**
 * Bottom dialog with the speech rate and pitch bars, 0.5 to 2.0 each (a stored 0 reads as 1.0). Apply saves them to
 * PrefTts and tells the listener.
 */
public class DialogSetTts extends MyDialogBottom {
    /**
     * Offset added to a progress before dividing by ten; 10 - VALUE_TYPE is therefore the progress
     * that means 1.0.
     */
    public static final int VALUE_TYPE = 5;

    public DialogSetFull.DialogApplyListener mListener;
    public MyDialogLinear mDialogLayout;
    public SeekBar mSpeedBar;
    public SeekBar mPitchBar;
    public MyLineText mApplyView;

    public DialogSetTts(Activity activity, DialogSetFull.DialogApplyListener listener) {
        super(activity);
        mListener = listener;
        mDialogLayout = RecyclerUtil.createDialogLinear(getContext(), 1);
        // Bars are appended in call order, so speed sits above pitch and the apply row comes last.
        mSpeedBar = addBar(R.string.tts_speed, PrefTts.ttsSpeed);
        mPitchBar = addBar(R.string.tts_pitch, PrefTts.ttsPitch);
        mApplyView = DialogSetFull.addApplyView(getContext(), mDialogLayout, R.string.apply);
        mApplyView.setOnClickListener(view -> {
            // The raw progress is stored, and a bar never yields 0 since its minimum is 1, so
            // getRate's 0 case only covers a value never set.
            PrefTts.ttsSpeed = mSpeedBar.getProgress();
            PrefTts.ttsPitch = mPitchBar.getProgress();
            PrefSet.getShared(getContext(), 12).edit().putInt("mTtsSpeed", PrefTts.ttsSpeed)
                    .putInt("mTtsPitch", PrefTts.ttsPitch).apply();
            if (mListener != null) {
                mListener.onApply();
            }
            dismiss();
        });
        showViewNow(mDialogLayout, view -> show());
    }

    public SeekBar addBar(int titleRes, int value) {
        AppCompatTextView title = new AppCompatTextView(getContext());
        title.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        title.setPadding(MainApp.padSize, MainApp.padSize, MainApp.padSize, 0);
        title.setTextColor(MainApp.nightMode ? -328966 : -16777216);
        mDialogLayout.addView(title, -2, -2);
        SeekBar bar = new SeekBar(getContext());
        // Progress 1 to 15 shows 0.6 to 2.0; a stored 0 opens the bar at progress 5, shown as 1.0.
        bar.setMin(1);
        bar.setMax(15);
        bar.setProgress(value == 0 ? 10 - VALUE_TYPE : value);
        // The title is built from getProgress after setProgress, so it shows the value the bar
        // actually holds.
        title.setText(getContext().getString(titleRes) + " " + getValueText(bar.getProgress(), VALUE_TYPE));
        bar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                title.setText(getContext().getString(titleRes) + " " + getValueText(progress, VALUE_TYPE));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        mDialogLayout.addView(bar, -1, MainApp.rowHeight);
        return bar;
    }

    /**
     * Text of a speech rate or pitch bar: the bar starts at valueType tenths, so progress 5 with
     * valueType 5 shows "1.0".
     */
    public static String getValueText(int progress, int valueType) {
        // Example: progress 15 gives (15 + 5) / 10 = 2.0, printed as "2.0"; Locale.US keeps the
        // decimal point a dot.
        return String.format(Locale.US, "%.1f", (progress + valueType) / 10.0f);
    }

    /**
     * The rate or pitch a stored bar value stands for, 1.0 when it was never set.
     */
    public static float getRate(int value) {
        // Example: a stored 3 gives (3 + 5) / 10 = 0.8.
        return value == 0 ? 1.0f : (value + VALUE_TYPE) / 10.0f;
    }

    @Override
    public void dismiss() {
        // Dropping the listener on dismiss keeps the dialog from holding or calling it afterwards.
        mListener = null;
        super.dismiss();
    }
}

/*
 * Subclasses call initSeek to build the title, the value text and the bar, and override onSeekMove
 * to react to changes. onProgressChanged forwards every change to onSeekMove, whatever fromUser
 * says. The two tracking callbacks do nothing.
 */
package com.mycompany.app.dialog;

import android.app.Activity;
import android.util.TypedValue;
import android.widget.SeekBar;

import androidx.appcompat.widget.AppCompatTextView;

import com.google.android.gms.internal.mlkit_vision_text_common.RecyclerUtil;
import com.mycompany.app.main.MainApp;
import com.mycompany.app.view.MyDialogBottom;
import com.mycompany.app.view.MyDialogLinear;

/**
 * Bottom dialog of one bar: a title, the value's text and the bar; each move goes to onSeekMove.
 */
public class DialogSeekBase extends MyDialogBottom {
    public MyDialogLinear mDialogLayout;
    public AppCompatTextView mTextValue;
    public SeekBar mSeekBar;

    public DialogSeekBase(Activity activity) {
        super(activity);
    }

    /**
     * mDialogLayout, mTextValue and mSeekBar exist only after this call, so a subclass must call
     * it before using them or showing the dialog.
     */
    public void initSeek(int titleRes, int max, int value) {
        mDialogLayout = RecyclerUtil.createDialogLinear(getContext(), 1);
        mDialogLayout.setPadding(MainApp.padSize, MainApp.padSize, MainApp.padSize, MainApp.padSize);

        AppCompatTextView title = new AppCompatTextView(getContext());
        title.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        title.setText(titleRes);
        // Night mode picks the other pair of colours for the title and value text.
        title.setTextColor(MainApp.nightMode ? -328966 : -16777216);
        mDialogLayout.addView(title, -2, -2);
        mTextValue = new AppCompatTextView(getContext());
        mTextValue.setTextColor(MainApp.nightMode ? -4079167 : -10395295);
        mDialogLayout.addView(mTextValue, -2, -2);
        mSeekBar = new SeekBar(getContext());
        mSeekBar.setMax(max);
        // Progress is set before the listener is attached, so the starting value does not reach
        // onSeekMove.
        mSeekBar.setProgress(value);
        mSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // fromUser is not checked, so any later setProgress call in code also reaches
                // onSeekMove.
                onSeekMove(progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        mDialogLayout.addView(mSeekBar, -1, MainApp.rowHeight);
    }

    /**
     * Does nothing here; a subclass overrides it to act on the new value.
     */
    public void onSeekMove(int progress) {
    }
}

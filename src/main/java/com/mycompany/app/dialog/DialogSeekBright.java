package com.mycompany.app.dialog;

import android.app.Activity;
import android.util.TypedValue;
import android.view.Window;
import android.widget.SeekBar;

import androidx.appcompat.widget.AppCompatTextView;

import com.google.android.gms.internal.mlkit_vision_text_common.a_2;
import com.mycompany.app.main.MainApp;
import com.mycompany.app.main.MainUtil;
import com.mycompany.app.pref.PrefPdf;
import com.mycompany.app.pref.PrefSet;
import com.mycompany.app.soulbrowser.R;
import com.mycompany.app.view.MyDialogBottom;
import com.mycompany.app.view.MyDialogLinear;

/**
 * Bottom dialog with the screen brightness bar: 0 follows the system, 1 to 100 sets the window's
 * brightness (MainUtil.applyScreenPrefs). The level is applied while moving and saved to PrefPdf on closing.
 */
public class DialogSeekBright extends MyDialogBottom {
    public Window mWindow;
    public int mType;
    public DialogSeekAudio.DialogSeekListener mListener;
    public MyDialogLinear mDialogLayout;
    public AppCompatTextView mTextValue;
    public SeekBar mSeekBar;

    public DialogSeekBright(Activity activity, Window window, int type, DialogSeekAudio.DialogSeekListener listener) {
        super(activity);
        mWindow = window;
        mType = type;
        mListener = listener;
        mDialogLayout = a_2.m(getContext(), 1);
        mDialogLayout.setPadding(MainApp.padSize, MainApp.padSize, MainApp.padSize, MainApp.padSize);

        AppCompatTextView title = new AppCompatTextView(getContext());
        title.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        title.setText(R.string.brightness);
        title.setTextColor(MainApp.nightMode ? -328966 : -16777216);
        mDialogLayout.addView(title, -2, -2);
        mTextValue = new AppCompatTextView(getContext());
        mTextValue.setTextColor(MainApp.nightMode ? -4079167 : -10395295);
        mDialogLayout.addView(mTextValue, -2, -2);
        mSeekBar = new SeekBar(getContext());
        mSeekBar.setMax(100);
        mSeekBar.setProgress(PrefPdf.screenLevel);
        setValueText(PrefPdf.screenLevel);
        mSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                setValueText(progress);
                MainUtil.applyScreenPrefs(mWindow, PrefPdf.screenFlag, progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        mDialogLayout.addView(mSeekBar, -1, MainApp.rowHeight);
        showViewNow(mDialogLayout, view -> show());
    }

    public void setValueText(int level) {
        if (level == 0) {
            mTextValue.setText(R.string.system_name);
        } else {
            mTextValue.setText(level + "%");
        }
    }

    @Override
    public void dismiss() {
        int level = mSeekBar.getProgress();
        if (PrefPdf.screenLevel != level) {
            PrefPdf.screenLevel = level;
            PrefSet.putInt(getContext(), 7, level, "mScreenLevel");
            if (mListener != null) {
                mListener.onSeek(level);
            }
        }
        mListener = null;
        super.dismiss();
    }
}

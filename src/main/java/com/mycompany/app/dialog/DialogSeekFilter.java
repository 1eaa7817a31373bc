package com.mycompany.app.dialog;

import android.app.Activity;
import android.util.TypedValue;
import android.widget.SeekBar;

import androidx.appcompat.widget.AppCompatTextView;

import com.google.android.gms.internal.mlkit_vision_text_common.a_2;
import com.mycompany.app.main.MainApp;
import com.mycompany.app.pref.PrefAlbum;
import com.mycompany.app.pref.PrefSet;
import com.mycompany.app.soulbrowser.R;
import com.mycompany.app.view.MyDialogBottom;
import com.mycompany.app.view.MyDialogLinear;

/**
 * Bottom dialog with the auto update bar of the filter lists (or, for isScript, the user scripts):
 * 0 is off, 1 to 30 the days after which an opened list updates its older items. Saved to
 * PrefAlbum on closing.
 */
public class DialogSeekFilter extends MyDialogBottom {
    public boolean mIsScript;
    public MyDialogLinear mDialogLayout;
    public AppCompatTextView mTextValue;
    public SeekBar mSeekBar;

    public DialogSeekFilter(Activity activity, boolean isScript) {
        super(activity);
        mIsScript = isScript;
        mDialogLayout = a_2.m(getContext(), 1);
        mDialogLayout.setPadding(MainApp.padSize, MainApp.padSize, MainApp.padSize, MainApp.padSize);

        AppCompatTextView title = new AppCompatTextView(getContext());
        title.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        title.setText(R.string.auto_update);
        title.setTextColor(MainApp.nightMode ? -328966 : -16777216);
        mDialogLayout.addView(title, -2, -2);
        mTextValue = new AppCompatTextView(getContext());
        mTextValue.setTextColor(MainApp.nightMode ? -4079167 : -10395295);
        mDialogLayout.addView(mTextValue, -2, -2);
        int days = isScript ? PrefAlbum.mScriptUpdate : PrefAlbum.mFilterUpdate;
        mSeekBar = new SeekBar(getContext());
        mSeekBar.setMax(30);
        mSeekBar.setProgress(days);
        setValueText(days);
        mSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                setValueText(progress);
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

    public void setValueText(int days) {
        if (days == 0) {
            mTextValue.setText(R.string.not_used);
        } else {
            mTextValue.setText(getContext().getString(R.string.days_count, days));
        }
    }

    @Override
    public void dismiss() {
        int days = mSeekBar.getProgress();
        if (mIsScript && PrefAlbum.mScriptUpdate != days) {
            PrefAlbum.mScriptUpdate = days;
            PrefSet.putInt(getContext(), 0, days, "mScriptUpdate");
        } else if (!mIsScript && PrefAlbum.mFilterUpdate != days) {
            PrefAlbum.mFilterUpdate = days;
            PrefSet.putInt(getContext(), 0, days, "mFilterUpdate");
        }
        super.dismiss();
    }
}

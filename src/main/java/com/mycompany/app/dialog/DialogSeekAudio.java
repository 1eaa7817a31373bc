package com.mycompany.app.dialog;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.util.TypedValue;
import android.widget.SeekBar;

import androidx.appcompat.widget.AppCompatTextView;

import com.google.android.gms.internal.mlkit_vision_text_common.a_2;
import com.mycompany.app.main.MainApp;
import com.mycompany.app.soulbrowser.R;
import com.mycompany.app.view.MyDialogBottom;
import com.mycompany.app.view.MyDialogLinear;

/**
 * Bottom dialog with the volume bar of an audio stream, 0 to the stream's maximum: each move is handed to the
 * listener, which sets the level. Its listener type is shared by the other seek dialogs (a chosen value or row id).
 */
public class DialogSeekAudio extends MyDialogBottom {
    public interface DialogSeekListener {
        void onSeek(int value);
    }

    public DialogSeekListener mListener;
    public MyDialogLinear mDialogLayout;
    public AppCompatTextView mTextValue;
    public SeekBar mSeekBar;

    public DialogSeekAudio(Activity activity, int stream, DialogSeekListener listener) {
        super(activity);
        mListener = listener;
        AudioManager manager = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
        int max = manager == null ? 0 : manager.getStreamMaxVolume(stream);
        int level = manager == null ? 0 : manager.getStreamVolume(stream);
        mDialogLayout = a_2.m(getContext(), 1);
        mDialogLayout.setPadding(MainApp.padSize, MainApp.padSize, MainApp.padSize, MainApp.padSize);

        AppCompatTextView title = new AppCompatTextView(getContext());
        title.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        title.setText(R.string.volume);
        title.setTextColor(MainApp.nightMode ? -328966 : -16777216);
        mDialogLayout.addView(title, -2, -2);
        mTextValue = new AppCompatTextView(getContext());
        mTextValue.setTextColor(MainApp.nightMode ? -4079167 : -10395295);
        mTextValue.setText(Integer.toString(level));
        mDialogLayout.addView(mTextValue, -2, -2);
        mSeekBar = new SeekBar(getContext());
        mSeekBar.setMax(max);
        mSeekBar.setProgress(level);
        mSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                mTextValue.setText(Integer.toString(progress));
                if (mListener != null) {
                    mListener.onSeek(progress);
                }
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

    @Override
    public void dismiss() {
        mListener = null;
        super.dismiss();
    }
}

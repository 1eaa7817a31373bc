package com.mycompany.app.dialog;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;

import com.mycompany.app.soulbrowser.R;

/**
 * Bottom dialog with the volume bar of an audio stream, 0 to the stream's maximum: each move is handed to the
 * listener, which sets the level. Its listener type is shared by the other seek dialogs (a chosen value or row id).
 */
public class DialogSeekAudio extends DialogSeekBase {
    public interface DialogSeekListener {
        void onSeek(int value);
    }

    public DialogSeekListener mListener;

    public DialogSeekAudio(Activity activity, int stream, DialogSeekListener listener) {
        super(activity);
        mListener = listener;
        AudioManager manager = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
        int max = manager == null ? 0 : manager.getStreamMaxVolume(stream);
        int level = manager == null ? 0 : manager.getStreamVolume(stream);
        initSeek(R.string.volume, max, level);
        mTextValue.setText(Integer.toString(level));
        showViewNow(mDialogLayout, view -> show());
    }

    @Override
    public void onSeekMove(int progress) {
        mTextValue.setText(Integer.toString(progress));
        if (mListener != null) {
            mListener.onSeek(progress);
        }
    }

    @Override
    public void dismiss() {
        mListener = null;
        super.dismiss();
    }
}

/*
 * Seeds the bar from PrefPdf.screenLevel with a maximum of 100 and shows it once the layout is
 * ready. Each move updates the label and applies the level to the given window at once. Dismiss
 * reads the bar's final position and compares it with the stored level to decide whether to save
 * and report.
 */
package com.mycompany.app.dialog;

import android.app.Activity;
import android.view.Window;

import com.mycompany.app.main.MainUtil;
import com.mycompany.app.pref.PrefPdf;
import com.mycompany.app.pref.PrefSet;
import com.mycompany.app.soulbrowser.R;

/**
 * Bottom dialog with the screen brightness bar: 0 follows the system, 1 to 100 sets the window's
 * brightness (MainUtil.applyScreenPrefs). The level is applied while moving and saved to PrefPdf on closing.
 */
public class DialogSeekBright extends DialogSeekBase {
    public Window mWindow;
    public int mType;
    public DialogSeekAudio.DialogSeekListener mListener;

    public DialogSeekBright(Activity activity, Window window, int type, DialogSeekAudio.DialogSeekListener listener) {
        super(activity);
        mWindow = window;
        mType = type;
        mListener = listener;
        // The bar starts at the stored level, so dismiss can compare its position with that same
        // value.
        initSeek(R.string.brightness, 100, PrefPdf.screenLevel);
        setValueText(PrefPdf.screenLevel);
        showViewNow(mDialogLayout, view -> show());
    }

    @Override
    public void onSeekMove(int progress) {
        setValueText(progress);
        // The stored screenFlag goes along unchanged with the moving level; PrefPdf itself is not
        // touched until dismiss.
        MainUtil.applyScreenPrefs(mWindow, PrefPdf.screenFlag, progress);
    }

    public void setValueText(int level) {
        // Position 0 shows the system label instead of "0%".
        if (level == 0) {
            mTextValue.setText(R.string.system_name);
        } else {
            mTextValue.setText(level + "%");
        }
    }

    @Override
    public void dismiss() {
        int level = mSeekBar.getProgress();
        // The level is saved and reported only when it moved: stored 40 and bar at 40 writes
        // nothing and leaves the listener uncalled.
        if (PrefPdf.screenLevel != level) {
            PrefPdf.screenLevel = level;
            PrefSet.putInt(getContext(), 7, level, "mScreenLevel");
            if (mListener != null) {
                mListener.onSeek(level);
            }
        }
        // Dropped after the report, so the closed dialog keeps no reference to it.
        mListener = null;
        super.dismiss();
    }
}

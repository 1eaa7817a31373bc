package com.mycompany.app.dialog;

import android.app.Activity;

import com.mycompany.app.pref.PrefAlbum;
import com.mycompany.app.pref.PrefSet;
import com.mycompany.app.soulbrowser.R;

/**
 * Bottom dialog with the auto update bar of the filter lists (or, for isScript, the user scripts):
 * 0 is off, 1 to 30 the days after which an opened list updates its older items. Saved to
 * PrefAlbum on closing.
 */
public class DialogSeekFilter extends DialogSeekBase {
    public boolean mIsScript;

    public DialogSeekFilter(Activity activity, boolean isScript) {
        super(activity);
        mIsScript = isScript;
        int days = isScript ? PrefAlbum.mScriptUpdate : PrefAlbum.mFilterUpdate;
        initSeek(R.string.auto_update, 30, days);
        setValueText(days);
        showViewNow(mDialogLayout, view -> show());
    }

    @Override
    public void onSeekMove(int progress) {
        setValueText(progress);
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

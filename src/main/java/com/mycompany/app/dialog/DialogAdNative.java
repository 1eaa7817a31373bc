package com.mycompany.app.dialog;

import android.view.View;

import com.mycompany.app.main.MainActivity;
import com.mycompany.app.main.MainApp;
import com.mycompany.app.view.MyAdFrame;
import com.mycompany.app.view.MyDialogBottom;

/**
 * A dialog around a native ad. loadAd() fills it once the ads service is up, unless the listener says the app is
 * ad-free; no ad is loaded here, so the frame stays empty.
 */
public class DialogAdNative extends MyDialogBottom {
    public interface DialogAdListener {
        boolean isAdFree();
    }

    public MainActivity mActivity;
    public DialogAdListener mListener;
    public MyAdFrame mAdFrame;

    public DialogAdNative(MainActivity activity, DialogAdListener listener) {
        super(activity);
        mActivity = activity;
        mListener = listener;
        mAdFrame = new MyAdFrame(getContext());
        mAdFrame.setVisibility(View.GONE);
        setContentView(mAdFrame);
    }

    public void loadAd() {
        if (mAdFrame == null || mListener == null || mListener.isAdFree() || !MainApp.isAdEnabled(getContext())) {
            return;
        }
        mAdFrame.setAd(MainApp.loadNativeAd(mActivity, 1, null), true, null);
    }
}

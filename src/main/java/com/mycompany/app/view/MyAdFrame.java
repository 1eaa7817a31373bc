package com.mycompany.app.view;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Place of an ad in a dialog; it stays hidden until an ad is set.
 */
public class MyAdFrame extends FrameLayout {
    public Object adListener;
    public MyAdNative mAd;

    public MyAdFrame(Context context) {
        super(context);
    }

    /**
     * Shows ad (on handler's thread when given); a null ad hides the frame.
     */
    public void setAd(MyAdNative ad, boolean show, Handler handler) {
        Runnable run = () -> {
            removeAllViews();
            mAd = ad;
            if (ad == null) {
                setVisibility(View.GONE);
                return;
            }
            if (ad.getParent() instanceof ViewGroup) ((ViewGroup) ad.getParent()).removeView(ad);
            addView(ad, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            if (show) setVisibility(View.VISIBLE);
        };
        if (handler != null) {
            handler.post(run);
        } else {
            run.run();
        }
    }
}

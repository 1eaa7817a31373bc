/*
 * Reacts to the result of a cast send. On failure it shows an error toast, disconnects the
 * activity's cast helper and drops it. On success it closes popups and posts OpenCastControlsTask
 * to the web frame, if the frame still exists.
 */
package com.mycompany.app.web;

import com.mycompany.app.cast.CastUtil;
import com.mycompany.app.main.MainUtil;
import com.mycompany.app.soulbrowser.R;

class CastSendCallback implements CastUtil.CastSendListener {
    public final WebViewActivity activity;

    public CastSendCallback(WebViewActivity webViewActivity) {
        activity = webViewActivity;
    }

    @Override
    public final void onResult(boolean isSuccess) {
        if (!isSuccess) {
            MainUtil.showToast(activity, R.string.play_error);
            if (activity.castUtil != null) {
                activity.castUtil.disconnect();
                activity.castUtil = null;
            }
        } else {
            activity.dismissPopups();
            if (activity.webFrame != null) {
                activity.webFrame.post(new OpenCastControlsTask(activity));
            }
        }
    }
}

package com.mycompany.app.web;

import android.text.TextUtils;

import com.mycompany.app.dialog.DialogUrlLink;

/**
 * Shows the link popup of a long press (popupAddress the link, else popupUrl the image or video); its closing
 * lets the next press show one again.
 */
class WebLinkPopupRunnable implements Runnable {
    public final WebViewActivity activity;

    public WebLinkPopupRunnable(WebViewActivity act) {
        activity = act;
    }

    @Override
    public final void run() {
        WebViewActivity act = activity;
        if (act.dialogUrlLink != null) {
            return;
        }
        if (act.isBlocked() || (TextUtils.isEmpty(act.popupAddress) && TextUtils.isEmpty(act.popupUrl))) {
            act.closeUrlLink();
            return;
        }
        DialogUrlLink dialog = new DialogUrlLink(act, act.popupAddress, act.popupUrl, new DialogUrlLink.UrlLinkListener() {
            @Override
            public void onLinkItem(int which, String url) {
                act.onLinkItem(which, url);
            }

            @Override
            public String getVideoUrl() {
                return act.parseVideoUrl;
            }
        });
        act.dialogUrlLink = dialog;
        dialog.setOnDismissListener(d -> {
            if (act.dialogUrlLink == dialog) {
                act.closeUrlLink();
            }
        });
    }
}

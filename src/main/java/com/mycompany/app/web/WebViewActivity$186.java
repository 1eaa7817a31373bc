/*
 * Picks and runs one video download action for the current page, based on the activity's
 * downVideoMode and the marker string that webView.getDownVideo reports. Mode 0 downloads directly
 * through downloadVideo. Other modes go through openVideoDown or a video list dialog, where each
 * list marker selects a list type from 1 to 5. For the vkv marker, the list is loaded once through
 * loadVkvList and cached in vkvList by WebViewActivity$187. downVideoBusy is cleared whenever run
 * returns, including when webView is null, so the next request can start.
 */
package com.mycompany.app.web;

import android.text.TextUtils;

import com.mycompany.app.dialog.DialogVideoList;
import com.mycompany.app.main.MainUtil;
import com.mycompany.app.soulbrowser.R;

import java.util.List;

/**
 * Runs the video download action that fits the current page.
 */
class WebViewActivity$186 implements Runnable {
    public final WebViewActivity activity;

    public WebViewActivity$186(WebViewActivity webViewActivity) {
        this.activity = webViewActivity;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int mode = this.activity.downVideoMode;

        if (this.activity.webView != null) {
            // A video frame in state 4 with mode 0 downloads the page URL itself, without asking
            // the web view for a marker.
            if (mode == 0 && this.activity.videoFrame != null && this.activity.videoFrameState == 4) {
                this.activity.downloadVideo(this.activity.mPageUrl, (String) null);
            } else {
                String downVideo = this.activity.webView.getDownVideo();

                // A null or empty marker means nothing downloadable was found, and which toast
                // appears depends on whether mode is 0.
                if (TextUtils.isEmpty(downVideo)) {
                    if (mode == 0) {
                        MainUtil.showToast(this.activity, R.string.no_down_video);
                    } else {
                        MainUtil.showToast(this.activity, R.string.not_support_video);
                    }
                } else if (downVideo.equals("face_dummy")) {
                    // The script finds buttons with id sb_btn_dn1 and takes the name of the first
                    // one whose top edge lies strictly between 6 and 14 pixels, or null if none
                    // does. It hands that name and the mode back through the page bridge
                    // onFaceDet.
                    MainUtil.evaluateJs(this.activity.webView, "(function(){var nam=null;var eles=document.querySelectorAll(\"button[id='sb_btn_dn1']\");if(eles&&(eles.length>0)){for(var i=0;i<eles.length;i++){var tp=eles[i].getBoundingClientRect().top;if((tp>6)&&(tp<14)){nam=eles[i].name;break;}}}android.onFaceDet(nam," + mode + ");})();", true);
                } else if (downVideo.equals("insta_dummy")) {
                    // This marker and the next one are passed on as the URL itself: directly for
                    // mode 0, or through openVideoDown otherwise.
                    if (mode == 0) {
                        this.activity.downloadVideo(downVideo, (String) null);
                    } else {
                        this.activity.openVideoDown(downVideo, mode, false);
                    }
                } else if (downVideo.equals("twit_dummy")) {
                    if (mode == 0) {
                        this.activity.downloadVideo(downVideo, (String) null);
                    } else {
                        this.activity.openVideoDown(downVideo, mode, false);
                    }
                } else if (downVideo.equals("vid_dummy")) {
                    // showVideoList creates the dialog, and the null check covers the case where
                    // none was created. Each marker records its own list type: 1 here, then 2, 3
                    // and 4 for the next three.
                    this.activity.showVideoList(mode);
                    if (this.activity.videoListDialog != null) {
                        this.activity.videoListDialog.setListType(1);
                    }
                } else if (downVideo.equals("pub_dummy")) {
                    this.activity.showVideoList(mode);
                    if (this.activity.videoListDialog != null) {
                        this.activity.videoListDialog.setListType(2);
                    }
                } else if (downVideo.equals("pgf_dummy")) {
                    this.activity.showVideoList(mode);
                    if (this.activity.videoListDialog != null) {
                        this.activity.videoListDialog.setListType(3);
                    }
                } else if (downVideo.equals("ham_dummy")) {
                    this.activity.showVideoList(mode);
                    if (this.activity.videoListDialog != null) {
                        this.activity.videoListDialog.setListType(4);
                    }
                } else if (downVideo.equals("vkv_dummy")) {
                    this.activity.showVideoList(mode);
                    if (this.activity.videoListDialog != null) {
                        // With no cached list, loadVkvList loads one and WebViewActivity$187
                        // stores it in vkvList, so later runs take the else branch.
                        if (this.activity.vkvList == null || this.activity.vkvList.isEmpty()) {
                            this.activity.videoListDialog.loadVkvList(this.activity.mainLayout, new WebViewActivity$187(this.activity));
                        } else {
                            DialogVideoList dialog = this.activity.videoListDialog;
                            List list = this.activity.vkvList;
                            // A cached list goes straight into the dialog as type 5, starting at
                            // index 0.
                            dialog.listType = 5;
                            dialog.listItems = list;
                            dialog.listIndex = 0;
                        }
                    }
                } else {
                    List<String> downList = this.activity.webView.getDownList();
                    // More than one candidate in getDownList opens the list so the user can
                    // choose. A missing or single-entry list uses the marker URL directly.
                    if (downList != null && downList.size() > 1) {
                        this.activity.showVideoList(mode);
                    } else if (mode == 0) {
                        this.activity.downloadVideo(downVideo, (String) null);
                    } else {
                        this.activity.openVideoDown(downVideo, mode, false);
                    }
                }
            }
        }
        this.activity.downVideoBusy = false;
    }
}

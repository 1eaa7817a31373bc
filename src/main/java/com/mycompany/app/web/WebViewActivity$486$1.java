/*
 * Runs on the UI thread after the stored permission masks for the page are loaded, and either
 * settles the pending web permission request from them or hands it to the user prompt. Camera and
 * audio take precedence over media, and media over location, so a request is judged by the first
 * of these kinds it asks for. When every requested kind has a stored answer and no app permission
 * is missing, the request is granted or denied at once. Otherwise the request, origin and callback
 * are parked on the activity and the background step $487 builds the prompt text.
 */
package com.mycompany.app.web;

class WebViewActivity$486$1 implements Runnable {
    /**
     * The outer runnable, which carries the request, origin and geolocation callback being
     * decided.
     */
    public final WebViewActivity$486 this$1;
    /**
     * Each val$ flag says whether the stored allow mask includes that kind; block bits only reach
     * this step through the mAsk flags.
     */
    public final boolean val$isAudio;
    public final boolean val$isCamera;
    public final boolean val$isLocation;
    public final boolean val$isMedia;

    public WebViewActivity$486$1(WebViewActivity$486 this$1, boolean val$isCamera, boolean val$isAudio, boolean val$isMedia, boolean val$isLocation) {
        this.this$1 = this$1;
        this.val$isCamera = val$isCamera;
        this.val$isAudio = val$isAudio;
        this.val$isMedia = val$isMedia;
        this.val$isLocation = val$isLocation;
    }

    @Override
    public final void run() {
        boolean z = false;
        if (this.this$1.this$0.mReqCamera || this.this$1.this$0.mReqAudio) {
            if (!this.this$1.this$0.mAskCamera && !this.this$1.this$0.mAskAudio) {
                // This branch is reached only when no ask flag is set, so each requested kind has
                // a stored answer; both camera and audio must be allowed, so camera allowed plus
                // audio blocked gives a deny.
                if (this.this$1.this$0.mReqCamera && this.this$1.this$0.mReqAudio) {
                    if (this.val$isCamera && this.val$isAudio) {
                        z = true;
                    }
                } else if (this.this$1.this$0.mReqCamera) {
                    z = this.val$isCamera;
                } else if (this.this$1.this$0.mReqAudio) {
                    z = this.val$isAudio;
                }
                if (z) {
                    // Grants every resource the page asked for, not a subset.
                    this.this$1.val$request.grant(this.this$1.val$request.getResources());
                    return;
                } else {
                    this.this$1.val$request.deny();
                    return;
                }
            }
        } else if (this.this$1.this$0.mReqMedia) {
            if (!this.this$1.this$0.mAskMedia) {
                if (this.val$isMedia) {
                    this.this$1.val$request.grant(this.this$1.val$request.getResources());
                    return;
                } else {
                    this.this$1.val$request.deny();
                    return;
                }
            }
        } else if (this.this$1.this$0.mReqLocation && !this.this$1.this$0.mAskLocation) {
            // Location is answered through the geolocation callback; the last argument false means
            // the WebView does not retain the answer.
            this.this$1.val$callback.invoke(this.this$1.val$origin, this.val$isLocation, false);
            return;
        }
        // The stored decisions do not settle this request, so ask the user
        if (this.this$1.this$0.webView == null) {
            return;
        }
        // Only one prompt at a time: while a dialog is open or another permission step is busy,
        // the new request is left unanswered here.
        if (this.this$1.this$0.mDialogPermission != null || this.this$1.this$0.isPmsBusy()) {
            return;
        }
        this.this$1.this$0.closeDialogPermission();
        this.this$1.this$0.mPmsRequest = this.this$1.val$request;
        this.this$1.this$0.mPmsOrigin = this.this$1.val$origin;
        this.this$1.this$0.mPmsCallback = this.this$1.val$callback;
        // Title and URL are read here on the UI thread, where WebView calls belong, so the
        // background step $487 can use them.
        this.this$1.this$0.mPmsTitle = this.this$1.this$0.webView.getTitle();
        this.this$1.this$0.mPmsUrl = this.this$1.this$0.webView.getUrl();
        this.this$1.this$0.runBackground(new WebViewActivity$487(this.this$1.this$0));
    }
}

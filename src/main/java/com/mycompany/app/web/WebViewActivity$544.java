/*
 * Consumes the play request that WebViewActivity$542 parked on the activity and opens the matching
 * download dialog.
 */
package com.mycompany.app.web;

class WebViewActivity$544 implements Runnable {
    public final WebViewActivity activity;

    public WebViewActivity$544(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        String url = this.activity.pendingVideoUrl;
        boolean isYoutube = this.activity.pendingVideoFlag;
        int position = this.activity.pendingVideoIndex;
        this.activity.pendingVideoUrl = null;
        // Position 0 opens the URL download dialog with no referer. Any other position, for
        // example 3, opens the video download dialog with that index and the YouTube flag.
        if (position == 0) {
            this.activity.showDownUrlDialog(url, null);
        } else {
            this.activity.showVideoDownDialog(url, position, isYoutube);
        }
        // The busy flag is cleared last, which lets the next play request be parked.
        this.activity.videoItemBusy = false;
    }
}

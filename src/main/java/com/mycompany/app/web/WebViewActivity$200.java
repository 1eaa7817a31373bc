/*
 * Receives frame events from WebNestFrame and applies them to the activity. Event 1 resets and
 * updates the frame, then posts the relayout; other events go to onFrameChange and release the
 * quick view's frameMoving state. View changes and frame closing are guarded by viewChangePending
 * and frameClosed/savingFrame, so each posts its work only once.
 */
package com.mycompany.app.web;

class WebViewActivity$200 implements WebNestFrame.WebFrameListener {
    public final WebViewActivity activity;

    public WebViewActivity$200(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onFrameChanged(int i, boolean z) {
        if (i != 1) {
            this.activity.onFrameChange(i, z);
            // On the quick page, a refresh that was deferred with updatePending runs now that the
            // frame has stopped moving.
            if (this.activity.isQuickPage) {
                WebNestView webNestView = this.activity.webView;
                if (!(webNestView == null || webNestView.quickView == null)) {
                    this.activity.webView.quickView.frameMoving = false;
                    if(this.activity.webView.quickView.updatePending){
                        this.activity.webView.quickView.updatePending = false;
                        this.activity.webView.quickView.refreshView(false);
                    }
                }
            }
        } else {
            WebViewActivity.resetFrame(this.activity);
            this.activity.updateFrame();
            if (this.activity.mainLayout != null) {
                this.activity.mainLayout.post(new WebViewActivity$200$1(this));
            }
        }
    }

    @Override
    public final void onFrameViewChanged(WebNestView webNestView, int i) {
        // Only a change to the current web view is handled, and only when no change is already
        // queued; the index is stored for the posted runnable.
        if (!this.activity.frameClosed && this.activity.webFrame != null && webNestView != null && webNestView.equals(this.activity.webView) && !this.activity.viewChangePending) {
            this.activity.viewChangePending = true;
            this.activity.changedViewIndex = i;
            if (this.activity.mainLayout != null) {
                this.activity.mainLayout.post(new WebViewActivity$203(this.activity));
            }
        }
    }

    @Override
    public final void onFramePageSwitch(int i, boolean z) {
        // Only event 4 is handled. z selects the previous page and otherwise the next; if that
        // page exists, the current web view is hidden (8 is View.GONE).
        if (i != 4) {
            return;
        }
        if (this.activity.webFrame != null && this.activity.webView != null) {
            int pageIndex;
            if (z) {
                pageIndex = this.activity.webFrame.getPageIndex() - 1;
            } else {
                pageIndex = this.activity.webFrame.getPageIndex() + 1;
            }
            if (this.activity.webFrame.getPage(pageIndex) != null) {
                this.activity.webView.setVisibility(8);
            }
        }
    }

    @Override
    public final void onFrameClosed() {
        if (!this.activity.frameClosed) {
            this.activity.frameClosed = true;
            if (!this.activity.savingFrame) {
                this.activity.savingFrame = true;
                this.activity.runOnUi(new WebViewActivity$200$2(this));
            }
        }
    }

    @Override
    public final void onFrameSelected(int i, boolean z, boolean z2) {
        // z2 chooses an animated switch through runTabAnim; otherwise the frame change is applied
        // directly.
        if (z2) {
            this.activity.runTabAnim(i, z, null);
        } else {
            this.activity.onFrameChange(i, z);
        }
    }
};

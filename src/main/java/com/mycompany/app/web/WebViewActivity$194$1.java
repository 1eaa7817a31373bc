/*
 * Reschedules the activity's layoutTask on mainLayout. Removing pending callbacks first keeps only
 * one copy queued. The task runs on the next pass unless layoutDelayed or isLayoutBusy is true, in
 * which case it waits 800 ms.
 */
package com.mycompany.app.web;

class WebViewActivity$194$1 implements Runnable {
    public final WebViewActivity$194 owner;

    public WebViewActivity$194$1(WebViewActivity$194 webViewActivity$194) {
        this.owner = webViewActivity$194;
    }

    @Override // java.lang.Runnable
    public final void run() {
        if (this.owner.activity.mainLayout == null) {
            return;
        }

        this.owner.activity.mainLayout.removeCallbacks(this.owner.activity.layoutTask);
        
        if(!this.owner.activity.layoutDelayed && !this.owner.activity.isLayoutBusy()) {
            this.owner.activity.mainLayout.post(this.owner.activity.layoutTask);
        } else {
            this.owner.activity.mainLayout.postDelayed(this.owner.activity.layoutTask, 800);
        }
    }
}

/*
 * Marks tab setup as done under initLock and calls finishInit only when viewsInitDone is already
 * true.
 */
package com.mycompany.app.web;

class WebViewActivity$2$1$1 implements Runnable {
    public final WebViewActivity$2$1 owner;

    public WebViewActivity$2$1$1(WebViewActivity$2$1 owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        // If initLock is null, the run ends without setting tabsInitDone.
        Object lock = this.owner.owner.activity.initLock;
        if(lock == null){
            return;
        }
        WebViewActivity activity;
        synchronized (lock){
            activity = this.owner.owner.activity;
            activity.tabsInitDone = true;
            if (!activity.viewsInitDone) {
                return;
            }
        }

        // finishInit is called after the lock has been released.
        WebViewActivity.finishInit(activity);
    }
};

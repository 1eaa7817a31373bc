/*
 * Runs when a frame closes. If frame-state saving is on, it saves an active, non-removed frame's
 * list under its positive tab id. It then updates the system bars and clears savingFrame.
 */
package com.mycompany.app.web;

import com.mycompany.app.db.book.DbTabState;
import com.mycompany.app.main.MainUtil;
import com.mycompany.app.pref.PrefZtwo;

class WebViewActivity$200$2 implements Runnable {
    public final WebViewActivity$200 owner;

    public WebViewActivity$200$2(WebViewActivity$200 owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        WebNestFrame frame = this.owner.activity.webFrame;
        if (frame != null) {
            String url = this.owner.activity.startUrl;
            if (frame.isActive && !frame.isRemoved && PrefZtwo.saveFrameState) {
                long tabId = frame.tabId;
                if (tabId > 0L) {
                    String list = frame.getListToStr();
                    DbTabState.saveState(frame.getContext(), tabId, url, null, list);
                }
            }
        }

        MainUtil.updateSystemBars(this.owner.activity, null, this.owner.activity.isQuickPage);
        // savingFrame is cleared only after the save, so another close cannot start a second save
        // while this one runs.
        this.owner.activity.savingFrame = false;
    }
};

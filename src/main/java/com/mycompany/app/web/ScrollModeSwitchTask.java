/*
 * First step of the scroll capture: stores the maximum cover height on the activity, then posts
 * the cover-building step to the main handler, skipping it when no handler exists.
 */
package com.mycompany.app.web;

import com.mycompany.app.main.MainUtil;

class ScrollModeSwitchTask implements Runnable {

    public final SettingItemListener parent;

    public ScrollModeSwitchTask(SettingItemListener parent) {
        this.parent = parent;
    }

    @Override
    public final void run() {
        parent.activity.maxCoverHeight = MainUtil.getMaxHeight(parent.activity.appContext);
        if (parent.activity.mMainHandler == null) {
            return;
        }
        parent.activity.mMainHandler.post(new ScrollCaptureTask(this));
    }
}

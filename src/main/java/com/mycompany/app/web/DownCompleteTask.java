/*
 * Runs after a background save finishes and reads the result, path and download id that the save
 * left on the activity. It clears the path, closes popups, and then does one of three things:
 * opens the file through the activity's down-event handler, shows a completion toast, or reports
 * the failure.
 */
package com.mycompany.app.web;

import com.mycompany.app.main.MainUtil;
import com.mycompany.app.pref.PrefZone;
import com.mycompany.app.soulbrowser.R;

class DownCompleteTask implements Runnable {
    public final SaveDownloadTask owner;

    public DownCompleteTask(SaveDownloadTask task) {
        owner = task;
    }

    @Override
    public final void run() {
        WebViewActivity activity = owner.activity;
        boolean isSuccess = activity.saveSuccess;
        String path = activity.savePath;
        long downId = activity.downId;
        // The path is cleared before the event fires, so only the local copy reaches onDownEvent.
        activity.savePath = null;
        activity.dismissPopups();
        // 파일 열기
        if (isSuccess) {
            if (PrefZone.isOpenAfterSave) {
                owner.activity.onDownEvent(downId, 3, path, "image/*", 0);
            } else {
                MainUtil.showToast(activity, R.string.down_complete);
            }
        } else {
            owner.activity.onDownEvent(0L, 4, null, null, 1);
        }
    }
}

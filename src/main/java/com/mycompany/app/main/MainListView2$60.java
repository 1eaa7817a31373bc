/*
 * Starts the download when the download dialog is applied, taking the URL saved in downUrl and
 * clearing that field before passing it on with the chosen MIME type, folder and file name.
 */
package com.mycompany.app.main;

import com.mycompany.app.dialog.DialogSetDown;

class MainListView2$60 implements DialogSetDown.SetDownListener {
    public final MainListView2 this$0;

    public MainListView2$60(MainListView2 listView) {
        this.this$0 = listView;
    }

    @Override
    public void onApply(String mimeType, String dirPath, String fileName) {
        String downUrl = this.this$0.downUrl;
        this.this$0.downUrl = null;
        MainUtil.startDownload(this.this$0.activity, dirPath, fileName, downUrl, null, null, mimeType);
    }
}

package com.mycompany.app.dialog;

import android.app.Activity;

import com.mycompany.app.view.MyDialogBottom;

public class DialogSetDown extends MyDialogBottom {
    public interface SetDownListener {
        void onApply(String fileName, String filePath, String mimeType);
    }

    public static final Object sLock = new Object();

    public DialogSetDown(Activity activity, String url, String mimeType, boolean secure, boolean special,
            boolean allowed, int downMode, SetDownListener listener) {
        super(activity);
    }
}

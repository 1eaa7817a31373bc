/*
 * On a tap, clears the shared notice flag in PrefRead and the button's dot, then shows the fast
 * download guide as a toast.
 */
package com.mycompany.app.dialog;

import android.view.View;

import com.mycompany.app.main.MainUtil;
import com.mycompany.app.pref.PrefRead;
import com.mycompany.app.soulbrowser.R;

/**
 * The notice button shows the download guide once read, its dot goes.
 */
class DialogDownUrl$8 implements View.OnClickListener {
    public final DialogDownUrl dialog;

    public DialogDownUrl$8(DialogDownUrl dialogDownUrl) {
        this.dialog = dialogDownUrl;
    }

    @Override
    public final void onClick(View view) {
        // The flag is static, so every dialog sees it cleared.
        PrefRead.hasNotice = false;
        dialog.noticeView.setNoti(false);
        MainUtil.showToast(dialog.context, R.string.fast_down_guide);
    }
}

/*
 * A tap shows the video download guide as a toast through MainUtil.showToast, using the dialog's
 * current context.
 */
package com.mycompany.app.dialog;

import android.view.View;

import com.mycompany.app.main.MainUtil;
import com.mycompany.app.soulbrowser.R;

/**
 * The help button tells how video downloads are found.
 */
class DialogDownUrl$9 implements View.OnClickListener {
    public final DialogDownUrl dialog;

    public DialogDownUrl$9(DialogDownUrl dialogDownUrl) {
        this.dialog = dialogDownUrl;
    }

    @Override
    public final void onClick(View view) {
        MainUtil.showToast(dialog.context, R.string.video_down_guide_3);
    }
}

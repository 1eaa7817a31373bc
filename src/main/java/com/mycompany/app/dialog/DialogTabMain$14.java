package com.mycompany.app.dialog;

import androidx.viewpager2.widget.ViewPager2;

/**
 * A page change is applied once the pager has settled, through runPending.
 */
class DialogTabMain$14 extends ViewPager2.OnPageChangeCallback {
    public final DialogTabMain dialog;

    public DialogTabMain$14(DialogTabMain dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onPageSelected(int position) {
        this.dialog.mPendingPage = position;
        if (this.dialog.mHandler != null) {
            this.dialog.mHandler.post(new DialogTabMain$14$1(this));
        }
    }
}

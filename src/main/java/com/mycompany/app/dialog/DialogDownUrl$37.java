/*
 * Receives item callbacks from the download list adapter and routes them into the owning dialog.
 * Actions go straight to doItemAction, and download taps are deferred through a handler post to
 * DialogDownUrl$37$1. Selections move the picked value and extra into the saved fields, clear the
 * picks and then apply the item's URL.
 */
package com.mycompany.app.dialog;

import android.os.Handler;

import com.mycompany.app.main.MainDownAdapter;

class DialogDownUrl$37 implements MainDownAdapter.MainDownListener {

    public final DialogDownUrl dialog;

    public DialogDownUrl$37(DialogDownUrl dialogDownUrl) {
        this.dialog = dialogDownUrl;
    }

    @Override
    public final void onItemAction(int i) {
        int value = DialogDownUrl.INIT_VALUE;
        dialog.doItemAction(i);
    }

    @Override
    public final void onItemDown(int i) {
        DialogDownUrl dialog = this.dialog;
        // isClicking stays true until the posted task resets it, so taps that arrive in the
        // meantime are dropped; clickPos carries the tapped position to that task.
        if (dialog.listener != null && !dialog.isClicking) {
            dialog.isClicking = true;
            dialog.clickPos = i;
            Handler handler = dialog.handler;
            if (handler != null) {
                handler.post(new DialogDownUrl$37$1(this));
            }
        }
    }

    @Override
    public final void onItemSelect(int i) {
        DialogDownUrl dialog = this.dialog;
        String url = DialogDownUrl.getItemUrl(dialog, i);
        dialog.savedInfo = null;
        dialog.savedValue = dialog.pickValue;
        dialog.savedExtra = dialog.pickExtra;
        dialog.pickValue = null;
        dialog.pickExtra = null;
        DialogDownUrl.applyItem(dialog, url);
    }
}

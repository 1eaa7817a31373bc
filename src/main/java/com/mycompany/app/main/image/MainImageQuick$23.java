/*
 * Handles the slot source popup. Item 0 starts the gallery picker, item 1 the camera capture after
 * the permission check, and item 2 a URL dialog whose address is loaded into the selected slot's
 * view in crop mode. Dismissing the popup clears both references to it.
 */
package com.mycompany.app.main.image;

import android.net.Uri;
import android.view.View;

import com.mycompany.app.dialog.DialogEditText;
import com.mycompany.app.main.MainUtil;
import com.mycompany.app.soulbrowser.R;
import com.mycompany.app.view.MyPopupMenu;

/**
 * Where the slot's image comes from: 0 the gallery, 1 the camera (asked for first), 2 an address.
 */
class MainImageQuick$23 implements MyPopupMenu.MyPopupListener {
    public final MainImageQuick quick;

    public MainImageQuick$23(MainImageQuick quick) {
        this.quick = quick;
    }

    @Override
    public final boolean onMenuItemClick(View view, int id) {
        if (id == 0) {
            MainUtil.startImagePicker(quick, 14);
        } else if (id == 1) {
            // When requestPermissionIfNeeded returns true the capture is not started here;
            // otherwise the Uri that startCapture returns is kept in pendingUri.
            if (!MainUtil.requestPermissionIfNeeded(quick, 32)) {
                quick.pendingUri = MainUtil.startCapture(14, quick, false);
            }
        } else if (id == 2 && quick.urlDialog == null) {
            quick.dialogShowing = true;
            MainUtil.setDialogMode(quick, true);
            quick.urlDialog = new DialogEditText(quick, R.string.url, null, new DialogEditText.EditTextListener() {
                @Override
                public void onEditDone(String text) {
                    quick.dismissUrlDialog();
                    MainImageView target = quick.getMainView(quick.subSelected);
                    if (target == null) {
                        return;
                    }
                    target.loadUri(Uri.parse(text.contains("://") ? text : "https://" + text), null, null, null);
                    // Both flags are cleared before crop mode starts, so a later size change does
                    // not start the crop again through needsCropRefresh.
                    quick.needsReset = false;
                    quick.needsCropRefresh = false;
                    quick.setCropMode(true);
                    quick.updateOrientation();
                }

                @Override
                public void onEditCancel() {
                    quick.dismissUrlDialog();
                }
            });
            quick.urlDialog.setOnDismissListener(dialog -> quick.dismissUrlDialog());
        }
        return true;
    }

    @Override
    public final void onDismiss() {
        quick.popupMenu = null;
        quick.activePopup = null;
    }
}

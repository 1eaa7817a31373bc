package com.mycompany.app.image;

import android.view.View;

import com.mycompany.app.view.MyPopupMenu;

class ImageViewListHori$6 implements View.OnClickListener, MyPopupMenu.MyPopupListener {
    public final ImageViewList owner;

    public ImageViewListHori$6(ImageViewList owner) {
        this.owner = owner;
    }

    /**
     * The button opens the viewer's menu; its rows open the rotation and direction menus, the
     * book list, the cover, the view mode, colour and text settings, the download of the page and the book's name.
     */
    @Override
    public void onClick(View view) {
        this.owner.showMenu(view);
    }

    @Override
    public boolean onMenuItemClick(View view, int which) {
        if (which == 0) {
            this.owner.showRotateMenu(view);
        } else if (which == 1) {
            this.owner.showReverseMenu(view);
        } else if (which == 2) {
            this.owner.showListBook();
        } else if (which == 3) {
            this.owner.setCover();
        } else if (which == 4) {
            this.owner.showSettingDialog();
        } else if (which == 5) {
            this.owner.showColorDialog();
        } else if (which == 6) {
            this.owner.showTextDialog();
        } else if (which == 7) {
            this.owner.showSetDownDialog();
        } else {
            this.owner.showEditDialog();
        }
        return true;
    }

    @Override
    public void onDismiss() {
    }
}

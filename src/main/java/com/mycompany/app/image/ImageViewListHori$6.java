package com.mycompany.app.image;

import android.view.View;

import com.mycompany.app.view.MyPopupMenu;

class ImageViewListHori$6 implements View.OnClickListener, MyPopupMenu.MyPopupListener {
    public final ImageViewListHori owner;

    public ImageViewListHori$6(ImageViewListHori owner) {
        this.owner = owner;
    }

    /**
     * The button opens the viewer's menu; its rows open the rotation and direction menus, the
     * book list and the cover.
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
        } else {
            this.owner.setCover();
        }
        return true;
    }

    @Override
    public void onDismiss() {
    }
}

/*
 * Image-loading listener whose c method puts a loaded bitmap into a child row. It uses the same
 * position check as the child icon loader, so a recycled row is not overwritten.
 */
package com.mycompany.app.main;

import android.graphics.Bitmap;
import android.view.View;

import com.mycompany.app.soulbrowser.R;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

class MainListAdapter$10 extends SimpleImageLoadingListener {
    public MainListAdapter$10() {
    }

    public final void c(MainItem.ViewItem item, View parent, Bitmap icon) {
        if (item != null) {
            if (parent == null) {
                return;
            }
            Object tag = parent.getTag();
            if (tag != null) {
                if (tag instanceof MainListAdapter.ChildHolder) {
                    MainListAdapter.ChildHolder holder = (MainListAdapter.ChildHolder) tag;
                    if (holder.position == item.position) {
                        if (!holder.roundView.isActivated()) {
                            // Unlike the child loader, the round view here gets one fixed colour
                            // and image drawable, whatever the list type.
                            holder.roundView.setIconRes(-460552, R.drawable.outline_image_black_24);
                            holder.roundView.applyIcon();
                        }
                        holder.iconView.setIconType(item.iconType, true);
                        holder.iconView.setImageBitmap(icon);
                    }
                }
            }
        }
    }
}

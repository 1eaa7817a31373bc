/*
 * Applies a finished icon load to a child row. It only touches the row if the row's tag is a
 * ChildHolder for the same position as the item, so a recycled row now showing another item is
 * left alone. The adapter's listType decides how the round view's fallback icon is drawn.
 */
package com.mycompany.app.main;

import android.graphics.Bitmap;
import android.view.View;

class MainListAdapter$1 implements MainListLoader.ListLoadListener {
    public final MainListAdapter adapter;

    public MainListAdapter$1(MainListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onLoadStart(MainItem.ChildItem item, View parent) {
    }

    @Override
    public final void onLoadComplete(MainItem.ChildItem item, View parent, Bitmap icon) {
        if (item != null) {
            if (parent == null) {
                return;
            }
            Object tag = parent.getTag();
            if (tag != null) {
                if (tag instanceof MainListAdapter.ChildHolder) {
                    MainListAdapter.ChildHolder holder = (MainListAdapter.ChildHolder) tag;
                    // Rows are recycled, so a load that finishes late for an older position must
                    // not overwrite what the row shows now.
                    if (holder.position == item.position) {
                        // An activated round view is skipped, so a finished load does not replace
                        // the check mark set by the check animation.
                        if (!holder.roundView.isActivated()) {
                            // For listType 18 the round view gets a text icon built from the title
                            // and the adapter's icon parameters. Other types set only the colour
                            // and resource.
                            if (this.adapter.listType == 18) {
                                holder.roundView.setTextIcon(item.iconColor, item.iconRes,
                                        item.title, this.adapter.getIconParam());
                            } else {
                                holder.roundView.setIconRes(item.iconColor, item.iconRes);
                            }
                            holder.roundView.applyIcon();
                        }
                        if (item.fileType == 4) {
                            holder.iconView.setBackColor(-460552);
                        }
                        holder.iconView.setIconType(item.iconType, true);
                        // The small-icon flag is only set for listType 32. For other types the
                        // view keeps whatever flag it had before.
                        if (this.adapter.listType == 32) {
                            if (item.iconSmall) {
                                holder.iconView.setIconSmall(true);
                            } else {
                                holder.iconView.setIconSmall(false);
                            }
                        }
                        holder.iconView.setImageBitmap(icon);
                    }
                }
            }
        }
    }
}

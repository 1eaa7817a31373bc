/*
 * Reports a click on a row's left icon to the adapter's listener, passing no holder, the item id,
 * true and 0. Nothing happens when the holder, the item or the left icon is missing.
 */
package com.mycompany.app.setting;

import android.view.View;

class SettingListAdapter$8 implements View.OnClickListener
{
    public final SettingListAdapter adapter;
    
    public SettingListAdapter$8(final SettingListAdapter adapter) {
        this.adapter = adapter;
    }
    
    @Override
    public void onClick(final View view) {
        final SettingListAdapter adapter = this.adapter;
        final SettingListAdapter.ViewHolder holder = SettingListAdapter.getViewHolder(view);
        if (holder == null) {
            return;
        }
        final SettingListAdapter.SettingItem item = adapter.getSettingItem(holder.getBindingAdapterPosition());
        if (item == null) {
            return;
        }
        if (holder.leftIcon == null) {
            return;
        }
        final SettingListAdapter.SettingListener listener = adapter.listener;
        if (listener != null) {
            // The flag here is true, while the more-view and button handlers pass false for the
            // same call shape.
            listener.onSettingChanged(null, item.id, true, 0);
        }
    }
}

/*
 * Reports a click on a row's more view to the adapter's listener, passing no holder, the item id,
 * false and 0. Nothing happens when the holder, the item or the more view is missing.
 */
package com.mycompany.app.setting;

import android.view.View;

class SettingListAdapter$10 implements View.OnClickListener
{
    public final SettingListAdapter adapter;
    
    public SettingListAdapter$10(final SettingListAdapter adapter) {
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
        // Rows bound without a more view ignore the click.
        if (holder.moreView == null) {
            return;
        }
        final SettingListAdapter.SettingListener listener = adapter.listener;
        if (listener != null) {
            listener.onSettingChanged(null, item.id, false, 0);
        }
    }
}

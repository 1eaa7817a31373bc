/*
 * Handles a click on a row's check box. It flips the item's checked flag, animates the check box
 * to match, and reports the id and the new state to the adapter's listener.
 */
package com.mycompany.app.setting;

import android.view.View;

import com.mycompany.app.view.MyButtonCheck;

class SettingListAdapter$3 implements View.OnClickListener
{
    public final SettingListAdapter adapter;
    
    public SettingListAdapter$3(final SettingListAdapter adapter) {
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
        final MyButtonCheck check = holder.checkView;
        if (check == null) {
            return;
        }
        // This handler has no locked check, so the box always toggles once the holder, the item
        // and the check view exist.
        item.checked = !item.checked;
        check.setChecked(item.checked, true);
        final SettingListAdapter.SettingListener listener = adapter.listener;
        if (listener != null) {
            listener.onSettingChanged(holder, item.id, item.checked, 0);
        }
    }
}

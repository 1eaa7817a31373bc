/*
 * Handles a click on a row's switch. Unless the item is locked, it flips the checked flag,
 * animates the switch and recolors the title. It then reports the id and the current checked state
 * to the adapter's listener. Unlike the row click handler, a locked item still reaches the
 * listener, with its state unchanged.
 */
package com.mycompany.app.setting;

import android.view.View;
import android.widget.TextView;

import com.mycompany.app.main.MainApp;
import com.mycompany.app.view.MySwitchView;

class SettingListAdapter$2 implements View.OnClickListener
{
    public final SettingListAdapter adapter;
    
    public SettingListAdapter$2(final SettingListAdapter adapter) {
        this.adapter = adapter;
    }
    
    @Override
    public void onClick(final View view) {
        final SettingListAdapter adapter = this.adapter;
        final SettingListAdapter.ViewHolder holder = SettingListAdapter.getViewHolder(view);
        if (holder == null) {
            return;
        }
        // A stale binding position yields no item, and the click is dropped.
        final SettingListAdapter.SettingItem item = adapter.getSettingItem(holder.getBindingAdapterPosition());
        if (item == null) {
            return;
        }
        final MySwitchView switchView = holder.switchView;
        if (switchView == null) {
            return;
        }
        // A locked item keeps its switch and title as they are, but the listener below is still
        // called.
        if (!item.locked) {
            item.checked = !item.checked;
            switchView.setChecked(item.checked, true);
            final TextView titleView = holder.titleView;
            if (titleView != null) {
                // A warned item turned off shows the warning color. Otherwise emphasized items get
                // the strong text color and the rest get the normal one, each picked by
                // MainApp.nightMode.
                if (item.warnUnchecked && !item.checked) {
                    titleView.setTextColor(-769226);
                }
                else if (item.emphasize) {
                    titleView.setTextColor(MainApp.nightMode ? -328966 : -16777216);
                }
                else {
                    titleView.setTextColor(MainApp.nightMode ? -4079167 : -10395295);
                }
            }
        }
        final SettingListAdapter.SettingListener listener = adapter.listener;
        if (listener != null) {
            listener.onSettingChanged(holder, item.id, item.checked, 0);
        }
    }
}

/*
 * Handles a click on a whole setting row. It finds the row's holder and item, toggles whichever
 * control the holder has (a switch, a check box or a radio), then reports to the adapter's
 * listener. A switch row flips the checked flag unless the item is locked, and recolors the title.
 * A check box row always flips it. A radio row makes this item the only checked one in
 * adapter.items.
 */
package com.mycompany.app.setting;

import android.view.View;
import android.widget.TextView;

import com.mycompany.app.main.MainApp;
import com.mycompany.app.view.MyButtonCheck;
import com.mycompany.app.view.MySwitchView;

import java.util.List;

class SettingListAdapter$1 implements View.OnClickListener
{
    /**
     * The adapter whose items, listener and data-change notifications this handler uses.
     */
    public final SettingListAdapter adapter;
    
    public SettingListAdapter$1(final SettingListAdapter adapter) {
        this.adapter = adapter;
    }
    
    @Override
    public void onClick(final View view) {
        final SettingListAdapter adapter = this.adapter;
        // getViewHolder returns null when the clicked view has no holder, and the click is then
        // ignored.
        final SettingListAdapter.ViewHolder holder = SettingListAdapter.getViewHolder(view);
        if (holder == null) {
            return;
        }
        // A stale binding position makes getSettingItem return null, so nothing is toggled or
        // reported.
        final SettingListAdapter.SettingItem item = adapter.getSettingItem(holder.getBindingAdapterPosition());
        if (item == null) {
            return;
        }
        // Only rows bound with a frame view respond to this handler.
        if (holder.frameView == null) {
            return;
        }
        final int type = item.type;
        // Locked items of types 0, 13 and 18 stop here without a listener call. Locked items of
        // other types still reach the listener below with their unchanged checked state.
        if (type == 0 || type == 13 || type == 18) {
            if (item.locked) {
                return;
            }
        }
        final MySwitchView switchView = holder.switchView;
        if (switchView != null) {
            if (!item.locked) {
                item.checked = !item.checked;
                switchView.setChecked(item.checked, true);
                final TextView titleView = holder.titleView;
                if (titleView != null) {
                    // Warned items take the warning color when just turned off. Otherwise
                    // emphasized items get the strong text color and the rest get the normal one,
                    // each chosen by MainApp.nightMode.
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
        }
        else {
            final MyButtonCheck check = holder.checkView;
            if (check != null) {
                item.checked = !item.checked;
                check.setChecked(item.checked, true);
            }
            else if (holder.radioView != null) {
                // Clicking the radio that is already checked changes nothing and sends no listener
                // call.
                if (item.checked) {
                    return;
                }
                // Only one item stays checked: clear the others and mark what changed
                final List<SettingListAdapter.SettingItem> items = (List<SettingListAdapter.SettingItem>) adapter.items;
                int found = 0;
                for (final SettingListAdapter.SettingItem settingItem : items) {
                    if (settingItem.checked) {
                        found = 1;
                        settingItem.checked = false;
                        settingItem.changed = true;
                    }
                    else {
                        // Items that were not checked have their changed flag reset, so only the
                        // flipped rows carry it.
                        settingItem.changed = false;
                    }
                }
                item.checked = true;
                // If another item lost its check, both rows changed and notifyDataSetChanged() is
                // called. Otherwise only this row's radio is checked in place.
                if (found != 0) {
                    item.changed = true;
                    adapter.notifyDataSetChanged();
                }
                else {
                    item.changed = false;
                    holder.radioView.setChecked(true, true);
                }
            }
        }
        final int id = item.id;
        // Type 23 items pass item.value in the id slot, true as the flag and the item id last. All
        // other types pass the id, the new checked state and 0, so an unlocked switch turned on
        // sends (holder, id, true, 0).
        if (type == 23) {
            final SettingListAdapter.SettingListener listener = adapter.listener;
            if (listener != null) {
                listener.onSettingChanged(holder, item.value, true, id);
            }
        }
        else {
            final SettingListAdapter.SettingListener listener = adapter.listener;
            if (listener != null) {
                listener.onSettingChanged(holder, id, item.checked, 0);
            }
        }
    }
}

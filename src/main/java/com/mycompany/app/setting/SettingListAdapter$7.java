/*
 * Raises a row's seek bar by one on click, without going past the bar's maximum.
 */
package com.mycompany.app.setting;

import android.view.View;

class SettingListAdapter$7 implements View.OnClickListener
{
    public final SettingListAdapter adapter;
    
    public SettingListAdapter$7(final SettingListAdapter adapter) {
        this.adapter = adapter;
    }
    
    @Override
    public void onClick(final View view) {
        final SettingListAdapter.ViewHolder holder = SettingListAdapter.getViewHolder(view);
        if (holder == null) {
            return;
        }
        if (holder.seekBar == null) {
            return;
        }
        final int progress = holder.seekBar.getProgress() + 1;
        // For example, with max 10, progress 9 becomes 10, but at progress 10 the target of 11 is
        // past the max and nothing changes.
        if (progress > holder.seekBar.getMax()) {
            return;
        }
        holder.seekBar.setProgress(progress);
    }
}

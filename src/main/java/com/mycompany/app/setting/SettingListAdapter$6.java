/*
 * Lowers a row's seek bar by one on click, without going below 0.
 */
package com.mycompany.app.setting;

import android.view.View;

class SettingListAdapter$6 implements View.OnClickListener
{
    public final SettingListAdapter adapter;
    
    public SettingListAdapter$6(final SettingListAdapter adapter) {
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
        final int progress = holder.seekBar.getProgress() - 1;
        // At progress 0 the step would give -1, so the click is ignored.
        if (progress < 0) {
            return;
        }
        holder.seekBar.setProgress(progress);
    }
}

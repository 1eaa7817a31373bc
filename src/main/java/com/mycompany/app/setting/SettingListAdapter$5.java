/*
 * Keeps a seek bar row's value text in step with the bar and reports the progress to the adapter's
 * listener. All three callbacks (change, touch start and touch stop) run the same steps. Each
 * finds the holder and item, formats the bar's progress into the value view, then calls
 * onSettingChanged with the id, false and the progress.
 */
package com.mycompany.app.setting;

import android.text.TextUtils;
import android.widget.SeekBar;
import android.widget.TextView;

import com.mycompany.app.dialog.DialogSetTts;

class SettingListAdapter$5 implements SeekBar.OnSeekBarChangeListener
{
    /**
     * The adapter whose items and listener the three callbacks read.
     */
    public final SettingListAdapter adapter;
    
    public SettingListAdapter$5(final SettingListAdapter adapter) {
        this.adapter = adapter;
    }
    
    @Override
    public void onProgressChanged(final SeekBar seekBar, final int value, final boolean fromUser) {
        final SettingListAdapter adapter = this.adapter;
        final SettingListAdapter.ViewHolder holder = SettingListAdapter.getViewHolder(seekBar);
        if (holder == null) {
            return;
        }
        final SettingListAdapter.SettingItem item = adapter.getSettingItem(holder.getBindingAdapterPosition());
        if (item == null) {
            return;
        }
        // Without a value view, nothing is shown and the listener is not called either.
        if (holder.valueView == null) {
            return;
        }
        final int progress = seekBar.getProgress();
        final String unit = item.unit;
        // With a unit, the text is the progress plus one followed by the unit, so progress 4 with
        // unit "x" shows "5x".
        if (!TextUtils.isEmpty(unit)) {
            final TextView valueView = holder.valueView;
            final StringBuilder sb = new StringBuilder();
            sb.append(progress + 1);
            sb.append(unit);
            valueView.setText(sb.toString());
        }
        else if (item.ttsValue) {
            final TextView valueView = holder.valueView;
            final StringBuilder sb = new StringBuilder();
            sb.append(DialogSetTts.getValueText(progress, item.valueType));
            sb.append("");
            valueView.setText(sb.toString());
        }
        else {
            // Otherwise the raw progress is shown, so 7 becomes "7".
            final TextView valueView = holder.valueView;
            final StringBuilder sb = new StringBuilder();
            sb.append(progress);
            sb.append("");
            valueView.setText(sb.toString());
        }
        final SettingListAdapter.SettingListener listener = adapter.listener;
        if (listener != null) {
            // The progress goes in the last argument with false as the flag, and no holder check
            // limits how often this fires during a drag.
            listener.onSettingChanged(holder, item.id, false, progress);
        }
    }
    
    @Override
    public void onStartTrackingTouch(final SeekBar seekBar) {
        final SettingListAdapter adapter = this.adapter;
        final SettingListAdapter.ViewHolder holder = SettingListAdapter.getViewHolder(seekBar);
        if (holder == null) {
            return;
        }
        final SettingListAdapter.SettingItem item = adapter.getSettingItem(holder.getBindingAdapterPosition());
        if (item == null) {
            return;
        }
        if (holder.valueView == null) {
            return;
        }
        final int progress = seekBar.getProgress();
        final String unit = item.unit;
        if (!TextUtils.isEmpty(unit)) {
            final TextView valueView = holder.valueView;
            final StringBuilder sb = new StringBuilder();
            sb.append(progress + 1);
            sb.append(unit);
            valueView.setText(sb.toString());
        }
        else if (item.ttsValue) {
            final TextView valueView = holder.valueView;
            final StringBuilder sb = new StringBuilder();
            sb.append(DialogSetTts.getValueText(progress, item.valueType));
            sb.append("");
            valueView.setText(sb.toString());
        }
        else {
            final TextView valueView = holder.valueView;
            final StringBuilder sb = new StringBuilder();
            sb.append(progress);
            sb.append("");
            valueView.setText(sb.toString());
        }
        final SettingListAdapter.SettingListener listener = adapter.listener;
        if (listener != null) {
            listener.onSettingChanged(holder, item.id, false, progress);
        }
    }
    
    @Override
    public void onStopTrackingTouch(final SeekBar seekBar) {
        final SettingListAdapter adapter = this.adapter;
        final SettingListAdapter.ViewHolder holder = SettingListAdapter.getViewHolder(seekBar);
        if (holder == null) {
            return;
        }
        final SettingListAdapter.SettingItem item = adapter.getSettingItem(holder.getBindingAdapterPosition());
        if (item == null) {
            return;
        }
        if (holder.valueView == null) {
            return;
        }
        final int progress = seekBar.getProgress();
        final String unit = item.unit;
        if (!TextUtils.isEmpty(unit)) {
            final TextView valueView = holder.valueView;
            final StringBuilder sb = new StringBuilder();
            sb.append(progress + 1);
            sb.append(unit);
            valueView.setText(sb.toString());
        }
        else if (item.ttsValue) {
            final TextView valueView = holder.valueView;
            final StringBuilder sb = new StringBuilder();
            sb.append(DialogSetTts.getValueText(progress, item.valueType));
            sb.append("");
            valueView.setText(sb.toString());
        }
        else {
            final TextView valueView = holder.valueView;
            final StringBuilder sb = new StringBuilder();
            sb.append(progress);
            sb.append("");
            valueView.setText(sb.toString());
        }
        final SettingListAdapter.SettingListener listener = adapter.listener;
        if (listener != null) {
            listener.onSettingChanged(holder, item.id, false, progress);
        }
    }
}

package com.mycompany.app.setting;

import android.content.Context;
import android.os.Handler;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.mycompany.app.main.MainActivity;
import com.mycompany.app.main.MainApp;
import com.mycompany.app.soulbrowser.R;
import com.mycompany.app.view.GlideRequests;
import com.mycompany.app.view.MyButtonCheck;
import com.mycompany.app.view.MyLineRelative;
import com.mycompany.app.view.MyManagerLinear;
import com.mycompany.app.view.MySwitchView;

import java.util.List;

/**
 * Rows of a settings list: a title, an optional summary and a switch or check that the row pieces
 * flip and report to the listener.
 */
public class SettingListAdapter extends RecyclerView.Adapter<SettingListAdapter.ViewHolder> {
    public List<SettingItem> items;
    public boolean isDialog;
    public MyManagerLinear manager;
    public SettingListener listener;
    public MainActivity activity;
    public GlideRequests glideRequests;
    public Handler handler;

    public interface SettingListener {
        void onSettingChanged(ViewHolder holder, int id, boolean check, int value);
    }

    public static class SettingItem {
        public int id;
        public int type;
        public Object title;
        public Object summary;
        public int value;
        public boolean checked;
        public boolean isSwitch;
        public boolean locked;
        public boolean emphasize;
        public boolean warnUnchecked;
        public boolean changed;
        public boolean ttsValue;
        public int valueType;
        public String unit;

        public SettingItem(int id, Object title, Object summary, int type) {
            this.id = id;
            this.title = title;
            this.summary = summary;
            this.type = type;
        }

        public SettingItem(int id, Object title, int summary, int type, boolean checked, boolean isSwitch) {
            this(id, title, summary == 0 ? null : summary, type);
            this.checked = checked;
            this.isSwitch = isSwitch;
        }

        public SettingItem(int valueType, boolean ttsValue) {
            this.valueType = valueType;
            this.ttsValue = ttsValue;
        }
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public MyLineRelative frameView;
        public TextView titleView;
        public TextView valueView;
        public MySwitchView switchView;
        public MyButtonCheck checkView;
        public MyButtonCheck radioView;
        public SeekBar seekBar;
        public View leftIcon;
        public View rightIcon;
        public View moreView;
        public View buttonView;

        public ViewHolder(View view) {
            super(view);
        }
    }

    public SettingListAdapter(List<SettingItem> items, boolean isDialog, MyManagerLinear manager, SettingListener listener) {
        this.items = items;
        this.isDialog = isDialog;
        this.manager = manager;
        this.listener = listener;
    }

    /**
     * The row views carry their holder in the tag, so a click finds its row when clicked.
     */
    public static ViewHolder getViewHolder(View view) {
        if (view == null) {
            return null;
        }
        Object tag = view.getTag();
        if (tag instanceof ViewHolder) {
            return (ViewHolder) tag;
        }
        return null;
    }

    public SettingItem getSettingItem(int position) {
        if (items == null || position < 0 || position >= items.size()) {
            return null;
        }
        return items.get(position);
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public int getItemViewType(int position) {
        SettingItem item = getSettingItem(position);
        if (item == null) {
            return 0;
        }
        return item.isSwitch ? 1 : item.type == 23 ? 2 : 0;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        if (activity == null && context instanceof MainActivity) {
            activity = (MainActivity) context;
        }
        MyLineRelative frameView = new MyLineRelative(context);
        frameView.setMinimumHeight(MainApp.itemHeight);
        frameView.setLinePad(MainApp.padSize);
        frameView.setLayoutParams(new RecyclerView.LayoutParams(-1, -2));
        ViewHolder holder = new ViewHolder(frameView);
        holder.frameView = frameView;

        LinearLayout textLayout = new LinearLayout(context);
        textLayout.setOrientation(LinearLayout.VERTICAL);
        textLayout.setGravity(Gravity.CENTER_VERTICAL);
        textLayout.setPadding(MainApp.padSize, MainApp.itemPadding, MainApp.padSize, MainApp.itemPadding);
        RelativeLayout.LayoutParams textParams = new RelativeLayout.LayoutParams(-1, -2);
        textParams.addRule(RelativeLayout.CENTER_VERTICAL);
        if (viewType != 0) {
            textParams.setMarginEnd(MainApp.buttonSize);
        }
        frameView.addView(textLayout, textParams);

        holder.titleView = new AppCompatTextView(context);
        holder.titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        textLayout.addView(holder.titleView, -1, -2);
        holder.valueView = new AppCompatTextView(context);
        holder.valueView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        textLayout.addView(holder.valueView, -1, -2);

        RelativeLayout.LayoutParams endParams =
                new RelativeLayout.LayoutParams(MainApp.buttonSize, MainApp.buttonSize);
        endParams.addRule(RelativeLayout.ALIGN_PARENT_END);
        endParams.addRule(RelativeLayout.CENTER_VERTICAL);
        if (viewType == 1) {
            holder.switchView = new MySwitchView(context);
            holder.switchView.setTag(holder);
            holder.switchView.setOnClickListener(new SettingListAdapter$2(this));
            frameView.addView(holder.switchView, endParams);
        } else if (viewType == 2) {
            holder.radioView = new MyButtonCheck(context);
            holder.radioView.setCheckImages(
                    MainApp.nightMode ? R.drawable.baseline_check_circle_dark_24 : R.drawable.baseline_check_circle_black_24,
                    MainApp.nightMode ? R.drawable.outline_radio_button_unchecked_dark_24 : R.drawable.outline_radio_button_unchecked_black_24);
            frameView.addView(holder.radioView, endParams);
        }
        frameView.setTag(holder);
        frameView.setOnClickListener(new SettingListAdapter$1(this));
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        SettingItem item = getSettingItem(position);
        if (item == null || holder.frameView == null) {
            return;
        }
        Context context = holder.frameView.getContext();
        holder.titleView.setText(getText(context, item.title));
        CharSequence summary = getText(context, item.summary);
        holder.valueView.setText(summary);
        holder.valueView.setVisibility(summary == null ? View.GONE : View.VISIBLE);
        if (item.warnUnchecked && !item.checked) {
            holder.titleView.setTextColor(-769226);
        } else if (item.emphasize) {
            holder.titleView.setTextColor(MainApp.nightMode ? -328966 : -16777216);
        } else {
            holder.titleView.setTextColor(MainApp.nightMode ? -4079167 : -10395295);
        }
        holder.valueView.setTextColor(MainApp.nightMode ? -4079167 : -10395295);
        holder.frameView.setBackgroundResource(MainApp.nightMode ? R.drawable.selector_normal_dark : R.drawable.selector_normal);
        if (holder.switchView != null) {
            holder.switchView.setChecked(item.checked, false);
            holder.switchView.setEnabled(!item.locked);
        }
        if (holder.radioView != null) {
            holder.radioView.setChecked(item.checked, item.changed);
            item.changed = false;
        }
    }

    private static CharSequence getText(Context context, Object text) {
        if (text instanceof Integer) {
            return (Integer) text == 0 ? null : context.getString((Integer) text);
        }
        return (CharSequence) text;
    }

    public void releaseAdapter() {
        items = null;
        listener = null;
        activity = null;
        glideRequests = null;
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }
}

/*
 * Builds each settings row from a SettingItem. getItemViewType packs the kind of end widget and
 * whether a left icon is present into one view type; onCreateViewHolder builds the matching views
 * and tags them with their holder; onBindViewHolder fills them from the item. Screens pass in a
 * listener and call setScreenView to lay out the title and list. To change a row they look it up
 * by id with getPosition and getSettingItem, edit the item and call notifyItemChanged. Text fields
 * may hold a string resource id or a CharSequence, and getText resolves both. After releaseAdapter
 * the list counts as empty.
 */
package com.mycompany.app.setting;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.mycompany.app.dialog.DialogSetFull;
import com.mycompany.app.main.MainActivity;
import com.mycompany.app.main.MainApp;
import com.mycompany.app.soulbrowser.R;
import com.mycompany.app.view.GlideRequests;
import com.mycompany.app.view.MyButtonCheck;
import com.mycompany.app.view.MyButtonImage;
import com.mycompany.app.view.MyButtonText;
import com.mycompany.app.view.MyHeaderView;
import com.mycompany.app.view.MyLineRelative;
import com.mycompany.app.view.MyManagerLinear;
import com.mycompany.app.view.MyRecyclerView;
import com.mycompany.app.view.MyRoundImage;
import com.mycompany.app.view.MySwitchView;

import java.util.List;

/**
 * Rows of a settings list: a title, an optional summary and a switch, radio, check, seek bar,
 * button, icon or more view that the row pieces flip and report to the listener.
 */
public class SettingListAdapter extends RecyclerView.Adapter<SettingListAdapter.ViewHolder> {
    // row types beside the plain row (0) and the radio (23)
    public static final int TYPE_CHECK = 24;
    /**
     * These values are the item.type values that getItemViewType tests.
     */
    public static final int TYPE_SEEK = 25;
    public static final int TYPE_BUTTON = 26;
    public static final int TYPE_IMAGE = 27;

    /**
     * Rows are found by SettingItem.id, not by position, so ids need not match positions.
     */
    public List<SettingItem> items;
    public boolean isDialog;
    public MyManagerLinear manager;
    public SettingListener listener;
    public MainActivity activity;
    public GlideRequests glideRequests;
    public Handler handler;

    /**
     * Receives the item id together with a check state and a value; which of these carries meaning
     * depends on the row.
     */
    public interface SettingListener {
        void onSettingChanged(ViewHolder holder, int id, boolean check, int value);
    }

    public static class SettingItem {
        public int id;
        /**
         * 0 for a plain row, 23 for a radio, or one of the TYPE_ constants.
         */
        public int type;
        /**
         * An Integer here or in summary is a string resource id, with 0 meaning no text; any other
         * value must be a CharSequence.
         */
        public Object title;
        public Object summary;
        public int value;
        public boolean checked;
        public boolean isSwitch;
        /**
         * Disables the switch, seek bar and button while keeping the row shown.
         */
        public boolean locked;
        public boolean emphasize;
        /**
         * When set and the item is unchecked, the title is drawn in a warning color.
         */
        public boolean warnUnchecked;
        /**
         * Single-use: onBindViewHolder passes it to the radio and then clears it.
         */
        public boolean changed;
        public boolean ttsValue;
        public int valueType;
        public String unit;
        public int max;
        /**
         * A non-zero drawable id here or in rightRes adds an icon on that side.
         */
        public int leftRes;
        public int rightRes;
        public boolean more;
        public Object button;
        public Drawable icon;
        /**
         * Stored in the image view's tag at bind time.
         */
        public float ratio;

        public SettingItem(int id, Object title, Object summary, int type) {
            this.id = id;
            this.title = title;
            this.summary = summary;
            this.type = type;
        }

        /**
         * A zero summary becomes null, which hides the summary line.
         */
        public SettingItem(int id, Object title, int summary, int type, boolean checked, boolean isSwitch) {
            this(id, title, summary == 0 ? null : summary, type);
            this.checked = checked;
            this.isSwitch = isSwitch;
        }

        /**
         * Leaves id and type at 0 and title and summary null, so such an item binds as a plain row
         * with an empty title.
         */
        public SettingItem(int valueType, boolean ttsValue) {
            this.valueType = valueType;
            this.ttsValue = ttsValue;
        }
    }

    /**
     * Only the views for the row's kind are set; the rest stay null, and onBindViewHolder fills
     * only the non-null ones.
     */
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
        public MyRoundImage imageView;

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
        // Returns null for any out-of-range position, and for every position once releaseAdapter
        // has cleared items.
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
        // The end widget is picked in a fixed order and the first match wins, so a switch row with
        // more set shows only the switch.
        int end = item.isSwitch ? 1 : item.type == 23 ? 2 : item.type == TYPE_CHECK ? 3 : item.type == TYPE_SEEK ? 4
                : item.type == TYPE_BUTTON ? 5 : item.type == TYPE_IMAGE ? 6 : item.rightRes != 0 ? 7 : item.more ? 8 : 0;
        // The left-icon flag is bit 16, above the four bits the end kind needs. For example, a
        // switch with leftRes set gives 1 | 16 = 17; onCreateViewHolder gets 1 back from 17 & 15
        // and sees the icon in bit 16.
        return item.leftRes != 0 ? end | 16 : end;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        // The first row created records the activity from its parent context.
        if (activity == null && context instanceof MainActivity) {
            activity = (MainActivity) context;
        }
        int endType = viewType & 15;
        MyLineRelative frameView = new MyLineRelative(context);
        frameView.setMinimumHeight(MainApp.itemHeight);
        frameView.setLinePad(MainApp.padSize);
        frameView.setLayoutParams(new RecyclerView.LayoutParams(-1, -2));
        ViewHolder holder = new ViewHolder(frameView);
        holder.frameView = frameView;
        // The frame gets its holder tag before any addIcon call, because addIcon copies the
        // frame's tag onto each icon. If the tag were set later, the icons would carry no holder
        // and getViewHolder would return null for them.
        frameView.setTag(holder);

        LinearLayout textLayout = new LinearLayout(context);
        textLayout.setOrientation(LinearLayout.VERTICAL);
        textLayout.setGravity(Gravity.CENTER_VERTICAL);
        textLayout.setPadding(MainApp.padSize, MainApp.itemPadding, MainApp.padSize, MainApp.itemPadding);
        RelativeLayout.LayoutParams textParams = new RelativeLayout.LayoutParams(-1, -2);
        textParams.addRule(RelativeLayout.CENTER_VERTICAL);
        // The text column is kept clear of the end widget: a button width for buttons, a button
        // size for the other end widgets. Seek and image rows put their extra view inside the text
        // column and need no margin.
        if (endType != 0 && endType != 4 && endType != 6) {
            textParams.setMarginEnd(endType == 5 ? MainApp.buttonWidth : MainApp.buttonSize);
        }
        if ((viewType & 16) != 0) {
            textParams.setMarginStart(MainApp.buttonSize);
            holder.leftIcon = addIcon(frameView, RelativeLayout.ALIGN_PARENT_START);
            holder.leftIcon.setOnClickListener(new SettingListAdapter$8(this));
        }
        frameView.addView(textLayout, textParams);

        // The image sits above the title inside the text column.
        if (endType == 6) {
            holder.imageView = new MyRoundImage(context);
            holder.imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            holder.imageView.setSizeListener(new SettingListAdapter$11());
            textLayout.addView(holder.imageView, -1, MainApp.itemHeight);
        }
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
        // The switch, check, seek buttons and text button each carry the holder as their tag; the
        // radio gets no tag or listener of its own.
        if (endType == 1) {
            holder.switchView = new MySwitchView(context);
            holder.switchView.setTag(holder);
            holder.switchView.setOnClickListener(new SettingListAdapter$2(this));
            frameView.addView(holder.switchView, endParams);
        } else if (endType == 2) {
            holder.radioView = new MyButtonCheck(context);
            holder.radioView.setCheckImages(
                    MainApp.nightMode ? R.drawable.baseline_check_circle_dark_24 : R.drawable.baseline_check_circle_black_24,
                    MainApp.nightMode ? R.drawable.outline_radio_button_unchecked_dark_24 : R.drawable.outline_radio_button_unchecked_black_24);
            frameView.addView(holder.radioView, endParams);
        } else if (endType == 3) {
            holder.checkView = new MyButtonCheck(context);
            holder.checkView.setCheckImages(
                    MainApp.nightMode ? R.drawable.outline_check_dark_24 : R.drawable.outline_check_black_24,
                    MainApp.nightMode ? R.drawable.outline_check_box_outline_blank_dark_24 : R.drawable.outline_check_box_outline_blank_black_24);
            holder.checkView.setTag(holder);
            holder.checkView.setOnClickListener(new SettingListAdapter$3(this));
            frameView.addView(holder.checkView, endParams);
        } else if (endType == 4) {
            // The seek bar fills the width between a minus and a plus button, below the summary.
            LinearLayout seekLayout = new LinearLayout(context);
            seekLayout.setGravity(Gravity.CENTER_VERTICAL);
            MyButtonImage minusView = new MyButtonImage(context);
            minusView.setImageResource(MainApp.nightMode ? R.drawable.outline_remove_dark_24 : R.drawable.outline_remove_black_24);
            minusView.setTag(holder);
            minusView.setOnClickListener(new SettingListAdapter$6(this));
            seekLayout.addView(minusView, MainApp.buttonSize, MainApp.buttonSize);
            holder.seekBar = new SeekBar(context);
            holder.seekBar.setTag(holder);
            seekLayout.addView(holder.seekBar, new LinearLayout.LayoutParams(0, -2, 1.0f));
            MyButtonImage plusView = new MyButtonImage(context);
            plusView.setImageResource(MainApp.nightMode ? R.drawable.outline_add_dark_24 : R.drawable.outline_add_black_24);
            plusView.setTag(holder);
            plusView.setOnClickListener(new SettingListAdapter$7(this));
            seekLayout.addView(plusView, MainApp.buttonSize, MainApp.buttonSize);
            textLayout.addView(seekLayout, -1, -2);
        } else if (endType == 5) {
            MyButtonText buttonView = new MyButtonText(context);
            buttonView.setGravity(Gravity.CENTER);
            buttonView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
            buttonView.setRoundRect(true);
            buttonView.setTag(holder);
            buttonView.setOnClickListener(new SettingListAdapter$4(this));
            RelativeLayout.LayoutParams buttonParams = new RelativeLayout.LayoutParams(MainApp.buttonWidth, MainApp.buttonSize);
            buttonParams.addRule(RelativeLayout.ALIGN_PARENT_END);
            buttonParams.addRule(RelativeLayout.CENTER_VERTICAL);
            frameView.addView(buttonView, buttonParams);
            holder.buttonView = buttonView;
        } else if (endType == 7) {
            holder.rightIcon = addIcon(frameView, RelativeLayout.ALIGN_PARENT_END);
            holder.rightIcon.setOnClickListener(new SettingListAdapter$9(this));
        } else if (endType == 8) {
            holder.moreView = addIcon(frameView, RelativeLayout.ALIGN_PARENT_END);
            ((MyButtonImage) holder.moreView).setImageResource(
                    MainApp.nightMode ? R.drawable.outline_more_vert_dark_24 : R.drawable.outline_more_vert_black_24);
            holder.moreView.setOnClickListener(new SettingListAdapter$10(this));
        }
        // The frame's click listener is set on every row, whatever its kind.
        frameView.setOnClickListener(new SettingListAdapter$1(this));
        return holder;
    }

    private static MyButtonImage addIcon(RelativeLayout frameView, int side) {
        // The icon takes the frame's current tag, so the frame must already hold its holder.
        MyButtonImage icon = new MyButtonImage(frameView.getContext());
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(MainApp.buttonSize, MainApp.buttonSize);
        params.addRule(side);
        params.addRule(RelativeLayout.CENTER_VERTICAL);
        frameView.addView(icon, params);
        icon.setTag(frameView.getTag());
        return icon;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        SettingItem item = getSettingItem(position);
        if (item == null || holder.frameView == null) {
            return;
        }
        Context context = holder.frameView.getContext();
        holder.titleView.setText(getText(context, item.title));
        // A null summary, from a 0 resource id or a null value, hides the summary line.
        CharSequence summary = getText(context, item.summary);
        holder.valueView.setText(summary);
        holder.valueView.setVisibility(summary == null ? View.GONE : View.VISIBLE);
        // The warning color wins over emphasis, and emphasis over the normal color.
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
        // item.changed is used up here, so it affects only the next bind after it was set.
        if (holder.radioView != null) {
            holder.radioView.setChecked(item.checked, item.changed);
            item.changed = false;
        }
        if (holder.checkView != null) {
            holder.checkView.setChecked(item.checked, false);
        }
        if (holder.seekBar != null) {
            // The old listener is removed first, so setting max and progress never reaches it. Max
            // goes before progress because a SeekBar clamps progress to its current max: a reused
            // row with max 10 bound to an item with max 100 and value 50 would otherwise show 10.
            holder.seekBar.setOnSeekBarChangeListener(null);
            holder.seekBar.setMax(item.max);
            holder.seekBar.setProgress(item.value);
            holder.seekBar.setOnSeekBarChangeListener(new SettingListAdapter$5(this));
            holder.seekBar.setEnabled(!item.locked);
        }
        if (holder.buttonView != null) {
            ((TextView) holder.buttonView).setText(getText(context, item.button));
            holder.buttonView.setEnabled(!item.locked);
        }
        if (holder.leftIcon != null) {
            ((MyButtonImage) holder.leftIcon).setImageResource(item.leftRes);
        }
        if (holder.rightIcon != null) {
            ((MyButtonImage) holder.rightIcon).setImageResource(item.rightRes);
        }
        // The ratio is stored first, and loading starts only when the item has an icon.
        if (holder.imageView != null) {
            holder.imageView.setTag(item.ratio);
            if (item.icon != null) {
                new SettingListAdapter$12(this, item.icon, holder.imageView).run();
            }
        }
    }

    private static CharSequence getText(Context context, Object text) {
        if (text instanceof Integer) {
            // Integer 0 means no text and any other Integer is read as a string resource; a value
            // of another type must be a CharSequence or the cast throws.
            return (Integer) text == 0 ? null : context.getString((Integer) text);
        }
        return (CharSequence) text;
    }

    public int getPosition(int id) {
        // The first item with a matching id wins; the result is -1 when none matches or the items
        // were released.
        for (int i = 0; i < getItemCount(); i++) {
            if (items.get(i).id == id) {
                return i;
            }
        }
        return -1;
    }

    /**
     * A settings screen: its title over the list of its rows. Opened with EXTRA_NOTI, the row of
     * the id in EXTRA_INDEX stands out and is brought into view.
     */
    public static MyRecyclerView setScreenView(MainActivity activity, int titleRes, SettingListAdapter adapter) {
        activity.setTitle(titleRes);
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setBackgroundColor(MainApp.nightMode ? -14606047 : -1);
        MyHeaderView headerView = new MyHeaderView(activity);
        AppCompatTextView titleView = new AppCompatTextView(activity);
        titleView.setGravity(Gravity.CENTER_VERTICAL);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
        titleView.setTextColor(MainApp.nightMode ? -328966 : -16777216);
        titleView.setPadding(MainApp.padLarge, 0, MainApp.padLarge, 0);
        titleView.setText(titleRes);
        headerView.addView(titleView, -1, MainApp.barHeight);
        layout.addView(headerView, -1, MainApp.barHeight);
        // The list uses the adapter's own layout manager, so each adapter needs its own manager
        // instance.
        MyRecyclerView listView = DialogSetFull.addListView(activity, layout);
        listView.setLayoutManager(adapter.manager);
        listView.setAdapter(adapter);
        activity.setContentView(layout);
        // The row is marked before its first bind, so it is drawn in the emphasis color when it
        // appears. A missing EXTRA_INDEX gives -1, which matches only an item with id -1.
        if (activity.getIntent().getBooleanExtra("EXTRA_NOTI", false)) {
            int position = adapter.getPosition(activity.getIntent().getIntExtra("EXTRA_INDEX", -1));
            if (position != -1) {
                adapter.items.get(position).emphasize = true;
                listView.scrollToPosition(position);
            }
        }
        return listView;
    }

    public void releaseAdapter() {
        // Afterwards getItemCount reports 0 and getPosition returns -1. Pending handler callbacks
        // are removed before the handler reference is dropped.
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

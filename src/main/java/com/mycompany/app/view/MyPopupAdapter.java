/*
 * Shows popup menu rows in a RecyclerView, each a horizontal LinearLayout built in code with an
 * optional leading icon, a title of up to two lines and an optional trailing toggle or check view.
 * showIcon, showArrow, iconSize and itemHeight are read when view holders are created, so they
 * must be set before the list first lays out; items and darkTheme are read on every bind. A click
 * reports the item's itemId to listener, looked up by the holder's position at click time.
 */
package com.mycompany.app.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.mycompany.app.main.MainApp;
import com.mycompany.app.soulbrowser.R;

import java.util.ArrayList;

public class MyPopupAdapter extends RecyclerView.Adapter<MyPopupAdapter.ListHolder> {

    /**
     * showIcon adds the leading icon slot and showArrow the trailing toggle slot, both sized
     * iconSize square; itemHeight is each row's height.
     */
    public boolean showIcon;
    public boolean showArrow;
    public int iconSize;
    public int itemHeight;

    public boolean darkTheme;

    public ArrayList<PopMenuItem> items;
    public MyLinkView.MainLinkListener listener;

    /**
     * One menu row; at bind time titleRes takes precedence over title, and an iconRes of 0 hides
     * the icon.
     */
    public static class PopMenuItem {
        public int itemId;
        public int iconRes;
        public String title;

        public int titleRes;
        public boolean toggleable;
        public boolean checked;

        public boolean disabled;

        public PopMenuItem() {}

        /**
         * Icon, Text Type
         */
        public PopMenuItem(int id, int icon, String title) {
            itemId = id;
            iconRes = icon;
            this.title = title;
        }

        /**
         * Text Type
         */
        public PopMenuItem(int id, int resTitle) {
            itemId = id;
            titleRes = resTitle;
        }

        /**
         * Text Type
         */
        public PopMenuItem(int id, String title) {
            itemId = id;
            this.title = title;
        }

        /**
         * Text Type (Toggle 사용시)
         */
        public PopMenuItem(int id, int resTitle, boolean toggle) {
            itemId = id;
            titleRes = resTitle;
            toggleable = toggle;
        }

        /**
         * Text Type (Toggle 사용시)
         */
        public PopMenuItem(String title, int id, boolean toggle) {
            itemId = id;
            this.title = title;
            toggleable = toggle;
        }

        /**
         * Text Type (Toggle 사용시)
         */
        public PopMenuItem(int id, int resTitle, int flag, boolean toggle) {
            itemId = id;
            titleRes = resTitle;
            toggleable = toggle;
            checked = true;
        }

        /**
         * Text Type
         */
        public PopMenuItem(int id, int resTitle, boolean toggle, Object obj) {
            itemId = id;
            titleRes = resTitle;
            toggleable = false;
            checked = false;
            disabled = toggle;
        }
    }

    public static class ListHolder extends RecyclerView.ViewHolder {
        public AppCompatTextView textView;
        public View iconView;
        public View toggleView;

        public ListHolder(View view) {
            super(view);
        }
    }

    @Override
    public int getItemCount() {
        if (items == null) return 0;
        return items.size();
    }

    @Override
    public long getItemId(int position) {
        PopMenuItem data = getItem(position);
        // Positions outside the list give -1.
        if (data == null) return -1L;
        return data.itemId;
    }

    @Override
    public void onBindViewHolder(ListHolder holder, int position) {
        View itemView = holder.itemView;
        if (itemView == null) return;
        PopMenuItem data = getItem(position);
        if (data == null) return;
        // Disabled rows are drawn at 0.2 alpha and made not enabled; the click handler checks
        // disabled again.
        if (data.disabled) {
            itemView.setEnabled(false);
            itemView.setAlpha(0.2f);
        } else {
            itemView.setEnabled(true);
            itemView.setAlpha(1.0f);
        }
        // The holder is stored as the tag so the click handler finds the position when clicked,
        // not the one captured at bind, and still reports the right item after rows move.
        itemView.setTag(holder);
        itemView.setOnClickListener(v -> {
            if (listener == null) return;
            Object tag = v.getTag();
            if (tag == null || !(tag instanceof ListHolder)) return;
            PopMenuItem item = getItem(((ListHolder) tag).getBindingAdapterPosition());
            if (item == null || item.disabled) return;
            listener.onItemClick(v, item.itemId);
        });
        if (holder.iconView != null) {
            if (data.iconRes != 0) {
                holder.iconView.setBackgroundResource(data.iconRes);
                holder.iconView.setVisibility(View.VISIBLE);
                // Start padding separates the title from a visible icon and is removed when the
                // icon is hidden.
                holder.textView.setPaddingRelative(MainApp.padding, 0, 0, 0);
            } else {
                holder.iconView.setVisibility(View.GONE);
                holder.textView.setPaddingRelative(0, 0, 0, 0);
            }
        }
        // Trailing view states: checked and toggleable shows the on toggle, checked only shows the
        // off toggle, toggleable only shows a check mark, neither hides it.
        if (holder.toggleView != null) {
            if (data.checked) {
                if (data.toggleable) {
                    if (darkTheme) {
                        holder.toggleView.setBackgroundResource(
                                R.drawable.baseline_toggle_on_dark_24);
                    } else {
                        holder.toggleView.setBackgroundResource(
                                R.drawable.baseline_toggle_on_black_24);
                    }
                    holder.toggleView.setVisibility(View.VISIBLE);
                } else {
                    if (darkTheme) {
                        holder.toggleView.setBackgroundResource(
                                R.drawable.outline_toggle_off_dark_24);
                    } else {
                        holder.toggleView.setBackgroundResource(
                                R.drawable.outline_toggle_off_black_24);
                    }
                    holder.toggleView.setVisibility(View.VISIBLE);
                }
            } else {
                if (data.toggleable) {
                    if (darkTheme) {
                        holder.toggleView.setBackgroundResource(
                                R.drawable.outline_check_dark_24);
                    } else {
                        holder.toggleView.setBackgroundResource(
                                R.drawable.outline_check_black_24);
                    }
                    holder.toggleView.setVisibility(View.VISIBLE);
                } else {
                    holder.toggleView.setVisibility(View.GONE);
                }
            }
        }
        // A titleRes of 0 falls back to title, and an empty title clears the text so a recycled
        // row shows no old title.
        if (data.titleRes != 0) {
            holder.textView.setText(data.titleRes);
        } else if (!TextUtils.isEmpty(data.title)) {
            holder.textView.setText(data.title);
        } else {
            holder.textView.setText(null);
        }
        if (darkTheme) {
            itemView.setBackgroundResource(R.drawable.selector_normal_dark);
            holder.textView.setTextColor(0xFFFAFAFA);
        } else {
            itemView.setBackgroundResource(R.drawable.selector_normal);
            holder.textView.setTextColor(0xFF000000);
        }
    }

    @Override
    public ListHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (parent == null) return null;
        Context context = parent.getContext();
        if (context == null) return null;
        LinearLayout viewGroup = new LinearLayout(context);
        viewGroup.setPadding(MainApp.padding, 0, MainApp.padding, 0);
        viewGroup.setGravity(Gravity.CENTER_VERTICAL);
        viewGroup.setBaselineAligned(false);
        viewGroup.setOrientation(LinearLayout.HORIZONTAL);
        viewGroup.setLayoutParams(
                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, itemHeight));
        View iconView;
        View toggleView;
        if (showIcon) {
            iconView = new View(context);
            iconView.setVisibility(View.GONE);
            viewGroup.addView(iconView, iconSize, iconSize);
        } else {
            iconView = null;
        }
        AppCompatTextView textView = new AppCompatTextView(context, null);
        textView.setMaxLines(2);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16.0f);
        // With a side view present, zero width and weight 1 make the title fill the space between
        // icon and trailing view; otherwise it spans the full row.
        if (showIcon || showArrow) {
            LinearLayout.LayoutParams params =
                    new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f);
            viewGroup.addView(textView, params);
        } else {
            viewGroup.addView(textView,
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        if (showArrow) {
            toggleView = new View(context);
            toggleView.setVisibility(View.GONE);
            viewGroup.addView(toggleView, iconSize, iconSize);
        } else {
            toggleView = null;
        }
        ListHolder holder = new ListHolder(viewGroup);
        holder.iconView = iconView;
        holder.textView = textView;
        holder.toggleView = toggleView;
        return holder;
    }

    /**
     * Returns null for a null list or an index out of range, including -1, which
     * getBindingAdapterPosition gives for a holder no longer bound.
     */
    public PopMenuItem getItem(int index) {
        if (items == null || index < 0 || index >= items.size()) return null;
        return items.get(index);
    }
}

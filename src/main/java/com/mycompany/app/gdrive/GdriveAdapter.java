/*
 * Builds every row in code as an icon beside a name line and an info line, and fills it from a
 * MainItem.ChildItem list. Each row's size and colours come from MainApp when the row is created;
 * binding then picks the icon and texts by the item's view type. Clicks and long presses go to one
 * GdriveListener. The top-return row reports a null path, and only view type 0 takes long presses.
 * While itemList is null the list reports itemCount rows, and each of them binds to nothing.
 */
package com.mycompany.app.gdrive;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.mycompany.app.main.MainApp;
import com.mycompany.app.main.MainItem;
import com.mycompany.app.soulbrowser.R;
import com.mycompany.app.view.MyRoundImage;

import java.util.ArrayList;

/**
 * Rows of a Drive folder: files and folders (view type 0), the ".." row up (1) and a last row that leads back to
 * the top of the list (2). A tap reports the row's path, a long press on a file or folder reports the row.
 */
public class GdriveAdapter extends RecyclerView.Adapter<GdriveAdapter.GdriveHolder> {
    /**
     * Kept in the public listener field; both callbacks are skipped while it is null.
     */
    public interface GdriveListener {
        /**
         * path is null for the view type 2 row; isDir is the item's own flag.
         */
        void onItemClick(String path, boolean isDir);

        /**
         * index is the holder's adapter position at the moment of the press, not the position it
         * was bound at.
         */
        void onItemLongClick(int index, MainItem.ChildItem item);
    }

    /**
     * The three views are assigned in onCreateViewHolder after construction, so the constructor
     * leaves them null.
     */
    public static class GdriveHolder extends RecyclerView.ViewHolder {
        public MyRoundImage iconView;
        public TextView nameView;
        public TextView infoView;

        public GdriveHolder(View view) {
            super(view);
        }
    }

    /**
     * When null, getItemCount falls back to itemCount and getItem returns null for every position.
     */
    public ArrayList<MainItem.ChildItem> itemList;
    public GdriveListener listener;
    // the count that the list shows while its items are let go on closing
    public int itemCount;

    @Override
    public int getItemCount() {
        // For example, a null itemList with itemCount 12 gives 12 rows, and each binds to nothing.
        return itemList == null ? itemCount : itemList.size();
    }

    public MainItem.ChildItem getItem(int position) {
        // Out-of-range or missing positions give null instead of throwing.
        if (itemList == null || position < 0 || position >= itemList.size()) {
            return null;
        }
        return itemList.get(position);
    }

    @Override
    public int getItemViewType(int position) {
        MainItem.ChildItem item = getItem(position);
        // A missing item is treated as an ordinary file or folder row, type 0.
        return item == null ? 0 : item.viewType;
    }

    @Override
    public GdriveHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        LinearLayout layout = new LinearLayout(context);
        layout.setGravity(Gravity.CENTER_VERTICAL);
        // Full width (-1 is MATCH_PARENT) and the fixed MainApp.itemHeight.
        layout.setLayoutParams(new RecyclerView.LayoutParams(-1, MainApp.itemHeight));
        layout.setPadding(MainApp.padSize, 0, MainApp.padSize, 0);
        // Night mode is read only here, so a holder keeps the background it was created with.
        layout.setBackgroundResource(MainApp.nightMode ? R.drawable.selector_normal_dark : R.drawable.selector_normal);
        GdriveHolder holder = new GdriveHolder(layout);
        holder.iconView = new MyRoundImage(context);
        holder.iconView.setScaleType(ImageView.ScaleType.CENTER);
        layout.addView(holder.iconView, MainApp.iconSize, MainApp.iconSize);
        LinearLayout textLayout = new LinearLayout(context);
        textLayout.setOrientation(LinearLayout.VERTICAL);
        textLayout.setPadding(MainApp.padSize, 0, 0, 0);
        // Width 0 with weight 1 gives the text column all the space left after the icon; -2 is
        // WRAP_CONTENT.
        layout.addView(textLayout, new LinearLayout.LayoutParams(0, -2, 1));
        holder.nameView = new AppCompatTextView(context);
        holder.nameView.setSingleLine(true);
        // A middle ellipsis keeps both the start and the end of a long name.
        holder.nameView.setEllipsize(TextUtils.TruncateAt.MIDDLE);
        holder.nameView.setTextSize(16);
        holder.nameView.setTextColor(MainApp.nightMode ? -328966 : -16777216);
        textLayout.addView(holder.nameView, -1, -2);
        holder.infoView = new AppCompatTextView(context);
        holder.infoView.setTextSize(13);
        holder.infoView.setTextColor(MainApp.nightMode ? -4079167 : -10395295);
        textLayout.addView(holder.infoView, -1, -2);
        return holder;
    }

    @Override
    public void onBindViewHolder(final GdriveHolder holder, int position) {
        final MainItem.ChildItem item = getItem(position);
        // A null item leaves the holder as it was, listeners included.
        if (item == null) {
            return;
        }
        // The last row shows only an icon: the name is cleared and the info line hidden.
        if (item.viewType == 2) {
            holder.iconView.setIconRes(0, MainApp.nightMode ? R.drawable.outline_vertical_align_top_dark_24
                    : R.drawable.outline_vertical_align_top_black_24);
            holder.nameView.setText(null);
            holder.infoView.setVisibility(View.GONE);
        } else {
            // Folders always get the folder icon; other rows use the item's iconRes.
            holder.iconView.setIconRes(0, item.isDir ? R.drawable.outline_folder_black_24 : item.iconRes);
            holder.nameView.setText(item.name);
            // The ".." row (type 1) shows only its name; type 0 shows the date and size joined by
            // two spaces.
            holder.infoView.setText(item.viewType == 1 ? null : item.dateText + "  " + item.sizeText);
            holder.infoView.setVisibility(item.viewType == 1 ? View.GONE : View.VISIBLE);
        }
        // Listeners are set again on each bind so they hold this item. The listener field is read
        // at click time, so a later change to it takes effect.
        holder.itemView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onItemClick(item.viewType == 2 ? null : item.path, item.isDir);
            }
        });
        holder.itemView.setOnLongClickListener(v -> {
            // Returning false leaves the press unconsumed for rows other than type 0, or when
            // there is no listener.
            if (listener == null || item.viewType != 0) {
                return false;
            }
            listener.onItemLongClick(holder.getBindingAdapterPosition(), item);
            return true;
        });
    }
}

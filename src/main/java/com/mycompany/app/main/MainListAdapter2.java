/*
 * Backs a RecyclerView of bookmark and folder rows, or memo rows, held in listItems, where the
 * first headCount and last footCount entries lie outside the range that can be moved or checked.
 * onCreateViewHolder builds every row in code and wires its taps. A tap on the more button goes to
 * moreListener. A tap on the row toggles its check in edit mode, or goes to clickListener
 * otherwise. onBindViewHolder picks the text, info line and icon by viewMode: 37 shows item.text
 * with a date line, other modes show the title and url. Reordering goes through canMoveItem and
 * moveItem, and saveOrder then writes the order to the database.
 */
package com.mycompany.app.main;

import android.content.ContentValues;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.mycompany.app.db.book.DbBookMemo;
import com.mycompany.app.db.book.DbBookWeb;
import com.mycompany.app.pref.PrefUtil;
import com.mycompany.app.soulbrowser.R;
import com.mycompany.app.view.MyButtonImage;
import com.mycompany.app.view.MyListChild;
import com.mycompany.app.view.MyRoundImage;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The rows of a MainListView2: bookmarks and folders (mode 17) or memos (37). In a folder the
 * first headCount rows lead up a level (a row dropped there moves up); in edit mode a tap checks
 * a row.
 */
public class MainListAdapter2 extends RecyclerView.Adapter<MainListAdapter2.MainListHolder> {
    /**
     * The tag of a row view; rows of itemType 2 take no dropped row.
     */
    public static class MainListHolder extends RecyclerView.ViewHolder {
        /**
         * Set on each bind: 2 for the invisible blank row, 1 for a folder, 0 for anything else.
         */
        public int itemType;
        public MyRoundImage iconView;
        public AppCompatTextView textView;
        public AppCompatTextView infoView;
        public MyButtonImage moreView;

        public MainListHolder(View view) {
            super(view);
        }
    }

    /**
     * Told of the list's changes by the view that shows it.
     */
    public interface List2Listener {
    }

    /**
     * Receives taps on rows that are not being checked in edit mode, with the adapter position and
     * that row's item.
     */
    public interface ItemClickListener {
        void onItemClick(int position, MainItem.ChildItem item);
    }

    public Context context;
    public int viewMode;
    public List<MainItem.ChildItem> listItems;
    public boolean checkMode;
    public boolean searchMode;
    public boolean editMode;
    /**
     * Rows before this index are header rows: they are never moved, checked or given a more
     * button.
     */
    public int headCount;
    /**
     * The number of fixed rows at the end; setList resets it to 0, so only a later assignment
     * makes it nonzero.
     */
    public int footCount;
    /**
     * Adapter position drawn activated, or -1 for none; selected works the same way, and either
     * one activates the row.
     */
    public int highlight = -1;
    public int selected = -1;
    public RecyclerView recyclerView;
    public List2Listener listListener;
    public MainListAdapter.ListMoreListener moreListener;
    public ItemClickListener clickListener;

    public MainListAdapter2(Context context, int viewMode) {
        this.context = context;
        this.viewMode = viewMode;
    }

    /**
     * Keeps the given list without copying it and stamps each item's position with its index. It
     * then redraws everything; a null list gives an empty adapter.
     */
    public void setList(List<MainItem.ChildItem> list, int head) {
        listItems = list;
        headCount = head;
        footCount = 0;
        for (int i = 0; list != null && i < list.size(); i++) {
            list.get(i).position = i;
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return listItems == null ? 0 : listItems.size();
    }

    public MainItem.ChildItem getChildItem(int position) {
        // Returns null for a missing list or an out-of-range position, such as the -1 that
        // getBindingAdapterPosition returns for an unbound holder, so callers must check.
        if (listItems == null || position < 0 || position >= listItems.size()) {
            return null;
        }
        return listItems.get(position);
    }

    public View getItemView(int position) {
        // Finds only rows that are currently laid out; returns null for an off-screen position or
        // before recyclerView is assigned.
        RecyclerView.LayoutManager manager = recyclerView == null ? null : recyclerView.getLayoutManager();
        return manager == null ? null : manager.findViewByPosition(position);
    }

    @Override
    public MainListHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is ignored and every row gets the same layout; row kinds differ only in what
        // onBindViewHolder sets.
        MyListChild row = new MyListChild(context);
        row.setLayoutParams(new RecyclerView.LayoutParams(-1, -2));
        LinearLayout layout = new LinearLayout(context);
        layout.setGravity(Gravity.CENTER_VERTICAL);
        layout.setMinimumHeight(MainApp.barHeight);
        layout.setPadding(MainApp.itemPadding, 0, 0, 0);
        row.addView(layout, -1, -2);
        MainListHolder holder = new MainListHolder(row);
        holder.iconView = new MyRoundImage(context);
        // A radius of half the icon size draws the icon as a full circle.
        holder.iconView.setCircleRadius(MainApp.itemIconSize / 2f);
        layout.addView(holder.iconView, MainApp.itemIconSize, MainApp.itemIconSize);
        LinearLayout texts = new LinearLayout(context);
        texts.setOrientation(LinearLayout.VERTICAL);
        texts.setPadding(MainApp.itemPadding, 0, MainApp.itemPadding, 0);
        holder.textView = new AppCompatTextView(context);
        texts.addView(holder.textView);
        holder.infoView = new AppCompatTextView(context);
        holder.infoView.setSingleLine(true);
        texts.addView(holder.infoView);
        // Zero width with weight 1 gives the text column all the space between the icon and the
        // more button, so long text cannot push the button out.
        layout.addView(texts, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        holder.moreView = new MyButtonImage(context);
        holder.moreView.setScaleType(ImageView.ScaleType.CENTER);
        holder.moreView.setImageResource(MainApp.nightMode ? R.drawable.outline_more_vert_dark_24 : R.drawable.outline_more_vert_black_24);
        // The position is read at tap time, not at creation, because the holder is reused for
        // other rows; in edit mode the button does nothing.
        holder.moreView.setOnClickListener(v -> {
            if (moreListener != null && !editMode) {
                moreListener.onItemMore(v, holder.getBindingAdapterPosition());
            }
        });
        layout.addView(holder.moreView, MainApp.iconSize, MainApp.iconSize);
        row.setOnClickListener(v -> {
            int position = holder.getBindingAdapterPosition();
            MainItem.ChildItem item = getChildItem(position);
            if (item == null) {
                return;
            }
            // Header rows never toggle, so in edit mode a tap on one still goes to clickListener.
            if (editMode && position >= headCount) {
                item.isChecked = !item.isChecked;
                notifyItemChanged(position);
                // After a toggle, the listener's view has its header and bottom redrawn.
                if (listListener instanceof MainListView2$38) {
                    ((MainListView2$38) listListener).view.updateHeader();
                    ((MainListView2$38) listListener).view.updateBottom();
                }
            } else if (clickListener != null) {
                clickListener.onItemClick(position, item);
            }
        });
        row.setTag(holder);
        return holder;
    }

    @Override
    public void onBindViewHolder(MainListHolder holder, int position) {
        MainItem.ChildItem item = getChildItem(position);
        if (item == null) {
            return;
        }
        // the memo list ends in a blank row (viewType 2) that takes no drop
        holder.itemType = item.viewType == 2 && !item.isDir ? 2 : item.isDir ? 1 : 0;
        // INVISIBLE rather than GONE, so the blank row still takes up its height in the list.
        holder.itemView.setVisibility(holder.itemType == 2 ? View.INVISIBLE : View.VISIBLE);
        String title = viewMode == 37 ? item.text : item.title;
        // Falls back to the url when the chosen title is empty.
        holder.textView.setText(TextUtils.isEmpty(title) ? item.url : title);
        // Bookmark titles are always one line; memo text is one line only when the single-line
        // preference is on.
        holder.textView.setSingleLine(viewMode != 37 || PrefUtil.isSingleEnabled(viewMode));
        // Memos and folders show a date only when the detail preference is on and time is
        // positive; bookmarks show their url. A null or empty result hides the info line.
        String info = viewMode == 37 || item.isDir ? (PrefUtil.isDetailEnabled(viewMode) && item.time > 0
                ? MainUtil.formatDate(item.time, null, "yyyy.MM.dd HH:mm") : null) : item.url;
        holder.infoView.setText(info);
        holder.infoView.setVisibility(TextUtils.isEmpty(info) ? View.GONE : View.VISIBLE);
        boolean check = editMode && item.isChecked;
        // A check mark in edit mode wins over the header's up arrow, which wins over the folder,
        // memo and site icons in that order.
        int icon = check ? R.drawable.outline_check_black_24 : position < headCount ? R.drawable.outline_keyboard_arrow_up_black_24
                : item.isDir ? R.drawable.outline_folder_black_24 : viewMode == 37 ? R.drawable.outline_text_snippet_black_24
                : R.drawable.outline_public_black_24;
        holder.iconView.setIconRes(-460552, icon);
        holder.iconView.applyIcon();
        // Hidden in edit mode and on header rows, matching the guards in the click handlers.
        holder.moreView.setVisibility(editMode || position < headCount ? View.GONE : View.VISIBLE);
        holder.itemView.setActivated(position == highlight || position == selected || check);
    }

    /**
     * Both ends must lie in [headCount, itemCount - footCount). For example, with headCount 1,
     * five items and footCount 0, rows 1 to 4 can move and row 0 never does.
     */
    public boolean canMoveItem(int from, int to) {
        int end = getItemCount() - footCount;
        return from >= headCount && from < end && to >= headCount && to < end;
    }

    /**
     * Moves the row in the list; saveOrder then stores the new order.
     */
    public boolean moveItem(int from, int to) {
        if (from == to || !canMoveItem(from, to)) {
            return false;
        }
        // Adjacent swaps shift the rows in between: moving 1 to 3 turns A,B,C,D into A,C,D,B, the
        // same as remove-then-insert, which is what notifyItemMoved animates.
        if (from < to) {
            for (int i = from; i < to; i++) {
                Collections.swap(listItems, i, i + 1);
            }
        } else {
            for (int i = from; i > to; i--) {
                Collections.swap(listItems, i, i - 1);
            }
        }
        // Every position is stamped again, since each row between from and to has shifted by one.
        for (int i = 0; i < listItems.size(); i++) {
            listItems.get(i).position = i;
        }
        // Only the notification goes through runOnUi; the list itself has already changed on the
        // calling thread.
        MainApp.runOnUi(context, () -> notifyItemMoved(from, to));
        return true;
    }

    /**
     * Stores the rows' order (bookmarks keep theirs among the rows of their folder).
     */
    public void saveOrder() {
        List<MainItem.ChildItem> list = listItems == null ? null : new ArrayList<>(listItems);
        if (list == null) {
            return;
        }
        // Orders count from 0 at the first non-header row: with headCount 1, list index 3 is
        // stored as order 2. Each row costs one database write.
        for (int i = headCount; i < list.size() - footCount; i++) {
            MainItem.ChildItem item = list.get(i);
            int order = i - headCount;
            item.order = order;
            // Memos go through their own order update; other rows write the _order column through
            // a general item update.
            if (viewMode == 37) {
                DbBookMemo.updateOrder(context, item.id, order);
            } else {
                ContentValues values = new ContentValues();
                values.put("_order", order);
                DbBookWeb.updateItem(context, item.id, values);
            }
        }
    }

    /**
     * Returns false when the checkable range is empty, so an empty folder never reads as all
     * checked.
     */
    public boolean isAllChecked() {
        int count = 0;
        for (int i = headCount; listItems != null && i < listItems.size() - footCount; i++) {
            if (!listItems.get(i).isChecked) {
                return false;
            }
            count++;
        }
        return count > 0;
    }

    public void setAllChecked(boolean check) {
        for (int i = headCount; listItems != null && i < listItems.size() - footCount; i++) {
            listItems.get(i).isChecked = check;
        }
        notifyDataSetChanged();
    }

    public ArrayList<MainItem.ChildItem> getCheckedItems() {
        ArrayList<MainItem.ChildItem> list = new ArrayList<>();
        // Scans from headCount to the end of the list and keeps list order.
        for (int i = headCount; listItems != null && i < listItems.size(); i++) {
            if (listItems.get(i).isChecked) {
                list.add(listItems.get(i));
            }
        }
        return list;
    }

    /**
     * The ids come out in the same order as the checked rows.
     */
    public List<Long> getCheckedIds() {
        List<Long> ids = new ArrayList<>();
        for (MainItem.ChildItem item : getCheckedItems()) {
            ids.add(item.id);
        }
        return ids;
    }

    /**
     * Redraws every row, so both the old and the new highlighted rows rebind; -1 clears the
     * highlight.
     */
    public void setHighlight(int position) {
        highlight = position;
        notifyDataSetChanged();
    }

    public void clearHighlight() {
        setHighlight(-1);
    }

    public void setSelected(int position) {
        selected = position;
        notifyDataSetChanged();
    }
}

/*
 * Feeds a RecyclerView with two runs of rows: the quick items of the current folder, read from
 * DbBookQuick_table into mList, then a paged slice of newsList. Positions below mList.size() are
 * quick items (view type 0); later positions map into newsList, limited by newsShown. loadList,
 * deleteItem and moveItem keep mList and the table in step, while addItem, setNews and the
 * updateItem methods change only memory. Clicks reach the QuickViewListener with the item found at
 * click time.
 */
package com.mycompany.app.quick;

import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mycompany.app.db.DbUtil;
import com.mycompany.app.db.book.DbBookQuick;

import java.util.ArrayList;
import java.util.List;

/**
 * The quick-access items (DbBookQuick rows) of one folder shown as icons with titles, then the news rows.
 */
public class QuickAdapter extends RecyclerView.Adapter<QuickAdapter.QuickHolder> {
    /**
     * One row of either kind; type -1 marks the way-up entry that loadList puts first inside a
     * folder, and news rows use title and source.
     */
    public static class QuickItem {
        public int type;
        public long id;
        public boolean isFolder;
        public CharSequence title;
        public String path;
        public String url;
        public int order;
        public int iconColor;
        public List iconList;
        public String iconText;
        public int openOption;
        public Object linkData;
        public long parent;
        public String source;
    }

    public static class QuickHolder extends RecyclerView.ViewHolder {
        public FrameLayout frameView;
        public ImageView iconView;
        public AppCompatTextView textView;

        public QuickHolder(View view) {
            super(view);
        }
    }

    public Context mContext;
    public QuickView.QuickViewListener mListener;
    public LinearLayoutManager layoutManager;
    public final ArrayList<QuickItem> mList = new ArrayList<>();
    public final ArrayList<QuickItem> newsList = new ArrayList<>();
    /**
     * Count of newsList rows now shown, grown a page at a time by showMoreNews and reset by
     * setNews and clearNews.
     */
    public int newsShown;
    public long parentId;
    public boolean editMode;
    public boolean loading;

    public QuickAdapter(Context context, LinearLayoutManager manager, QuickView.QuickViewListener listener) {
        mContext = context;
        layoutManager = manager;
        mListener = listener;
    }

    /**
     * Recovers the holder from a row view through the tag set in onCreateViewHolder; null for a
     * null view or any other tag.
     */
    public static QuickHolder getHolder(View view) {
        Object tag = view == null ? null : view.getTag();
        return tag instanceof QuickHolder ? (QuickHolder) tag : null;
    }

    /**
     * Positions past mList index into newsList: with 5 quick items and 10 news shown, position 7
     * gives news 2 and position 15 gives null. A negative position, such as RecyclerView's
     * NO_POSITION, also gives null.
     */
    public QuickItem getItem(int position) {
        if (position >= mList.size()) {
            position -= mList.size();
            return position < newsShown && position < newsList.size() ? newsList.get(position) : null;
        }
        return position < 0 ? null : mList.get(position);
    }

    @Override
    public int getItemViewType(int position) {
        return position < mList.size() ? 0 : 1;
    }

    /**
     * Reads the stored items of the non-secret list in the folder parentId, in their order. Inside a folder the
     * first item leads up to the folder above.
     */
    public void loadList(Context context) {
        mList.clear();
        Cursor cursor = null;
        try {
            // Inside a folder a way-up entry comes first, its id set to the parent of the current
            // folder, read from the folder's own row (0 when that row has no parent).
            if (parentId != 0) {
                QuickItem up = new QuickItem();
                up.isFolder = true;
                up.title = "..";
                up.type = -1;
                mList.add(up);
                cursor = DbUtil.query(DbBookQuick.getInstance(context).getWritableDatabase(), "DbBookQuick_table",
                        new String[]{"IFNULL(_parent, 0)"}, "_id=?", new String[]{Long.toString(parentId)}, null);
                if (cursor != null && cursor.moveToFirst()) {
                    up.id = cursor.getLong(0);
                }
                if (cursor != null) {
                    cursor.close();
                }
            }
            // Only non-secret rows of this folder, sorted by _order; _rsv4 supplies the icon color
            // and _folder 1 marks a folder.
            cursor = DbUtil.query(DbBookQuick.getInstance(context).getWritableDatabase(), "DbBookQuick_table",
                    new String[]{"_id", "_path", "_title", "_order", "_rsv4", "_folder"}, "_secret=? AND IFNULL(_parent, 0)=CAST(? AS INTEGER)",
                    new String[]{"0", Long.toString(parentId)}, "_order ASC");
            while (cursor != null && cursor.moveToNext()) {
                QuickItem item = new QuickItem();
                item.id = cursor.getLong(0);
                item.path = cursor.getString(1);
                item.url = item.path;
                item.title = cursor.getString(2);
                item.order = cursor.getInt(3);
                item.iconColor = cursor.getInt(4);
                item.isFolder = cursor.getInt(5) == 1;
                item.parent = parentId;
                mList.add(item);
            }
        } catch (Exception e) {
            // A failed read is only logged; mList keeps the rows read before the error and the
            // view is still refreshed.
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Deletes the item's row and takes it from the list; false when it is not in the list.
     */
    public boolean deleteItem(QuickItem item) {
        // indexOf compares with equals, which QuickItem does not override, so only the very object
        // held in mList is found.
        int index = mList.indexOf(item);
        if (index == -1) {
            return false;
        }
        // Descendants at every depth go first, then the item's own row is deleted.
        deleteChildren(DbBookQuick.getInstance(mContext).getWritableDatabase(), item.id);
        DbUtil.delete(DbBookQuick.getInstance(mContext).getWritableDatabase(), "DbBookQuick_table",
                "_id=? OR _parent=?", new String[]{Long.toString(item.id), Long.toString(item.id)});
        mList.remove(index);
        notifyItemRemoved(index);
        return true;
    }

    /**
     * Removes every descendant of id, deepest first: the child ids are read and the cursor closed
     * before recursing, so no cursor stays open across the nested queries.
     */
    private void deleteChildren(android.database.sqlite.SQLiteDatabase db, long id) {
        ArrayList<Long> ids = new ArrayList<>();
        Cursor cursor = DbUtil.query(db, "DbBookQuick_table", new String[]{"_id"}, "_parent=?",
                new String[]{Long.toString(id)}, null);
        try {
            while (cursor != null && cursor.moveToNext()) {
                ids.add(cursor.getLong(0));
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        for (Long child : ids) {
            deleteChildren(db, child);
        }
        DbUtil.delete(db, "DbBookQuick_table", "_parent=?", new String[]{Long.toString(id)});
    }

    /**
     * Appends to the end of mList without touching the database; order is the list size, which
     * counts the way-up entry when there is one, so inside a folder with 3 items the new one gets
     * 4.
     */
    public void addItem(String title, int icon, int folder, String path) {
        QuickItem item = new QuickItem();
        item.title = title;
        item.iconColor = icon;
        item.isFolder = folder != 0;
        item.path = path;
        item.url = path;
        item.order = mList.size();
        item.parent = parentId;
        mList.add(item);
        notifyItemInserted(mList.size() - 1);
    }

    /**
     * Moves a quick item to another place of the folder and stores the new order; the way up and the news stay.
     */
    public boolean moveItem(int from, int to) {
        // Refused when the places are equal, past the quick items, or either is the way-up entry,
        // so that entry stays first.
        if (from == to || from >= mList.size() || to >= mList.size() || mList.get(from).type == -1
                || mList.get(to).type == -1) {
            return false;
        }
        mList.add(to, mList.remove(from));
        notifyItemMoved(from, to);
        android.database.sqlite.SQLiteDatabase db = DbBookQuick.getInstance(mContext).getWritableDatabase();
        // Every quick item is renumbered from 0 in list order and each row's _order written:
        // moving C from 3 to 1 in [.., A, B, C] stores C 0, A 1, B 2.
        int order = 0;
        for (QuickItem item : mList) {
            if (item.type == -1) {
                continue;
            }
            item.order = order++;
            android.content.ContentValues values = new android.content.ContentValues();
            values.put("_order", Integer.valueOf(item.order));
            DbUtil.update(db, "DbBookQuick_table", values, "_id=?", new String[]{Long.toString(item.id)});
        }
        return true;
    }

    public void setNews(List list, boolean reset) {
        newsList.clear();
        if (list != null) {
            newsList.addAll(list);
        }
        // A reset, or a new list shorter than what was shown, shows the first page: 25 news give
        // 10 rows.
        if (reset || newsShown > newsList.size()) {
            newsShown = Math.min(NEWS_PAGE, newsList.size());
        }
        notifyDataSetChanged();
    }

    public void clearNews() {
        newsList.clear();
        newsShown = 0;
        notifyDataSetChanged();
    }

    // the next rows of the loaded news, when the list is scrolled to its end
    public boolean showMoreNews() {
        if (newsShown >= newsList.size()) {
            return false;
        }
        // New rows start after the quick items and the shown news: with 25 news, calls show 10
        // more, then the last 5, then return false.
        int start = mList.size() + newsShown;
        int count = Math.min(NEWS_PAGE, newsList.size() - newsShown);
        newsShown += count;
        notifyItemRangeInserted(start, count);
        return true;
    }

    public static final int NEWS_PAGE = 10;

    public void updateItem(String pastTitle, String pastPath, String newTitle, int newFavorite, List newImage) {
        for (int i = 0; i < mList.size(); i++) {
            QuickItem item = mList.get(i);
            // Only the first row matching both the old path and the old title is changed.
            if (android.text.TextUtils.equals(pastPath, item.path)
                    && android.text.TextUtils.equals(pastTitle, item.title)) {
                item.title = newTitle;
                item.iconColor = newFavorite;
                item.iconList = newImage;
                notifyItemChanged(i);
                return;
            }
        }
    }

    public void updateItem(QuickItem item, ImageView view, int position) {
        notifyItemChanged(position);
    }

    @Override
    public int getItemCount() {
        return mList.size() + Math.min(newsShown, newsList.size());
    }

    @Override
    public QuickHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Both view types get the same layout built in code, an icon in a frame above a text view,
        // with the holder kept as the layout's tag.
        LinearLayout layout = new LinearLayout(parent.getContext());
        layout.setOrientation(LinearLayout.VERTICAL);
        QuickHolder holder = new QuickHolder(layout);
        holder.frameView = new FrameLayout(parent.getContext());
        holder.iconView = new ImageView(parent.getContext());
        holder.frameView.addView(holder.iconView);
        holder.textView = new AppCompatTextView(parent.getContext());
        layout.addView(holder.frameView);
        layout.addView(holder.textView);
        layout.setTag(holder);
        return holder;
    }

    @Override
    public void onBindViewHolder(QuickHolder holder, int position) {
        QuickItem item = getItem(position);
        if (item == null) {
            return;
        }
        holder.textView.setText(item.title);
        if (holder.getItemViewType() == 1) {
            holder.iconView.setVisibility(View.GONE);
            // News rows hide the icon and show the source, when there is one, on a line below the
            // title.
            holder.textView.setText(TextUtils.isEmpty(item.source) ? item.title : item.title + "\n" + item.source);
        } else if (item.isFolder) {
            holder.iconView.setImageResource(DbBookQuick.getColorIcon(item.iconColor));
        } else {
            // A plain link clears the image, so a recycled holder does not keep the icon of the
            // row it showed before.
            holder.iconView.setImageDrawable(null);
        }
        holder.itemView.setOnClickListener(v -> {
            // The position is looked up at click time, so a moved row reports its present item; a
            // row no longer bound gives null and is ignored.
            QuickItem clicked = getItem(holder.getBindingAdapterPosition());
            if (clicked != null && mListener != null) {
                mListener.onItemClick(clicked);
            }
        });
        holder.itemView.setOnLongClickListener(v -> {
            QuickItem clicked = getItem(holder.getBindingAdapterPosition());
            if (clicked != null && mListener != null) {
                mListener.onItemLongClick(clicked);
            }
            return true;
        });
    }
}

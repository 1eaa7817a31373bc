package com.mycompany.app.quick;

import android.content.Context;
import android.database.Cursor;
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
 * The quick-access items (DbBookQuick rows) shown as icons with titles.
 */
public class QuickAdapter extends RecyclerView.Adapter<QuickAdapter.QuickHolder> {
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
        public AppCompatTextView iconText;
        public int openOption;
        public Object linkData;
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

    public QuickAdapter(Context context, LinearLayoutManager manager, QuickView.QuickViewListener listener) {
        mContext = context;
        layoutManager = manager;
        mListener = listener;
    }

    public static QuickHolder getHolder(View view) {
        Object tag = view == null ? null : view.getTag();
        return tag instanceof QuickHolder ? (QuickHolder) tag : null;
    }

    public QuickItem getItem(int position) {
        return position < 0 || position >= mList.size() ? null : mList.get(position);
    }

    /**
     * Reads the stored items of the non-secret list, in their order.
     */
    public void loadList(Context context) {
        mList.clear();
        Cursor cursor = null;
        try {
            cursor = DbUtil.query(DbBookQuick.getInstance(context).getWritableDatabase(), "DbBookQuick_table",
                    new String[]{"_id", "_path", "_title", "_order", "_rsv4"}, "_secret=?", new String[]{"0"}, "_order ASC");
            while (cursor != null && cursor.moveToNext()) {
                QuickItem item = new QuickItem();
                item.id = cursor.getLong(0);
                item.path = cursor.getString(1);
                item.url = item.path;
                item.title = cursor.getString(2);
                item.order = cursor.getInt(3);
                item.iconColor = cursor.getInt(4);
                mList.add(item);
            }
        } catch (Exception e) {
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
        int index = mList.indexOf(item);
        if (index == -1) {
            return false;
        }
        DbUtil.delete(DbBookQuick.getInstance(mContext).getWritableDatabase(), "DbBookQuick_table",
                "_id=?", new String[]{Long.toString(item.id)});
        mList.remove(index);
        notifyItemRemoved(index);
        return true;
    }

    public void addItem(String title, int icon, int folder, String path) {
        QuickItem item = new QuickItem();
        item.title = title;
        item.iconColor = icon;
        item.isFolder = folder != 0;
        item.path = path;
        item.url = path;
        item.order = mList.size();
        mList.add(item);
        notifyItemInserted(mList.size() - 1);
    }

    public void updateItem(String pastTitle, String pastPath, String newTitle, int newFavorite, List newImage) {
        for (int i = 0; i < mList.size(); i++) {
            QuickItem item = mList.get(i);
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
        return mList.size();
    }

    @Override
    public QuickHolder onCreateViewHolder(ViewGroup parent, int viewType) {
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
        holder.itemView.setOnClickListener(v -> {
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

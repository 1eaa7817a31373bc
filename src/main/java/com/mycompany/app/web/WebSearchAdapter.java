/*
 * Holds the panel's rows in its own list, which setList replaces as a whole before redrawing every
 * row. Each row is built in code with no layout file: a title and address column that takes the
 * spare width, then a delete mark. Every tap is forwarded to WebSearchListener. The position is
 * read from the holder when the tap happens, and any position that no longer names a row turns
 * into a null item and is ignored. The adapter never edits its list after a tap, so a removal
 * shows only once the listener supplies a new list.
 */
package com.mycompany.app.web;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * The rows of the search panel (QuickSearch): the text copied to the clipboard, the search of the typed
 * text, the recent pages. A tap opens the row, a long tap puts its address in the edit.
 */
public class WebSearchAdapter extends RecyclerView.Adapter<WebSearchAdapter.SearchHolder> {
    /**
     * The row type decides two things: whether the delete mark shows, and whether a tap also
     * clears the clipboard offer.
     */
    public static final int TYPE_RECENT = 0;
    public static final int TYPE_SEARCH = 1;
    public static final int TYPE_CLIP = 2;

    public static class SearchItem {
        public int type;
        public long id;
        public String title;
        public String url;
    }

    public interface WebSearchListener {
        void onSelect(int position, String url);

        void onItemUpdate(int position, boolean remove);

        boolean isNotShortcut();

        void onLoadClip(String search);

        void onItemClick(SearchItem item);

        int getPadHeight();

        void onRefresh();
    }

    public static class SearchHolder extends RecyclerView.ViewHolder {
        public TextView titleView;
        public TextView urlView;
        public TextView deleteView;

        public SearchHolder(View view) {
            super(view);
        }
    }

    public Context mContext;
    public WebSearchListener mListener;
    /**
     * The list is owned by the adapter. setList copies the references of the given items into it,
     * so a later change to the caller's list shows only after another setList call.
     */
    public final ArrayList<SearchItem> mList = new ArrayList<>();

    public WebSearchAdapter(Context context, WebSearchListener listener) {
        mContext = context;
        mListener = listener;
    }

    /**
     * A null list empties the panel. notifyDataSetChanged rebinds every row with no item
     * animations.
     */
    public void setList(List<SearchItem> list) {
        mList.clear();
        if (list != null) {
            mList.addAll(list);
        }
        notifyDataSetChanged();
    }

    public SearchItem getItem(int position) {
        // Any position out of range gives null, including RecyclerView's NO_POSITION (-1) for a
        // row being removed. Every caller checks for that null.
        return position < 0 || position >= mList.size() ? null : mList.get(position);
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    @Override
    public SearchHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LinearLayout layout = new LinearLayout(parent.getContext());
        layout.setOrientation(LinearLayout.HORIZONTAL);
        LinearLayout texts = new LinearLayout(parent.getContext());
        texts.setOrientation(LinearLayout.VERTICAL);
        SearchHolder holder = new SearchHolder(layout);
        holder.titleView = new TextView(parent.getContext());
        holder.titleView.setSingleLine(true);
        holder.urlView = new TextView(parent.getContext());
        holder.urlView.setSingleLine(true);
        texts.addView(holder.titleView);
        texts.addView(holder.urlView);
        // A width of 0 with weight 1 lets the text column take all the width left beside the
        // delete mark.
        layout.addView(texts, new LinearLayout.LayoutParams(0, -2, 1));
        holder.deleteView = new TextView(parent.getContext());
        holder.deleteView.setText("\u00d7");
        layout.addView(holder.deleteView, new LinearLayout.LayoutParams(-2, -2));
        layout.setLayoutParams(new RecyclerView.LayoutParams(-1, -2));
        return holder;
    }

    @Override
    public void onBindViewHolder(SearchHolder holder, int position) {
        SearchItem item = getItem(position);
        if (item == null) {
            return;
        }
        // A row with no title shows its address twice rather than an empty line.
        holder.titleView.setText(TextUtils.isEmpty(item.title) ? item.url : item.title);
        holder.urlView.setText(item.url);
        // only a recent page can be taken off the list
        holder.deleteView.setVisibility(item.type == TYPE_RECENT ? View.VISIBLE : View.GONE);
        // the last row keeps clear of what covers the panel's bottom
        holder.itemView.setPadding(0, 0, 0, position == mList.size() - 1 && mListener != null ? mListener.getPadHeight() : 0);
        holder.itemView.setOnClickListener(v -> {
            // The position is read at tap time because the position given to onBindViewHolder goes
            // stale when rows move without being bound again.
            SearchItem clicked = getItem(holder.getBindingAdapterPosition());
            if (clicked == null || mListener == null) {
                return;
            }
            if (clicked.type == TYPE_CLIP) {
                // the copied text is offered once
                mListener.onLoadClip(null);
            }
            // A clip row, after its clipboard offer is cleared, still goes on to onItemClick like
            // any other row.
            mListener.onItemClick(clicked);
        });
        holder.itemView.setOnLongClickListener(v -> {
            int pos = holder.getBindingAdapterPosition();
            SearchItem clicked = getItem(pos);
            if (clicked != null && mListener != null) {
                mListener.onSelect(pos, clicked.url);
            }
            // The long tap is always consumed, even on a vanished row, so no plain click follows
            // it.
            return true;
        });
        holder.deleteView.setOnClickListener(v -> {
            int pos = holder.getBindingAdapterPosition();
            if (getItem(pos) != null && mListener != null) {
                // This only asks the listener to remove the row. mList is left unchanged, so the
                // row stays until the listener calls setList with a new list.
                mListener.onItemUpdate(pos, true);
            }
        });
    }
}

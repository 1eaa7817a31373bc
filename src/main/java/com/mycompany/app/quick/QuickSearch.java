/*
 * A full-width white panel holding a four-column grid of quick items above a list of search rows
 * built by updateList. showSearch decides whether the grid is shown and loaded, then rebuilds the
 * rows. When copied text exists, the rows begin with it; typed text then adds a search row with
 * the engine address and the recent pages in foundList. searchText and foundList are volatile, and
 * reloadRecent posts updateList to the UI thread.
 */
package com.mycompany.app.quick;

import android.content.Context;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.mycompany.app.data.book.DataBookRecent;
import com.mycompany.app.db.DbUtil;
import com.mycompany.app.db.book.DbBookRecent;
import com.mycompany.app.main.MainItem;
import com.mycompany.app.pref.PrefZtwo;
import com.mycompany.app.view.MyRecyclerView;
import com.mycompany.app.view.MyWebBody;
import com.mycompany.app.web.WebSearchAdapter;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

/**
 * The search panel over the page while the address bar is edited: the quick items (not on the quick page,
 * which shows them), then the rows for the typed text (copied text, search with the engine, matching recent
 * pages) or, with nothing typed, the recent pages. A tap beside the rows closes it.
 */
public class QuickSearch extends FrameLayout {
    public interface QuickSearchListener {
        void onSetText(int type, String source);

        MyWebBody getWebBody();

        void onItemClick(WebSearchAdapter.SearchItem item);

        void onSearchKey(String key);

        void onAppendText(String source);

        void onClose();

        void onSearch(int type, String source);

        void onEngine(int type);

        void onAction(int code, int type, int action, String value, int state);
    }

    public Context context;
    public QuickSearchListener listener;
    public String[] engineInfo;
    public QuickAdapter quickAdapter;
    public WebSearchAdapter searchAdapter;
    public MyRecyclerView quickList, searchList;
    public boolean busyMode, recentShown;
    public String loadClip;
    // the typed text and the recent pages that hold it, set by the search task
    public volatile String searchText;
    public volatile List<MainItem.ChildItem> foundList;

    public QuickSearch(Context context, QuickSearchListener listener, WebSearchAdapter.WebSearchListener searchListener) {
        super(context);
        this.context = context;
        this.listener = listener;
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        quickList = new MyRecyclerView(context);
        GridLayoutManager manager = new GridLayoutManager(context, 4);
        quickList.setLayoutManager(manager);
        // A tapped quick item is handed on as a search of its path with type 0.
        quickAdapter = new QuickAdapter(context, manager, new QuickView.QuickViewListener() {
            @Override
            public void onItemClick(QuickAdapter.QuickItem item) {
                if (QuickSearch.this.listener != null) {
                    QuickSearch.this.listener.onSearch(0, item.path);
                }
            }
        });
        quickList.setAdapter(quickAdapter);
        layout.addView(quickList, new LinearLayout.LayoutParams(-1, -2));
        searchList = new MyRecyclerView(context);
        searchList.setLayoutManager(new LinearLayoutManager(context));
        searchAdapter = new WebSearchAdapter(context, searchListener);
        searchList.setAdapter(searchAdapter);
        layout.addView(searchList, new LinearLayout.LayoutParams(-1, -2));
        addView(layout, new LayoutParams(-1, -2));
        setBackgroundColor(0xFFFFFFFF);
        // Only touches that no row consumes reach this listener. After dismiss the listener is
        // null, so a tap does nothing.
        setOnClickListener(v -> {
            if (this.listener != null) {
                this.listener.onClose();
            }
        });
        // Stays hidden until showSearch is called with show true.
        setVisibility(View.GONE);
    }

    /**
     * On the quick page the grid stays hidden and its list is not loaded. The rows are rebuilt
     * before the panel becomes visible.
     */
    public void showSearch(boolean show, boolean quickPage, boolean recent) {
        recentShown = recent;
        quickList.setVisibility(quickPage ? View.GONE : View.VISIBLE);
        if (show && !quickPage) {
            quickAdapter.loadList(context);
        }
        updateList();
        setVisibility(show ? View.VISIBLE : View.GONE);
    }

    public void updateList() {
        ArrayList<WebSearchAdapter.SearchItem> list = new ArrayList<>();
        if (!TextUtils.isEmpty(loadClip)) {
            list.add(newItem(WebSearchAdapter.TYPE_CLIP, 0, loadClip, loadClip));
        }
        // Read once, so the empty check and the search row use the same value even if the search
        // task replaces it meanwhile.
        String text = searchText;
        List<MainItem.ChildItem> recents;
        if (TextUtils.isEmpty(text)) {
            // With nothing typed, recent pages appear only when showSearch asked for them and
            // PrefZtwo.recentMode is 2. Otherwise only the copied-text row, if any, remains.
            recents = recentShown && PrefZtwo.recentMode == 2 ? DataBookRecent.getInstance(context).list : null;
        } else {
            list.add(newItem(WebSearchAdapter.TYPE_SEARCH, 0, text, getSearchUrl(text)));
            recents = foundList;
        }
        if (recents != null) {
            // Loops over a copy, not over the stored list itself.
            for (MainItem.ChildItem child : new ArrayList<>(recents)) {
                list.add(newItem(WebSearchAdapter.TYPE_RECENT, child.id, child.title, child.path));
            }
        }
        searchAdapter.setList(list);
    }

    public String getSearchUrl(String text) {
        // engineInfo is read once into a local. When it is null or empty, the text is returned
        // unencoded. Otherwise a set engineUrl wins, and engineIndex is clamped into range: 5 with
        // 3 engines picks engines[2], and -1 picks engines[0].
        String[] engines = engineInfo;
        if (engines == null || engines.length == 0) {
            return text;
        }
        // a custom engine address goes first, as in the address bar's search
        String engine = !TextUtils.isEmpty(PrefZtwo.engineUrl) ? PrefZtwo.engineUrl
                : engines[Math.max(0, Math.min(PrefZtwo.engineIndex, engines.length - 1))];
        try {
            // URLEncoder form-encodes the text, so "a b" is appended to the engine as "a+b".
            return engine + URLEncoder.encode(text, "UTF-8");
        } catch (Exception e) {
            return engine + text;
        }
    }

    private static WebSearchAdapter.SearchItem newItem(int type, long id, String title, String url) {
        WebSearchAdapter.SearchItem item = new WebSearchAdapter.SearchItem();
        item.type = type;
        item.id = id;
        item.title = title;
        item.url = url;
        return item;
    }

    // called off the main thread once the recent pages are read again
    public void reloadRecent() {
        // post moves the rebuild onto the UI thread.
        post(this::updateList);
    }

    public void refreshList() {
        searchAdapter.notifyDataSetChanged();
    }

    public void refresh() {
        // The grid is reloaded only while it is visible, that is, outside the quick page.
        if (quickList.getVisibility() == View.VISIBLE) {
            quickAdapter.loadList(context);
        }
        updateList();
    }

    public void setLoadClip(String text) {
        loadClip = text;
        updateList();
    }

    // while the keyboard moves, touches do not reach the rows
    public void setBusyMode(boolean busy) {
        busyMode = busy;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Returning true takes every touch away from the rows while busy.
        return busyMode || super.onInterceptTouchEvent(ev);
    }

    // a row changed in the list: a removed recent page leaves the table, the stored list and the rows
    public void updateItem(int position, boolean remove) {
        // position indexes the adapter's current rows, and a position without an item is ignored.
        // Every other case, including removing a row that is not a recent page, only redraws the
        // row and keeps it.
        WebSearchAdapter.SearchItem item = searchAdapter.getItem(position);
        if (item == null) {
            return;
        }
        if (remove && item.type == WebSearchAdapter.TYPE_RECENT) {
            DbUtil.delete(DbBookRecent.getInstance(context).getWritableDatabase(), "DbBookRecent_table", "_id=?",
                    new String[]{Long.toString(item.id)});
            removeChild(DataBookRecent.getInstance(context).list, item.id);
            removeChild(foundList, item.id);
            searchAdapter.mList.remove(position);
            searchAdapter.notifyItemRemoved(position);
        } else {
            searchAdapter.notifyItemChanged(position);
        }
    }

    private static void removeChild(List<MainItem.ChildItem> list, long id) {
        if (list == null) {
            return;
        }
        // Walks backwards so that removing an entry does not skip the next one. Every entry with
        // the id is removed, not just the first.
        for (int i = list.size() - 1; i >= 0; i--) {
            if (list.get(i).id == id) {
                list.remove(i);
            }
        }
    }

    // the part of the panel covered from below (the keyboard)
    public int getOutPadHeight() {
        return getPaddingBottom();
    }

    public int getOutPadBottom() {
        return getOutPadHeight();
    }

    public void dismiss() {
        // Clearing the listener first means a later tap on the background or a quick item reports
        // nothing.
        listener = null;
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
    }
}

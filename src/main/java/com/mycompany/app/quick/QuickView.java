/*
 * Builds, on the first initView call, a vertical layout of a menu button at the end edge, a
 * four-column grid of quick items, and a news bar. It keeps the page's state in public fields that
 * the adapter and the tab's web view read. Item clicks go through a QuickView$1 relay into
 * openFolder or the outer listener. The menu button, the news bar, long clicks and edit mode reach
 * the activity through getWebListener, which answers only while the parent is a WebNestView. Most
 * methods return early until initView has created listView, quickAdapter and newsView. News
 * loading is tracked by reloadNews, setNewsProgress and updateNews, and each of them redraws the
 * bar.
 */
package com.mycompany.app.quick;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.mycompany.app.main.BitmapUtil;
import com.mycompany.app.main.MainApp;
import com.mycompany.app.main.MainUtil;
import com.mycompany.app.pref.PrefSync;
import com.mycompany.app.pref.PrefZtwo;
import com.mycompany.app.soulbrowser.R;
import com.mycompany.app.view.MyRecyclerView;
import com.mycompany.app.view.MyWebBody;
import com.mycompany.app.web.WebNestView;

import java.util.List;
import java.util.Locale;

/**
 * The quick-access page shown in an empty tab: the stored quick items of a folder as a grid, its menu button, and
 * below them the news rows with the news bar.
 */
public class QuickView extends FrameLayout {
    /**
     * Every method has a default that does nothing or returns false, 0 or null, so an implementer
     * overrides only what it needs. Of these, the view and its relay call onViewAttached,
     * onListLoad, onShow, onItemClick and onItemLongClick.
     */
    public interface QuickViewListener {
        default boolean canClose() {
            return false;
        }

        default boolean canScroll() {
            return false;
        }

        default int getListType() {
            return 0;
        }

        default int getTopOffset() {
            return 0;
        }

        default MyWebBody getWebBody() {
            return null;
        }

        default boolean hasSelection() {
            return false;
        }

        default boolean isEditMode() {
            return false;
        }

        default boolean isEditing() {
            return false;
        }

        default boolean isNewsMode() {
            return false;
        }

        default boolean isSearchMode() {
            return false;
        }

        default boolean isSelectMode() {
            return false;
        }

        default boolean isWideScreen() {
            return false;
        }

        default boolean onBack() {
            return false;
        }

        default void onBackClick() {
        }

        default void onDismiss() {
        }

        default void onEditMode(boolean edit) {
        }

        default void onHide() {
        }

        default void onItemAction(int type, int group, int order, String value, int id) {
        }

        default void onItemChecked(QuickAdapter.QuickItem item, boolean checked) {
        }

        default void onItemClick(QuickAdapter.QuickItem item) {
        }

        default void onItemLongClick(QuickAdapter.QuickItem item) {
        }

        default void onItemMenu(QuickAdapter.QuickItem item, int index) {
        }

        default void onItemRemoved(QuickAdapter.QuickItem item) {
        }

        default void onItemSelected(QuickAdapter.QuickItem item, int index) {
        }

        default void onListHide() {
        }

        default void onListLoad() {
        }

        default void onListShow() {
        }

        default void onListUpdated(List list) {
        }

        default void onMenuClick() {
        }

        default void onMenuItem(int type, String value) {
        }

        default void onMoreClick(View anchor) {
        }

        default void onNewsClick() {
        }

        default void onNewsList(List list) {
        }

        default void onNewsRefresh() {
        }

        default void onRefresh() {
        }

        default void onScrollEnd() {
        }

        default void onScrollTop() {
        }

        default void onSearchAction(int code, int type, int action, String value, int state) {
        }

        default void onSearchClose() {
        }

        default void onSearchText(int code, String value) {
        }

        default void onSettingClick() {
        }

        default void onShow() {
        }

        default boolean onTouch(float x, float y, int action) {
            return false;
        }

        default boolean onTouchAt(float x, float y, int id) {
            return false;
        }

        default void onViewAttached(View view) {
        }

        default void setEditable(boolean editable) {
        }
    }

    // the Google News sections of the topics 0 to 8 (9 is a search, 10 the custom feed)
    public static final String[] newsTopics = {"WORLD", "NATION", "BUSINESS", "TECHNOLOGY", "ENTERTAINMENT",
            "SPORTS", "SCIENCE", "HEALTH", "LOCAL"};

    public Context context;
    public QuickViewListener listener;
    public boolean inWebView;
    public boolean detached;
    /**
     * Set from outside this class; while it is true, refreshView returns at once and only records
     * updatePending = true.
     */
    public boolean frameMoving;
    public boolean updatePending;
    public MyRecyclerView listView;
    public QuickAdapter quickAdapter;
    /**
     * The item whose long click asked for its menu; deleteItem takes it and clears it.
     */
    public QuickAdapter.QuickItem menuItem;
    public AppCompatTextView menuView;
    public AppCompatTextView newsView;
    public ItemTouchHelper touchHelper;
    /**
     * A copy of PrefZtwo.newsEnabled taken by refreshView; showNewsBar uses it to show or hide the
     * bar.
     */
    public boolean newsEnabled;
    /**
     * Decides what a bar click does: a forced reloadNews when true, a fresh loadGoogleNews when
     * false; refreshView resets it when news is off.
     */
    public boolean newsLoaded;
    /**
     * While true the bar shows the percentage and ignores clicks; only updateNews sets it back to
     * false.
     */
    public boolean newsUpdating;
    public long newsTime;
    public int newsProgress;

    public QuickView(Context context) {
        super(context);
        this.context = context;
    }

    /**
     * The news of the chosen region (PrefZtwo.newsRegion), else of the device's language and country, else the
     * first of the codes ("en-US&gl=US&ceid=US:en").
     */
    public static String getNewsCode(Context context, String[] codes) {
        // A stored region is used only when it is a valid index into codes; -1, or 7 with five
        // codes, falls through to the device locale.
        if (PrefZtwo.newsRegion >= 0 && PrefZtwo.newsRegion < codes.length) {
            return codes[PrefZtwo.newsRegion];
        }
        // Only the first locale of the configuration is considered.
        Locale locale = context.getResources().getConfiguration().getLocales().get(0);
        String full = locale.getLanguage() + "-" + locale.getCountry();
        String found = null;
        for (String code : codes) {
            String lang = code.substring(0, code.indexOf('&'));
            // An exact language-country match returns at once, even when a language-only code came
            // earlier in the array.
            if (lang.equalsIgnoreCase(full)) {
                return code;
            }
            // Only the first code whose tag is the bare language is remembered. Example: locale
            // de-AT and codes "en-US&…", "de&…", "de-DE&…" give "de&…", because "de-DE" is not
            // equal to "de".
            if (found == null && lang.equalsIgnoreCase(locale.getLanguage())) {
                found = code;
            }
        }
        return found != null ? found : codes[0];
    }

    public static boolean isCustomNews() {
        // Topic 10 with an empty URL does not count as custom news.
        return PrefZtwo.newsTopic == 10 && !TextUtils.isEmpty(PrefZtwo.customNewsUrl);
    }

    // the activity's side of the quick page, when this view lies in a tab's web view
    public WebNestView.WebQuickListener getWebListener() {
        // Null when the view is not directly inside a WebNestView, for example before it is added;
        // every caller checks for null and then skips the activity's side.
        return getParent() instanceof WebNestView ? ((WebNestView) getParent()).webQuickListener : null;
    }

    public void initView() {
        // A second call keeps the first build, because listView is set only here.
        if (listView != null) {
            return;
        }
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        menuView = new AppCompatTextView(context);
        menuView.setText(R.string.list_menu);
        menuView.setGravity(Gravity.CENTER);
        menuView.setPadding(24, 12, 24, 12);
        menuView.setOnClickListener(v -> {
            WebNestView.WebQuickListener web = getWebListener();
            if (web != null) {
                web.showQuickMenu(v);
            }
        });
        // Wraps its text (-2, -2) with no weight; the gravity set next aligns it to the end edge.
        layout.addView(menuView, new LinearLayout.LayoutParams(-2, -2, 0));
        ((LinearLayout.LayoutParams) menuView.getLayoutParams()).gravity = Gravity.END;
        listView = new MyRecyclerView(context);
        // Four spans per row; the lookup below gives rows of view type 1 all four spans, so they
        // fill the width, and gives every other row one cell.
        GridLayoutManager manager = new GridLayoutManager(context, 4);
        listView.setLayoutManager(manager);
        // The adapter is created before the span lookup can run, since the lookup reads
        // quickAdapter on every layout pass.
        quickAdapter = new QuickAdapter(context, manager, new QuickView$1(this));
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return quickAdapter.getItemViewType(position) == 1 ? 4 : 1;
            }
        });
        listView.setAdapter(quickAdapter);
        listView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Fires on every scroll event while the list cannot scroll further down, so
                // showMoreNews may be called many times at the bottom.
                if (quickAdapter != null && !recyclerView.canScrollVertically(1)) {
                    quickAdapter.showMoreNews();
                }
            }
        });
        touchHelper = new ItemTouchHelper(new ItemTouchHelper.Callback() {
            @Override
            public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder holder) {
                QuickAdapter.QuickItem item = quickAdapter.getItem(holder.getBindingAdapterPosition());
                // Only type-0 rows whose item exists and has a type other than -1 can be dragged,
                // in all four directions; the swipe flags are 0, so nothing is swiped.
                return item == null || holder.getItemViewType() != 0 || item.type == -1 ? 0
                        : makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT
                        | ItemTouchHelper.RIGHT, 0);
            }

            @Override
            public boolean isLongPressDragEnabled() {
                // Long-press dragging works only in edit mode; QuickView$1 also ignores long
                // clicks in that mode, so the two do not compete.
                return quickAdapter.editMode;
            }

            @Override
            public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder from, RecyclerView.ViewHolder to) {
                // The helper moves the row only when moveItem returns true.
                return quickAdapter.moveItem(from.getBindingAdapterPosition(), to.getBindingAdapterPosition());
            }

            @Override
            public void onSwiped(RecyclerView.ViewHolder holder, int direction) {
            }
        });
        touchHelper.attachToRecyclerView(listView);
        // A height of 0 with weight 1 lets the grid fill the space between the button and the bar;
        // refreshView changes these values when the items sit at the bottom.
        layout.addView(listView, new LinearLayout.LayoutParams(-1, 0, 1));
        newsView = new AppCompatTextView(context);
        newsView.setGravity(Gravity.CENTER);
        newsView.setPadding(24, 24, 24, 24);
        newsView.setOnClickListener(v -> {
            WebNestView.WebQuickListener web = getWebListener();
            // Ignored without the activity or while a load runs; newsUpdating is set before the
            // load starts, so a second click cannot start another one.
            if (web == null || newsUpdating) {
                return;
            }
            newsUpdating = true;
            if (newsLoaded) {
                reloadNews(true);
            } else {
                web.loadGoogleNews();
            }
            showNewsBar();
        });
        layout.addView(newsView, new LinearLayout.LayoutParams(-1, -2));
        addView(layout, new LayoutParams(-1, -1));
        // The page stays hidden until showView makes it visible.
        setVisibility(View.INVISIBLE);
        // The listener is told last, once every child exists.
        if (listener != null) {
            listener.onViewAttached(this);
        }
    }

    public void loadList() {
        if (quickAdapter == null) {
            return;
        }
        // openFolder and resetView set quickAdapter.parentId just before calling this.
        quickAdapter.loadList(context);
        if (listener != null) {
            listener.onListLoad();
        }
    }

    public void showView() {
        // The background is set first, then the page is shown and refreshed without reloading the
        // list, and only then are the listener and the activity told.
        updateBackground();
        setVisibility(View.VISIBLE);
        refreshView(false);
        if (listener != null) {
            listener.onShow();
        }
        WebNestView.WebQuickListener web = getWebListener();
        if (web != null) {
            web.onQuickViewOpen();
        }
    }

    /**
     * The background that the editor (MainImageQuick) saved: the portrait or the landscape image as
     * the screen stands, kept in MainApp.quickImageData until the editor saves anew.
     */
    public void updateBackground() {
        // Anything but a Bitmap array in the shared slot, null included, is replaced by an empty
        // pair: index 0 for portrait, 1 for landscape.
        if (!(MainApp.quickImageData instanceof Bitmap[])) {
            MainApp.quickImageData = new Bitmap[2];
        }
        Bitmap[] images = (Bitmap[]) MainApp.quickImageData;
        boolean land = MainUtil.isLandscape(context);
        int index = land ? 1 : 0;
        // Each orientation's image is decoded at most once while its slot stays filled; a missing
        // file leaves the slot null, so the file is checked again on the next call.
        if (images[index] == null) {
            String path = MainUtil.getImagePath(context, PrefSync.quickPath, land);
            images[index] = path != null && new java.io.File(path).isFile() ? BitmapUtil.decodeFile(path) : null;
        }
        // An empty slot removes the background instead of keeping the old one.
        setBackground(images[index] == null ? null : new BitmapDrawable(getResources(), images[index]));
    }

    // a folder's items (0 is the top of the page)
    public void openFolder(long id) {
        if (quickAdapter != null) {
            // The folder id must be set before loadList runs.
            quickAdapter.parentId = id;
            loadList();
        }
    }

    /**
     * Applies the settings of the page: the news shown or not, the items at the top or the bottom. While the
     * frame moves, the refresh waits for it (updatePending).
     */
    public void refreshView(boolean reload) {
        // A refresh asked for during the frame move only raises updatePending and changes nothing
        // else.
        if (frameMoving) {
            updatePending = true;
            return;
        }
        if (listView == null) {
            return;
        }
        newsEnabled = PrefZtwo.newsEnabled;
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) listView.getLayoutParams();
        // With items at the bottom the grid wraps its rows (-2, weight 0) and the parent's BOTTOM
        // gravity packs the button, grid and bar to the lower edge; otherwise the grid has height
        // 0 and weight 1.
        params.height = PrefZtwo.quickAtBottom ? -2 : 0;
        params.weight = PrefZtwo.quickAtBottom ? 0 : 1;
        ((LinearLayout) listView.getParent()).setGravity(PrefZtwo.quickAtBottom ? Gravity.BOTTOM : Gravity.TOP);
        listView.setLayoutParams(params);
        // Turning news off drops the loaded news and newsLoaded, so the next bar click starts a
        // fresh load instead of a reload.
        if (!newsEnabled && quickAdapter != null) {
            quickAdapter.clearNews();
            newsLoaded = false;
        }
        if (reload) {
            loadList();
        }
        // The bar is redrawn because newsEnabled may have just changed.
        showNewsBar();
    }

    // back to the top folder, read again
    public void resetView(boolean scroll) {
        if (quickAdapter == null) {
            return;
        }
        // Parent id 0 is the top folder.
        quickAdapter.parentId = 0;
        loadList();
        if (scroll && listView != null) {
            listView.scrollToPosition(0);
        }
    }

    public void reloadNews(boolean force) {
        WebNestView.WebQuickListener web = getWebListener();
        // Without force, already loaded news is kept; the bar click passes true.
        if (web == null || (!force && newsLoaded)) {
            return;
        }
        newsUpdating = true;
        web.onQuickNewsRefresh();
    }

    public void setNewsProgress(int progress) {
        newsProgress = progress;
        // Any progress report counts as a running load until updateNews ends it.
        newsUpdating = true;
        showNewsBar();
    }

    // the load has ended
    public void updateNews() {
        newsUpdating = false;
        newsProgress = 0;
        showNewsBar();
    }

    // the news bar: hidden with the news off, else its title with the progress of a load
    public void showNewsBar() {
        if (newsView == null) {
            return;
        }
        newsView.setVisibility(newsEnabled ? View.VISIBLE : View.GONE);
        String title = context.getString(R.string.news_title);
        // With newsProgress 40 the bar reads the title followed by " 40%".
        newsView.setText(newsUpdating ? title + " " + newsProgress + "%" : title);
    }

    // the index in the news of the first news row on the screen
    public int getNewsPosition() {
        if (listView == null || quickAdapter == null) {
            return 0;
        }
        // findFirstVisibleItemPosition gives -1 on an empty list, and Math.max turns that into 0.
        int first = ((GridLayoutManager) listView.getLayoutManager()).findFirstVisibleItemPosition();
        // Positions past the mList.size() quick items count as news rows. Example: 12 items and
        // first visible position 15 give 3; position 5 gives 0.
        return Math.max(0, first - quickAdapter.mList.size());
    }

    // the new item's row is read again with the folder, so it has its id
    public void addItem(String title, int icon, int folder, String path) {
        loadList();
    }

    /**
     * Deletes the item whose menu was opened (long click), a folder with its items; false when there was none
     * to delete.
     */
    public boolean deleteItem() {
        QuickAdapter.QuickItem item = menuItem;
        // menuItem is cleared before deleting, so a second call without a new long click returns
        // false.
        menuItem = null;
        return item != null && quickAdapter != null && quickAdapter.deleteItem(item);
    }

    public void setEditMode(boolean edit) {
        // Nothing happens when the mode does not change, so the activity hears about real toggles
        // only.
        if (quickAdapter == null || quickAdapter.editMode == edit) {
            return;
        }
        quickAdapter.editMode = edit;
        WebNestView.WebQuickListener web = getWebListener();
        if (web != null) {
            web.onQuickControlToggle(edit);
        }
    }

    public void updateView() {
        if (quickAdapter != null) {
            // Rebinds every row from the adapter's current lists without calling loadList.
            quickAdapter.notifyDataSetChanged();
        }
    }
}

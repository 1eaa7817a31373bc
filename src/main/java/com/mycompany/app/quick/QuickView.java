package com.mycompany.app.quick;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.GridLayoutManager;

import com.mycompany.app.main.BitmapUtil;
import com.mycompany.app.main.MainApp;
import com.mycompany.app.main.MainUtil;
import com.mycompany.app.pref.PrefSync;
import com.mycompany.app.view.MyRecyclerView;
import com.mycompany.app.view.MyWebBody;

import java.util.List;

/**
 * The quick-access page shown in an empty tab: the stored quick items as a grid.
 */
public class QuickView extends FrameLayout {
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

    public Context context;
    public QuickViewListener listener;
    public boolean inWebView;
    public boolean detached;
    public boolean frameMoving;
    public boolean updatePending;
    public MyRecyclerView listView;
    public QuickAdapter quickAdapter;
    public QuickAdapter.QuickItem menuItem;

    public QuickView(Context context) {
        super(context);
        this.context = context;
    }

    public void initView() {
        if (listView != null) {
            return;
        }
        listView = new MyRecyclerView(context);
        GridLayoutManager manager = new GridLayoutManager(context, 4);
        listView.setLayoutManager(manager);
        quickAdapter = new QuickAdapter(context, manager, new QuickView$1(this));
        listView.setAdapter(quickAdapter);
        addView(listView, new LayoutParams(-1, -1));
        setVisibility(View.INVISIBLE);
        if (listener != null) {
            listener.onViewAttached(this);
        }
    }

    public void loadList() {
        if (quickAdapter == null) {
            return;
        }
        quickAdapter.loadList(context);
        if (listener != null) {
            listener.onListLoad();
        }
    }

    public void showView() {
        updateBackground();
        setVisibility(View.VISIBLE);
        if (listener != null) {
            listener.onShow();
        }
    }

    /**
     * The background that the editor (MainImageQuick) saved: the portrait or the landscape image as
     * the screen stands, kept in MainApp.quickImageData until the editor saves anew.
     */
    public void updateBackground() {
        if (!(MainApp.quickImageData instanceof Bitmap[])) {
            MainApp.quickImageData = new Bitmap[2];
        }
        Bitmap[] images = (Bitmap[]) MainApp.quickImageData;
        boolean land = MainUtil.isLandscape(context);
        int index = land ? 1 : 0;
        if (images[index] == null) {
            String path = MainUtil.getImagePath(context, PrefSync.quickPath, land);
            images[index] = path != null && new java.io.File(path).isFile() ? BitmapUtil.decodeFile(path) : null;
        }
        setBackground(images[index] == null ? null : new BitmapDrawable(getResources(), images[index]));
    }

    public void addItem(String title, int icon, int folder, String path) {
        if (quickAdapter != null) {
            quickAdapter.addItem(title, icon, folder, path);
        }
    }

    /**
     * Deletes the item whose menu was opened (long click); false when there was none to delete.
     */
    public boolean deleteItem() {
        QuickAdapter.QuickItem item = menuItem;
        menuItem = null;
        return item != null && quickAdapter != null && quickAdapter.deleteItem(item);
    }

    public void updateView() {
        if (quickAdapter != null) {
            quickAdapter.notifyDataSetChanged();
        }
    }
}

package com.mycompany.app.main;

import com.mycompany.app.wview.WebCastView;
import androidx.mediarouter.app.MediaRouteButton;
import android.content.Context;
import android.content.res.Configuration;
import android.view.MotionEvent;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatTextView;

import com.mycompany.app.dialog.DialogListBook;
import com.mycompany.app.fragment.FragmentExpandView;
import com.mycompany.app.list.ListTask;
import com.mycompany.app.list.book.ListBookDown;
import com.mycompany.app.list.book.ListBookScript;
import com.mycompany.app.pref.PrefAlbum;
import com.mycompany.app.soulbrowser.R;
import com.mycompany.app.view.MyButtonCheck;
import com.mycompany.app.view.MyButtonImage;
import com.mycompany.app.view.MyCoverView;
import com.mycompany.app.view.MyDialogBottom;
import com.mycompany.app.view.MyDialogNormal;
import com.mycompany.app.view.MyEditPure;
import com.mycompany.app.view.MyFadeFrame;
import com.mycompany.app.view.MyFadeImage;
import com.mycompany.app.view.MyHeaderView;
import com.mycompany.app.view.MyListGroup;
import com.mycompany.app.view.MyMainRelative;
import com.mycompany.app.view.MyPopupMenu;
import com.mycompany.app.view.MyProgressBar;
import com.mycompany.app.view.MyRoundView;
import com.mycompany.app.view.MyScrollBar;

import java.util.ArrayList;
import java.util.List;

/**
 * The list screen used by the list dialogs: takes the views of a ListViewHolder, fills the
 * expandable list from the ListTask of its list type and reports to a MainListListener.
 */
public class MainListView implements ListTask.ListTaskListener {
    public MediaRouteButton routeButton;

    /** Shows the cast button in the header's cast frame; the list has no room for the mini control. */
    public void setCastView(WebCastView castView, MediaRouteButton button, View miniControlView) {
        FrameLayout castFrame = config == null || config.viewHolder == null ? null : config.viewHolder.castFrame;
        if (castFrame == null || castView == null) {
            return;
        }
        routeButton = button;
        MainUtil.removeFromParent(castView);
        castFrame.removeAllViews();
        castFrame.addView(castView, -1, -1);
        castFrame.setVisibility(View.VISIBLE);
        castFrame.post(new MainListView$52(this));
    }

    public void removeCastView() {
        routeButton = null;
        FrameLayout castFrame = config == null || config.viewHolder == null ? null : config.viewHolder.castFrame;
        if (castFrame != null) {
            castFrame.removeAllViews();
            castFrame.setVisibility(View.INVISIBLE);
        }
    }

    public static class ListViewConfig {
        public int listType;
        public int titleId;
        public int topHeight;
        public boolean isDialog;
        public boolean isFull;
        public boolean canSort;
        public boolean canMove;
        public boolean canSearch;
        public boolean canShare;
        public boolean useHeader;
        public boolean useIcon;
        public boolean useProgress;
        public boolean useScroll;
        public boolean useCover;
        public ListViewHolder viewHolder;
    }

    public static class ListViewHolder {
        public MyMainRelative mainLayout;
        public FrameLayout listFrame;
        public MyListGroup groupView;
        public MyHeaderView headerView;
        public MyButtonImage headerIcon;
        public AppCompatTextView headerTitle;
        public MyButtonImage firstIcon;
        public MyButtonImage secondIcon;
        public MyButtonImage thirdIcon;
        public MyButtonImage fourthIcon;
        public AppCompatTextView iconText;
        public MyButtonCheck checkIcon;
        public MyProgressBar progressBar;
        public FragmentExpandView listView;
        public MyScrollBar scrollBar;
        public MyFadeImage fadeImage;
        public MyCoverView coverView;
        public FrameLayout castFrame;
        public FrameLayout bottomFrame;
    }

    public interface DcChangeListener {
        void onChildChanged(int groupId, MainItem.ChildItem item);

        void onItemChanged(MainItem.ChildItem item);

        void onItemsAdded(List<MainItem.ChildItem> list);
    }

    public MainActivity activity;
    public Context context;
    public ListViewConfig config;
    public int listType;
    public MainListListener listListener;
    public DcChangeListener changeListener;
    public DialogListBook listDialog;
    public MyDialogNormal normalDialog;
    public MyDialogBottom bottomDialog;
    public MyPopupMenu popupMenu;
    public MyButtonImage notiButton;
    public MyMainRelative mainLayout;
    public FrameLayout mainFrame;
    public MyHeaderView headerView;
    public MyListGroup groupHeader;
    public AppCompatTextView headerTitle;
    public AppCompatTextView iconText;
    public FragmentExpandView expandView;
    public MyScrollBar scrollBar;
    public MyProgressBar progressBar;
    public MyFadeImage fadeImage;
    public MyFadeFrame guideFrame;
    public MainListAdapter listAdapter;
    public ListTask listTask;
    public boolean loading;
    public boolean searchMode;
    public boolean searchOpening;
    public boolean searchHasText;
    public ViewGroup headerLayout;
    public FrameLayout searchLayout;
    public MyEditPure searchEdit;
    public MyButtonImage searchIcon;
    public MyButtonImage searchClear;
    public MyRoundView searchRound;
    public boolean isSelectable = true;
    public boolean isManageMode;
    public boolean isHeaderFixed;
    public boolean selectMode;
    public boolean editMode;
    public int firstPos;

    public MainListView(MainActivity activity, Context context, ListViewConfig config, MainListListener listener) {
        this.activity = activity;
        this.context = context;
        this.config = config;
        this.listType = config.listType;
        this.listListener = listener;
        ListViewHolder holder = config.viewHolder;
        if (holder == null) {
            return;
        }
        mainLayout = holder.mainLayout;
        mainFrame = holder.listFrame;
        headerView = holder.headerView;
        headerLayout = holder.headerView;
        groupHeader = holder.groupView;
        headerTitle = holder.headerTitle;
        iconText = holder.iconText;
        expandView = holder.listView;
        scrollBar = holder.scrollBar;
        progressBar = holder.progressBar;
        fadeImage = holder.fadeImage;
        if (headerTitle != null && config.titleId != 0) {
            headerTitle.setText(config.titleId);
        }
        if (headerView != null) {
            headerView.setOnClickListener(new MainListView$15(this));
        }
        notiButton = holder.secondIcon;
        if (notiButton != null) {
            notiButton.setOnClickListener(new MainListView$8(this));
            if (listType == 25) {
                notiButton.setNoti(PrefAlbum.mFilterNoti2);
            }
        }
        if (listType == 25 && mainLayout != null) {
            // the user filter list shows its guide until it is dismissed
            mainLayout.post(new MainListView$22(this));
        }
        if (holder.firstIcon != null) {
            holder.firstIcon.setVisibility(config.canSearch ? View.VISIBLE : View.GONE);
            holder.firstIcon.setOnClickListener(v -> openSearch());
        }
    }

    /**
     * Makes the adapter and the list task of the list type and sets the list's listeners.
     */
    public void initView() {
        if (expandView == null || listAdapter != null) {
            return;
        }
        listAdapter = new MainListAdapter(context, listType, expandView);
        listAdapter.rectListener = new MainListView$72(this);
        expandView.setAdapter(listAdapter);
        expandView.setScrollListener(new MainListView$14(this));
        expandView.setOnGroupClickListener(new MainListView$16(this));
        expandView.setOnGroupExpandListener(new MainListView$17(this));
        expandView.setOnGroupCollapseListener(new MainListView$18(this));
        expandView.setOnItemLongClickListener(new MainListView$20(this));
        if (scrollBar != null) {
            scrollBar.setListener(new MainListView$21(this));
        }
        if (listType == 27) {
            ListBookScript script = new ListBookScript();
            script.context = context;
            script.listener = this;
            listTask = script;
        } else if (listType == 32) {
            ListBookDown down = new ListBookDown();
            down.context = context;
            down.listener = this;
            listTask = down;
        }
    }

    /**
     * Loads the list, selecting the item of the url when one is given.
     */
    public void startList(String url) {
        initView();
        if (listTask == null) {
            onListResult(null);
            return;
        }
        if (url == null) {
            listTask.reloadAll(true, false, false);
        } else {
            listTask.updateList(url, true, false);
        }
    }

    /**
     * Opens the search bar over the header; the posted pieces build it, fill it in and focus it.
     */
    public void openSearch() {
        if (searchMode || searchOpening || isLocked() || mainLayout == null) {
            return;
        }
        searchMode = true;
        searchOpening = true;
        mainLayout.post(new MainListView$42(this));
    }

    /**
     * Closes the search bar; clear drops the search so the next load shows the whole list.
     */
    public void closeSearch(boolean clear, boolean hideKeyboard) {
        if (!searchMode) {
            return;
        }
        searchMode = false;
        searchOpening = false;
        searchHasText = false;
        if (searchEdit != null && hideKeyboard) {
            searchEdit.clearFocus();
        }
        if (searchLayout != null && headerLayout != null) {
            headerLayout.removeView(searchLayout);
        }
        searchLayout = null;
        searchEdit = null;
        searchIcon = null;
        searchClear = null;
        searchRound = null;
        if (clear && listTask != null) {
            listTask.clearSearch();
        }
    }

    public void updateSearchView() {
        if (searchEdit != null) {
            searchEdit.setTextColor(MainApp.nightMode ? Color.WHITE : Color.BLACK);
        }
        if (searchIcon != null) {
            searchIcon.setImageResource(MainApp.nightMode ? R.drawable.baseline_search_01_24 : R.drawable.baseline_search_00_24);
        }
        if (searchClear != null) {
            searchClear.setImageResource(MainApp.nightMode ? R.drawable.outline_close_dark_18 : R.drawable.outline_close_black_18);
        }
    }

    public void loadSearchList() {
        loadList(true, false);
    }

    public boolean isLocked() {
        return isBusy() || selectMode;
    }

    public void refreshList() {
        loadList(false, false);
    }

    public void loadList(int index, boolean allReload) {
        loadList(allReload, false);
    }

    public void loadList(boolean allReload, boolean top) {
        if (listTask == null) {
            onListResult(null);
            return;
        }
        listTask.reloadAll(allReload, top, false);
    }

    public void moveToItem(long id, boolean refresh) {
        if (listTask != null) {
            listTask.reloadList(id, refresh);
        }
    }

    public void setLoading(boolean load) {
        loading = load;
        if (progressBar != null) {
            progressBar.setVisibility(load ? View.VISIBLE : View.GONE);
        }
    }

    public boolean isBusy() {
        return loading;
    }

    public boolean updateView() {
        if (listAdapter == null) {
            return false;
        }
        listAdapter.notifyDataSetChanged();
        return true;
    }

    public void showList(boolean show) {
        if (expandView != null) {
            expandView.setVisibility(show ? View.VISIBLE : View.INVISIBLE);
        }
        if (fadeImage != null) {
            boolean empty = listAdapter == null || listAdapter.childList == null || listAdapter.childList.isEmpty();
            fadeImage.setVisibility(show && empty ? View.VISIBLE : View.GONE);
        }
    }

    public void updateList() {
        updateView();
        updateSelectCount();
    }

    public void updateBars(boolean anim) {
        if (scrollBar != null) {
            scrollBar.refresh();
        }
    }

    public void onScrollIdle() {
        if (expandView != null) {
            expandView.setBarScrolling(false);
        }
    }

    public void resetHeader() {
        isHeaderFixed = true;
        setHeaderY(0f, false);
    }

    public void setHeaderY(float y, boolean anim) {
        if (headerView == null) {
            return;
        }
        if (anim) {
            headerView.animate().translationY(y).start();
        } else {
            headerView.setTranslationY(y);
        }
    }

    public void setSelectMode(boolean select) {
        setSelectMode(select, -1, false, false);
    }

    /**
     * Turns select mode on or off; on, the item at position starts checked.
     */
    public void setSelectMode(boolean select, int position, boolean all, boolean notify) {
        selectMode = select;
        if (listAdapter == null) {
            return;
        }
        listAdapter.setSelectMode(select);
        if (select) {
            if (all) {
                listAdapter.setAllChecked(true);
            } else if (position >= 0) {
                listAdapter.setChecked(position, true);
            }
        }
        updateSelectCount();
        updateSelectBar();
    }

    /**
     * A long press on a group selects all of its items.
     */
    public static boolean onGroupLongClick(MainListView view, int groupPos) {
        if (view.listAdapter == null || view.isBusy() || !view.isSelectable) {
            return false;
        }
        MainItem.GroupItem group = view.listAdapter.getGroup(groupPos);
        if (group == null || group.childCount == 0) {
            return false;
        }
        if (!view.selectMode) {
            view.setSelectMode(true);
        }
        for (int i = 0; i < group.childCount; i++) {
            view.listAdapter.setChecked(group.startIndex + i, true);
        }
        view.updateSelectCount();
        view.updateSelectBar();
        return true;
    }

    public void setEditMode(boolean edit, boolean anim, boolean notify) {
        editMode = edit;
        if (listAdapter != null) {
            listAdapter.editMode = edit;
        }
    }

    public void updateSelectCount() {
        if (iconText == null) {
            return;
        }
        if (listAdapter == null || !selectMode) {
            iconText.setText(null);
            return;
        }
        iconText.setText(Integer.toString(listAdapter.getCheckedCount()));
    }

    public void updateCheckCount() {
        updateSelectCount();
    }

    public void updateSelectBar() {
        if (listListener != null && listAdapter != null) {
            listListener.onCheckedChanged(selectMode, listAdapter.isAllChecked());
        }
    }

    public void handleTouch(MotionEvent event) {
    }

    /**
     * A back press first leaves select mode; true when it was used here.
     */
    public boolean handleBack() {
        if (selectMode) {
            setSelectMode(false);
            return true;
        }
        return false;
    }

    public boolean onConfigChanged(Configuration newConfig) {
        if (popupMenu != null) {
            popupMenu.dismiss();
            popupMenu = null;
        }
        return updateView();
    }

    public void stopLoad(boolean cancel) {
        if (listTask != null && cancel) {
            listTask.cancel();
        }
        setLoading(false);
    }

    public void release() {
        stopLoad(true);
        if (listAdapter != null && listAdapter.listLoader != null) {
            listAdapter.listLoader.release();
        }
        if (popupMenu != null) {
            popupMenu.dismiss();
            popupMenu = null;
        }
        listTask = null;
        listListener = null;
        changeListener = null;
        listDialog = null;
        activity = null;
    }

    public void destroy() {
        release();
    }

    public void showEditDialog(MainItem.ChildItem item) {
    }

    public static void showEditDialog(MainListView view, MainItem.ChildItem item) {
        view.showEditDialog(item);
    }

    public static void showAddDialog(MainListView view, MainItem.ChildItem item) {
        view.showEditDialog(item);
    }

    public void showJavaEdit(MainItem.ChildItem item) {
    }

    public void showJavaFile(MainItem.ChildItem item, String name, String path) {
        openDetailDialog(null, item, path);
    }

    // a user script's install (an address or a picked file) or update (DialogUpdateScript); the list is read again
    public void openDetailDialog(List<MainItem.ChildItem> list, MainItem.ChildItem item, String url) {
        if (activity == null || isBusy()) {
            return;
        }
        if (bottomDialog != null) {
            bottomDialog.dismiss();
        }
        bottomDialog = new com.mycompany.app.dialog.DialogUpdateScript(activity, list, item, url,
                (id, path, title) -> refreshList());
    }

    // a filter list's update (DialogUpdateFilter); once one is saved the list and the page cleaner read it again
    public static void showItemDetail(MainListView view, List<MainItem.ChildItem> list, String url, String name,
            long id) {
        if (view.activity == null || view.isBusy()) {
            return;
        }
        if (view.bottomDialog != null) {
            view.bottomDialog.dismiss();
        }
        view.bottomDialog = new com.mycompany.app.dialog.DialogUpdateFilter(view.activity, list, url, name, () -> {
            view.refreshList();
            if (view.activity instanceof com.mycompany.app.web.WebViewActivity) {
                ((com.mycompany.app.web.WebViewActivity) view.activity).updateClean();
            }
        });
    }

    public void showUserFilter() {
    }

    public void showFilterList(boolean guard) {
    }

    @Override
    public void onListStart() {
        setLoading(true);
    }

    @Override
    public void onListResult(ListTask.ListTaskConfig result) {
        setLoading(false);
        if (listAdapter == null) {
            return;
        }
        if (result == null) {
            listAdapter.setList(null, new ArrayList<>(), null);
        } else {
            listAdapter.checkMode = result.checkMode;
            // the lists hand their rows on under either name
            listAdapter.setList(result.groupList, result.childList != null ? result.childList : result.itemList,
                    result.childChecked != null ? result.childChecked : result.itemChecked);
        }
        showList(true);
        updateSelectCount();
        MainItem.ChildItem selected = result == null ? null : result.selectedItem != null ? result.selectedItem : result.currentItem;
        if (selected != null) {
            listAdapter.setFocus(selected.position);
        }
        if (listListener != null) {
            listListener.onListChanged(listAdapter.childList);
        }
    }

    @Override
    public void onListCancel() {
        setLoading(false);
    }

    @Override
    public void onTaskStart() {
        onListStart();
    }

    @Override
    public void onTaskDone(ListTask.ListTaskConfig result) {
        onListResult(result);
    }

    @Override
    public void onTaskCancel() {
        onListCancel();
    }

    @Override
    public MainListAdapter getListAdapter() {
        return listAdapter;
    }
}

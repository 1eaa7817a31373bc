/*
 * Builds its views in a post to mHandler after the constructor has stored the activity, the paths,
 * the mode and the listener, so every view field stays null until that post runs. Most later
 * callbacks check listView for null before using it. MainListView2's callbacks drive the dialog: a
 * list change reports the folder shown in mode 0, the add button either picks the folder or opens
 * the add menu, and refresh, clear and close end the dialog. dismiss releases the list and drops
 * the activity and listeners, so late posts and callbacks that check them find null and stop.
 */
package com.mycompany.app.dialog;

import android.content.Intent;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.URLUtil;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatTextView;

import com.mycompany.app.db.book.DbBookWeb;
import com.mycompany.app.main.MainActivity;
import com.mycompany.app.main.MainApp;
import com.mycompany.app.main.MainItem;
import com.mycompany.app.main.MainListListener;
import com.mycompany.app.main.MainListView2;
import com.mycompany.app.main.MainUri;
import com.mycompany.app.main.MainUtil;
import com.mycompany.app.soulbrowser.R;
import com.mycompany.app.view.MyButtonImage;
import com.mycompany.app.view.MyDialogBottom;
import com.mycompany.app.view.MyDialogNormal;
import com.mycompany.app.view.MyHeaderView;
import com.mycompany.app.view.MyMainRelative;
import com.mycompany.app.view.MyPopupAdapter;
import com.mycompany.app.view.MyPopupMenu;
import com.mycompany.app.web.WebViewActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Full screen dialog of the bookmark folders (the bookmark list of the main menu, and the folder picker of the
 * bookmark list): a header with the back icon and the title over listFrame, where the folder list of bookPath
 * (MainListView2, mode 17) is hosted. A chosen folder goes to onSelect, a chosen bookmark to onItemClick and the
 * item menu's picks to itemListener; the back key goes to backListener when one is set. As the folder picker
 * (listMode 1) the list's add button picks the folder shown. The add menu adds a folder or the page shown; the
 * list's menu imports (request 19, DialogWebBookLoad) and exports (DialogWebBookSave) bookmark pages.
 */
public class DialogWebBookList extends MyDialogNormal {
    /**
     * onSelect gets a folder path; onItemClick gets a bookmark's position and address.
     */
    public interface BookListListener {
        void onSelect(String path);

        void onItemClick(int position, String path);
    }

    public MainActivity mActivity;
    public String bookPath;
    /**
     * The folder opened first when not empty; otherwise bookPath opens.
     */
    public String selectPath;
    /**
     * 0 reports every list change through onSelect and gives the add button the add menu; any
     * other value makes the add button pick the folder shown and close the dialog.
     */
    public int listMode;
    public BookListListener listener;
    /**
     * Not set here; while it is null, item actions do nothing.
     */
    public DialogListBook.ListBookListener itemListener;
    /**
     * Takes the back key once neither the popup nor the list has anything to close; while null,
     * back dismisses the dialog.
     */
    public Runnable backListener;
    public MyMainRelative rootLayout;
    public MyHeaderView headerView;
    public MyButtonImage headerIcon;
    public AppCompatTextView headerTitle;
    public FrameLayout listFrame;
    public MainListView2 listView;
    public MyPopupMenu popupMenu;

    public DialogWebBookList(MainActivity activity, String bookPath, String selectPath, int listMode,
            BookListListener listener) {
        super(activity, MainApp.nightMode ? R.style.DialogFullBlack : R.style.DialogFullTheme);
        registerBackCallback();
        mActivity = activity;
        this.bookPath = bookPath;
        this.selectPath = selectPath;
        this.listMode = listMode;
        this.listener = listener;
        // Without a handler, nothing is built and the dialog is never shown.
        if (mHandler == null) {
            return;
        }
        mHandler.post(() -> {
            // The dialog may have been dismissed, which clears mActivity, before this post runs.
            if (mActivity == null) {
                return;
            }
            rootLayout = new MyMainRelative(mActivity);
            rootLayout.setLayoutParams(new ViewGroup.LayoutParams(-1, -1));
            rootLayout.setBackgroundColor(MainApp.nightMode ? -16777216 : -460552);

            headerView = new MyHeaderView(mActivity);
            // The generated id lets listFrame be placed BELOW the header.
            headerView.setId(android.view.View.generateViewId());
            rootLayout.addView(headerView, -1, MainApp.barHeight);
            headerIcon = new MyButtonImage(mActivity);
            headerIcon.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            headerIcon.setImageResource(MainApp.nightMode ? R.drawable.outline_chevron_left_dark_24
                    : R.drawable.outline_chevron_left_black_24);
            headerIcon.setOnClickListener(view -> closeDialog());
            // The back icon is barHeight wide and the title starts barHeight in, so the two never
            // overlap.
            RelativeLayout.LayoutParams iconParams = new RelativeLayout.LayoutParams(MainApp.barHeight, -1);
            headerView.addView(headerIcon, iconParams);
            headerTitle = new AppCompatTextView(mActivity);
            headerTitle.setGravity(Gravity.CENTER_VERTICAL);
            headerTitle.setSingleLine(true);
            headerTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18.0f);
            headerTitle.setTextColor(MainApp.nightMode ? -328966 : -16777216);
            headerTitle.setText(R.string.bookmark);
            RelativeLayout.LayoutParams nameParams = new RelativeLayout.LayoutParams(-1, -1);
            nameParams.setMarginStart(MainApp.barHeight);
            headerView.addView(headerTitle, nameParams);

            listFrame = new FrameLayout(mActivity);
            RelativeLayout.LayoutParams frameParams = new RelativeLayout.LayoutParams(-1, -1);
            frameParams.addRule(RelativeLayout.BELOW, headerView.getId());
            rootLayout.addView(listFrame, frameParams);
            // Opens selectPath when it isn't empty, otherwise bookPath.
            listView = new MainListView2(mActivity, this, 17, TextUtils.isEmpty(selectPath) ? bookPath : selectPath,
                    new MainListListener() {
                @Override
                public void onItemClick(int position, MainItem.ChildItem item, boolean open) {
                    if (listener != null) {
                        // Only the bookmark's address is passed on.
                        listener.onItemClick(position, item.url);
                    }
                }

                @Override
                public void onItemAction(int action, MainItem.ChildItem item) {
                    // a new tab, one in the tab group, or one behind the current tab
                    if (itemListener != null) {
                        // Action 5 is passed on as 2 and any other action as 1, always with
                        // position -1.
                        itemListener.onItemSelected(-1, item, action == 5 ? 2 : 1);
                    }
                }

                @Override
                public void onListChanged(List list) {
                    // Only in mode 0; in other modes the folder is picked through the add button
                    // instead.
                    if (listMode == 0 && listener != null && listView != null) {
                        listener.onSelect(listView.path);
                    }
                }

                @Override
                public void onViewClick(View anchor) {
                    // Outside mode 0 the add button is the pick: the folder shown is reported and
                    // the dialog closes.
                    if (listMode != 0) {
                        if (listener != null && listView != null) {
                            listener.onSelect(listView.path);
                        }
                        dismiss();
                        return;
                    }
                    showAddMenu(anchor);
                }

                @Override
                public void onRefresh() {
                    // Goes through closeDialog, so an open popup, the list's back handling or
                    // backListener comes first; clear and close dismiss outright.
                    closeDialog();
                }

                @Override
                public void onClear() {
                    dismiss();
                }

                @Override
                public void onListClose() {
                    dismiss();
                }

                @Override
                public void onToggle(boolean toggle) {
                    // Picks an HTML file; the result is handled by onActivityResult under request
                    // 19.
                    Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
                    intent.addCategory(Intent.CATEGORY_OPENABLE);
                    intent.setType("text/html");
                    if (mActivity != null) {
                        mActivity.startIntentResult(intent, 19);
                    }
                }

                @Override
                public void onFinish() {
                    if (mActivity != null) {
                        // The file name carries the current time as yyyyMMdd_HHmmss and goes in
                        // MainUri's default folder.
                        String name = "bookmarks_" + MainUtil.formatDate(System.currentTimeMillis(), null, "yyyyMMdd_HHmmss") + ".html";
                        new DialogWebBookSave(mActivity, new java.io.File(MainUri.getDefaultPath(), name).getPath());
                    }
                }
            });
            listFrame.addView(listView.rootLayout, -1, -1);
            // The list is started only after its root has been added to listFrame.
            listView.startList();
            rootLayout.setWindow(getWindow());
            // The dialog is shown once the view has been set.
            setView(rootLayout, new MyDialogBottom.BotViewListener() {
                @Override
                public void onBotView(android.view.View view) {
                    show();
                }
            });
        });
    }

    /**
     * The add menu of the bookmark list: a new folder, or the page shown, in the folder shown.
     */
    public void showAddMenu(View anchor) {
        // One menu at a time, and none before the list exists.
        if (popupMenu != null || listView == null) {
            return;
        }
        ArrayList<MyPopupAdapter.PopMenuItem> items = new ArrayList<>();
        items.add(new MyPopupAdapter.PopMenuItem(0, R.string.new_folder));
        items.add(new MyPopupAdapter.PopMenuItem(1, R.string.add_page));
        popupMenu = new MyPopupMenu(mActivity, rootLayout, anchor, items, MainApp.nightMode, new MyPopupMenu.MyPopupListener() {
            @Override
            public boolean onMenuItemClick(View view, int id) {
                // Id 0 makes a new folder in the list; any other id adds the page.
                if (id == 0) {
                    listView.showNewFolder();
                } else {
                    addPage();
                }
                return true;
            }

            @Override
            public void onDismiss() {
                // Cleared so the next press of the add button can open a new menu.
                popupMenu = null;
            }
        });
        // mPopupWrap also holds it as the dialog's open popup.
        mPopupWrap = popupMenu;
    }

    public void addPage() {
        // Only a WebViewActivity has a page to add.
        if (!(mActivity instanceof WebViewActivity) || listView == null) {
            return;
        }
        WebViewActivity activity = (WebViewActivity) mActivity;
        String url = activity.webView == null ? null : activity.webView.getUrl();
        // Only http and https addresses pass; a null address or any other scheme shows a toast.
        if (!URLUtil.isNetworkUrl(url)) {
            MainUtil.showToast(activity, R.string.invalid_url);
            return;
        }
        String title = TextUtils.isEmpty(activity.pageTitle) ? url : activity.pageTitle;
        // The folder is read now, so the insert and the reload after it use the folder shown at
        // the click even if the list moves on.
        String path = listView.path;
        MainApp.runBackground(activity, () -> {
            // Saved without an icon.
            DbBookWeb.insertUrl(activity, path, url, title, null);
            MainApp.runOnUi(activity, () -> {
                // The dialog may have been dismissed while the page was being saved.
                if (listView != null) {
                    listView.listTask.loadList(true, path, null, null);
                }
            });
        });
    }

    /**
     * A bookmark page picked for import (request 19) goes to DialogWebBookLoad; the list reloads
     * once it is done.
     */
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        // False tells the caller that other request codes aren't this dialog's.
        if (requestCode != 19) {
            return false;
        }
        // A cancelled pick, or one without a uri, still returns true but loads nothing.
        if (resultCode == android.app.Activity.RESULT_OK && data != null && data.getData() != null && mActivity != null) {
            new DialogWebBookLoad(mActivity, data.getData().toString(), () -> {
                // Reloads the folder shown once the import is done, if the list still exists.
                if (listView != null) {
                    listView.listTask.loadList(true, listView.path, null, null);
                }
            });
        }
        return true;
    }

    @Override
    public void closeDialog() {
        // Back goes first to an open popup, then to the list's own back handling, then to
        // backListener, and only then dismisses; the first step that handles it stops the rest.
        if (dismissPopup()) {
            return;
        }
        if (listView != null && listView.handleBack()) {
            return;
        }
        if (backListener != null) {
            backListener.run();
            return;
        }
        dismiss();
    }

    @Override
    public void dismiss() {
        // Releasing the list and nulling the activity and listeners makes late posts and callbacks
        // find null and stop.
        if (listView != null) {
            listView.release();
            listView = null;
        }
        listener = null;
        itemListener = null;
        backListener = null;
        mActivity = null;
        super.dismiss();
    }
}

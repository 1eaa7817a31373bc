/*
 * Shows a full-screen dialog that browses Google Drive folders and returns the path of a chosen
 * ".dat" file through the path listener, after which the dialog closes. The constructor posts one
 * runnable that builds the views, and that runnable posts a second one that wires the listeners,
 * adapter and scroll bar, then shows the dialog and loads "/". Folder listing runs in ListTask and
 * re-sorting in SortTask; each holds the dialog weakly, replaces adapter.itemList when it finishes
 * and clears its own field. A long press offers deletion, which runs on an executor and edits the
 * adapter's list in place. dismiss cancels tasks, closes child dialogs and nulls fields, so
 * callbacks that arrive later find null fields and return early.
 */
package com.mycompany.app.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.google.api.client.util.DateTime;
import com.google.api.services.drive.model.File;
import com.mycompany.app.async.MyAsyncTask;
import com.mycompany.app.gdrive.DataGdrive;
import com.mycompany.app.gdrive.GdriveAdapter;
import com.mycompany.app.gdrive.GdriveManager;
import com.mycompany.app.main.MainApp;
import com.mycompany.app.main.MainItem;
import com.mycompany.app.main.MainUtil;
import com.mycompany.app.pref.PrefList;
import com.mycompany.app.pref.PrefUtil;
import com.mycompany.app.setting.SettingBackup;
import com.mycompany.app.soulbrowser.R;
import com.mycompany.app.view.MyButtonImage;
import com.mycompany.app.view.MyCoverView;
import com.mycompany.app.view.MyDialogBottom;
import com.mycompany.app.view.MyDialogNormal;
import com.mycompany.app.view.MyFadeImage;
import com.mycompany.app.view.MyHeaderView;
import com.mycompany.app.view.MyMainRelative;
import com.mycompany.app.view.MyManagerLinear;
import com.mycompany.app.view.MyPopupAdapter;
import com.mycompany.app.view.MyPopupMenu;
import com.mycompany.app.view.MyRecyclerView;
import com.mycompany.app.view.MyRoundImage;
import com.mycompany.app.view.MyScrollBar;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * State lives in public fields that the nested callbacks and the static task classes read through
 * the dialog reference. View fields stay null until the first posted runnable runs and become null
 * again in dismiss, which is why nearly every reader checks them first.
 */
public class DialogListGdrive extends MyDialogNormal {

    /**
     * 생성자 인자
     */
    public SettingBackup settingBackup;
    /**
     * Set from getContext() and nulled in dismiss; both the first posted runnable and dismiss use
     * a null context to tell that the dialog is already gone.
     */
    public Context context;
    /**
     * Receives the full Drive path built by ListTask, for example "/docs/a.dat", just before the
     * dialog dismisses itself.
     */
    public DialogPrintPage.PathChangeListener pathListener;
    /**
     * Used by ListTask to resolve a path to a folder id and reach the Drive service, and by the
     * delete callback to remove a file by path.
     */
    public GdriveManager gdriveManager;

    // 고유 번호
    public final int prefKey;

    /**
     * 레이아웃
     */
    public MyMainRelative mainLayout;
    public MyButtonImage backButton;
    public AppCompatTextView titleView;
    public MyButtonImage refreshButton;
    public MyButtonImage menuButton;
    /**
     * Its adapter and layout manager are attached only in the second posted runnable, so before
     * that the list is empty and has no layout manager.
     */
    public MyRecyclerView recyclerView;
    public MyFadeImage emptyImage;
    /**
     * Shown by each task's constructor and hidden by its onPostExecute, covering the list while a
     * listing or sort is running.
     */
    public MyCoverView coverView;

    /**
     * 어댑터
     */
    public MyManagerLinear layoutManager;
    /**
     * ListTask and SortTask replace itemList as a whole, while the delete callback removes a
     * single row from it in place.
     */
    public GdriveAdapter adapter;
    public MyScrollBar scrollBar;
    /**
     * True while scrollRunnable is queued. A burst of onScrolled calls therefore posts it only
     * once, and the runnable clears the flag when it runs.
     */
    public boolean scrollPending;

    /**
     * 기타
     */
    public DialogSetSort sortDialog;
    /**
     * While this dialog or sortDialog is open, both the sort menu entry and a long press do
     * nothing, so only one child dialog exists at a time.
     */
    public DialogDeleteItem deleteDialog;

    /**
     * Kept in step with the base class's mPopupWrap: every place that sets or clears one also sets
     * or clears the other.
     */
    public MyPopupMenu popupMenu;

    /**
     * Non-null while a listing is pending. The refresh and menu buttons ignore clicks while this
     * or sortTask is set, and each task sets its field back to null in onPostExecute or
     * onCancelled.
     */
    public ListTask listTask;
    public SortTask sortTask;

    /**
     * Path of the listing on screen. It is set to "/" before the first load and then to ListTask's
     * normalized path each time a listing completes, and closeDialog and the refresh button both
     * navigate from it.
     */
    public String currentPath;
    /**
     * Built lazily by the first ListTask that finds files, then reused by later listings until
     * dismiss clears it.
     */
    public String dateFormat;

    /**
     * Captured on a long press for the delete dialog. The index is the adapter position at that
     * moment and is bounds-checked again before the row is removed.
     */
    public MainItem.ChildItem selectedItem;
    public int selectedIndex;

    /**
     * 생성자
     */
    public DialogListGdrive(SettingBackup set, GdriveManager gdriveManager,
                            DialogPrintPage.PathChangeListener listener) {
        // The theme is chosen once from MainApp.nightMode at construction; the colors applied
        // later follow the same flag.
        super(set, MainApp.nightMode ? R.style.DialogFullBlack : R.style.DialogFullTheme);
        registerBackCallback();

        settingBackup = set;
        context = getContext();
        pathListener = listener;
        this.gdriveManager = gdriveManager;

        // 설정 및 고유 번호
        prefKey = 43;

        // 핸들러 확인
        Handler handler = this.mHandler;
        // Without a handler no views are built and the dialog is never shown.
        if (handler == null) {
            return;
        }

        // Views are created inside a posted message, so the constructor returns before any view
        // field is assigned.
        handler.post(new Runnable() {
            @Override
            public void run() {
                // A null context means dismiss already ran between construction and this message,
                // so nothing is built.
                if (context == null) {
                    return;
                }

                // 상위 레이아웃
                MyMainRelative mainView = new MyMainRelative(context);
                mainView.setLayoutParams(new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

                // 리스트
                MyRecyclerView listView = new MyRecyclerView(context);
                listView.setDivider(true, true);
                listView.setVerticalScrollBarEnabled(false);
                listView.setHorizontalScrollBarEnabled(false);
                RelativeLayout.LayoutParams rvParams = new RelativeLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                // The list, the empty image and the cover all start one header height down,
                // leaving room for the header that is added on top of them.
                rvParams.topMargin = MainApp.headerHeight;
                mainView.addView(listView, rvParams);

                // 스크롤바
                MyScrollBar scrollBarView = new MyScrollBar(context);
                // The scroll bar track is inset by the header at the top and by padSize at the
                // bottom. It starts invisible and is only sized and updated through scrollRunnable
                // and its listener.
                scrollBarView.mTopPad = MainApp.headerHeight;
                scrollBarView.mBotPad = MainApp.padSize;
                scrollBarView.setVisibility(View.INVISIBLE);
                RelativeLayout.LayoutParams sbParams = new RelativeLayout.LayoutParams(
                        MainApp.iconSize, ViewGroup.LayoutParams.MATCH_PARENT);
                sbParams.addRule(RelativeLayout.ALIGN_PARENT_END);
                mainView.addView(scrollBarView, sbParams);

                // 빈 목록
                MyFadeImage emptyView = new MyFadeImage(context);
                emptyView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                emptyView.setImageResource(R.drawable.logo_gray);
                emptyView.setVisibility(View.GONE);
                RelativeLayout.LayoutParams ieParams = new RelativeLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                ieParams.topMargin = MainApp.headerHeight;
                mainView.addView(emptyView, ieParams);

                // 로딩 표시
                MyCoverView loadingView = new MyCoverView(context);
                loadingView.setVisibility(View.GONE);
                RelativeLayout.LayoutParams cvParams = new RelativeLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                cvParams.topMargin = MainApp.headerHeight;
                mainView.addView(loadingView, cvParams);

                // 헤더 뷰
                MyHeaderView headerView = new MyHeaderView(context);
                // The header is added after the content views, so it is drawn above them.
                mainView.addView(headerView, ViewGroup.LayoutParams.MATCH_PARENT, MainApp.headerHeight);

                // 뒤로가기 버튼
                MyButtonImage backView = new MyButtonImage(context);
                backView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                RelativeLayout.MarginLayoutParams mpBack =
                        new RelativeLayout.LayoutParams(MainApp.iconSize, MainApp.headerHeight);
                mpBack.setMarginStart(MainApp.iconMargin);
                headerView.addView(backView, mpBack);

                // 제목
                final AppCompatTextView titleText = new AppCompatTextView(context, null);
                titleText.setGravity(Gravity.CENTER_VERTICAL);
                titleText.setSingleLine(true);
                titleText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 1 + 17);
                titleText.setText("Google Drive");
                RelativeLayout.MarginLayoutParams mpTitle = new RelativeLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, MainApp.headerHeight);
                mpTitle.setMarginStart(MainApp.padSize);
                // An end margin of two icon widths keeps the title clear of the refresh and menu
                // buttons, which share the end edge.
                mpTitle.setMarginEnd(MainApp.iconSize * 2);
                headerView.addView(titleText, mpTitle);

                // The 14dp padding on each side shrinks the icon inside its iconSize by
                // headerHeight box.
                int iconPad = (int) MainUtil.dpToPx(context, 14.0f);

                // 새로고침 버튼
                MyButtonImage refreshView = new MyButtonImage(context);
                refreshView.setPadding(iconPad, iconPad, iconPad, iconPad);
                refreshView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                RelativeLayout.LayoutParams rbParams = new RelativeLayout.LayoutParams(
                        MainApp.iconSize, MainApp.headerHeight);
                rbParams.addRule(RelativeLayout.ALIGN_PARENT_END);
                // Both buttons align to the parent end; the extra iconSize end margin puts refresh
                // directly left of the menu button.
                rbParams.setMarginEnd(MainApp.iconSize);
                headerView.addView(refreshView, rbParams);

                // 메뉴 버튼
                MyButtonImage menuView = new MyButtonImage(context);
                menuView.setPadding(iconPad, iconPad, iconPad, iconPad);
                menuView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                RelativeLayout.LayoutParams bbParams = new RelativeLayout.LayoutParams(
                        MainApp.iconSize, MainApp.headerHeight);
                bbParams.addRule(RelativeLayout.ALIGN_PARENT_END);
                headerView.addView(menuView, bbParams);

                // Fields are assigned only after every view exists, so code that finds mainLayout
                // non-null can rely on the rest being set as well.
                mainLayout = mainView;
                backButton = backView;
                titleView = titleText;
                refreshButton = refreshView;
                menuButton = menuView;
                recyclerView = listView;
                scrollBar = scrollBarView;
                emptyImage = emptyView;
                coverView = loadingView;

                // Wiring is posted as a second message, so it runs after the views exist and only
                // if the dialog has not been dismissed in between.
                Handler uiHandler = DialogListGdrive.this.mHandler;
                if (uiHandler == null) {
                    return;
                }

                // UI 설정
                uiHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // dismiss may have run between the two posted messages; the settingBackup
                        // check covers that case too.
                        if (mainLayout == null || context == null || settingBackup == null) {
                            return;
                        }
                        // 밝기 설정
                        if (MainApp.nightMode) {
                            // Both branches set the same set of properties, so a view added to the
                            // header needs a value in each branch.
                            backButton.setBgPreColor(-12632257);
                            backButton.setImageResource(R.drawable.outline_chevron_left_dark_24);
                            titleView.setTextColor(-328966);
                            refreshButton.setImageResource(R.drawable.outline_refresh_dark_20);
                            refreshButton.setBgPreColor(-12632257);
                            menuButton.setImageResource(R.drawable.outline_more_vert_dark_20);
                            menuButton.setBgPreColor(-12632257);

                            recyclerView.setBackgroundColor(-14606047);
                        } else {
                            backButton.setBgPreColor(553648128);
                            backButton.setImageResource(R.drawable.outline_chevron_left_black_24);
                            titleView.setTextColor(-16777216);
                            refreshButton.setImageResource(R.drawable.outline_refresh_black_20);
                            refreshButton.setBgPreColor(553648128);
                            menuButton.setImageResource(R.drawable.outline_more_vert_black_20);
                            menuButton.setBgPreColor(553648128);

                            recyclerView.setBackgroundColor(-1);
                        }

                        // 전체 화면 설정
                        mainLayout.setWindow(getWindow());
                        // Hands the layout to the settings screen; dismiss undoes this with
                        // setDialogView(null, false).
                        settingBackup.setDialogView(mainLayout, true);

                        // 뒤로가기 버튼
                        backButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                dismiss();
                            }
                        });

                        // 새로고침 버튼
                        refreshButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // A refresh while a listing or sort is running is dropped;
                                // otherwise the folder on screen is listed again from Drive.
                                if (listTask != null || sortTask != null) {
                                    return;
                                }
                                loadPath(currentPath);
                            }
                        });

                        // 메뉴 버튼
                        menuButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The menu is unavailable while a task is running, because its
                                // sort entry would start a SortTask on a list that is still being
                                // replaced.
                                if (listTask != null || sortTask != null || settingBackup == null) {
                                    return;
                                }

                                // A click while the popup is already open does nothing, so at most
                                // one popup exists.
                                if (popupMenu != null) {
                                    return;
                                }
                                if (popupMenu != null) {
                                    mPopupWrap = null;
                                    popupMenu.dismiss();
                                    popupMenu = null;
                                }

                                if (v == null) {
                                    return;
                                }

                                // Ids 0, 1 and 2 match the positions handled in onMenuItemClick.
                                // The check states of the two toggles are read from the stored
                                // detail and single-line settings under prefKey.
                                ArrayList<MyPopupAdapter.PopMenuItem> menuList = new ArrayList<>();
                                menuList.add(new MyPopupAdapter.PopMenuItem(0, R.string.sort));
                                menuList.add(new MyPopupAdapter.PopMenuItem(1, R.string.show_detail, 0,
                                        PrefUtil.isDetailEnabled(prefKey)));
                                menuList.add(new MyPopupAdapter.PopMenuItem(2, R.string.show_single, 0,
                                        PrefUtil.isSingleEnabled(prefKey)));

                                mPopupWrap = popupMenu = new MyPopupMenu(settingBackup, mainLayout, v, menuList,
                                        MainApp.nightMode, new MyPopupMenu.MyPopupListener() {
                                    @Override
                                    public void onDismiss() {
                                        // Clearing both references here lets the next menu click
                                        // open a new popup.
                                        if (popupMenu != null) {
                                            mPopupWrap = null;
                                            popupMenu.dismiss();
                                            popupMenu = null;
                                        }
                                    }

                                    @Override
                                    public boolean onMenuItemClick(View anchorView, int position) {
                                        // Position 0 opens the sort dialog unless a sort or delete
                                        // dialog is already open.
                                        if (position == 0) {
                                            if (settingBackup == null) {
                                                return true;
                                            }
                                            if (sortDialog != null || deleteDialog != null) {
                                                return true;
                                            }
                                            if (sortDialog != null) {
                                                sortDialog.dismiss();
                                                sortDialog = null;
                                            }
                                            sortDialog = new DialogSetSort(settingBackup, prefKey,
                                                    new DialogSetFull.DialogApplyListener() {
                                                        @Override
                                                        public void onApply() {
                                                            if (adapter == null) {
                                                                return;
                                                            }
                                                            // SortTask receives a copy of the adapter's list. Its
                                                            // background step reorders that copy, and the adapter
                                                            // takes it on completion.
                                                            ArrayList<MainItem.ChildItem> itemList = adapter.itemList;
                                                            if (itemList == null || itemList.isEmpty()) {
                                                                return;
                                                            }

                                                            // A previous SortTask is only flagged as cancelled,
                                                            // not waited for; the field then points at the new
                                                            // task.
                                                            if (sortTask != null) {
                                                                sortTask.cancelled = true;
                                                            }
                                                            sortTask = null;
                                                            sortTask = new SortTask(DialogListGdrive.this,
                                                                    new ArrayList<>(itemList));
                                                            sortTask.execute2(context);
                                                        }
                                                    });
                                            // Clearing the field when the dialog closes lets the
                                            // menu open a sort dialog again.
                                            sortDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                                @Override
                                                public void onDismiss(DialogInterface dialogInterface) {
                                                    if (sortDialog != null) {
                                                        sortDialog.dismiss();
                                                        sortDialog = null;
                                                    }
                                                }
                                            });
                                        } else if (position == 1) {
                                            // Stores the opposite of the current check state and
                                            // then rebinds every row, so the rows can show the new
                                            // setting.
                                            if (popupMenu != null && adapter != null) {
                                                PrefUtil.setDetailEnabled(context, prefKey,
                                                        !popupMenu.isChecked(position));
                                                adapter.notifyDataSetChanged();
                                                return true;
                                            }
                                        } else if (position == 2) {
                                            if (popupMenu != null && adapter != null) {
                                                PrefUtil.setSingleEnabled(context, prefKey,
                                                        !popupMenu.isChecked(position));
                                                adapter.notifyDataSetChanged();
                                                return true;
                                            }
                                        }
                                        return true;
                                    }
                                });
                            }
                        });

                        // 레이아웃 매니저
                        layoutManager = new MyManagerLinear(MyManagerLinear.VERTICAL);

                        // 어댑터 설정
                        GdriveAdapter.GdriveListener gdriveListener = new GdriveAdapter.GdriveListener() {
                            @Override
                            public void onItemClick(String path, boolean isDir) {
                                // Taps are ignored once the list is released or there is no
                                // listener to report a path to.
                                if (recyclerView == null || pathListener == null) {
                                    return;
                                }
                                // Folder rows, including the ".." row whose path is the parent
                                // folder, navigate inside the dialog.
                                if (isDir) {
                                    loadPath(path);
                                    return;
                                }

                                // The info row that ListTask appends has no path and is not a
                                // folder, so tapping it lands here: the list jumps to the top and
                                // the scroll bar refreshes after that layout pass.
                                if (TextUtils.isEmpty(path)) {
                                    recyclerView.scrollToPosition(0);
                                    recyclerView.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (scrollBar != null) {
                                                scrollBar.refresh();
                                            }
                                        }
                                    });
                                    return;
                                }

                                // Only a file whose extension equals "dat" is passed on; any other
                                // file shows a toast and leaves the dialog open.
                                String ext = MainUtil.getExtension(path);
                                if (!"dat".equals(ext)) {
                                    MainUtil.showToast(context, R.string.invalid_file);
                                    return;
                                }

                                // The path is the one ListTask built, for example "/docs/a.dat"
                                // for file "a.dat" in folder "/docs".
                                pathListener.onPathChanged(path);
                                dismiss();
                            }

                            @Override
                            public void onItemLongClick(int index, MainItem.ChildItem item) {
                                if (settingBackup == null) {
                                    return;
                                }
                                // A long press is ignored while a sort or delete dialog is open.
                                if (sortDialog != null || deleteDialog != null) {
                                    return;
                                }
                                dismissDeleteDialog();
                                // Item and index are kept in fields because the delete callback
                                // and bindItem read them later. The dismiss listener clears
                                // selectedItem again.
                                selectedItem = item;
                                selectedIndex = index;
                                deleteDialog = new DialogDeleteItem(settingBackup,
                                        new DialogDeleteItem.DelItemListener() {
                                            @Override
                                            public void onDelete() {
                                                if (deleteDialog == null) {
                                                    return;
                                                }
                                                // The Drive delete runs on an executor, off the UI
                                                // thread; its result is brought back to the UI
                                                // thread by posting to the list view.
                                                runOnExecutor(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        // selectedItem is read when the task runs, not when
                                                        // it was queued. If the delete dialog has closed by
                                                        // then, its dismiss listener has already nulled the
                                                        // field and nothing is deleted.
                                                        MainItem.ChildItem delItem = selectedItem;
                                                        if (delItem == null) {
                                                            return;
                                                        }
                                                        GdriveManager manager = gdriveManager;
                                                        if (manager == null) {
                                                            return;
                                                        }

                                                        // delItem.path is the full Drive path ListTask
                                                        // assigned to the row.
                                                        final boolean result = manager.deleteFile(delItem.path);
                                                        MyRecyclerView listView = recyclerView;
                                                        if (listView == null) {
                                                            return;
                                                        }
                                                        listView.post(new Runnable() {
                                                            @Override
                                                            public void run() {
                                                                // selectedIndex is read on the UI thread and
                                                                // bounds-checked against the list currently held by
                                                                // the adapter.
                                                                int index = selectedIndex;
                                                                if (adapter == null) {
                                                                    return;
                                                                }
                                                                if (result) {
                                                                    ArrayList<MainItem.ChildItem> itemList = adapter.itemList;
                                                                    if (itemList != null && index >= 0
                                                                            && index < itemList.size()) {
                                                                        MainItem.ChildItem rmItem =
                                                                                adapter.itemList.remove(index);
                                                                        if (rmItem != null) {
                                                                            adapter.notifyDataSetChanged();
                                                                        }
                                                                    }
                                                                    // Outside the root the ".." row stays after a
                                                                    // delete, so the empty image can only appear at the
                                                                    // root. For example, deleting the only file in "/"
                                                                    // leaves an empty list and shows the image.
                                                                    if (adapter.itemList == null
                                                                            || adapter.itemList.isEmpty()) {
                                                                        emptyImage.setVisibility(View.VISIBLE);
                                                                    } else {
                                                                        emptyImage.setVisibility(View.GONE);
                                                                    }
                                                                } else {
                                                                    MainUtil.showToast(context, R.string.fail);
                                                                }
                                                                // The delete dialog closes after both success and
                                                                // failure; only failure shows a toast.
                                                                dismissDeleteDialog();
                                                            }
                                                        });
                                                    }
                                                });
                                            }

                                            @Override
                                            public void bindItem(MyRoundImage roundView, AppCompatTextView nameText) {
                                                // Fills the delete dialog's preview with the
                                                // long-pressed row's icon and name.
                                                if (selectedItem == null || deleteDialog == null) {
                                                    return;
                                                }
                                                roundView.setIconRes(selectedItem.iconType, selectedItem.iconColor);
                                                nameText.setText(selectedItem.name);
                                            }
                                        });
                                deleteDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                    @Override
                                    public void onDismiss(DialogInterface dialogInterface) {
                                        // Nulling selectedItem here makes any queued delete that
                                        // has not yet read it skip the Drive call.
                                        dismissDeleteDialog();
                                        selectedItem = null;
                                    }
                                });
                            }
                        };
                        // The adapter has no list until the first ListTask completes.
                        adapter = new GdriveAdapter();
                        adapter.listener = gdriveListener;

                        // 설정
                        recyclerView.setLayoutManager(layoutManager);
                        recyclerView.setAdapter(adapter);

                        // 스크롤 리스너
                        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                            @Override
                            public void onScrolled(RecyclerView rv, int dx, int dy) {
                                if (recyclerView == null) {
                                    return;
                                }
                                // The divider shows only after the list has scrolled away from the
                                // top, and hides again at offset 0.
                                if (recyclerView.computeVerticalScrollOffset() > 0) {
                                    recyclerView.showDivider();
                                } else {
                                    recyclerView.hideDivider();
                                }
                                if (scrollBar == null || layoutManager == null) {
                                    return;
                                }
                                // Later scroll events do nothing until scrollRunnable runs and
                                // resets scrollPending.
                                if (!scrollPending) {
                                    scrollPending = true;
                                    scrollBar.removeCallbacks(scrollRunnable);
                                    scrollBar.post(scrollRunnable);
                                }
                            }
                        });

                        // 스크롤바 리스너
                        scrollBar.setListener(new MyScrollBar.ScrollBarListener() {
                            @Override
                            public void onScrollTo(int curIndex) {
                                if (layoutManager == null) {
                                    return;
                                }
                                // Dragging the scroll bar jumps so that the chosen row's top lines
                                // up with the list's top.
                                layoutManager.scrollToPositionWithOffset(curIndex, 0);
                            }

                            @Override
                            public int getScrollOffset() {
                                // Each metric comes from the RecyclerView's own vertical scroll
                                // values, or 0 once dismiss has released the list.
                                if (recyclerView == null) {
                                    return 0;
                                }
                                return recyclerView.computeVerticalScrollOffset();
                            }

                            @Override
                            public int getScrollRange() {
                                if (recyclerView == null) {
                                    return 0;
                                }
                                return recyclerView.computeVerticalScrollRange();
                            }

                            @Override
                            public int getScrollExtent() {
                                if (recyclerView == null) {
                                    return 0;
                                }
                                return recyclerView.computeVerticalScrollExtent();
                            }

                            @Override
                            public void onScrollEnd() {
                            }
                        });

                        // The dialog is shown from this callback, and the first listing of "/"
                        // starts only after show.
                        setView(mainLayout, new MyDialogBottom.BotViewListener() {
                            @Override
                            public void onBotView(View view) {
                                if (mainLayout == null) {
                                    return;
                                }
                                // Taps outside the dialog do not close it; it closes only through
                                // the back button, a back press at the root, or picking a file.
                                setCanceledOnTouchOutside(false);

                                // 전체 화면으로 보기
                                show();

                                currentPath = "/";
                                loadPath(currentPath);
                            }
                        });
                    }
                });
            }
        });
    }

    @Override
    public final void dismiss() {
        // mActive is cleared first, so dispatchTouchEvent drops touches from this moment on.
        mActive = false;
        // After a first dismiss the context is null, so a second call returns here and never
        // reaches super.dismiss.
        if (context == null) {
            return;
        }

        // Running tasks are only flagged. A task that still finishes later finds adapter and
        // coverView null and skips its UI updates.
        if (listTask != null) {
            listTask.cancelled = true;
        }
        listTask = null;

        if (sortTask != null) {
            sortTask.cancelled = true;
        }
        sortTask = null;

        if (sortDialog != null) {
            sortDialog.dismiss();
            sortDialog = null;
        }

        dismissDeleteDialog();

        if (popupMenu != null) {
            mPopupWrap = null;
            popupMenu.dismiss();
            popupMenu = null;
        }

        if (backButton != null) {
            backButton.release();
            backButton = null;
        }

        if (refreshButton != null) {
            refreshButton.release();
            refreshButton = null;
        }

        if (menuButton != null) {
            menuButton.release();
            menuButton = null;
        }

        if (recyclerView != null) {
            recyclerView.release();
            recyclerView = null;
        }

        if (adapter != null) {
            // getItemCount is read while itemList is still set, before the list and the listener
            // are dropped.
            adapter.itemCount = adapter.getItemCount();
            adapter.itemList = null;
            adapter.listener = null;
            adapter = null;
        }

        if (scrollBar != null) {
            scrollBar.release();
            scrollBar = null;
        }

        if (emptyImage != null) {
            emptyImage.release();
            emptyImage = null;
        }

        if (coverView != null) {
            coverView.release();
            coverView = null;
        }

        if (settingBackup != null) {
            // Reverses the setDialogView(mainLayout, true) call made while the views were being
            // wired.
            settingBackup.setDialogView(null, false);
            settingBackup = null;
        }

        context = null;
        pathListener = null;
        gdriveManager = null;

        mainLayout = null;
        titleView = null;

        layoutManager = null;

        currentPath = null;
        dateFormat = null;

        super.dismiss();
    }

    @Override
    public final boolean dispatchTouchEvent(MotionEvent event) {
        // Once the dialog is inactive, touches are not dispatched. Any exception thrown while
        // dispatching is printed and the event is reported as unhandled.
        if (!mActive) {
            return false;
        }
        try {
            return super.dispatchTouchEvent(event);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    @Override
    public final void onBackPressed() {
        // If dismissPopup reports that it closed something, the back press ends there; otherwise
        // it navigates up or closes.
        if (dismissPopup()) {
            return;
        }
        closeDialog();
    }

    /**
     * 상위 폴더로 이동, 최상위이면 닫기
     */
    @Override
    public final void closeDialog() {
        // Outside the root a back press loads the parent from MainUtil.getParentPath. At "/" or
        // with no path yet, it dismisses the dialog.
        if (!TextUtils.isEmpty(currentPath) && !"/".equals(currentPath)) {
            loadPath(MainUtil.getParentPath(null, currentPath));
        } else {
            dismiss();
        }
    }

    public final void loadPath(String path) {
        // A pending listing is flagged as cancelled and replaced. The new task's constructor shows
        // the cover at once, on the calling thread.
        if (listTask != null) {
            listTask.cancelled = true;
        }
        listTask = null;
        listTask = new ListTask(DialogListGdrive.this, path);
        listTask.execute2(context);
    }

    public final void dismissDeleteDialog() {
        if (deleteDialog != null) {
            deleteDialog.dismiss();
            deleteDialog = null;
        }
    }

    /**
     * Builds the rows for one Drive folder in runInBackground and hands them to the adapter in
     * onPostExecute.
     */
    public static class ListTask extends MyAsyncTask {

        /**
         * Held weakly, so a pending task does not keep a dismissed dialog reachable; every step
         * re-reads it and stops if it is gone.
         */
        public final WeakReference<DialogListGdrive> dialogRef;
        /**
         * Starts as the requested path, is normalized in the background, and becomes the dialog's
         * currentPath on completion.
         */
        public String path;
        /**
         * Built in the background and given to the adapter as-is, without a copy.
         */
        public ArrayList<MainItem.ChildItem> items;

        public ListTask(DialogListGdrive dialog, String newPath) {
            dialogRef = new WeakReference<>(dialog);
            DialogListGdrive dialogView = dialogRef.get();
            if (dialogView == null) {
                return;
            }
            path = newPath;

            // The cover is shown before the task runs, so the list is hidden while Drive is
            // queried.
            if (dialogView.coverView != null) {
                dialogView.coverView.show(true);
            }
        }

        @Override
        public final void runInBackground() {
            if (dialogRef == null) {
                return;
            }
            DialogListGdrive dialogView = dialogRef.get();
            if (dialogView == null || cancelled) {
                return;
            }

            // Normalizes the path to start with "/". If trimPath returns "docs", the path becomes
            // "/docs"; an empty result becomes "/".
            path = MainUtil.trimPath(path);
            if (TextUtils.isEmpty(path)) {
                path = "/";
            } else {
                path = "/" + path;
            }

            // items is non-null from here on. With no manager the method returns an empty list, so
            // onPostExecute shows the empty image and no ".." row.
            items = new ArrayList<>();
            GdriveManager manager = dialogView.gdriveManager;
            if (manager == null) {
                return;
            }

            // 폴더 안의 파일 목록 조회
            String workId = manager.getFolderId(path, true);
            List<File> fileList;
            if (!TextUtils.isEmpty(workId) && manager.driveService != null) {
                try {
                    // Lists one page of the folder's direct children that are not in the trash,
                    // requesting only the fields copied below.
                    fileList = manager.driveService.files().list()
                            .setQ("'" + workId + "' in parents and trashed=false")
                            .setFields("nextPageToken, files(id, name, thumbnailLink, modifiedTime, size, mimeType)")
                            .execute().getFiles();
                } catch (Exception e) {
                    // Any failure is treated the same as an empty folder.
                    e.printStackTrace();
                    fileList = null;
                }
            } else {
                fileList = null;
            }

            ArrayList<GdriveManager.ServerFile> refreshList;
            if (fileList != null && !fileList.isEmpty()) {
                refreshList = new ArrayList<>();
                for (File file : fileList) {
                    GdriveManager.ServerFile serverFile = new GdriveManager.ServerFile();
                    // A folder is recognized by the Drive folder MIME type; every other type
                    // counts as a file.
                    serverFile.isDir = file == null ? false
                            : "application/vnd.google-apps.folder".equals(file.getMimeType());
                    serverFile.id = file.getId();
                    serverFile.name = file.getName();
                    file.getThumbnailLink();
                    // A missing size or modified time leaves the ServerFile value untouched.
                    Long size = file.getSize();
                    if (size != null) {
                        serverFile.size = size;
                    }
                    DateTime modifiedTime = file.getModifiedTime();
                    if (modifiedTime != null) {
                        // DateTime.getValue gives milliseconds since the epoch, which formatDate
                        // turns into dateText below.
                        serverFile.time = modifiedTime.getValue();
                    }
                    refreshList.add(serverFile);
                }
            } else {
                refreshList = null;
            }

            if (refreshList != null && !refreshList.isEmpty()) {
                // The format is cached on the dialog and reused by later listings.
                if (dialogView.dateFormat == null) {
                    dialogView.dateFormat = MainUtil.getDateFormat("yyyy.MM.dd");
                }
                for (GdriveManager.ServerFile serverFile : refreshList) {
                    // Checked once per file, so a cancelled task stops building rows partway
                    // through the list.
                    if (cancelled) {
                        return;
                    }
                    String name = serverFile.name;
                    // Entries with an empty name are skipped and get no row or stored id.
                    if (TextUtils.isEmpty(name)) {
                        continue;
                    }
                    MainItem.ChildItem item = new MainItem.ChildItem();

                    // Joins folder and name with exactly one slash: "/docs" and "a.dat" give
                    // "/docs/a.dat", "/" and "a.dat" give "/a.dat", and a leading slash on the
                    // name is dropped.
                    String fullPath = path;
                    if (!TextUtils.isEmpty(fullPath) || !TextUtils.isEmpty(name)) {
                        if (!TextUtils.isEmpty(fullPath) && !fullPath.endsWith("/")) {
                            fullPath += "/";
                        }
                        String subName = name;
                        if (!TextUtils.isEmpty(name) && name.startsWith("/")) {
                            subName = name.substring(1);
                        }
                        if (TextUtils.isEmpty(fullPath)) {
                            fullPath = subName;
                        } else if (!TextUtils.isEmpty(subName)) {
                            fullPath = fullPath + subName;
                        }
                    }
                    item.path = fullPath;

                    item.name = name;
                    item.time = serverFile.time;
                    item.size = serverFile.size;
                    item.isDir = serverFile.isDir;
                    item.dateText = MainUtil.formatDate(item.time, dialogView.dateFormat, "yyyy.MM.dd");

                    // Lowercasing with Locale.US keeps base names and extensions free of
                    // locale-specific case rules.
                    String lowerName = item.name.toLowerCase(Locale.US);
                    if (item.isDir) {
                        // Folders get a fixed size label and no extension, so the icon is chosen
                        // from a null extension.
                        item.sizeText = dialogView.context.getString(R.string.folder_dir);

                        item.baseName = lowerName;
                        item.ext = null;
                    } else {
                        item.sizeText = MainUtil.formatSize(item.size);

                        // Splits at the last dot: "My.Notes.DAT" gives base "my.notes" and ext
                        // "dat". A name with no dot gets a null extension.
                        int lastIdx = lowerName.lastIndexOf('.');
                        if (lastIdx != -1) {
                            item.baseName = lowerName.substring(0, lastIdx);
                            item.ext = lowerName.substring(lastIdx + 1);
                        } else {
                            item.baseName = lowerName;
                            item.ext = null;
                        }
                    }

                    MainUtil.setFileIcon(item, item.ext);
                    items.add(item);

                    // Records the Drive id under the full path just built.
                    DataGdrive.getInstance(dialogView.context).putId(item.path, serverFile.id);
                }

                if (items != null && !items.isEmpty()) {
                    // Sorting happens before the ".." and info rows are added, so they stay first
                    // and last; SortTask relies on that layout.
                    MainUtil.sortList(items, MainUtil.getComparator(0,
                            PrefList.sortType, PrefList.sortOrder));
                }
            }

            // Outside the root a ".." row of viewType 1 goes first. It is marked as a folder with
            // the parent path, so tapping it loads the parent.
            if (!"/".equals(path)) {
                MainItem.ChildItem item = new MainItem.ChildItem();
                item.viewType = 1;
                item.isDir = true;
                item.name = "..";
                item.path = MainUtil.getParentPath(null, path);
                items.add(0, item);
            }

            // The count includes the ".." row. In a subfolder, 10 files plus ".." make 11 rows and
            // add the info row; 10 files at the root add none.
            if (items != null && items.size() > 10) {
                MainItem.ChildItem item = new MainItem.ChildItem();
                item.viewType = 2;
                items.add(item);
            }
        }

        @Override
        public final void onPostExecute() {
            if (dialogRef == null) {
                return;
            }
            DialogListGdrive dialogView = dialogRef.get();
            if (dialogView == null) {
                return;
            }
            // Clearing the field re-enables the refresh and menu buttons, and currentPath takes
            // the normalized path.
            dialogView.listTask = null;
            dialogView.currentPath = path;

            if (dialogView.adapter != null) {
                dialogView.adapter.itemList = items;
                dialogView.adapter.notifyDataSetChanged();
            }

            if (dialogView.coverView != null) {
                dialogView.coverView.hide(true);
                // The empty image is updated only while coverView is set, which is not the case
                // after dismiss.
                if (items == null || items.isEmpty()) {
                    dialogView.emptyImage.setVisibility(View.VISIBLE);
                } else {
                    dialogView.emptyImage.setVisibility(View.GONE);
                }
            }
        }

        @Override
        public final void onCancelled() {
            if (dialogRef == null) {
                return;
            }
            DialogListGdrive dialogView = dialogRef.get();
            if (dialogView == null) {
                return;
            }
            // Only the field is cleared, so a new listing or sort can start.
            dialogView.listTask = null;
        }
    }

    /**
     * Re-sorts rows already loaded, without querying Drive, using the current PrefList sort
     * settings.
     */
    public static class SortTask extends MyAsyncTask {

        public final WeakReference<DialogListGdrive> dialogRef;
        public ArrayList<MainItem.ChildItem> items;

        public SortTask(DialogListGdrive dialog, ArrayList<MainItem.ChildItem> newList) {
            dialogRef = new WeakReference<>(dialog);
            DialogListGdrive dialogView = dialogRef.get();
            if (dialogView == null) {
                return;
            }
            items = newList;

            if (dialogView.coverView != null) {
                dialogView.coverView.show(true);
            }
        }

        @Override
        public final void runInBackground() {
            if (dialogRef == null) {
                return;
            }
            DialogListGdrive dialogView = dialogRef.get();
            if (dialogView == null || cancelled) {
                return;
            }
            // An empty or missing list is passed through unchanged.
            if (items == null || items.isEmpty()) {
                return;
            }
            MainItem.ChildItem parentItem = null;
            MainItem.ChildItem infoItem = null;
            // The ".." row is taken off the front and the info row off the end, the rest is
            // sorted, and both are put back. For example, [.., b, a, info] becomes [.., a, b,
            // info].
            if (!items.isEmpty()) {
                MainItem.ChildItem tempItem = items.get(0);
                if (tempItem != null && tempItem.viewType == 1) {
                    parentItem = items.remove(0);
                }
            }
            if (!items.isEmpty()) {
                int lastIdx = items.size() - 1;
                MainItem.ChildItem tempItem = items.get(lastIdx);
                if (tempItem != null && tempItem.viewType == 2) {
                    infoItem = items.remove(lastIdx);
                }
            }
            // Uses the same comparator call as ListTask, with PrefList.sortType and sortOrder read
            // at the time this runs.
            if (!items.isEmpty()) {
                MainUtil.sortList(items, MainUtil.getComparator(0,
                        PrefList.sortType, PrefList.sortOrder));
            }
            if (parentItem != null) {
                items.add(0, parentItem);
            }
            if (infoItem != null) {
                items.add(infoItem);
            }
        }

        @Override
        public final void onPostExecute() {
            if (dialogRef == null) {
                return;
            }
            DialogListGdrive dialogView = dialogRef.get();
            if (dialogView == null) {
                return;
            }
            // Clearing the field re-enables the refresh and menu buttons.
            dialogView.sortTask = null;

            if (dialogView.adapter != null) {
                dialogView.adapter.itemList = items;
                dialogView.adapter.notifyDataSetChanged();
            }

            if (dialogView.coverView != null) {
                dialogView.coverView.hide(true);
                if (items == null || items.isEmpty()) {
                    dialogView.emptyImage.setVisibility(View.VISIBLE);
                } else {
                    dialogView.emptyImage.setVisibility(View.GONE);
                }
            }
        }

        @Override
        public final void onCancelled() {
            if (dialogRef == null) {
                return;
            }
            DialogListGdrive dialogView = dialogRef.get();
            if (dialogView == null) {
                return;
            }
            // Only the field is cleared, so a later sort can start.
            dialogView.sortTask = null;
        }
    }

    /**
     * Reports how many rows are visible, last minus first plus one, together with the total. With
     * rows 3 to 12 visible out of 40, it reports 10 of 40.
     */
    public final Runnable scrollRunnable = new Runnable() {
        @Override
        public void run() {
            if (scrollBar != null && layoutManager != null) {
                int curItem = layoutManager.findLastVisibleItemPosition()
                        - layoutManager.findFirstVisibleItemPosition() + 1;
                int itemCount = layoutManager.getItemCount();
                scrollBar.updateCount(curItem, itemCount);
            }
            // Cleared even when the views are gone, so later scroll events can queue the runnable
            // again.
            scrollPending = false;
        }
    };
}

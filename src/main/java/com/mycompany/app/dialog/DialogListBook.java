/*
 * Shows a full-screen dialog that hosts a MainListView for one numbered list type and relays the
 * list's events to the caller. The constructor builds the view tree and configures the list in a
 * chain of mHandler posts. Each step hands its result to the next through a field that the next
 * step reads and clears. Edits that the list reports are merged by path into addedItems and
 * changedItems, and dismiss delivers them once to dcListener. The add menu can start a document
 * picker with request code 9, and onActivityResult takes that result: it either passes the file to
 * the list, or registers it in the filter database on an executor and posts the outcome back to
 * the list.
 */
package com.mycompany.app.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.MimeTypeMap;
import android.widget.BaseExpandableListAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RowUtil;

import com.mycompany.app.compress.Compress;
import com.mycompany.app.data.book.DataBookFilter;
import com.mycompany.app.db.DbUtil;
import com.mycompany.app.db.book.DbBookAds;
import com.mycompany.app.db.book.DbBookFilter;
import com.mycompany.app.db.book.DbBookJava;
import com.mycompany.app.db.book.DbBookLink;
import com.mycompany.app.db.book.DbBookOver;
import com.mycompany.app.db.book.DbBookPop;
import com.mycompany.app.db.book.DbBookTmem;
import com.mycompany.app.db.book.DbBookTrans;
import com.mycompany.app.fragment.FragmentExpandView;
import com.mycompany.app.main.MainActivity;
import com.mycompany.app.main.MainApp;
import com.mycompany.app.main.MainItem;
import com.mycompany.app.main.MainListListener;
import com.mycompany.app.main.MainListView;
import com.mycompany.app.main.MainUri;
import com.mycompany.app.main.MainUtil;
import com.mycompany.app.soulbrowser.R;
import com.mycompany.app.view.MyButtonCheck;
import com.mycompany.app.view.MyButtonImage;
import com.mycompany.app.view.MyCoverView;
import com.mycompany.app.view.MyDialogBottom;
import com.mycompany.app.view.MyDialogNormal;
import com.mycompany.app.view.MyFadeImage;
import com.mycompany.app.view.MyHeaderView;
import com.mycompany.app.view.MyListGroup;
import com.mycompany.app.view.MyMainRelative;
import com.mycompany.app.view.MyPopupAdapter;
import com.mycompany.app.view.MyPopupMenu;
import com.mycompany.app.view.MyProgressBar;
import com.mycompany.app.view.MyScrollBar;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Most fields are nulled by dismiss, so each posted step and callback checks the fields it needs
 * and stops without doing anything if one is already gone.
 */
public class DialogListBook extends MyDialogNormal {
    /**
     * Zero marker. It is used for an unset title id, an empty result message, an empty result id,
     * and as the first argument of every loadList call here.
     */
    public static final int NONE2 = 0;
    /**
     * Cleared in dismiss after the dialog view is detached from it. Later posted steps see null
     * and return early.
     */
    public MainActivity activity2;
    /**
     * Taken from getContext() in the constructor and nulled in dismiss. A second dismiss therefore
     * stops at its null check.
     */
    public Context context;

    /**
     * Copied once from config.listType. It selects the popup menu entries, the database
     * addBookItem queries, the picker MIME filter, whether sharing is enabled, and whether
     * startList gets the start url.
     */
    public final int type;
    /**
     * Kept only until the second posted step, which reads it and clears it.
     */
    public MainListView.ListViewConfig listConfig;
    /**
     * The unformatted start url. The last posted step reads it once and clears it.
     */
    public String initialUrl;
    /**
     * Filled by the first posted step and consumed and cleared by the second.
     */
    public MainListView.ListViewHolder listHolder;

    /**
     * Created in the second posted step, so it is null until then and again after dismiss. Every
     * public wrapper below checks it first.
     */
    public MainListView listView;
    /**
     * The start url after MainUtil.formatUrl. addBookItem derives the stored path from this value,
     * not from initialUrl.
     */
    public String url;

    /**
     * Gets item events from the list: a click passes its index with action 0, a change passes its
     * group id with action 2, and other actions pass -1 with the list's own action code. onClose
     * fires when the list reports onStart.
     */
    public ListBookListener bookListener;
    public interface ListBookListener {
        void onItemSelected(int id, MainItem.ChildItem item, int action);
        void onClose();
    }

    /**
     * Gets each child change as it happens, then one combined call with the accumulated added and
     * changed lists when the dialog is dismissed.
     */
    public ListDcListener dcListener;
    /**
     * When set, closeDialog runs this instead of dismissing, once the list has not consumed the
     * back event itself.
     */
    public Runnable backListener;
    public interface ListDcListener {
        void onChildChanged(int groupId, MainItem.ChildItem item);
        void onListsChanged(ArrayList<MainItem.ChildItem> addedList, ArrayList<MainItem.ChildItem> changedList);
    }

    /**
     * Created on the first non-empty onItemsAdded and only appended to. dismiss hands it off and
     * nulls it.
     */
    public ArrayList<MainItem.ChildItem> addedItems;
    /**
     * Holds at most one entry per non-empty path: a later change to the same path replaces the
     * earlier entry, and adding an item with that path removes the entry.
     */
    public ArrayList<MainItem.ChildItem> changedItems;

    /**
     * The root of the view tree built in the first posted step. Every later step and the
     * bottom-view callback check it, since dismiss nulls it.
     */
    public MyMainRelative rootLayout;

    /**
     * At most one popup is open at a time. The same object is stored in mPopupWrap, and every
     * teardown clears mPopupWrap before calling dismiss and then nulls this field.
     */
    public MyPopupMenu popupMenu;

    /**
     * pendingPath and pendingName carry the picked uri and name from onActivityResult to the
     * executor task, which clears both before using them.
     */
    public String pendingPath;
    public String pendingName;

    /***
     * 0 : no message
     * R.string.already_added
     * R.string.permission_removed
     * R.string.permission_granted
     */
    public int resultMessage;
    /**
     * Written by the executor task together with resultMessage, then read by the runnable that the
     * task posts back to mHandler.
     */
    public long resultId;

    /**
     * Only stores fields synchronously; the views are built and the dialog is shown later, from
     * posted runnables.
     */
    public DialogListBook(MainActivity activity, final MainListView.ListViewConfig config,
                          String startUrl, ListBookListener listener) {
        // The theme is picked from MainApp.nightMode when the dialog is created and is not changed
        // afterwards.
        super(activity, MainApp.nightMode ? R.style.DialogFullBlack : R.style.DialogFullTheme);
        registerBackCallback();
        activity2 = activity;
        context = getContext();

        type = config.listType;
        // url holds the formatted form for addBookItem, while initialUrl keeps the raw form that
        // startList receives.
        url = MainUtil.formatUrl(startUrl);
        this.bookListener = listener;

        listConfig = config;
        this.initialUrl = startUrl;

        // Without a handler the constructor stops here, so no views are built and the dialog is
        // never shown.
        if (mHandler == null) {
            return;
        }
        // First step: builds the view tree and a ListViewHolder that points at its parts.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (activity2 == null) {
                    return;
                }
                MyMainRelative rootView = new MyMainRelative(activity2);
                rootView.setLayoutParams(
                        new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                                ViewGroup.LayoutParams.MATCH_PARENT));

                FrameLayout listFrame = new FrameLayout(activity2);
                // The list frame fills the root and is laid out against list_bottom_view, the id
                // that botLayout receives further down.
                rootView.addView(listFrame, RowUtil.relativeParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT, 2, R.id.list_bottom_view));

                // The expandable list has no indicators, dividers, selector highlight or built-in
                // scroll bars. A separate MyScrollBar is added to the same frame instead.
                FragmentExpandView expandView = new FragmentExpandView(activity2);
                expandView.setGroupIndicator(null);
                expandView.setChildDivider(null);
                expandView.setDivider(null);
                expandView.setVerticalScrollBarEnabled(false);
                expandView.setHorizontalScrollBarEnabled(false);
                expandView.setSelector(new ColorDrawable(Color.TRANSPARENT));
                FrameLayout.LayoutParams listParams =
                        new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                                ViewGroup.LayoutParams.MATCH_PARENT);
                // The top margin equals the header height, because the header is added to this
                // same frame and overlaps its top barHeight pixels.
                listParams.topMargin = MainApp.barHeight;
                listFrame.addView(expandView, listParams);

                MyListGroup groupView = new MyListGroup(activity2);
                // Starts invisible and sits at the top of the frame, over the list.
                groupView.setVisibility(View.INVISIBLE);
                listFrame.addView(groupView, ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);

                MyScrollBar scrollBar = new MyScrollBar(activity2);
                // Pads match the header height at the top and padLarge at the bottom, so the
                // custom bar runs only along the visible list area.
                scrollBar.mTopPad = MainApp.barHeight;
                scrollBar.mBotPad = MainApp.padLarge;
                scrollBar.setVisibility(View.INVISIBLE);
                FrameLayout.LayoutParams scrollParams = new FrameLayout.LayoutParams(MainApp.iconSize,
                        ViewGroup.LayoutParams.MATCH_PARENT);
                scrollParams.gravity = Gravity.END;
                listFrame.addView(scrollBar, scrollParams);

                // The logo image starts GONE and shares the list's top margin.
                MyFadeImage fadeView = new MyFadeImage(activity2);
                fadeView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                fadeView.setImageResource(R.drawable.logo_gray);
                fadeView.setVisibility(View.GONE);
                FrameLayout.LayoutParams fadeParams = new FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                fadeParams.topMargin = MainApp.barHeight;
                listFrame.addView(fadeView, fadeParams);

                // The cover also starts GONE and begins below the header.
                MyCoverView coverView = new MyCoverView(activity2);
                coverView.setVisibility(View.GONE);
                FrameLayout.LayoutParams coverParams = new FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                coverParams.topMargin = MainApp.barHeight;
                listFrame.addView(coverView, coverParams);

                MyHeaderView headerView = new MyHeaderView(activity2);
                // The header is added after the list, fade and cover views, so FrameLayout draws
                // it above them.
                listFrame.addView(headerView, ViewGroup.LayoutParams.MATCH_PARENT, MainApp.barHeight);

                // The header icon is placed at the start edge, inset by padSmall.
                MyButtonImage headerIcon = new MyButtonImage(activity2);
                headerIcon.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                RelativeLayout.LayoutParams iconParams = new RelativeLayout.LayoutParams(MainApp.iconSize,
                        MainApp.barHeight);
                iconParams.setMarginStart(MainApp.padSmall);
                headerView.addView(headerIcon, iconParams);

                AppCompatTextView headerName = new AppCompatTextView(activity2, null);
                headerName.setGravity(Gravity.CENTER_VERTICAL);
                headerName.setSingleLine(true);
                headerName.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18.0f);
                RelativeLayout.LayoutParams nameParams = new RelativeLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, MainApp.barHeight);
                // The title fills the space before iconFrame, so the icon row limits how long the
                // title can be.
                nameParams.addRule(RelativeLayout.START_OF, R.id.list_icon_frame);
                nameParams.setMarginStart(MainApp.padLarge);
                headerView.addView(headerName, nameParams);

                // The icon row ends where castLayout begins, because its frameParams put it
                // START_OF list_cast_icon.
                FrameLayout iconFrame = new FrameLayout(activity2);
                iconFrame.setId(R.id.list_icon_frame);
                RelativeLayout.LayoutParams frameParams = new RelativeLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT, MainApp.iconSize);
                frameParams.addRule(RelativeLayout.START_OF, R.id.list_cast_icon);
                frameParams.topMargin = MainApp.iconTop;
                headerView.addView(iconFrame, frameParams);

                // All four image buttons get the same 14dp inner padding inside their iconSize
                // square.
                int padding = (int) MainUtil.dpToPx(activity2, 14.0f);
                MyButtonImage iconSecond = new MyButtonImage(activity2);
                iconSecond.setPadding(padding, padding, padding, padding);
                iconSecond.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                iconSecond.setVisibility(View.GONE);
                FrameLayout.LayoutParams secondParams = new FrameLayout.LayoutParams(MainApp.iconSize,
                        MainApp.iconSize);
                // Each button is end-aligned, and its end margin is a multiple of iconSize that
                // sets its slot. With iconSize 48 the end margins are 0 for fourth, 48 for third,
                // 96 for first and 144 for second, so they read second, first, third, fourth from
                // start to end.
                secondParams.gravity = Gravity.END;
                secondParams.setMarginEnd(MainApp.iconSize * 3);
                iconFrame.addView(iconSecond, secondParams);

                MyButtonImage iconFirst = new MyButtonImage(activity2);
                iconFirst.setPadding(padding, padding, padding, padding);
                iconFirst.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                // First and second start GONE, while third and fourth are visible from the start.
                iconFirst.setVisibility(View.GONE);
                FrameLayout.LayoutParams firstParams = new FrameLayout.LayoutParams(MainApp.iconSize,
                        MainApp.iconSize);
                firstParams.gravity = Gravity.END;
                firstParams.setMarginEnd(MainApp.iconSize * 2);
                iconFrame.addView(iconFirst, firstParams);

                MyButtonImage iconThird = new MyButtonImage(activity2);
                iconThird.setPadding(padding, padding, padding, padding);
                iconThird.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                FrameLayout.LayoutParams thirdParams = new FrameLayout.LayoutParams(MainApp.iconSize,
                        MainApp.iconSize);
                thirdParams.gravity = Gravity.END;
                thirdParams.setMarginEnd(MainApp.iconSize);
                iconFrame.addView(iconThird, thirdParams);

                MyButtonImage iconFourth = new MyButtonImage(activity2);
                iconFourth.setPadding(padding, padding, padding, padding);
                iconFourth.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                FrameLayout.LayoutParams fourthParams = new FrameLayout.LayoutParams(MainApp.iconSize,
                        MainApp.iconSize);
                fourthParams.gravity = Gravity.END;
                iconFrame.addView(iconFourth, fourthParams);

                // Text shown beside the icons. It is forced left-to-right and sits 52dp from the
                // frame's end.
                AppCompatTextView iconText = new AppCompatTextView(activity2, null);
                iconText.setPadding(MainApp.padSmall, 0, MainApp.padSmall, 0);
                iconText.setGravity(Gravity.CENTER_VERTICAL);
                iconText.setTextDirection(View.TEXT_DIRECTION_LTR);
                iconText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
                iconText.setVisibility(View.GONE);
                FrameLayout.LayoutParams textParams = new FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT, MainApp.iconSize);
                textParams.gravity = Gravity.END;
                textParams.setMarginEnd((int) MainUtil.dpToPx(activity2, 52.0f));
                iconFrame.addView(iconText, textParams);

                // The check button takes the same end slot as the fourth icon, at margin 0, and
                // starts GONE.
                MyButtonCheck iconFifth = new MyButtonCheck(activity2);
                iconFifth.setVisibility(View.GONE);
                FrameLayout.LayoutParams fifthParams = new FrameLayout.LayoutParams(MainApp.iconSize,
                        MainApp.iconSize);
                fifthParams.gravity = Gravity.END;
                iconFrame.addView(iconFifth, fifthParams);

                // Aligned to the header's end edge. Its id is the anchor that iconFrame is placed
                // before.
                FrameLayout castLayout = new FrameLayout(activity2);
                castLayout.setId(R.id.list_cast_icon);
                castLayout.setVisibility(View.INVISIBLE);
                RelativeLayout.LayoutParams castParams = new RelativeLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT, MainApp.barHeight);
                castParams.addRule(RelativeLayout.ALIGN_PARENT_END);
                headerView.addView(castLayout, castParams);

                // A 2dp strip placed directly under the header, with its line drawn 1.5dp thick.
                MyProgressBar progressBar = new MyProgressBar(activity2);
                progressBar.setLineHeight((int) MainUtil.dpToPx(activity2, 1.5f));
                FrameLayout.LayoutParams progressParams = new FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, (int) MainUtil.dpToPx(activity2, 2.0f));
                progressParams.topMargin = MainApp.barHeight;
                listFrame.addView(progressBar, progressParams);

                // The bottom bar gets the id that listFrame was laid out against, and is pinned to
                // the root's bottom.
                RelativeLayout botLayout = new RelativeLayout(activity2);
                botLayout.setId(R.id.list_bottom_view);
                RelativeLayout.LayoutParams botParams = new RelativeLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                botParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                rootView.addView(botLayout, botParams);

                FrameLayout botFrame = new FrameLayout(activity2);
                // The bottom frame starts GONE inside the bottom bar and is passed to the list as
                // bottomFrame.
                botFrame.setVisibility(View.GONE);
                botLayout.addView(botFrame, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

                rootLayout = rootView;
                // The root gets the dialog window, which onConfigChanged later recolours through
                // setWindowColor.
                rootView.setWindow(getWindow());

                // Attaches the root to the activity. dismiss undoes this with setDialogView(null,
                // false).
                activity2.setDialogView(rootLayout, true);

                // 목록 핸들러 전달
                MainListView.ListViewHolder holder = new MainListView.ListViewHolder();
                holder.mainLayout = rootView;
                holder.listFrame = listFrame;
                holder.groupView = groupView;
                holder.headerView = headerView;
                holder.headerIcon = headerIcon;
                holder.headerTitle = headerName;
                holder.firstIcon = iconFirst;
                holder.secondIcon = iconSecond;
                holder.thirdIcon = iconThird;
                holder.fourthIcon = iconFourth;
                holder.iconText = iconText;
                holder.checkIcon = iconFifth;
                holder.progressBar = progressBar;
                holder.listView = expandView;
                holder.scrollBar = scrollBar;
                holder.fadeImage = fadeView;
                holder.coverView = coverView;
                holder.castFrame = castLayout;
                holder.bottomFrame = botFrame;
                // Stored in a field so that the next posted step can pick it up.
                listHolder = holder;

                if (mHandler == null) {
                    return;
                }
                // Second step: completes the config and creates the MainListView with its
                // listeners.
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        MainListView.ListViewConfig config = listConfig;
                        MainListView.ListViewHolder holder = listHolder;
                        // Both fields are cleared before the checks, so they are used at most once
                        // even if a check below returns early.
                        listConfig = null;
                        listHolder = null;
                        if (config == null || holder == null) {
                            return;
                        }
                        if (activity2 == null) {
                            return;
                        }
                        Context context = DialogListBook.this.context;
                        if (context == null) {
                            return;
                        }
                        // Every list in this dialog is full-screen and allows sorting, moving and
                        // searching. Sharing is added for type 26 only.
                        config.isDialog = true;
                        config.isFull = true;
                        config.viewHolder = holder;
                        config.topHeight = MainApp.barHeight;
                        config.canSort = true;
                        config.canMove = true;
                        config.canSearch = true;
                        if (type == 26) {
                            config.canShare = true;
                        }
                        // A config with no title id falls back to the bookmark title string.
                        if (config.titleId == NONE2) {
                            config.titleId = R.string.bookmark;
                        }
                        // The list's callbacks are forwarded to bookListener, except onRefresh,
                        // which closes the dialog, and onViewClick, which opens the add menu.
                        listView = new MainListView(activity2, context, config, new MainListListener() {
                            @Override
                            public void onStart() {
                                if (bookListener != null) {
                                    bookListener.onClose();
                                }
                            }

                            @Override
                            public void onRefresh() {
                                dismiss();
                            }

                            @Override
                            public void onItemChanged(int groupId, MainItem.ChildItem item, boolean deleted) {
                                if (bookListener != null) {
                                    bookListener.onItemSelected(groupId, item, 2);
                                }
                            }

                            @Override
                            public void onItemAction(int action, MainItem.ChildItem item) {
                                if (bookListener != null) {
                                    bookListener.onItemSelected(-1, item, action);
                                }
                            }

                            @Override
                            public void onItemClick(int index, MainItem.ChildItem item, boolean open) {
                                if (bookListener != null) {
                                    bookListener.onItemSelected(index, item, 0);
                                }
                            }

                            @Override
                            public void onViewClick(View anchorView) {
                                // Type 23 has no menu: a click opens an empty edit dialog
                                // directly.
                                if (type == 23) {
                                    if (listView == null) {
                                        return;
                                    }
                                    listView.showEditDialog(null);
                                    return;
                                }
                                // While a popup is open, further clicks are ignored, so a second
                                // menu is not stacked over the first.
                                if (popupMenu != null) {
                                    return;
                                }
                                if (popupMenu != null) {
                                    MyPopupMenu tempMenu = popupMenu;
                                    mPopupWrap = null;
                                    tempMenu.dismiss();
                                    popupMenu = null;
                                }
                                if (anchorView == null) {
                                    return;
                                }
                                // Menu ids are reused across types with different meanings. For id
                                // 1, types 25 and 27 open the file picker and other types add the
                                // site. For id 2, type 25 opens the user filter, type 27 opens the
                                // script editor and other types add the page. Ids 3 and 4 exist
                                // only for type 25.
                                ArrayList<MyPopupAdapter.PopMenuItem> menuList = new ArrayList<>();
                                if (type == 25) {
                                    menuList.add(new MyPopupAdapter.PopMenuItem(0, R.string.url));
                                    menuList.add(new MyPopupAdapter.PopMenuItem(1, R.string.file));
                                    menuList.add(new MyPopupAdapter.PopMenuItem(2, R.string.user_filter));
                                    menuList.add(new MyPopupAdapter.PopMenuItem(3, R.drawable.ic_adblock,
                                            "Adblock Plus"));
                                    menuList.add(new MyPopupAdapter.PopMenuItem(4, R.drawable.ic_adguard,
                                            "AdGuard"));
                                } else if (type == 27) {
                                    menuList.add(new MyPopupAdapter.PopMenuItem(0, R.string.url));
                                    menuList.add(new MyPopupAdapter.PopMenuItem(1, R.string.file));
                                    menuList.add(new MyPopupAdapter.PopMenuItem(2, R.string.direct_input));
                                } else {
                                    menuList.add(new MyPopupAdapter.PopMenuItem(0, R.string.direct_input));
                                    menuList.add(new MyPopupAdapter.PopMenuItem(1, R.string.add_site));
                                    menuList.add(new MyPopupAdapter.PopMenuItem(2, R.string.add_page));
                                }
                                // The same popup is stored in both fields. onDismiss below uses
                                // the same teardown order as dismiss, so the popup is released
                                // only once.
                                mPopupWrap = popupMenu = new MyPopupMenu(activity2, rootLayout, anchorView, menuList,
                                        MainApp.nightMode, new MyPopupMenu.MyPopupListener() {
                                    @Override
                                    public void onDismiss() {
                                        if (popupMenu != null) {
                                            MyPopupMenu tempMenu = popupMenu;
                                            mPopupWrap = null;
                                            tempMenu.dismiss();
                                            popupMenu = null;
                                        }
                                    }

                                    @Override
                                    public boolean onMenuItemClick(View anchorView, int menuId) {
                                        switch (menuId) {
                                            // Id 0 opens an empty edit dialog for every type,
                                            // whether its label is url or direct input.
                                            case 0:
                                                if (listView == null) {
                                                    break;
                                                }
                                                listView.showEditDialog(null);
                                                break;
                                            case 1:
                                                if (type == 25 || type == 27) {
                                                    try {
                                                        if (activity2 == null) {
                                                            break;
                                                        }
                                                        // ACTION_OPEN_DOCUMENT with CATEGORY_OPENABLE
                                                        // returns a content uri that can be opened as a
                                                        // stream.
                                                        Intent fileIntent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
                                                        fileIntent.addCategory(Intent.CATEGORY_OPENABLE);
                                                        if (type == 27) {
                                                            String mime = MimeTypeMap.getSingleton()
                                                                    .getMimeTypeFromExtension("js");
                                                            if (TextUtils.isEmpty(mime)) {
                                                                mime = "application/javascript";
                                                            }
                                                            String[] mimeTypes = {mime, "text/*"};
                                                            fileIntent.setType("*/*");
                                                            fileIntent.putExtra(Intent.EXTRA_MIME_TYPES, mimeTypes);
                                                        } else {
                                                            String mime = MimeTypeMap.getSingleton()
                                                                    .getMimeTypeFromExtension("txt");
                                                            if (TextUtils.isEmpty(mime)) {
                                                                mime = "text/*";
                                                            }
                                                            fileIntent.setType(mime);
                                                        }
                                                        // The read grant is requested as persistable because
                                                        // onActivityResult calls MainUtil.takeUriPermission
                                                        // on the returned uri.
                                                        fileIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION
                                                                | Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION);
                                                        // Request code 9 is the only code that
                                                        // onActivityResult accepts.
                                                        activity2.startIntentResult(fileIntent, 9);
                                                        return true;
                                                    } catch (Exception e) {
                                                        e.printStackTrace();
                                                    }
                                                } else {
                                                    // Any type other than 25 and 27 adds the site, with
                                                    // isSite true.
                                                    addBookItem(DialogListBook.this, true);
                                                    return true;
                                                }
                                                break;
                                            case 2:
                                                if (type == 25) {
                                                    if (listView == null) {
                                                        break;
                                                    }
                                                    listView.showUserFilter();
                                                    return true;
                                                } else if (type != 27) {
                                                    addBookItem(DialogListBook.this, false);
                                                    return true;
                                                }
                                                // What remains for id 2 is type 27, which opens an
                                                // empty script editor.
                                                if (listView == null) {
                                                    break;
                                                }
                                                listView.showJavaEdit(null);
                                                return true;
                                            case 3:
                                                if (type == 25) {
                                                    if (listView == null) {
                                                        break;
                                                    }
                                                    listView.showFilterList(false);
                                                    return true;
                                                }
                                                break;
                                            case 4:
                                                if (type == 25) {
                                                    if (listView == null) {
                                                        break;
                                                    }
                                                    listView.showFilterList(true);
                                                    return true;
                                                }
                                                break;
                                        }
                                        // Every path through this switch returns true, including
                                        // the breaks taken when listView is already null.
                                        return true;
                                    }
                                });
                            }
                        });
                        // Back reference from the list to this dialog.
                        listView.listDialog = DialogListBook.this;
                        listView.changeListener = new MainListView.DcChangeListener() {
                            @Override
                            public void onChildChanged(int groupId, MainItem.ChildItem item) {
                                if (dcListener != null) {
                                    dcListener.onChildChanged(groupId, item);
                                }
                            }

                            // Keeps changedItems unique by path. Example: with [A(p1)], a change
                            // B(p1) replaces A in place, giving [B(p1)], and a change C(p2) is
                            // appended, giving [B(p1), C(p2)]. Items with an empty path are
                            // ignored.
                            @Override
                            public void onItemChanged(MainItem.ChildItem item) {
                                if (TextUtils.isEmpty(item.path)) {
                                    return;
                                }
                                if (changedItems == null) {
                                    changedItems = new ArrayList<>();
                                    changedItems.add(item);
                                    return;
                                }
                                if (changedItems.isEmpty()) {
                                    changedItems.add(item);
                                    return;
                                }
                                // set() is called and the loop returns at once, so the list is
                                // never structurally modified while it is being iterated.
                                for (MainItem.ChildItem tempItem : changedItems) {
                                    if (tempItem == null) {
                                        continue;
                                    }
                                    if (item.path.equals(tempItem.path)) {
                                        changedItems.set(changedItems.indexOf(tempItem), item);
                                        return;
                                    }
                                }
                                changedItems.add(item);
                            }

                            @Override
                            public void onItemsAdded(final List<MainItem.ChildItem> list) {
                                if (list == null || list.isEmpty()) {
                                    return;
                                }
                                if (addedItems == null) {
                                    addedItems = new ArrayList<>();
                                }
                                addedItems.addAll(list);
                                if (changedItems == null || changedItems.isEmpty()) {
                                    return;
                                }
                                for (MainItem.ChildItem addedItem : list) {
                                    if (addedItem == null || TextUtils.isEmpty(addedItem.path)) {
                                        continue;
                                    }
                                    for (MainItem.ChildItem tempItem : changedItems) {
                                        if (tempItem == null) {
                                            continue;
                                        }
                                        if (addedItem.path.equals(tempItem.path)) {
                                            // The inner loop breaks right after the removal, which
                                            // avoids iterating a list that was just modified. One
                                            // removal per added item is enough, since changedItems
                                            // holds at most one entry per path.
                                            changedItems.remove(tempItem);
                                            break;
                                        }
                                    }
                                    // Once changedItems is empty, the remaining added items cannot
                                    // match anything, so the loop stops.
                                    if (changedItems.isEmpty()) {
                                        break;
                                    }
                                }
                            }
                        };

                        // Third step: fills the list views, then hands the root to the dialog.
                        if (mHandler == null) {
                            return;
                        }
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (rootLayout == null) {
                                    return;
                                }
                                if (listView == null) {
                                    return;
                                }
                                // initView runs before setView, so the list views are already set
                                // up when the dialog takes the root.
                                listView.initView();
                                setView(rootLayout, new MyDialogBottom.BotViewListener() {
                                    @Override
                                    public void onBotView(View botView) {
                                        if (rootLayout == null) {
                                            return;
                                        }
                                        // Touches outside the dialog do not close it. Only back
                                        // handling or dismiss does.
                                        setCanceledOnTouchOutside(false);
                                        show();
                                        if (mHandler == null) {
                                            return;
                                        }
                                        // Fourth step, posted after show(): starts the list and
                                        // consumes initialUrl.
                                        mHandler.post(new Runnable() {
                                            @Override
                                            public void run() {
                                                String initialUrl = DialogListBook.this.initialUrl;
                                                DialogListBook.this.initialUrl = null;
                                                if (rootLayout == null) {
                                                    return;
                                                }
                                                if (listView == null) {
                                                    return;
                                                }
                                                // these list types start without the page url
                                                if (type != 19 && type != 20 && type != 21 && type != 22
                                                        && type != 23 && type != 25 && type != 26 && type != 27
                                                        && type != 28 && type != 29 && type != 30 && type != 31) {
                                                    // The raw initialUrl is passed here, not the
                                                    // formatted url field.
                                                    listView.startList(initialUrl);
                                                    return;
                                                }
                                                listView.startList(null);
                                            }
                                        });
                                    }
                                });
                            }
                        });
                    }
                });
            }
        });
    }

    /**
     * The list of the type under its title; url is the page that its add menu offers.
     */
    public static DialogListBook showList(MainActivity activity, int type, int titleId, String url) {
        // The listener is null, so clicks and item actions from this list are not forwarded to any
        // caller.
        MainListView.ListViewConfig config = new MainListView.ListViewConfig();
        config.listType = type;
        config.titleId = titleId;
        return new DialogListBook(activity, config, url, null);
    }

    /**
     * Adds the current page to the list for this type. If the path is already stored, the list
     * scrolls to the existing row; otherwise an edit dialog opens with the path prefilled.
     */
    public static void addBookItem(DialogListBook book, boolean isSite) {
        if (book.listView == null) {
            return;
        }
        // With isSite, only the site url derived from the page url is stored; otherwise the full
        // formatted url is stored. The JavaScript list is looked up by host, so it stores the host alone.
        String path = book.type == 28 ? MainUtil.getUrlHost(book.url, false) : !isSite ? book.url
                : MainUtil.getBaseDomain(book.url, true);
        // When no url or host can be derived, a toast is shown and nothing is opened.
        if (TextUtils.isEmpty(path)) {
            MainUtil.showToast(book.context, R.string.invalid_url);
            return;
        }
        Context context = book.context;
        // An id of 0 means no existing row, which is also the result when the context is null or
        // the query fails.
        long findId = 0L;
        if (context != null) {
            // Looks up an exact match on _path and reads only _id.
            String[] columns = {"_id"};
            String[] args = {path};
            Cursor cursor = null;
            try {
                // Only types 19, 20, 21, 22, 28, 29 and 30 have a table here. Any other type
                // leaves the cursor null, so findId stays 0 and the edit dialog opens.
                switch (book.type) {
                    case 19:
                        cursor = DbUtil.query(DbBookAds.getInstance(context).getWritableDatabase(),
                                "DbBookAds_table", columns, "_path=?", args, null);
                        break;
                    case 20:
                        cursor = DbUtil.query(DbBookOver.getInstance(context).getWritableDatabase(),
                                "DbBookOver_table", columns, "_path=?", args, null);
                        break;
                    case 21:
                        cursor = DbUtil.query(DbBookPop.getInstance(context).getWritableDatabase(),
                                "DbBookPop_table", columns, "_path=?", args, null);
                        break;
                    case 22:
                        cursor = DbUtil.query(DbBookLink.getInstance(context).getWritableDatabase(),
                                "DbBookLink_table", columns, "_path=?", args, null);
                        break;
                    case 28:
                        cursor = DbUtil.query(DbBookJava.getInstance(context).getWritableDatabase(),
                                "DbBookJava_table", columns, "_path=?", args, null);
                        break;
                    case 29:
                        cursor = DbUtil.query(DbBookTmem.getInstance(context).getWritableDatabase(),
                                "DbBookTmem_table", columns, "_path=?", args, null);
                        break;
                    case 30:
                        cursor = DbUtil.query(DbBookTrans.getInstance(context).getWritableDatabase(),
                                "DbBookTrans_table", columns, "_path=?", args, null);
                        break;
                    default:
                        break;
                }
                // When several rows share the path, only the first row's id is used.
                if (cursor != null && cursor.moveToFirst()) {
                    findId = cursor.getLong(cursor.getColumnIndex("_id"));
                }
            } catch (Exception e) {
                e.printStackTrace();
                findId = 0L;
            }
            // The cursor is closed after the try block, so it is closed whether the read succeeded
            // or the catch ran.
            if (cursor != null) {
                cursor.close();
            }
        }
        if (findId > 0L) {
            MainUtil.showToast(book.context, R.string.already_added);
            book.listView.moveToItem(findId, false);
        } else {
            MainItem.ChildItem item = new MainItem.ChildItem();
            // An id of -1 marks the item as not yet stored, and the path doubles as its title
            // until the user edits it.
            item.id = -1L;
            item.path = path;
            item.title = path;
            book.listView.showEditDialog(item);
        }
    }

    @Override
    public final void dismiss() {
        // mActive is cleared first, so dispatchTouchEvent stops forwarding events even if the rest
        // of the teardown is skipped.
        mActive = false;
        // A null context means dismiss already ran, so a repeated call only clears mActive and
        // does not call super.dismiss again.
        if (context == null) {
            return;
        }
        if (popupMenu != null) {
            MyPopupMenu tempMenu = popupMenu;
            mPopupWrap = null;
            tempMenu.dismiss();
            popupMenu = null;
        }

        // Both lists are detached before the listener is called, so they are delivered at most
        // once. The call happens only if at least one list is non-empty, and either argument may
        // be null.
        ArrayList<MainItem.ChildItem> tempAddItems = addedItems;
        ArrayList<MainItem.ChildItem> tempChangeItems = changedItems;
        addedItems = null;
        changedItems = null;
        if (dcListener != null) {
            if ((tempAddItems != null && !tempAddItems.isEmpty())
                    || (tempChangeItems != null && !tempChangeItems.isEmpty())) {
                dcListener.onListsChanged(tempAddItems, tempChangeItems);
            }
            // dcListener is cleared whether or not anything was delivered.
            dcListener = null;
        }

        if (activity2 != null) {
            activity2.setDialogView(null, false);
            activity2 = null;
        }
        context = null;
        bookListener = null;
        // The list is put in select mode and released before its reference is dropped, so the
        // public wrappers below become no-ops.
        if (listView != null) {
            listView.setSelectMode(true);
            listView.release();
            listView = null;
        }
        url = null;
        rootLayout = null;
        super.dismiss();
    }

    /**
     * Each event goes to the list's handleTouch before normal dispatch.
     */
    @Override
    public final boolean dispatchTouchEvent(MotionEvent event) {
        // While inactive or without a list, every event is swallowed and the views never receive
        // it.
        if (!mActive || listView == null) {
            return false;
        }
        listView.handleTouch(event);
        // An exception thrown by the normal dispatch is printed and the event is reported as not
        // handled.
        try {
            return super.dispatchTouchEvent(event);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Back handling goes in order: the list's own back handling, then backListener, then dismiss.
     * The first one that acts ends the call.
     */
    @Override
    public final void closeDialog() {
        if (listView != null && listView.handleBack()) {
            return;
        }
        if (backListener != null) {
            backListener.run();
            return;
        }
        dismiss();
    }

    /**
     * Returns false only for request codes other than 9. A code-9 result is always consumed,
     * including cancellations and invalid files.
     */
    public final boolean onActivityResult(int requestCode, int resultCode, Intent intent) {
        if (requestCode != 9) {
            return false;
        }
        // A cancelled pick or a missing intent ends quietly, without a toast.
        if (resultCode != Activity.RESULT_OK || intent == null) {
            return true;
        }
        Uri data = intent.getData();
        if (data == null) {
            MainUtil.showToast(context, R.string.invalid_file);
            return true;
        }
        final String uriPath = data.toString();
        if (TextUtils.isEmpty(uriPath)) {
            MainUtil.showToast(context, R.string.invalid_file);
            return true;
        }
        // The persistable read grant is taken before the file name is read or the uri is stored in
        // a list.
        MainUtil.takeUriPermission(context, data);
        String fileName = MainUri.getFileName(context, uriPath);

        if (listView == null) {
            return true;
        }
        // Every type except 27 requires a text extension. For "rules.TXT" the extension "txt" is
        // lowercased and checked by Compress.isTextExt. A name without a dot is rejected.
        if (type != 27) {
            boolean isInvalid = true;
            if (!TextUtils.isEmpty(fileName)) {
                int index = fileName.lastIndexOf('.');
                if (index != -1) {
                    String tempExt = fileName.substring(index + 1).toLowerCase(Locale.US);
                    isInvalid = !Compress.isTextExt(tempExt);
                }
            }
            if (isInvalid) {
                MainUtil.showToast(context, R.string.invalid_file);
                return true;
            }
        }
        if (!MainUri.isReadable(context, uriPath)) {
            MainUtil.showToast(context, R.string.invalid_file);
            return true;
        }

        // Type 27 passes the uri straight to the script view and does no database work here.
        if (type == 27) {
            listView.showJavaFile(null, null, uriPath);
            return true;
        }
        if (listView == null) {
            return true;
        }
        // Reloads the list before the background registration starts. The posted result later
        // reloads it again without allReload.
        listView.loadList(NONE2, true);
        // The pending fields hand the uri and name to the executor task, which reads them and then
        // clears them.
        pendingPath = uriPath;
        pendingName = fileName;
        runOnExecutor(new Runnable() {
            @Override
            public void run() {
                String uriPath = pendingPath;
                String fileName = pendingName;
                pendingPath = null;
                pendingName = null;

                // Resets both results, so a null context or an empty path ends with message 0 and
                // id 0.
                resultMessage = NONE2;
                resultId = NONE2;
                Context context = DialogListBook.this.context;
                if (context != null && !TextUtils.isEmpty(uriPath)) {
                    long findId = 0L;
                    Cursor cursor = null;
                    try {
                        // Checks the filter table for a row whose _path equals the uri string.
                        cursor = DbUtil.query(DbBookFilter.getInstance(context).getWritableDatabase(),
                                "DbBookFilter_table", new String[]{"_id"}, "_path=?", new String[]{uriPath}, null);
                        if (cursor != null && cursor.moveToFirst()) {
                            findId = cursor.getLong(cursor.getColumnIndex("_id"));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        findId = 0L;
                    }
                    if (cursor != null) {
                        cursor.close();
                    }
                    // A new uri is turned into a filter item and added through DataBookFilter, and
                    // the new item's id becomes the row to scroll to. No toast follows.
                    if (findId <= NONE2) {
                        MainItem.ChildItem tempItem = DbBookFilter.getFilterItem(context, uriPath, fileName);
                        DataBookFilter.getInstance(context).addItem(tempItem);
                        resultMessage = NONE2;
                        resultId = tempItem.id;
                    } else {
                        // A known uri whose item is missing or has a positive size counts as
                        // already added.
                        MainItem.ChildItem tempItem = DataBookFilter.getInstance(context).getItem(findId);
                        if (tempItem == null || tempItem.size > NONE2) {
                            resultMessage = R.string.already_added;
                            resultId = findId;
                        } else {
                            // An existing item with size zero or less gets its size read again.
                            // The outcome decides whether its permission is reported as removed or
                            // granted.
                            tempItem.size = MainUtil.getFileLength(context, uriPath);
                            // -1234 marks a file whose read permission is gone
                            if (tempItem.size == -1234) {
                                tempItem.info = context.getString(R.string.permission_removed);
                                tempItem.sizeText = null;
                                resultMessage = R.string.permission_removed;
                            } else {
                                // The info line becomes the item date formatted as yyyy.MM.dd, and
                                // the size text is refreshed from the new length.
                                tempItem.info = MainUtil.formatDate(tempItem.date, null, "yyyy.MM.dd");
                                tempItem.sizeText = MainUtil.formatSize(tempItem.size);
                                resultMessage = R.string.permission_granted;
                            }
                            resultId = findId;
                        }
                    }
                }
                // The results are applied from a runnable posted to mHandler, not from the
                // executor thread.
                if (mHandler == null) {
                    return;
                }
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Reloads the list, scrolls to the resulting id, and shows a toast only
                        // when the message is non-zero.
                        int message = resultMessage;
                        long findId = resultId;
                        if (listView == null) {
                            return;
                        }
                        listView.loadList(NONE2, false);
                        listView.moveToItem(findId, false);
                        if (message != NONE2) {
                            MainUtil.showToast(DialogListBook.this.context, message);
                        }
                    }
                });
            }
        });
        return true;
    }

    /**
     * An open popup takes the back press first. Only when dismissPopup handles nothing does the
     * press go to closeDialog.
     */
    @Override
    public final void onBackPressed() {
        if (dismissPopup()) {
            return;
        }
        closeDialog();
    }

    /**
     * The window colour is updated only when the list reports that the configuration change
     * affected it. Any popup is cleared in every case.
     */
    public final void onConfigChanged(Configuration newConfig) {
        if (listView == null) {
            return;
        }
        if (listView.onConfigChanged(newConfig)) {
            if (rootLayout != null) {
                rootLayout.setWindowColor(getWindow(), MainApp.nightMode ? -16777216 : -460552);
            }
        }
        clearPopup();
    }

    /**
     * Delegates to the list and does nothing once the list is gone.
     */
    public final void setSelectMode(boolean select) {
        if (listView == null) {
            return;
        }
        listView.setSelectMode(select);
    }

    /**
     * Passes false for both of the list's extra edit-mode flags.
     */
    public final void setEditMode(boolean edit) {
        if (listView == null) {
            return;
        }
        listView.setEditMode(edit, false, false);
    }

    /**
     * Reloads through the list with the zero first argument used throughout this class.
     */
    public final void loadList(boolean allReload) {
        if (listView == null) {
            return;
        }
        listView.loadList(NONE2, allReload);
    }

    /**
     * The refresh is posted, and the list is read when the runnable runs, so a list released by
     * dismiss in the meantime is skipped.
     */
    public final void refreshList() {
        if (mHandler == null) {
            return;
        }
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                MainListView listView = DialogListBook.this.listView;
                if (listView == null) {
                    return;
                }
                BaseExpandableListAdapter adapter = listView.listAdapter;
                if (adapter == null) {
                    return;
                }
                // Tells the adapter its data changed. Type 32 lists also get updateView.
                adapter.notifyDataSetChanged();
                if (listView.listType == 32) {
                    listView.updateView();
                }
            }
        });
    }
}

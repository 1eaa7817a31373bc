/*
 * Binds grouped list rows to views. setList takes a flat child list plus groups that each own a
 * consecutive run of it, numbers every child, queues a background job and expands every group.
 * getGroupView and getChildView build rows in code on first use and rebind recycled ones through
 * holders. refreshChild then fills in text, download or switch controls, the check state and
 * icons. Check, focus and highlight state is kept by flat child index, and checks live in a
 * boolean array parallel to the child list. A new setList therefore resets the checks unless the
 * array passed in has the same length.
 */
package com.mycompany.app.main;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;

import com.mycompany.app.fragment.FragmentExpandView;
import com.mycompany.app.pref.PrefUtil;
import com.mycompany.app.soulbrowser.R;
import com.mycompany.app.view.MyButtonImage;
import com.mycompany.app.view.MyRoundImage;
import com.mycompany.app.view.MySwitchView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.io.File;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;

/**
 * The expandable list of a MainListView: groups hold runs of childList (startIndex, childCount);
 * positions given to the check and focus calls are indexes into childList.
 */
public class MainListAdapter extends BaseExpandableListAdapter {
    public static class GroupHolder {
        public int position;
        public AppCompatTextView textView;
        public View iconView;
        public View checkView;
        public MyButtonImage moreView;
        public boolean checkShown;
    }

    public static class ChildHolder {
        public int position;
        public int groupPos;
        public MyRoundImage roundView;
        public MyRoundImage iconView;
        public View downView;
        public MySwitchView switchView;
        public AppCompatTextView textView;
        public AppCompatTextView infoView;
        public FrameLayout iconFrame;
        public MyButtonImage moreView;
        public long itemId = -1;
        public boolean checkShown;
    }

    /**
     * The more buttons of the rows; a list's listener takes the group and item buttons, or the item
     * button as showPopupMenu.
     */
    public interface ListMoreListener {
        /**
         * Group buttons do nothing unless this is overridden. Item buttons go on to showPopupMenu,
         * which is also empty by default, so a listener may override either onItemMore or only
         * showPopupMenu.
         */
        default void onGroupMore(View view, int position) {
        }

        default void onItemMore(View view, int position) {
            showPopupMenu(view, position);
        }

        default void showPopupMenu(View view, int position) {
        }
    }

    public interface ListRectListener {
        void onRectClick(int position);
    }

    /**
     * The header of the list a MainListView keeps over the rows.
     */
    public interface ListHeadListener {
    }

    public Context context;
    public int listType;
    public FragmentExpandView groupView;
    public List<MainItem.GroupItem> groupList;
    public ArrayList<MainItem.ChildItem> childList;
    /**
     * checked[i] is the check of childList.get(i), so the array's length always equals the child
     * count set by the last setList.
     */
    public boolean[] checked;
    public boolean checkMode;
    public boolean isSelectMode;
    public boolean selectMode;
    public boolean editMode;
    public boolean isGroupClick;
    public int clickedGroup = -1;
    public int checkStart;
    /**
     * focusIndex and highlightIndex are flat child indexes. -1 matches no row, because bound
     * positions are never negative.
     */
    public int focusIndex = -1;
    public int highlightIndex = -1;
    public boolean loadRunning;
    /**
     * Holds the language of the default locale at the time the adapter is built; later locale
     * changes do not update it.
     */
    public String dateLocale = Locale.getDefault().getLanguage();
    public ListMoreListener moreListener;
    public ListRectListener rectListener;
    public ListHeadListener headListener;
    public View.OnClickListener moreClick;
    public View.OnClickListener rectClick;
    public MainListLoader listLoader;
    /**
     * Cache for getIconParam, compiled on its first call and kept for the adapter's life.
     */
    public Pattern iconPattern;

    public MainListAdapter(Context context, int listType, FragmentExpandView groupView) {
        this.context = context;
        this.listType = listType;
        this.groupView = groupView;
        // Made once per adapter; refreshChild hands network icons to this loader, either to load
        // or to deliver from cache.
        this.listLoader = new MainListLoader(context, false, new MainListAdapter$1(this));
    }

    /**
     * Matches a single punctuation character of the POSIX class, which covers ASCII punctuation.
     * Rows of listType 18 pass it to setTextIcon together with the title.
     */
    public Pattern getIconParam() {
        if (iconPattern == null) {
            iconPattern = Pattern.compile("\\p{Punct}");
        }
        return iconPattern;
    }

    /**
     * Shows the lists of a load. Without groups all children form one group.
     */
    public void setList(List<MainItem.GroupItem> groups, ArrayList<MainItem.ChildItem> children, boolean[] checks) {
        childList = children;
        // With no groups, one untitled group covers every child. Its null title makes getGroupView
        // hide that header row.
        if ((groups == null || groups.isEmpty()) && children != null) {
            MainItem.GroupItem group = new MainItem.GroupItem();
            group.childCount = children.size();
            groups = new ArrayList<>();
            groups.add(group);
        }
        groupList = groups;
        int size = children == null ? 0 : children.size();
        // A passed array is kept only when its length equals the child count; any other length, or
        // null, starts all rows unchecked.
        checked = checks != null && checks.length == size ? checks : new boolean[size];
        int start = 0;
        // Each group starts where the previous one ended. For example, childCounts 3 and 2 give
        // startIndex 0 and 3, and child 4 gets groupPos 1 and childPos 1.
        for (int g = 0; groups != null && g < groups.size(); g++) {
            MainItem.GroupItem group = groups.get(g);
            group.startIndex = start;
            // The loop is also bounded by size, so childCounts summing past the list, or groups
            // with a null children list, never index out of range. Null entries are skipped.
            for (int i = start; i < start + group.childCount && i < size; i++) {
                MainItem.ChildItem item = children.get(i);
                if (item != null) {
                    item.position = i;
                    item.groupPos = g;
                    item.childPos = i - start;
                }
            }
            start += group.childCount;
        }
        // The flag is set before $14 is handed to MainApp.runBackground, so it is already true
        // whenever that job begins.
        loadRunning = true;
        MainApp.runBackground(context, new MainListAdapter$14(this));
        notifyDataSetChanged();
        if (groupView != null) {
            // Expands every group after the notify so all rows show at once; this is skipped when
            // no groupView was given.
            for (int i = 0; i < getGroupCount(); i++) {
                groupView.expandGroup(i);
            }
        }
    }

    @Override
    public int getGroupCount() {
        return groupList == null ? 0 : groupList.size();
    }

    @Override
    public int getChildrenCount(int groupPos) {
        // Returns childCount as stored, not clamped to childList, so getChild can return null for
        // positions past the list's end.
        MainItem.GroupItem group = getGroup(groupPos);
        return group == null ? 0 : group.childCount;
    }

    @Override
    public MainItem.GroupItem getGroup(int groupPos) {
        if (groupList == null || groupPos < 0 || groupPos >= groupList.size()) {
            return null;
        }
        return groupList.get(groupPos);
    }

    @Override
    public MainItem.ChildItem getChild(int groupPos, int childPos) {
        MainItem.GroupItem group = getGroup(groupPos);
        // Maps to the flat index startIndex + childPos; an index outside childList gives null.
        return group == null ? null : getChildItem(group.startIndex + childPos);
    }

    /**
     * Returns a copy, so changing it does not touch childList. The end is clamped to the list size
     * and the start to the end: with 4 children, startIndex 3 and childCount 5, only row 3 is
     * returned.
     */
    public List<MainItem.ChildItem> getChildList(int groupPos) {
        MainItem.GroupItem group = getGroup(groupPos);
        if (group == null || childList == null) {
            return null;
        }
        int end = Math.min(childList.size(), group.startIndex + group.childCount);
        return new ArrayList<>(childList.subList(Math.min(group.startIndex, end), end));
    }

    public MainItem.ChildItem getChildItem(int position) {
        if (childList == null || position < 0 || position >= childList.size()) {
            return null;
        }
        return childList.get(position);
    }

    @Override
    public long getGroupId(int groupPos) {
        return groupPos;
    }

    @Override
    public long getChildId(int groupPos, int childPos) {
        // Returns the item's id, or -1 for a missing row. hasStableIds declares these ids
        // unstable.
        MainItem.ChildItem item = getChild(groupPos, childPos);
        return item == null ? -1 : item.id;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPos, int childPos) {
        return true;
    }

    @Override
    public View getGroupView(int groupPos, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupHolder holder;
        // A recycled view is reused only if its tag holds a GroupHolder; any other view is rebuilt
        // from scratch.
        if (convertView == null || !(convertView.getTag() instanceof GroupHolder)) {
            holder = new GroupHolder();
            LinearLayout row = new LinearLayout(context);
            row.setGravity(Gravity.CENTER_VERTICAL);
            row.setPadding(MainApp.itemPadding, 0, 0, 0);
            FrameLayout iconFrame = new FrameLayout(context);
            holder.iconView = new View(context);
            // The check sits over the group icon in the same frame and stays invisible until every
            // child of the group is checked.
            MyRoundImage check = new MyRoundImage(context);
            check.setIconRes(0, R.drawable.outline_check_black_24);
            check.applyIcon();
            check.setVisibility(View.INVISIBLE);
            check.setOnTouchListener(new MainListAdapter$5(this));
            holder.checkView = check;
            iconFrame.addView(holder.iconView, MainApp.itemIconSize, MainApp.itemIconSize);
            iconFrame.addView(holder.checkView, MainApp.itemIconSize, MainApp.itemIconSize);
            row.addView(iconFrame);
            holder.textView = new AppCompatTextView(context);
            holder.textView.setPadding(MainApp.itemPadding, 0, MainApp.itemPadding, 0);
            row.addView(holder.textView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            holder.moreView = new MyButtonImage(context);
            holder.moreView.setScaleType(ImageView.ScaleType.CENTER);
            holder.moreView.setImageResource(MainApp.nightMode ? R.drawable.outline_more_vert_dark_24 : R.drawable.outline_more_vert_black_24);
            holder.moreView.setOnClickListener(new MainListAdapter$3(this));
            holder.moreView.setOnTouchListener(new MainListAdapter$2(this));
            row.addView(holder.moreView, MainApp.iconSize, MainApp.iconSize);
            convertView = row;
            convertView.setTag(holder);
        } else {
            holder = (GroupHolder) convertView.getTag();
        }
        // Compared before holder.position is overwritten. It is true when the view was last bound
        // to this same group, and that decides whether the change animates or switches at once.
        boolean same = holder.position == groupPos;
        holder.position = groupPos;
        MainItem.GroupItem group = getGroup(groupPos);
        String title = group == null ? null : group.title;
        holder.textView.setText(title);
        // An empty title hides the whole header, as happens for the untitled group that setList
        // makes.
        convertView.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
        holder.moreView.setTag(groupPos);
        holder.moreView.setVisibility(isSelectMode ? View.GONE : View.VISIBLE);
        // in select mode the group's icon turns into its check as all of its rows are checked
        boolean check = isSelectMode && isGroupChecked(groupPos);
        if (check != holder.checkShown) {
            holder.checkShown = check;
            // For the same group, the view now showing shrinks to zero width over 100 ms, and $12
            // receives the row and holder. A bind to another group just swaps the two
            // visibilities.
            if (same) {
                View shown = check ? holder.iconView : holder.checkView;
                shown.animate().scaleX(0f).setDuration(100).setListener(new MainListAdapter$12(this, convertView, holder)).start();
            } else {
                holder.checkView.setVisibility(check ? View.VISIBLE : View.INVISIBLE);
                holder.iconView.setVisibility(check ? View.INVISIBLE : View.VISIBLE);
            }
        }
        return convertView;
    }

    @Override
    public View getChildView(int groupPos, int childPos, boolean isLast, View convertView, ViewGroup parent) {
        ChildHolder holder;
        // Rows are built once per view, and the listeners and controls chosen below stay with the
        // view on reuse. They therefore follow the listType and view mode that held when the view
        // was built.
        if (convertView == null || !(convertView.getTag() instanceof ChildHolder)) {
            holder = new ChildHolder();
            LinearLayout row = new LinearLayout(context);
            row.setGravity(Gravity.CENTER_VERTICAL);
            row.setMinimumHeight(MainApp.barHeight);
            row.setPadding(MainApp.itemPadding, 0, 0, 0);
            FrameLayout iconFrame = new FrameLayout(context);
            holder.iconFrame = iconFrame;
            // Icon taps go to rectClick when the view mode for this list type is non-zero and
            // rectClick is set; otherwise they go to $4.
            iconFrame.setOnClickListener(PrefUtil.getViewMode(listType) != 0 && rectClick != null ? rectClick : new MainListAdapter$4(this));
            holder.roundView = new MyRoundImage(context);
            holder.roundView.setCircleRadius(MainApp.itemIconSize / 2f);
            iconFrame.addView(holder.roundView, MainApp.itemIconSize, MainApp.itemIconSize);
            holder.iconView = new MyRoundImage(context);
            holder.iconView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            holder.iconView.setCircleRadius(MainApp.itemIconSize / 2f);
            iconFrame.addView(holder.iconView, MainApp.itemIconSize, MainApp.itemIconSize);
            row.addView(iconFrame);
            LinearLayout layout = new LinearLayout(context);
            layout.setOrientation(LinearLayout.VERTICAL);
            layout.setPadding(MainApp.itemPadding, 0, MainApp.itemPadding, 0);
            holder.textView = new AppCompatTextView(context);
            holder.textView.setSingleLine(true);
            layout.addView(holder.textView);
            holder.infoView = new AppCompatTextView(context);
            holder.infoView.setSingleLine(true);
            layout.addView(holder.infoView);
            row.addView(layout, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            // listType 32 rows get a download button and types 25 to 27 get a switch. Other types
            // get neither, and their holder fields stay null, which refreshChild tests for.
            if (listType == 32) {
                MyButtonImage downView = new MyButtonImage(context);
                downView.setScaleType(ImageView.ScaleType.CENTER);
                holder.downView = downView;
                row.addView(downView, MainApp.iconSize, MainApp.iconSize);
            } else if (listType == 25 || listType == 26 || listType == 27) {
                holder.switchView = new MySwitchView(context);
                holder.switchView.setOnTouchListener(new MainListAdapter$2(this));
                row.addView(holder.switchView, MainApp.iconSize, MainApp.iconSize);
            }
            holder.moreView = new MyButtonImage(context);
            holder.moreView.setScaleType(ImageView.ScaleType.CENTER);
            holder.moreView.setOnTouchListener(new MainListAdapter$2(this));
            if (listType == 26 || listType == 31 || listType == 42) {
                // these rows delete at once
                holder.moreView.setImageResource(MainApp.nightMode ? R.drawable.outline_close_dark_18 : R.drawable.outline_close_black_18);
                holder.moreView.setOnClickListener(new MainListAdapter$8(this));
            } else {
                holder.moreView.setImageResource(MainApp.nightMode ? R.drawable.outline_more_vert_dark_24 : R.drawable.outline_more_vert_black_24);
                // listType 32 uses $11. Other types use moreClick when the view mode is non-zero
                // and moreClick is set, and $6 otherwise.
                holder.moreView.setOnClickListener(listType == 32 ? new MainListAdapter$11(this)
                        : PrefUtil.getViewMode(listType) != 0 && moreClick != null ? moreClick : new MainListAdapter$6(this));
            }
            row.addView(holder.moreView, MainApp.iconSize, MainApp.iconSize);
            convertView = row;
            convertView.setTag(holder);
        } else {
            holder = (ChildHolder) convertView.getTag();
        }
        MainItem.GroupItem group = getGroup(groupPos);
        holder.groupPos = groupPos;
        // This is the flat index into childList and checked; a missing group counts as starting at
        // 0.
        holder.position = (group == null ? 0 : group.startIndex) + childPos;
        refreshChild(holder, getChildItem(holder.position));
        return convertView;
    }

    /**
     * Shows the item in the row of the holder: title (or name, or path), path under it, and the row is
     * activated while checked, focused or highlighted.
     */
    public void refreshChild(ChildHolder holder, MainItem.ChildItem item) {
        if (holder == null || item == null || holder.textView == null) {
            return;
        }
        // The title falls back to the name, then to the path. The path goes on the second line
        // only when a title or name is shown, so it never appears twice.
        String title = !TextUtils.isEmpty(item.title) ? item.title : item.name;
        holder.textView.setText(TextUtils.isEmpty(title) ? item.path : title);
        String info = TextUtils.isEmpty(title) ? null : item.path;
        if (PrefUtil.isDetailEnabled(listType) && !TextUtils.isEmpty(item.dateText)) {
            // the date and size texts that $14 fills in for the rows
            info = item.dateText + (TextUtils.isEmpty(item.sizeText) ? "" : "  " + item.sizeText);
        }
        holder.infoView.setText(info);
        // The info line is hidden when empty, or when the single-line pref is on for this list
        // type.
        holder.infoView.setVisibility(TextUtils.isEmpty(info) || PrefUtil.isSingleEnabled(listType) ? View.GONE : View.VISIBLE);
        // roundView sits in iconFrame, which sits in the row, so two getParent calls reach the row
        // view.
        View row = (View) holder.roundView.getParent().getParent();
        // A row lights up when it is checked, focused or highlighted. Clearing focus and highlight
        // to -1 leaves only the check.
        row.setActivated(isChecked(holder.position)
                || holder.position == focusIndex || holder.position == highlightIndex);
        holder.iconFrame.setTag(holder.position);
        holder.moreView.setTag(holder.position);
        holder.moreView.setVisibility(isSelectMode ? View.GONE : View.VISIBLE);
        if (holder.downView != null) {
            // the row's button pauses a running download (2), resumes a paused one (1) and retries
            // a failed one (4, or -1234 as the download service ends it)
            item.downState = item.status == 1 ? 2 : item.status == 2 ? 1 : item.status == -1234 ? 4 : item.status;
            // Worked examples: status 1 gives downState 2 and the download icon, shown unless type
            // is 8. Status -1234 gives 4 and the cloud icon, shown for every type. Status 0 is
            // copied unchanged and hides the button.
            boolean shown = item.downState == 4 || item.type != 8 && (item.downState == 1 || item.downState == 2);
            holder.downView.setVisibility(shown ? View.VISIBLE : View.GONE);
            holder.downView.setEnabled(true);
            ((MyButtonImage) holder.downView).setImageResource(item.downState == 2 ? R.drawable.outline_download_black_24
                    : item.downState == 4 ? R.drawable.outline_cloud_download_black_24 : R.drawable.baseline_play_arrow_black_24);
            // A new listener holding this holder and item is attached on each bind, because a
            // recycled row may now show another item.
            holder.downView.setOnClickListener(new MainListAdapter$7(this, holder, item));
        }
        if (holder.switchView != null) {
            // The switch is hidden only for the row with that fixed path, and only in listType 25.
            boolean shown = !(listType == 25 && "sb_user_filter_path".equals(item.path));
            holder.switchView.setVisibility(shown ? View.VISIBLE : View.GONE);
            holder.switchView.setEnabled(true);
            holder.switchView.setChecked(item.enabled, false);
            holder.switchView.setOnClickListener(new MainListAdapter$9(this, holder, item));
        }
        // a checked row shows the check mark in the round view, else the item's icon, with the
        // site icon over it once the loader has it; a change of the check turns the icon over
        boolean check = isChecked(holder.position);
        // Counts as the same only when the holder last showed this very item and its id is not -1.
        // A recycled row now showing another item is set directly, without animation.
        boolean same = holder.itemId == item.id && holder.itemId != -1;
        holder.itemId = item.id;
        if (same && check != holder.checkShown) {
            holder.checkShown = check;
            View shown = check ? holder.iconView : holder.roundView;
            // The view being replaced shrinks over 100 ms, and $13 receives the row and holder.
            // Returning here skips the icon reset and icon load below for this bind.
            shown.animate().scaleX(0f).setDuration(100).setListener(new MainListAdapter$13(this, row, holder)).start();
            return;
        }
        holder.checkShown = check;
        // Undoes any zero scale left by an earlier flip animation on this view.
        holder.roundView.setScaleX(1f);
        holder.roundView.setVisibility(View.VISIBLE);
        holder.iconView.setVisibility(View.VISIBLE);
        holder.roundView.setActivated(check);
        if (holder.roundView.isActivated()) {
            holder.roundView.setIconRes(0, R.drawable.outline_check_black_24);
        } else if (listType == 18) {
            holder.roundView.setTextIcon(item.iconColor, item.iconRes, item.title, getIconParam());
        } else {
            holder.roundView.setIconRes(item.iconColor, item.iconRes);
        }
        holder.roundView.applyIcon();
        // Cleared first so a recycled row never shows the previous item's image while the new one
        // loads.
        holder.iconView.setImageDrawable(null);
        if (listType == 1 && !TextUtils.isEmpty(item.imagePath)) {
            loadImage(holder, item, row);
        } else if (listLoader != null && listLoader.listener != null
                && android.webkit.URLUtil.isNetworkUrl(MainListLoader.getIconUrl(item))) {
            // A cached bitmap is delivered at once through the loader's listener, as if it had
            // just loaded; otherwise the loader fetches it for this row.
            Bitmap icon = MainListLoader.getCachedBitmap(item);
            if (icon != null) {
                listLoader.listener.onLoadComplete(item, row, icon);
            } else {
                listLoader.loadIcon(item, row);
            }
        }
    }

    /**
     * An album row shows its first image, loaded by the image loader; the row takes it only while
     * it still shows the item.
     */
    public void loadImage(ChildHolder holder, MainItem.ChildItem item, View row) {
        ImageLoader loader = ImageLoader.getInstance();
        // Initialised on first use with the default configuration built from the application
        // context, so callers need not set up the loader beforehand.
        if (!loader.isInited()) {
            loader.init(ImageLoaderConfiguration.createDefault(context.getApplicationContext()));
        }
        // Records the row position and path at request time; they are passed on with the row and
        // bitmap when loading ends.
        MainItem.ViewItem viewItem = new MainItem.ViewItem();
        viewItem.position = holder.position;
        viewItem.iconType = item.iconType;
        viewItem.path = item.imagePath;
        // The local image path is turned into a file URI, the form the loader is given here.
        loader.loadImage(android.net.Uri.fromFile(new File(item.imagePath)).toString(), new MainListAdapter$10() {
            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                c(viewItem, row, loadedImage);
            }
        });
    }

    public boolean isChecked(int position) {
        // Returns false for out-of-range positions and before setList runs, instead of throwing.
        return checked != null && position >= 0 && position < checked.length && checked[position];
    }

    public boolean isDisabled(int position) {
        // True for any position without a child, including a null entry in childList.
        return getChildItem(position) == null;
    }

    public void setChecked(int position, boolean check) {
        // Out-of-range positions are ignored; every accepted change redraws the whole list.
        if (checked == null || position < 0 || position >= checked.length) {
            return;
        }
        checked[position] = check;
        notifyDataSetChanged();
    }

    /**
     * Returns without notifying when setList has not yet made an array.
     */
    public void setAllChecked(boolean check) {
        if (checked == null) {
            return;
        }
        for (int i = 0; i < checked.length; i++) {
            checked[i] = check;
        }
        notifyDataSetChanged();
    }

    public boolean isAllChecked() {
        // An empty list never counts as all checked.
        if (checked == null || checked.length == 0) {
            return false;
        }
        for (boolean check : checked) {
            if (!check) {
                return false;
            }
        }
        return true;
    }

    public boolean isGroupChecked(int groupPos) {
        MainItem.GroupItem group = getGroup(groupPos);
        // Empty or missing groups count as unchecked, so their header never swaps to the check.
        if (group == null || group.childCount == 0) {
            return false;
        }
        for (int i = 0; i < group.childCount; i++) {
            if (!isChecked(group.startIndex + i)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Counts across the whole array, not per group.
     */
    public int getCheckedCount() {
        int count = 0;
        if (checked != null) {
            for (boolean check : checked) {
                if (check) {
                    count++;
                }
            }
        }
        return count;
    }

    /**
     * Returns ids in child-list order. Null rows are skipped, but items with id -1 are kept.
     */
    public List<Long> getCheckedIds() {
        List<Long> ids = new ArrayList<>();
        if (checked != null) {
            for (int i = 0; i < checked.length; i++) {
                MainItem.ChildItem item = getChildItem(i);
                if (checked[i] && item != null) {
                    ids.add(item.id);
                }
            }
        }
        return ids;
    }

    /**
     * All three mode flags change together. Leaving select mode clears every check before the
     * redraw.
     */
    public void setSelectMode(boolean select) {
        isSelectMode = select;
        selectMode = select;
        checkMode = select;
        if (!select) {
            setAllChecked(false);
        }
        notifyDataSetChanged();
    }

    /**
     * Any value is stored; a position that matches no row simply lights nothing.
     */
    public void setFocus(int position) {
        focusIndex = position;
        notifyDataSetChanged();
    }

    public void clearFocus() {
        setFocus(-1);
    }

    public void setHighlight(int position) {
        // Kept apart from focusIndex, so one row can be focused and another highlighted at the
        // same time.
        highlightIndex = position;
        notifyDataSetChanged();
    }

    public void clearHighlight() {
        setHighlight(-1);
    }
}

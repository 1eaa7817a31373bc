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
import com.mycompany.app.soulbrowser.R;
import com.mycompany.app.view.MyRoundImage;
import com.mycompany.app.view.MySwitchView;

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
    }

    public interface ListMoreListener {
        void onGroupMore(View view, int position);

        void onItemMore(View view, int position);
    }

    public interface ListRectListener {
        void onRectClick(int position);
    }

    public Context context;
    public int listType;
    public FragmentExpandView groupView;
    public List<MainItem.GroupItem> groupList;
    public ArrayList<MainItem.ChildItem> childList;
    public boolean[] checked;
    public boolean checkMode;
    public boolean isSelectMode;
    public boolean selectMode;
    public boolean editMode;
    public boolean isGroupClick;
    public int clickedGroup = -1;
    public int checkStart;
    public int focusIndex = -1;
    public int highlightIndex = -1;
    public boolean loadRunning;
    public String dateLocale = Locale.getDefault().getLanguage();
    public ListMoreListener moreListener;
    public ListRectListener rectListener;
    public MainListLoader listLoader;
    public Pattern iconPattern;

    public MainListAdapter(Context context, int listType, FragmentExpandView groupView) {
        this.context = context;
        this.listType = listType;
        this.groupView = groupView;
        this.listLoader = new MainListLoader(context, false, new MainListAdapter$1(this));
    }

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
        if ((groups == null || groups.isEmpty()) && children != null) {
            MainItem.GroupItem group = new MainItem.GroupItem();
            group.childCount = children.size();
            groups = new ArrayList<>();
            groups.add(group);
        }
        groupList = groups;
        int size = children == null ? 0 : children.size();
        checked = checks != null && checks.length == size ? checks : new boolean[size];
        for (int i = 0; i < size; i++) {
            MainItem.ChildItem item = children.get(i);
            if (item != null) {
                item.position = i;
            }
        }
        notifyDataSetChanged();
        if (groupView != null) {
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
        return group == null ? null : getChildItem(group.startIndex + childPos);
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
        if (convertView == null || !(convertView.getTag() instanceof GroupHolder)) {
            holder = new GroupHolder();
            holder.textView = new AppCompatTextView(context);
            holder.textView.setPadding(MainApp.itemPadding, 0, MainApp.itemPadding, 0);
            convertView = holder.textView;
            convertView.setTag(holder);
        } else {
            holder = (GroupHolder) convertView.getTag();
        }
        holder.position = groupPos;
        MainItem.GroupItem group = getGroup(groupPos);
        String title = group == null ? null : group.title;
        holder.textView.setText(title);
        holder.textView.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
        return convertView;
    }

    @Override
    public View getChildView(int groupPos, int childPos, boolean isLast, View convertView, ViewGroup parent) {
        ChildHolder holder;
        if (convertView == null || !(convertView.getTag() instanceof ChildHolder)) {
            holder = new ChildHolder();
            LinearLayout row = new LinearLayout(context);
            row.setGravity(Gravity.CENTER_VERTICAL);
            row.setMinimumHeight(MainApp.barHeight);
            row.setPadding(MainApp.itemPadding, 0, 0, 0);
            FrameLayout iconFrame = new FrameLayout(context);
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
            convertView = row;
            convertView.setTag(holder);
        } else {
            holder = (ChildHolder) convertView.getTag();
        }
        MainItem.GroupItem group = getGroup(groupPos);
        holder.groupPos = groupPos;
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
        String title = !TextUtils.isEmpty(item.title) ? item.title : item.name;
        holder.textView.setText(TextUtils.isEmpty(title) ? item.path : title);
        String info = TextUtils.isEmpty(title) ? null : item.path;
        holder.infoView.setText(info);
        holder.infoView.setVisibility(TextUtils.isEmpty(info) ? View.GONE : View.VISIBLE);
        View row = (View) holder.roundView.getParent().getParent();
        row.setActivated(isChecked(holder.position)
                || holder.position == focusIndex || holder.position == highlightIndex);
        // a checked row shows the check mark in the round view, else the item's icon, with the
        // site icon over it once the loader has it
        holder.roundView.setActivated(isChecked(holder.position));
        if (holder.roundView.isActivated()) {
            holder.roundView.setIconRes(0, R.drawable.outline_check_black_24);
        } else if (listType == 18) {
            holder.roundView.setTextIcon(item.iconColor, item.iconRes, item.title, getIconParam());
        } else {
            holder.roundView.setIconRes(item.iconColor, item.iconRes);
        }
        holder.roundView.applyIcon();
        holder.iconView.setImageDrawable(null);
        if (listLoader != null && listLoader.listener != null
                && android.webkit.URLUtil.isNetworkUrl(MainListLoader.getIconUrl(item))) {
            Bitmap icon = MainListLoader.getCachedBitmap(item);
            if (icon != null) {
                listLoader.listener.onLoadComplete(item, row, icon);
            } else {
                listLoader.loadIcon(item, row);
            }
        }
    }

    public boolean isChecked(int position) {
        return checked != null && position >= 0 && position < checked.length && checked[position];
    }

    public boolean isDisabled(int position) {
        return getChildItem(position) == null;
    }

    public void setChecked(int position, boolean check) {
        if (checked == null || position < 0 || position >= checked.length) {
            return;
        }
        checked[position] = check;
        notifyDataSetChanged();
    }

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

    public void setSelectMode(boolean select) {
        isSelectMode = select;
        selectMode = select;
        checkMode = select;
        if (!select) {
            setAllChecked(false);
        }
        notifyDataSetChanged();
    }

    public void setFocus(int position) {
        focusIndex = position;
        notifyDataSetChanged();
    }

    public void clearFocus() {
        setFocus(-1);
    }

    public void setHighlight(int position) {
        highlightIndex = position;
        notifyDataSetChanged();
    }

    public void clearHighlight() {
        setHighlight(-1);
    }
}

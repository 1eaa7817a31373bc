/*
 * Plain data holders for list rows, made of three public static classes with public, changeable
 * fields and no methods, so any code holding an instance can read or set any field directly.
 * GroupItem describes a run of rows, ChildItem a single row, and ViewItem an image request whose
 * decoded result sits in a Compress.BitmapInfo. Only ChildItem.id, dateTime and fileSize start at
 * -1; every other field starts at its Java default of 0, false or null.
 */
package com.mycompany.app.main;

/**
 * The rows of the app's lists: groups, their child items, and the items of the image views.
 */
public class MainItem {
    /**
     * startIndex is where the group's rows begin in the adapter's child list, and childCount is
     * how many rows follow. MainListAdapter.setList sets startIndex to the running sum of the
     * earlier childCounts, so groups of 3 and 2 rows start at 0 and 3.
     */
    public static class GroupItem {
        public int type;
        public int groupType;
        public int index;
        public int groupPos;
        public int start;
        public int startIndex;
        public int count;
        public int childCount;
        public int checkedCount;
        public boolean allChecked;
        public int color;
        public String title;
    }

    /**
     * MainListAdapter.setList overwrites position, groupPos and childPos. They become the index in
     * the whole child list, the group's index, and the index within that group.
     */
    public static class ChildItem {
        /**
         * -1 marks an item without an id. The adapter's refreshChild never treats a row with id -1
         * as the same item, so such rows never play the check animation.
         */
        public long id = -1;
        public long itemId;
        public int type;
        public int viewType;
        public int status;
        public int position;
        public int index;
        public int listIndex;
        public int listPos;
        public int listType;
        public int groupPos;
        public int childPos;
        public int pageIndex;
        public int pagePos;
        public int subIndex;
        public int subPage;
        public int mListIndex;
        public int mImageIndex;
        public int mSubIndex;
        public int savedPos;
        public int savedTop;
        public int sourceType;
        public int loadType;
        public int folderType;
        public int fileType;
        public int iconType;
        public int iconRes;
        public int iconColor;
        public int bgColor;
        /**
         * The adapter's refreshChild derives this from status on every bind, so any value set
         * beforehand is replaced.
         */
        public int downState;
        public int fast;
        public int allowFlags;
        public int blockFlags;
        public long order;
        public long time;
        public long date;
        public long dateTime = -1;
        public long size;
        public long fileSize = -1;
        public long readSize;
        public boolean checked;
        public boolean isChecked;
        public boolean enabled;
        public boolean isDir;
        public boolean isFolder;
        public boolean isHighlight;
        public boolean iconSmall;
        public boolean linked;
        public boolean multi;
        public String title;
        public String name;
        public String url;
        public String rawUrl;
        public String path;
        public String filePath;
        public String dir;
        public String dirName;
        public String ext;
        public String baseName;
        public String info;
        public String text;
        public String memo;
        public String author;
        public String description;
        public String namespace;
        public String versionText;
        public String localName;
        public String localDesc;
        public String iconPath;
        public String iconUrl;
        public String imagePath;
        public String imageUrl;
        public String groupKey;
        public String sortKey;
        public String nameKey;
        public String pathKey;
        public String extraKey;
        public String sortTitle;
        public String sortPath;
        public String sortLabel;
        public String sortInfo;
        public String reserved;
        public String tag;
        public String passValue;
        public String mUserName;
        public String mPassword;
        public String sizeText;
        public CharSequence dateText;
    }

    /**
     * MainListAdapter.loadImage fills only position, iconType and path, which record the row
     * position and file the image was requested for.
     */
    public static class ViewItem {
        public int type;
        public int index;
        public int subIndex;
        public int position;
        public int iconType;
        public int mImageIndex;
        public int mSubIndex;
        public String path;
        public boolean isLoaded;
        public boolean mReload;
        public boolean mReset;
        public boolean mValid;
        public com.mycompany.app.compress.Compress.BitmapInfo mBitmapInfo;
    }
}

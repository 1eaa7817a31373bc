/*
 * Prepares a WebClean's filtering state in three steps, run one after another on this Runnable. If
 * the first-run flag in PrefPdf is set, it registers default filter lists in DbBookFilter, saves
 * their list indexes to PrefAlbum and the preferences, and clears the flag. It then reads the
 * blocked images from DbBookBlock_table, grouped by page path, into webClean's mBlockMap and
 * mBlockList, and calls initFilter. Finally it renames the paths of in-use filters that getNewPath
 * maps to a new path, and loads each in-use filter.
 */
package com.mycompany.app.web;

import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;

import com.mycompany.app.db.DbUtil;
import com.mycompany.app.db.book.DbBookBlock;
import com.mycompany.app.db.book.DbBookFilter;
import com.mycompany.app.dialog.DialogSetFilter;
import com.mycompany.app.main.MainApp;
import com.mycompany.app.main.MainUtil;
import com.mycompany.app.pref.PrefAlbum;
import com.mycompany.app.pref.PrefCore;
import com.mycompany.app.pref.PrefPdf;
import com.mycompany.app.pref.PrefSet;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

/**
 * Runs the startup work in order: on first run it registers the default filter lists, then builds
 * the blocked-image map, then loads the filters whose `_use` is 1.
 */
class WebClean$1 implements Runnable {
    /**
     * Target of run(): its mExtraFilters is read, and its mBlockMap and mBlockList are replaced.
     */
    public final WebClean webClean;
    public final Context context;

    public WebClean$1(WebClean webClean, Context context) {
        this.webClean = webClean;
        this.context = context;
    }

    @Override
    public final void run() {
        Context context = this.context;
        WebClean webClean = this.webClean;

        // First run: register the default filter lists
        if (PrefPdf.mFilterInit) {
            boolean extraFilters = webClean.mExtraFilters;
            DbBookFilter instance = DbBookFilter.sInstance;
            // A null context skips the whole registration and leaves mFilterInit set, so it is
            // attempted again on a later run.
            if (PrefPdf.mFilterInit && context != null) {
                // Starts from a null builder, so filterBuilder may stay null; that case is checked
                // before the value is saved.
                StringBuilder filterBuilder = DbBookFilter.appendFilter(0, context, null);
                String path = DialogSetFilter.getFilterPath(1);
                // Collects the registered list indexes, joined by "/", for the mAdguardAdd
                // preference.
                StringBuilder adguardBuilder;
                if (TextUtils.isEmpty(path)) {
                    adguardBuilder = null;
                } else {
                    DbBookFilter.insertFilter(context, path, DialogSetFilter.sFilterList[1][0]);
                    adguardBuilder = new StringBuilder();
                    adguardBuilder.append(1);
                }
                // With extra filters enabled, lists 44 and then 43 are appended instead of a
                // language-based list, and adguardBuilder gets no regional index.
                if (extraFilters) {
                    filterBuilder = DbBookFilter.appendFilter(43, context,
                            DbBookFilter.appendFilter(44, context, filterBuilder));
                } else {
                    // Pick the regional filter matching the app language
                    Locale locale = MainApp.getLocale();
                    // Stays -1 when the language matches none of the branches below.
                    int index = -1;
                    if (locale != null) {
                        String language = locale.getLanguage();
                        if (!TextUtils.isEmpty(language)) {
                            String lang = language.toLowerCase(Locale.US);
                            if ("zh".equals(lang)) {
                                index = 9;
                            } else if ("nl".equals(lang)) {
                                index = 10;
                            } else if ("fr".equals(lang)) {
                                index = 11;
                            } else if ("de".equals(lang)) {
                                index = 12;
                            } else if ("ja".equals(lang)) {
                                index = 13;
                            } else if ("ru".equals(lang)) {
                                index = 14;
                            } else if (!"es".equals(lang) && !"pt".equals(lang)) {
                                if ("tr".equals(lang)) {
                                    index = 16;
                                } else if ("uk".equals(lang)) {
                                    index = 17;
                                }
                            } else {
                                index = 15;
                            }
                        }
                    }
                    String langPath = DialogSetFilter.getFilterPath(index);
                    if (!TextUtils.isEmpty(langPath)) {
                        DbBookFilter.insertFilter(context, langPath, DialogSetFilter.sFilterList[index][0]);
                        if (adguardBuilder == null) {
                            adguardBuilder = new StringBuilder();
                        } else {
                            // For example, list 1 plus French yields "1/11"; French alone yields
                            // "11".
                            adguardBuilder.append("/");
                        }
                        adguardBuilder.append(index);
                    }
                }

                PrefCore core = PrefPdf.getCore(context, false);
                // The flag is cleared in memory and in the preferences, so the defaults are
                // registered only once per successful run.
                PrefPdf.mFilterInit = false;
                core.putBoolean("mFilterInit", false);
                // Only unset values get defaults: the current time, and an interval of 7 for
                // mFilterDay; existing settings are kept.
                if (PrefPdf.mFilterTime == 0L) {
                    PrefPdf.mFilterTime = System.currentTimeMillis();
                    core.putLong(PrefPdf.mFilterTime, "mFilterTime");
                }
                if (PrefPdf.mFilterDay == 0) {
                    PrefPdf.mFilterDay = 7;
                    core.putInt(7, "mFilterDay");
                }
                core.apply();

                if (filterBuilder != null) {
                    String value = filterBuilder.toString();
                    // The preference is written only when the text differs from the cached value,
                    // which is updated at the same time.
                    if (!MainUtil.isSameText(PrefAlbum.mFilterAdd, value)) {
                        PrefAlbum.mFilterAdd = value;
                        PrefSet.putString(0, context, "mFilterAdd4", value);
                    }
                }
                if (adguardBuilder != null) {
                    String value = adguardBuilder.toString();
                    if (!MainUtil.isSameText(PrefAlbum.mAdguardAdd, value)) {
                        PrefAlbum.mAdguardAdd = value;
                        PrefSet.putString(0, context, "mAdguardAdd2", value);
                    }
                }
            }
        }

        // Load blocked images grouped by page path
        String[] blockColumns = {"_path", "_image"};
        Cursor cursor = null;
        HashMap blockMap = null;
        try {
            // Sorting by _path keeps all rows of one path together, and the grouping loop below
            // depends on that order.
            cursor = DbUtil.query(DbBookBlock.getInstance(context).getWritableDatabase(), "DbBookBlock_table",
                    blockColumns, null, null, "_path ASC");
            if (cursor != null && cursor.moveToFirst()) {
                int pathIndex = cursor.getColumnIndex("_path");
                int imageIndex = cursor.getColumnIndex("_image");
                String currentPath = null;
                List images = null;
                do {
                    String path = cursor.getString(pathIndex);
                    // Rows with an empty path or an empty image are skipped and neither start nor
                    // extend a group.
                    if (!TextUtils.isEmpty(path)) {
                        String image = cursor.getString(imageIndex);
                        if (!TextUtils.isEmpty(image)) {
                            // A new path closes the previous group: its list goes into the map if
                            // non-empty, and a fresh list is started.
                            if (!MainUtil.isSameText(path, currentPath)) {
                                if (!TextUtils.isEmpty(currentPath) && images != null && !images.isEmpty()) {
                                    if (blockMap == null) {
                                        blockMap = new HashMap<>();
                                    }
                                    blockMap.put(currentPath, images);
                                }
                                images = null;
                                currentPath = path;
                            }
                            if (images == null) {
                                images = new ArrayList<>();
                            }
                            images.add(image);
                        }
                    }
                } while (cursor.moveToNext());
                // The last group has no following path to close it, so it is stored here after the
                // loop.
                if (!TextUtils.isEmpty(currentPath) && images != null && !images.isEmpty()) {
                    if (blockMap == null) {
                        blockMap = new HashMap<>();
                    }
                    blockMap.put(currentPath, images);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Closed outside the try, so the cursor is released even when reading throws.
        if (cursor != null) {
            cursor.close();
        }
        // Stays null when the table is empty or the query fails; mBlockList is derived only after
        // the new map is assigned.
        webClean.mBlockMap = blockMap;
        webClean.mBlockList = webClean.getBlockList();
        // Runs after the block data is in place and before the in-use filters below are loaded.
        webClean.initFilter(context, false, true);

        // Load the filters in use
        String[] filterColumns = {"_path"};
        // Selects rows whose `_use` equals "1".
        String[] filterArgs = {"1"};
        Cursor filterCursor = null;
        HashMap<String, String> pathMap = null;
        ArrayList<String> paths = null;
        try {
            filterCursor = DbUtil.query(DbBookFilter.getInstance(context).getWritableDatabase(), "DbBookFilter_table",
                    filterColumns, "_use=?", filterArgs, null);
            if (filterCursor != null && filterCursor.moveToFirst()) {
                int pathIndex = filterCursor.getColumnIndex("_path");
                do {
                    String path = filterCursor.getString(pathIndex);
                    if (!TextUtils.isEmpty(path)) {
                        // A non-empty result replaces the stored path: the old-to-new pair is kept
                        // for the database update, and the new path is loaded.
                        String newPath = DialogSetFilter.getNewPath(path);
                        if (!TextUtils.isEmpty(newPath)) {
                            if (pathMap == null) {
                                pathMap = new HashMap<>();
                            }
                            pathMap.put(path, newPath);
                            path = newPath;
                        }
                        if (paths == null) {
                            paths = new ArrayList<>();
                        }
                        paths.add(path);
                    }
                } while (filterCursor.moveToNext());
            } else {
                pathMap = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (filterCursor != null) {
            filterCursor.close();
        }
        // The collected renames are applied together once the cursor is closed, and only if at
        // least one path changed.
        if (pathMap != null) {
            DialogSetFilter.updatePaths(context, pathMap);
        }
        if (paths != null && !paths.isEmpty()) {
            int size = paths.size();
            for (int i = 0; i < size; i++) {
                String path = paths.get(i);
                // Each filter is loaded in query order, with the data that MainUtil.getFilterData
                // returns for its current path.
                WebClean.loadFilter(context, path, MainUtil.getFilterData(context, path));
            }
        }
    }
}

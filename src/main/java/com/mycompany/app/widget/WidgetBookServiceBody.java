/*
 * Builds the rows of a bookmark widget's list from the bookmark database. onGetViewFactory gives
 * each list a BookFactory bound to the widget id taken from the intent. onDataSetChanged queries
 * that widget's folder and stores the result in the shared WidgetBookData.pageLists under that id.
 * getCount and getViewAt then read the rows back from that shared store rather than from a field
 * of the factory. Writes and removals on pageLists happen while holding the WidgetBookData class
 * lock.
 */
package com.mycompany.app.widget;

import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.text.TextUtils;
import android.util.SparseArray;
import android.widget.RemoteViews;
import android.widget.RemoteViewsService;

import com.mycompany.app.db.book.DbBookWeb;
import com.mycompany.app.main.MainApp;
import com.mycompany.app.main.MainItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Fills a bookmark widget's list: the bookmarks of its folder, in their order, kept in
 * WidgetBookData.pageLists under the widget's id. isDark defaults to false.
 */
public class WidgetBookServiceBody extends RemoteViewsService {
    /**
     * Passed to each factory, where it only picks the row text colour.
     */
    public boolean isDark;

    @Override
    public RemoteViewsFactory onGetViewFactory(Intent intent) {
        // When the intent has no widget id, INVALID_APPWIDGET_ID is used, so the factory reads and
        // stores rows under that id.
        return new BookFactory(getApplicationContext(),
                intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID), isDark);
    }

    /**
     * The widget provider also builds this class directly on API 31 and later, calling
     * onDataSetChanged, then getCount, then getViewAt without a service.
     */
    public static class BookFactory implements RemoteViewsFactory {
        public final Context context;
        /**
         * The key under which this factory's rows live in pageLists, so two factories for the same
         * id share one list.
         */
        public final int appId;
        public final boolean dark;

        public BookFactory(Context context, int appId, boolean dark) {
            this.context = context;
            this.appId = appId;
            this.dark = dark;
        }

        @Override
        public void onCreate() {
        }

        /**
         * Reads the folder's bookmarks of the current mode (secret or not) again.
         */
        @Override
        public void onDataSetChanged() {
            WidgetBookData data = WidgetBookData.getInstance();
            String dir = data.getPath(appId);
            List<MainItem.ChildItem> pages = new ArrayList<>();
            // Selects only non-folder rows (_isdir 0) of the current secret mode whose _dir equals
            // the widget's folder, sorted by _order; a null or empty folder becomes the root "/".
            // The cursor is closed by try-with-resources.
            try (Cursor cursor = DbBookWeb.getInstance(context).getReadableDatabase().query("DbBookWeb_table",
                    new String[]{"_id", "_title", "_path"}, "_secret=? AND _isdir=? AND _dir=?",
                    new String[]{DbBookWeb.getSecret(), "0", TextUtils.isEmpty(dir) ? "/" : dir},
                    null, null, "_order")) {
                while (cursor.moveToNext()) {
                    MainItem.ChildItem item = new MainItem.ChildItem();
                    item.id = cursor.getLong(0);
                    item.title = cursor.getString(1);
                    item.path = cursor.getString(2);
                    pages.add(item);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The list is replaced whole under the class lock, the same lock onDestroy takes, so a
            // removal cannot interleave with the lazy creation of pageLists.
            synchronized (WidgetBookData.class) {
                if (data.pageLists == null) {
                    data.pageLists = new SparseArray<>();
                }
                data.pageLists.put(appId, pages);
            }
        }

        @Override
        public void onDestroy() {
            WidgetBookData data = WidgetBookData.getInstance();
            synchronized (WidgetBookData.class) {
                if (data.pageLists != null) {
                    // With the entry gone, getCount returns 0 until onDataSetChanged runs again
                    // for this id.
                    data.pageLists.remove(appId);
                }
            }
        }

        @Override
        public int getCount() {
            // Read fresh on each call, so rows stored by another factory for the same id show here
            // too.
            List pages = WidgetBookData.getInstance().getPageList(appId);
            return pages == null ? 0 : pages.size();
        }

        /**
         * A row shows the title (the address when untitled); a tap fills in the address.
         */
        @Override
        public RemoteViews getViewAt(int position) {
            List pages = WidgetBookData.getInstance().getPageList(appId);
            // An out-of-range position, e.g. 3 after the list was replaced by a two-item one
            // between getCount and getViewAt, gives null instead of throwing.
            if (pages == null || position < 0 || position >= pages.size()) {
                return null;
            }
            MainItem.ChildItem item = (MainItem.ChildItem) pages.get(position);
            RemoteViews row = new RemoteViews(context.getPackageName(), android.R.layout.simple_list_item_1);
            row.setTextViewText(android.R.id.text1, TextUtils.isEmpty(item.title) ? item.path : item.title);
            row.setTextColor(android.R.id.text1, dark ? MainApp.COLOR_ICON_DARK : Color.BLACK);
            // Only the data is set here; the provider's pending-intent template supplies
            // WebViewActivity and ACTION_VIEW, so a tap opens the browser at item.path.
            row.setOnClickFillInIntent(android.R.id.text1, new Intent().setData(Uri.parse(item.path)));
            return row;
        }

        @Override
        public RemoteViews getLoadingView() {
            // null lets the host show its default loading row.
            return null;
        }

        @Override
        public int getViewTypeCount() {
            return 1;
        }

        @Override
        public long getItemId(int position) {
            // Ids are positions and hasStableIds is false, so the host does not match rows to
            // bookmarks across a reload.
            return position;
        }

        @Override
        public boolean hasStableIds() {
            return false;
        }
    }
}

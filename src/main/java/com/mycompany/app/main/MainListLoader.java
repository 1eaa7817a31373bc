/*
 * Each loadIcon call adds the item to the shared loadList queue, tells the listener that loading
 * started, and looks up the icon on a background thread. The task runs only while the item is
 * still queued. It delivers only if it can remove the item afterwards and loadList is still the
 * same list. Replacing or nulling loadList, as release does, therefore cancels pending work.
 * Results reach onLoadComplete on the UI thread.
 */
package com.mycompany.app.main;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads the icons of list rows in the background: the shared icon cache (keyed by site), else the
 * item's saved icon file, else the site's favicon. A found icon goes into the cache and, on the
 * main thread, to the listener; items dropped from loadList are not delivered.
 */
public class MainListLoader {
    public interface ListLoadListener {
        void onLoadStart(MainItem.ChildItem item, View view);

        void onLoadComplete(MainItem.ChildItem item, View view, Bitmap icon);
    }

    public Context context;
    public ListLoadListener listener;
    /**
     * volatile so that background tasks see a replaced or nulled list; each task compares it
     * against the list it captured.
     */
    public volatile List<MainItem.ChildItem> loadList;

    public MainListLoader(Context context, boolean unused, ListLoadListener listener) {
        this.context = context;
        this.listener = listener;
    }

    /**
     * Prefers iconUrl, then url, then path: an item with no iconUrl but a url gets its icon keyed
     * by that url.
     */
    public static String getIconUrl(MainItem.ChildItem item) {
        if (item == null) {
            return null;
        }
        return !TextUtils.isEmpty(item.iconUrl) ? item.iconUrl : !TextUtils.isEmpty(item.url) ? item.url : item.path;
    }

    public static String getIconKey(MainItem.ChildItem item) {
        return MainUtil.getIconKey(getIconUrl(item));
    }

    // the cached icon of a page's site (a quick item's)
    public static Bitmap getIcon(String url, int mode) {
        Bitmap bitmap = MainUtil.getIconCache(MainUtil.getIconKey(url));
        return MainUtil.isBitmapValid(bitmap) ? bitmap : null;
    }

    public static Bitmap getCachedBitmap(MainItem.ChildItem item) {
        Bitmap bitmap = MainUtil.getIconCache(getIconKey(item));
        return MainUtil.isBitmapValid(bitmap) ? bitmap : null;
    }

    public void loadIcon(MainItem.ChildItem item, View view) {
        if (item == null || context == null) {
            return;
        }
        List<MainItem.ChildItem> list = loadList;
        // The queue is created on first use.
        if (list == null) {
            list = new ArrayList<>();
            loadList = list;
        }
        // The list itself is the lock, shared with isQueued on the background threads.
        synchronized (list) {
            list.add(item);
        }
        if (listener != null) {
            listener.onLoadStart(item, view);
        }
        // The task holds this exact list, so a later release or new list makes isQueued fail for
        // it.
        List<MainItem.ChildItem> queue = list;
        MainApp.runBackground(context, () -> {
            // Skips the load if the item was dropped or the queue was replaced before the task
            // ran.
            if (!isQueued(queue, item, false)) {
                return;
            }
            Bitmap bitmap = loadBitmap(item);
            // remove takes out one matching entry, so each queued copy of an item can deliver
            // once; an entry whose bitmap is null is removed but not delivered.
            if (!isQueued(queue, item, true) || bitmap == null) {
                return;
            }
            MainApp.runOnUi(context, () -> {
                // Checked again on the UI thread because release may run between posting and
                // running.
                if (listener != null && loadList == queue) {
                    listener.onLoadComplete(item, view, bitmap);
                }
            });
        });
    }

    public boolean isQueued(List<MainItem.ChildItem> queue, MainItem.ChildItem item, boolean remove) {
        if (loadList != queue || context == null) {
            return false;
        }
        synchronized (queue) {
            return remove ? queue.remove(item) : queue.contains(item);
        }
    }

    /**
     * Tries the cache, then the item's own iconPath, then the icon file for its icon url. A newly
     * loaded icon is cached under the key, so later rows with the same key are served from the
     * cache.
     */
    public Bitmap loadBitmap(MainItem.ChildItem item) {
        Bitmap bitmap = getCachedBitmap(item);
        if (bitmap != null) {
            return bitmap;
        }
        String key = getIconKey(item);
        bitmap = MainUtil.loadIcon(context, item.iconPath);
        if (!MainUtil.isBitmapValid(bitmap) && key != null) {
            bitmap = MainUtil.loadIcon(context, MainUtil.getIconPath(getIconUrl(item)));
        }
        if (!MainUtil.isBitmapValid(bitmap)) {
            return null;
        }
        MainUtil.setIconCache(key, bitmap);
        return bitmap;
    }

    public void release() {
        // Nulling loadList makes every pending task's isQueued check fail, so nothing more is
        // delivered.
        loadList = null;
        listener = null;
        context = null;
    }
}

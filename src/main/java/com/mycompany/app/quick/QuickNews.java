/*
 * Base for one news-list load, whose subclasses fetch the items in start and report through
 * setProgress and setLoaded. load stores the context, handler, url and listener and posts the list
 * saved by the last successful load as onPrepared. It then either starts the fetch or, with an
 * empty url, reports a failed load at once. Every callback goes through post, so it runs on the
 * handler's thread and is dropped once release has been called.
 */
package com.mycompany.app.quick;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Xml;

import com.mycompany.app.data.DataNews;

import org.xmlpull.v1.XmlPullParser;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

/**
 * One load of the news list of the quick page. The list of the last load is handed on first (onPrepared), then
 * the new one (onLoaded), which is kept in DataNews; a load that finds nothing ends failed. Callbacks run on the
 * handler's thread and stop once the load is released.
 */
public abstract class QuickNews {
    public interface NewsListListener {
        void onPrepared(List list);

        void onLoaded(List list, boolean failed);

        void onProgress(int progress);
    }

    public final boolean custom;
    public Context context;
    public Handler handler;
    public String url;
    public NewsListListener listener;
    public boolean released;

    public QuickNews(boolean custom) {
        this.custom = custom;
    }

    public void load(Context context, Handler handler, String url, NewsListListener listener) {
        this.context = context;
        this.handler = handler;
        this.url = url;
        this.listener = listener;
        // With a null context there is no saved list and no onPrepared call.
        List last = context == null ? null : DataNews.getInstance(context).list;
        if (last != null && !last.isEmpty()) {
            post(() -> listener.onPrepared(last));
        }
        if (TextUtils.isEmpty(url)) {
            setLoaded(null);
            return;
        }
        start();
    }

    public abstract void start();

    public void release() {
        released = true;
        listener = null;
    }

    /**
     * With no handler nothing is delivered. The released and listener checks run when the runnable
     * executes, not when it is posted, so a callback queued before release is still dropped.
     */
    public void post(Runnable runnable) {
        if (handler == null) {
            return;
        }
        handler.post(() -> {
            if (!released && listener != null) {
                runnable.run();
            }
        });
    }

    public void setProgress(int progress) {
        post(() -> listener.onProgress(progress));
    }

    public void setLoaded(List<QuickAdapter.QuickItem> list) {
        // Null and empty both count as failed. Only a non-empty list is saved to DataNews with the
        // current time, so a failed load leaves the earlier list in place for the next onPrepared.
        boolean failed = list == null || list.isEmpty();
        if (!failed && context != null) {
            DataNews data = DataNews.getInstance(context);
            data.list = list;
            data.time = System.currentTimeMillis();
        }
        post(() -> listener.onLoaded(list, failed));
    }

    public static QuickAdapter.QuickItem newItem(String title, String url, String source) {
        QuickAdapter.QuickItem item = new QuickAdapter.QuickItem();
        item.title = title;
        item.url = url;
        item.source = source;
        return item;
    }

    /**
     * The items of an RSS (item: title, link, source) or Atom (entry: title, link href, author name) feed.
     */
    public static List<QuickAdapter.QuickItem> parseFeed(String text) throws Exception {
        List<QuickAdapter.QuickItem> list = new ArrayList<>();
        XmlPullParser parser = Xml.newPullParser();
        parser.setInput(new StringReader(text));
        String title = null, link = null, source = null;
        boolean inItem = false;
        // Inside an item or entry, each title, link, source or name element overwrites the value
        // kept so far. A new item or entry start clears all three.
        for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
            String name = parser.getName();
            if (event == XmlPullParser.START_TAG) {
                if ("item".equals(name) || "entry".equals(name)) {
                    inItem = true;
                    title = link = source = null;
                } else if (inItem && "title".equals(name)) {
                    title = parser.nextText().trim();
                } else if (inItem && "link".equals(name)) {
                    String href = parser.getAttributeValue(null, "href");
                    // An Atom link carries the address in its href attribute; an RSS link holds it
                    // as text.
                    link = href != null ? href : parser.nextText().trim();
                } else if (inItem && ("source".equals(name) || "name".equals(name))) {
                    source = parser.nextText().trim();
                }
            } else if (event == XmlPullParser.END_TAG && ("item".equals(name) || "entry".equals(name))) {
                inItem = false;
                // An item without a title or a link is skipped. An RSS item with title A, a link
                // and no source tag gives one item whose source is null.
                if (!TextUtils.isEmpty(title) && !TextUtils.isEmpty(link)) {
                    list.add(newItem(title, link, source));
                }
            }
        }
        return list;
    }
}

/*
 * Runs a queue of page loads through one hidden 1 x 1 WebView with JavaScript on, placed behind
 * the parent's other children. Only one load runs at a time; curIndex holds its page index, and -1
 * means idle. When a page finishes, IMAGE_SCRIPT picks its image and onResult reports the address,
 * then starts the next queued load or signals stop. loadIndex and removeIndex reorder or drop
 * waiting loads, and release stops all callbacks.
 */
package com.mycompany.app.web;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import org.json.JSONArray;

import java.util.ArrayList;
import java.util.List;

/**
 * Finds the image address of a viewer page from its web page: the page is loaded in a hidden
 * WebView and its largest image is reported for the page index. Requests wait while one runs.
 */
public class WebLoadWrap {
    /**
     * The page at index is wanted now: its waiting load moves to the front.
     */
    public void loadIndex(int index) {
        // Lists [4, 7, 9] become [9, 4, 7] after loadIndex(9); pos 0 is already at the front and
        // -1 means not queued, so both leave the lists as they are.
        int pos = indexList.indexOf(index);
        if (pos > 0) {
            indexList.add(0, indexList.remove(pos));
            urlList.add(0, urlList.remove(pos));
        }
    }

    public interface EmgLoadListener {
        void onLoadStart();

        void onLoadUrl(int index, String url);

        void onLoadStop();
    }

    /**
     * Keeps the image with the largest naturalWidth * naturalHeight among those with a src;
     * because it uses >=, the later image wins a tie. Returns a one-item array, or an empty one if
     * there is none.
     */
    public static final String IMAGE_SCRIPT = "(function(){var b=null,m=0,i=document.images;"
            + "for(var k=0;k<i.length;k++){var s=i[k].naturalWidth*i[k].naturalHeight;"
            + "if(i[k].src&&s>=m){m=s;b=i[k].src;}}return b?[b]:[];})()";

    public int type;
    public boolean primary;
    public EmgLoadListener listener;
    public WebView webView;
    public ViewGroup parent;
    public int curIndex = -1;
    /**
     * Parallel queues: a given position holds the same request in both, so every change must touch
     * both lists.
     */
    public final List<Integer> indexList = new ArrayList<>();
    public final List<String> urlList = new ArrayList<>();

    public static WebLoadWrap create(int type, Context context, View parentView, String url,
            int index, boolean primary, EmgLoadListener listener) {
        WebLoadWrap wrap = new WebLoadWrap();
        wrap.type = type;
        wrap.primary = primary;
        wrap.listener = listener;
        wrap.webView = new WebView(context);
        wrap.webView.getSettings().setJavaScriptEnabled(true);
        wrap.webView.setVisibility(View.INVISIBLE);
        if (parentView instanceof ViewGroup) {
            wrap.parent = (ViewGroup) parentView;
            wrap.parent.addView(wrap.webView, 0, new ViewGroup.LayoutParams(1, 1));
        }
        wrap.webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String pageUrl) {
                int index = wrap.curIndex;
                // Finishes with no load running are ignored, and a script answer is dropped if
                // curIndex has changed before it arrives.
                if (index == -1) return;
                view.evaluateJavascript(IMAGE_SCRIPT, value -> {
                    if (wrap.curIndex == index) wrap.onResult(value);
                });
            }
        });
        wrap.load(index, url);
        return wrap;
    }

    public void load(int index, String url) {
        if (webView == null || TextUtils.isEmpty(url)) {
            return;
        }
        // A load is already running, so this request waits at the back of the queue.
        if (curIndex != -1) {
            indexList.add(index);
            urlList.add(url);
            return;
        }
        curIndex = index;
        if (listener != null) listener.onLoadStart();
        webView.loadUrl(url);
    }

    public void removeIndex(int index) {
        int pos = indexList.indexOf(index);
        if (pos != -1) {
            indexList.remove(pos);
            urlList.remove(pos);
        }
    }

    public void onResult(String value) {
        int index = curIndex;
        // Set to idle before the next load so that load() starts it instead of queueing it.
        curIndex = -1;
        String url = null;
        try {
            JSONArray array = new JSONArray(value);
            if (array.length() > 0) url = array.getString(0);
        } catch (Exception e) {
            // On a parse failure url stays null; nothing is reported for this index, but the queue
            // still moves on.
            e.printStackTrace();
        }
        if (listener != null && !TextUtils.isEmpty(url)) listener.onLoadUrl(index, url);
        if (!indexList.isEmpty()) {
            load(indexList.remove(0), urlList.remove(0));
        } else if (listener != null) {
            listener.onLoadStop();
        }
    }

    public void release() {
        // With listener null no more callbacks are made, and with webView null any later load()
        // returns at once.
        listener = null;
        if (webView != null) {
            com.mycompany.app.main.MainWebDestroy.destroyView(webView.getContext(), webView);
            webView = null;
        }
    }
}

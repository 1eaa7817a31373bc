package com.mycompany.app.main;

import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.mycompany.app.quick.QuickAdapter;

import org.json.JSONArray;

import java.util.List;
import java.util.Locale;

/**
 * Puts the titles of the news list into the app's language: the titles from the first one on the screen on
 * (getTransPos) go to the translation page in a hidden web view over the tab, whose answer is read by a script,
 * one line a title. onLoaded tells whether the titles were changed.
 */
public class MainTransNews {
    public interface TransNewsListener {
        void onLoaded(boolean finished);

        int getTransPos();
    }

    public static final String SCRIPT = "(function(){var e=document.querySelector('.result-container');"
            + "return e?e.innerText.split('\\n'):[];})()";

    public MainActivity activity;
    public ViewGroup webCoord;
    public List<QuickAdapter.QuickItem> list;
    public TransNewsListener listener;
    public WebView webView;
    public int start;

    public MainTransNews(MainActivity activity, Context context, ViewGroup webCoord, List list, TransNewsListener listener) {
        this.activity = activity;
        this.webCoord = webCoord;
        this.list = list;
        this.listener = listener;
        if (activity == null || webCoord == null || list == null) {
            return;
        }
        start = Math.max(0, Math.min(listener.getTransPos(), list.size()));
        StringBuilder text = new StringBuilder();
        for (int i = start; i < this.list.size(); i++) {
            text.append(this.list.get(i).title).append('\n');
        }
        webView = new WebView(activity);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setVisibility(View.INVISIBLE);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                view.evaluateJavascript(SCRIPT, value -> setTitles(value));
            }
        });
        webCoord.addView(webView, 1, 1);
        webView.loadUrl("https://translate.google.com/m?sl=auto&tl=" + Locale.getDefault().getLanguage()
                + "&q=" + Uri.encode(text.toString()));
    }

    public void setTitles(String value) {
        if (listener == null) {
            return;
        }
        boolean done = false;
        try {
            JSONArray array = new JSONArray(value);
            for (int i = 0; i < array.length() && start + i < list.size(); i++) {
                String title = array.getString(i).trim();
                if (!title.isEmpty()) {
                    list.get(start + i).title = title;
                    done = true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        listener.onLoaded(done);
    }

    public void dismiss() {
        if (webView != null) {
            if (webCoord != null) {
                webCoord.removeView(webView);
            }
            webView.destroy();
            webView = null;
        }
        listener = null;
    }

    public void release() {
        dismiss();
        activity = null;
        webCoord = null;
        list = null;
    }
}

/*
 * Loads the news page at url in an invisible WebView added to webCoord at 1 by 1, forwards its
 * loading progress, and runs SCRIPT once the page finishes to collect the articles. activity and
 * webCoord must be set before load; otherwise the load reports failure at once. release stops
 * callbacks first, then removes and destroys the WebView.
 */
package com.mycompany.app.quick;

import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.mycompany.app.web.WebViewActivity;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The news of Google News: its page is opened in a hidden web view over the tab, and the page's articles (title,
 * address, source) are read from it by a script once it has loaded.
 */
public class QuickNewsGoogle extends QuickNews {
    /**
     * For each article element, the link with the longest text gives the title and address. The
     * first element with a data-n-tid attribute gives the source, which is empty when there is
     * none. Articles without a link are left out.
     */
    public static final String SCRIPT = "(function(){var r=[];document.querySelectorAll('article').forEach(function(a){"
            + "var l=null;a.querySelectorAll('a[href]').forEach(function(e){if(e.textContent.trim().length>"
            + "(l?l.textContent.trim().length:0))l=e;});var s=a.querySelector('[data-n-tid]');"
            + "if(l)r.push({t:l.textContent.trim(),u:l.href,s:s?s.textContent.trim():''});});return r;})()";

    public WebViewActivity activity;
    public ViewGroup webCoord;
    public WebView webView;

    public QuickNewsGoogle(boolean custom) {
        super(custom);
    }

    @Override
    public void start() {
        if (activity == null || webCoord == null) {
            setLoaded(null);
            return;
        }
        webView = new WebView(activity);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setVisibility(View.INVISIBLE);
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int progress) {
                setProgress(progress);
            }
        });
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                // Each finished page runs the script and reports its own result through setLoaded.
                view.evaluateJavascript(SCRIPT, value -> setLoaded(parseList(value)));
            }
        });
        webCoord.addView(webView, 1, 1);
        webView.loadUrl(url);
    }

    /**
     * value is the JSON text of the script's array: [{"t":"A","u":"…","s":""}] gives one item
     * titled A. Text that is not an array, such as null, yields an empty list, which setLoaded
     * treats as failed. An error part way through keeps the items read before it.
     */
    public static List<QuickAdapter.QuickItem> parseList(String value) {
        List<QuickAdapter.QuickItem> list = new ArrayList<>();
        try {
            JSONArray array = new JSONArray(value);
            for (int i = 0; i < array.length(); i++) {
                JSONObject obj = array.getJSONObject(i);
                list.add(newItem(obj.getString("t"), obj.getString("u"), obj.optString("s")));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    @Override
    public void release() {
        super.release();
        if (webView != null) {
            if (webCoord != null) {
                webCoord.removeView(webView);
            }
            webView.destroy();
            webView = null;
        }
    }
}

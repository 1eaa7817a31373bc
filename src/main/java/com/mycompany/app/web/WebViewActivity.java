package com.mycompany.app.web;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.webkit.URLUtil;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;

import com.mycompany.app.main.MainActivity;
import com.mycompany.app.main.MainConst;
import com.mycompany.app.pref.PrefZtwo;
import com.mycompany.app.soulbrowser.R;
import com.mycompany.app.view.MyEditAuto;

import java.net.URLEncoder;

public class WebViewActivity extends MainActivity {
    public RelativeLayout mainLayout;
    public MyEditAuto editAuto;
    public WebNestFrame webFrame;
    public WebNestView webView;
    public boolean initRunning;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mainLayout = new RelativeLayout(this);
        editAuto = new MyEditAuto(this);
        editAuto.setId(View.generateViewId());
        editAuto.setSingleLine(true);
        editAuto.setHint(R.string.search_url);
        editAuto.setImeOptions(EditorInfo.IME_ACTION_GO);
        editAuto.setInputType(EditorInfo.TYPE_CLASS_TEXT | EditorInfo.TYPE_TEXT_VARIATION_URI);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(-1, -2);
        mainLayout.addView(editAuto, params);
        webFrame = new WebNestFrame(this);
        params = new RelativeLayout.LayoutParams(-1, -1);
        params.addRule(RelativeLayout.BELOW, editAuto.getId());
        mainLayout.addView(webFrame, params);
        setContentView(mainLayout);
        webView = new WebNestView(this);
        mainLayout.post(new InitTask(this));
    }

    public static void startInit(WebViewActivity activity) {
        if (activity.mainLayout == null || activity.initRunning) {
            return;
        }
        activity.initRunning = true;
        activity.mainLayout.post(new LayoutTask(activity));
    }

    public void setWebLayout(WebNestView view, int height) {
        if (view == null) {
            return;
        }
        view.setLayoutParams(new ViewGroup.LayoutParams(-1, height > 0 ? height : -1));
    }

    public void setWebScroll(WebNestView view) {
        if (view == null) {
            return;
        }
        view.setVerticalScrollBarEnabled(true);
        view.setHorizontalScrollBarEnabled(false);
    }

    public static void resetWebView(WebNestView view) {
        if (view == null) {
            return;
        }
        view.stopLoading();
        view.clearHistory();
    }

    public void attachWebView(WebNestFrame frame, WebNestView view, int index) {
        if (frame == null || view == null || view.getParent() == frame) {
            return;
        }
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        frame.addView(view, index, new ViewGroup.LayoutParams(-1, -1));
    }

    public void initLayout() {
        if (editAuto != null) {
            editAuto.setOnEditorActionListener(new WebViewActivity$82(this));
        }
    }

    public void initContent() {
        if (webView == null) {
            return;
        }
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient());
    }

    public void initWeb() {
        Intent intent = getIntent();
        Uri uri = intent == null ? null : intent.getData();
        if (uri != null) {
            loadUrl(null, uri.toString(), true, null);
        }
    }

    public void loadInput(String input, String referer) {
        if (TextUtils.isEmpty(input)) {
            return;
        }
        if (URLUtil.isNetworkUrl(input) || URLUtil.isFileUrl(input) || URLUtil.isAboutUrl(input)
                || URLUtil.isDataUrl(input) || URLUtil.isJavaScriptUrl(input)) {
            loadUrl(null, input, true, referer);
        } else if (!input.contains(" ") && Patterns.WEB_URL.matcher(input).matches()) {
            loadUrl(null, URLUtil.guessUrl(input), true, referer);
        } else {
            loadSearchUrl(input, referer);
        }
    }

    public void loadSearchUrl(String query, String referer) {
        String engine = TextUtils.isEmpty(PrefZtwo.engineUrl)
                ? MainConst.searchEngineUrls[MainConst.searchEngineOrder[0]] : PrefZtwo.engineUrl;
        try {
            loadUrl(null, engine + URLEncoder.encode(query, "UTF-8"), true, referer);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void loadUrl(WebNestView view, String url, boolean showUrl, String referer) {
        if (view == null) {
            view = webView;
        }
        if (view == null || TextUtils.isEmpty(url)) {
            return;
        }
        if (showUrl && editAuto != null) {
            editAuto.setText(url);
        }
        if (TextUtils.isEmpty(referer)) {
            view.loadUrl(url);
        } else {
            java.util.Map<String, String> headers = new java.util.HashMap<>();
            headers.put("Referer", referer);
            view.loadUrl(url, headers);
        }
    }
}

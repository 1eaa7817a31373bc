/*
 * Shows a page's source as selectable monospace text in a full screen dialog. The constructor
 * builds and shows the views. It then fetches the address on a background task through readSource,
 * passing the user agent it read from the WebView up front, and posts the text back through
 * handler. The post checks active, so a fetch that ends after the dialog has closed changes
 * nothing. Until the text lands, the progress bar sits in the middle and the text view is empty.
 */
package com.mycompany.app.dialog;

import android.app.Activity;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.appcompat.widget.AppCompatTextView;

import com.mycompany.app.main.MainApp;
import com.mycompany.app.view.MyDialogBottom;
import com.mycompany.app.view.MyFadeFrame;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

/**
 * Full screen dialog with the page's source: the page is read again in the background with the view's user agent
 * and cookies and shown as text. The title bar (fadeFrame) shows and hides on a tap (DialogViewSrc$9); coverView
 * covers the text while it loads.
 */
public class DialogViewSrc extends MyDialogBottom {
    public WebView mWebView;
    public String mUrl;
    public RelativeLayout touchLayout;
    public ScrollView mScrollView;
    public AppCompatTextView mSrcView;
    public MyFadeFrame fadeFrame;
    public View coverView;
    public GestureDetector mDetector;
    public String mUserAgent;

    /**
     * Runs in place of the dialog's own back handling; while null, the back key takes the default
     * path.
     */
    public Runnable backListener;

    @Override
    public void onBackPressed() {
        // While a popup is held in mPopupWrap, the back key goes to super instead of backListener.
        if (backListener != null && mPopupWrap == null) {
            backListener.run();
            return;
        }
        super.onBackPressed();
    }

    public DialogViewSrc(Activity activity, WebView webView, String url, String title) {
        super(activity);
        mWebView = webView;
        mUrl = url;
        // Read here on the calling thread, so the background fetch needs only the string and never
        // the WebView; a null WebView means no User-Agent header is sent.
        mUserAgent = webView == null ? null : webView.getSettings().getUserAgentString();
        mFullMode = true;

        touchLayout = new RelativeLayout(getContext());
        mScrollView = new ScrollView(getContext());
        mSrcView = new AppCompatTextView(getContext());
        mSrcView.setTypeface(Typeface.MONOSPACE);
        // Unit 1 is TypedValue.COMPLEX_UNIT_DIP, so the text is 12 dp.
        mSrcView.setTextSize(1, 12);
        mSrcView.setTextColor(MainApp.nightMode ? -328966 : -16777216);
        // The top padding is topInset plus rowHeight, the full height of the title bar laid over
        // the text, so the first line of source starts below the bar.
        mSrcView.setPadding(MainApp.padSize, MainApp.topInset + MainApp.rowHeight, MainApp.padSize, MainApp.padSize);
        mSrcView.setTextIsSelectable(true);
        mScrollView.addView(mSrcView, -1, -2);
        touchLayout.addView(mScrollView, -1, -1);

        fadeFrame = new MyFadeFrame(getContext());
        fadeFrame.setBackgroundColor(MainApp.nightMode ? -14606047 : -657931);
        fadeFrame.setPadding(MainApp.padSize, MainApp.topInset, MainApp.padSize, 0);
        AppCompatTextView titleView = new AppCompatTextView(getContext());
        titleView.setGravity(Gravity.CENTER_VERTICAL);
        titleView.setSingleLine(true);
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        titleView.setTextSize(1, 16);
        titleView.setTextColor(MainApp.nightMode ? -328966 : -16777216);
        // An empty or null title shows the address instead.
        titleView.setText(TextUtils.isEmpty(title) ? url : title);
        fadeFrame.addView(titleView, new FrameLayout.LayoutParams(-1, MainApp.rowHeight));
        // Added after the scroll view, so the bar is drawn over the top of the text.
        touchLayout.addView(fadeFrame, -1, -2);
        fadeFrame.setFadeVisible(true);

        // A spinner centred over the text, hidden once the source arrives.
        coverView = new ProgressBar(getContext());
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(-2, -2);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        touchLayout.addView(coverView, params);

        mDetector = new GestureDetector(getContext(), new DialogViewSrc$9(this));
        // The detector only watches the events; returning false leaves scrolling and text
        // selection to the ScrollView.
        mScrollView.setOnTouchListener((view, event) -> {
            mDetector.onTouchEvent(event);
            return false;
        });
        showViewNow(touchLayout, view -> show());
        // Only the read runs on the background task; the part that touches views is posted back.
        execute(() -> {
            String source = readSource(mUrl, mUserAgent);
            handler.post(() -> {
                // The dialog may have closed before the read ended, and then the text is dropped.
                if (!active) {
                    return;
                }
                coverView.setVisibility(View.GONE);
                // A failed read ends here too, with the spinner gone and an empty text.
                mSrcView.setText(source);
            });
        });
    }

    // the page's text as the server sends it, empty when it can't be read
    public static String readSource(String url, String userAgent) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        try {
            URLConnection conn = new URL(url).openConnection();
            // Ten seconds for connecting and ten for each read, so a silent server gives up with
            // the empty result instead of holding the task.
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(10000);
            if (!TextUtils.isEmpty(userAgent)) {
                conn.setRequestProperty("User-Agent", userAgent);
            }
            // Cookies are looked up only for addresses starting with "http", which includes https;
            // other schemes go without them.
            String cookie = url.startsWith("http") ? CookieManager.getInstance().getCookie(url) : null;
            if (!TextUtils.isEmpty(cookie)) {
                conn.setRequestProperty("Cookie", cookie);
            }
            try (InputStream in = conn.getInputStream()) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buf = new byte[8192];
                int len;
                // Copies the body in 8192-byte chunks until read returns -1 at the end of the
                // stream.
                while ((len = in.read(buf)) != -1) {
                    out.write(buf, 0, len);
                }
                // Decoded as UTF-8 whatever charset the page declares.
                return out.toString("UTF-8");
            }
        } catch (Exception e) {
            // Any failure, from a malformed address to a timeout, is printed and ends in the empty
            // string below.
            e.printStackTrace();
        }
        return "";
    }

    @Override
    public void dismiss() {
        // Drops the WebView reference before the base dismiss.
        mWebView = null;
        super.dismiss();
    }
}

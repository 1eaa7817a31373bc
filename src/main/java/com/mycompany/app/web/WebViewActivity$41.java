/*
 * Wires up the splash screen once its views exist. It builds the notice text with two clickable
 * spans, attaches the apply, page-change and size listeners, and opens page 0. It then configures
 * the pager and its adapter, and posts $48 to the main handler.
 */
package com.mycompany.app.web;

import android.os.Build;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;

import com.mycompany.app.soulbrowser.R;

import java.util.Locale;

// 뷰 설정
class WebViewActivity$41 implements Runnable {
    public final WebViewActivity activity;

    public WebViewActivity$41(WebViewActivity webViewActivity) {
        activity = webViewActivity;
    }

    @Override
    public final void run() {
        // Nothing is set up unless both the splash view and the main layout exist.
        if (activity.mSplashView != null && activity.mainLayout != null) {
            activity.mSplashPrev.setMaxAlpha(0.5f);
            activity.mSplashNext.setMaxAlpha(0.5f);
            if (activity.mSplashNotice != null) {
                String string = activity.getString(R.string.notice_tos);
                String string2 = activity.getString(R.string.notice_privacy);
                // The notice format gets the two link labels as its arguments; Locale.US keeps the
                // formatting independent of the device locale.
                String format = String.format(Locale.US, activity.getString(R.string.notice), new Object[]{string, string2});
                int length = format.length();
                int start = format.indexOf(string);
                // If the label is not found in the formatted text, the span falls back to starting
                // at offset 0 rather than at -1.
                if (start < 0) {
                    start = 0;
                }
                int end = start + string.length();
                // The end is clamped so setSpan never gets an end past the text. For example, with
                // start 0, a label of length 12 and a text of length 10, end becomes 10.
                if (end > length) {
                    end = length;
                }
                // The same bounds logic is used for the second label, which gets the $53 span.
                int start2 = format.indexOf(string2);
                if (start2 < 0) {
                    start2 = 0;
                }
                int end2 = start2 + string2.length();
                if (end2 > length) {
                    end2 = length;
                }
                WebViewActivity$52 webViewActivity$52 = new WebViewActivity$52(activity);
                WebViewActivity$53 webViewActivity$53 = new WebViewActivity$53(activity);
                SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(format);
                spannableStringBuilder.setSpan(webViewActivity$52, start, end, 33);
                spannableStringBuilder.setSpan(webViewActivity$53, start2, end2, 33);
                activity.mSplashNotice.setText(spannableStringBuilder);
                activity.mSplashNotice.setLinksClickable(true);
                // LinkMovementMethod is what delivers taps on the clickable spans; without it, the
                // links set above would not respond.
                activity.mSplashNotice.setMovementMethod(LinkMovementMethod.getInstance());
            }
            activity.mSplashApply.setOnClickListener(new WebViewActivity$42(activity));
            activity.mSplashView.setOnClickListener(new WebViewActivity$43());
            activity.mSplashView.setListener(new WebViewActivity$44(activity));
            activity.mSplashView.setSizeListener(new WebViewActivity$45(activity));
            // The first page is selected before the adapter and callback are attached.
            activity.setSplashPage(0);
            // The overscroll mode is changed only on SDK versions below 31.
            if (Build.VERSION.SDK_INT < 31) {
                activity.mSplashPager.setOverScrollMode(2);
            }
            if (activity.mIsRtl) {
                activity.mSplashPager.setLayoutDirection(1);
            }
            if (activity.mSplashPager != null) {
                // The page-change callback is kept in mSplashCallback as well as being registered
                // on the pager.
                activity.mSplashCallback = new WebViewActivity$51(activity);
                activity.mSplashPager.setAdapter(activity.new ViewPagerAdapter());
                activity.mSplashPager.registerOnPageChangeCallback(activity.mSplashCallback);
            }
            activity.mSplashPrev.setOnClickListener(new WebViewActivity$46(activity));
            activity.mSplashNext.setOnClickListener(new WebViewActivity$47(activity));
            if (activity.mMainHandler != null) {
                // $48 runs on a later main-thread turn, after all the listeners above are
                // attached.
                activity.mMainHandler.post(new WebViewActivity$48(activity));
            }
        }
    }
}

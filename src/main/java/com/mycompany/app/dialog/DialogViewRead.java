/*
 * A FrameLayout that setRead fills and lays over a given frame: a title, a WebView of its own and
 * a bar of four buttons. When the page finishes loading, its body text is pulled out through
 * JavaScript, split into sentences in mLines and spoken one at a time. Each utterance is keyed by
 * its index, and onDone moves mIndex on only while that index is current and reading is not
 * paused. The starting rate, pitch and language are kept for isChanged, and release tears down the
 * speech engine, menus and WebView before handing the final settings to the listener.
 */
package com.mycompany.app.dialog;

import android.app.Activity;
import android.speech.tts.TextToSpeech;
import android.speech.tts.UtteranceProgressListener;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mycompany.app.main.MainApp;
import com.mycompany.app.main.MainUtil;
import com.mycompany.app.pref.PrefSet;
import com.mycompany.app.pref.PrefTts;
import com.mycompany.app.quick.QuickAdapter;
import com.mycompany.app.soulbrowser.R;
import com.mycompany.app.view.MyPopupAdapter;
import com.mycompany.app.view.MyPopupMenu;
import com.mycompany.app.web.WebNestView;

import java.util.ArrayList;
import java.util.Locale;

/**
 * The page's text shown over the page while it is read aloud: the page in a view of its own, read sentence by
 * sentence by a speech engine of its own at the read rate, pitch and language. Its bar pauses and resumes, sets the
 * rate and pitch (DialogSetTts) and the language, and closes; back hands the last page read back to the listener.
 */
public class DialogViewRead extends FrameLayout {
    public interface DialogReadListener {
        WebNestView getWebView();

        void onDismissRead(String lastLoad);

        void updateQuick(String url);

        void pauseWebView();

        void resumeWebView(int speed, int pitch, int lang);

        void onPageLoad(WebView view, String path);

        void onCloseRead();

        boolean handleBack();
    }

    public Activity mActivity;
    public DialogReadListener mListener;
    public WebView mWebView;
    public TextToSpeech mTts;
    public TextView mTitleView;
    public TextView mPauseView;
    public QuickAdapter.QuickItem mItem;
    public DialogSetTts mTtsDialog;
    public MyPopupMenu mLangMenu;
    public String mLastLoad;
    public ArrayList<String> mLines = new ArrayList<>();
    public int mIndex;
    public int mSpeed;
    public int mPitch;
    public int mLang;
    /**
     * Starting values, set once in setRead and only compared in isChanged.
     */
    public int mStartSpeed;
    public int mStartPitch;
    public int mStartLang;
    /**
     * Set by the speech engine's init callback; speakLine does nothing until then, so text that
     * arrives first waits, and the callback starts reading it.
     */
    public boolean mReady;
    /**
     * Stopping keeps mIndex, so resuming speaks the same sentence again from its start.
     */
    public boolean mPaused;

    public DialogViewRead(Activity activity) {
        super(activity);
        mActivity = activity;
    }

    public void setRead(Activity activity, FrameLayout frame, String title, String path, QuickAdapter.QuickItem item,
            boolean useNight, int speed, int pitch, int lang, boolean isWeb, DialogReadListener listener) {
        mListener = listener;
        mItem = item;
        mLastLoad = path;
        mSpeed = mStartSpeed = speed;
        mPitch = mStartPitch = pitch;
        mLang = mStartLang = lang;
        setBackgroundColor(useNight ? 0xFF202020 : 0xFFFFFFFF);
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        mTitleView = new TextView(activity);
        mTitleView.setSingleLine(true);
        mTitleView.setEllipsize(TextUtils.TruncateAt.END);
        mTitleView.setText(title);
        mTitleView.setTextColor(useNight ? -328966 : -16777216);
        mTitleView.setPadding(MainApp.padSize, MainApp.padSize, MainApp.padSize, MainApp.padSize);
        layout.addView(mTitleView, -1, -2);
        mWebView = new WebView(activity);
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                // After release the listener is null, so a load that finishes late is ignored.
                if (mListener == null) {
                    return;
                }
                // Follows navigation inside this view; onBack hands this address back.
                mLastLoad = url;
                mListener.onPageLoad(view, url);
                // The script gives an empty string when there is no body. evaluateJavascript
                // returns a JSON literal, which parseJsValue turns into text before setText splits
                // it.
                view.evaluateJavascript("(function(){return document.body?document.body.innerText:'';})();",
                        value -> setText(MainUtil.parseJsValue(value)));
            }
        });
        // Height 0 with weight 1 gives the WebView all the space between the title and the bar.
        layout.addView(mWebView, new LinearLayout.LayoutParams(-1, 0, 1f));
        LinearLayout bar = new LinearLayout(activity);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        mPauseView = addButton(bar, R.string.video_play, useNight);
        mPauseView.setOnClickListener(v -> setPaused(!mPaused));
        addButton(bar, R.string.tts_speed, useNight).setOnClickListener(v -> {
            // Only one rate dialog at a time: its dismiss listener clears the field, so the next
            // tap opens a fresh one.
            if (mTtsDialog == null) {
                mTtsDialog = new DialogSetTts(mActivity, () -> {
                    mSpeed = PrefTts.ttsSpeed;
                    mPitch = PrefTts.ttsPitch;
                    // QUEUE_FLUSH in speakLine restarts the current sentence, so a new rate or
                    // pitch is heard at once.
                    speakLine();
                });
                mTtsDialog.setOnDismissListener(dialog -> mTtsDialog = null);
            }
        });
        addButton(bar, R.string.locale, useNight).setOnClickListener(this::showLangMenu);
        addButton(bar, R.string.close, useNight).setOnClickListener(v -> {
            if (mListener != null) {
                mListener.onCloseRead();
            }
        });
        layout.addView(bar, -1, MainApp.rowHeight);
        addView(layout, -1, -1);
        frame.addView(this, -1, -1);
        // The listener's own page is paused while reading and resumed from release.
        listener.pauseWebView();
        mTts = new TextToSpeech(activity.getApplicationContext(), status -> {
            mReady = status == TextToSpeech.SUCCESS;
            // When the engine is not ready mReady stays false, and speakLine returns at once.
            speakLine();
        });
        mTts.setOnUtteranceProgressListener(new UtteranceProgressListener() {
            @Override
            public void onStart(String utteranceId) {
            }

            @Override
            public void onDone(String utteranceId) {
                // post runs the step on this view's thread, where mIndex and mLines are changed.
                post(() -> {
                    // Only the done of the current index advances, so a done that belongs to a
                    // line setText or a restart has replaced does not skip a sentence.
                    if (!mPaused && Integer.toString(mIndex).equals(utteranceId)) {
                        mIndex++;
                        speakLine();
                    }
                });
            }

            @Override
            public void onError(String utteranceId) {
            }
        });
        if (!TextUtils.isEmpty(path)) {
            mWebView.loadUrl(isWeb || path.contains("://") ? path : "file://" + path);
        }
    }

    public TextView addButton(LinearLayout bar, int res, boolean useNight) {
        TextView view = new TextView(getContext());
        view.setText(res);
        view.setGravity(Gravity.CENTER);
        view.setTextColor(useNight ? -328966 : -16777216);
        bar.addView(view, new LinearLayout.LayoutParams(0, -1, 1f));
        return view;
    }

    // the page's text, read from its first sentence
    public void setText(String text) {
        mLines.clear();
        mIndex = 0;
        if (!TextUtils.isEmpty(text)) {
            // A sentence longer than the engine accepts is cut to that length.
            int max = TextToSpeech.getMaxSpeechInputLength();
            // Splits on the whitespace after ., !, ? or a newline, keeping the mark: "Hi. Go!\nOk"
            // gives "Hi.", "Go!" and "Ok".
            for (String line : text.split("(?<=[.!?\\n])\\s+")) {
                line = line.trim();
                if (!line.isEmpty()) {
                    mLines.add(line.length() > max ? line.substring(0, max) : line);
                }
            }
        }
        speakLine();
    }

    public void speakLine() {
        // Nothing is spoken without a ready engine, while paused, or once every line has been
        // read.
        if (mTts == null || !mReady || mPaused || mIndex >= mLines.size()) {
            return;
        }
        mTts.setSpeechRate(DialogSetTts.getRate(mSpeed));
        // DialogSetTts.getRate converts both the rate and the pitch setting.
        mTts.setPitch(DialogSetTts.getRate(mPitch));
        mTts.setLanguage(getLocale(mLang));
        // The utterance id is the index as text, which onDone matches against mIndex.
        mTts.speak(mLines.get(mIndex), TextToSpeech.QUEUE_FLUSH, null, Integer.toString(mIndex));
    }

    public void setPaused(boolean paused) {
        mPaused = paused;
        if (paused) {
            if (mTts != null) {
                mTts.stop();
            }
        } else {
            speakLine();
        }
    }

    // 0 is the system's language, else one of the translation languages
    public static Locale getLocale(int lang) {
        // Language 2 gives LANGS[1], "ko"; 0, negatives and values past the array give the system
        // locale.
        if (lang <= 0 || lang > DialogTransLang.LANGS.length) {
            return Locale.getDefault();
        }
        return Locale.forLanguageTag(DialogTransLang.LANGS[lang - 1]);
    }

    public void showLangMenu(View anchor) {
        // At most one menu is open; onDismiss clears the field.
        if (mLangMenu != null) {
            return;
        }
        ArrayList<MyPopupAdapter.PopMenuItem> items = new ArrayList<>();
        // Item ids match getLocale's numbering: 0 for the system language, then i + 1 for
        // LANGS[i].
        items.add(new MyPopupAdapter.PopMenuItem(0, getLocale(0).getDisplayName()));
        for (int i = 0; i < DialogTransLang.LANGS.length; i++) {
            items.add(new MyPopupAdapter.PopMenuItem(i + 1, DialogTransLang.getName(DialogTransLang.LANGS[i])));
        }
        mLangMenu = new MyPopupMenu(mActivity, this, anchor, items, MainApp.nightMode, new MyPopupMenu.MyPopupListener() {
            @Override
            public void onDismiss() {
                mLangMenu = null;
            }

            @Override
            public boolean onMenuItemClick(View view, int which) {
                // Kept both for this view and as the saved preference, then the current sentence
                // is spoken again in the new language.
                mLang = which;
                PrefTts.ttsLang = which;
                PrefSet.putInt(getContext(), 12, which, "mTtsLang");
                speakLine();
                return true;
            }
        });
    }

    public boolean isChanged() {
        return mSpeed != mStartSpeed || mPitch != mStartPitch || mLang != mStartLang;
    }

    // back: the listener may take it (full screen), else the view closes and the last page read is handed back
    public boolean onBack() {
        // When already released (null listener), or when the listener takes back itself, the view
        // stays and back counts as handled.
        if (mListener == null || mListener.handleBack()) {
            return true;
        }
        DialogReadListener listener = mListener;
        String lastLoad = mLastLoad;
        // onDismissRead gets the last page first; release then still sees the listener and also
        // calls updateQuick and resumeWebView.
        listener.onDismissRead(lastLoad);
        release(null);
        return true;
    }

    public void release(Runnable after) {
        DialogReadListener listener = mListener;
        // Cleared first, so a page load that finishes during teardown stops early in
        // onPageFinished.
        mListener = null;
        if (mTtsDialog != null) {
            mTtsDialog.dismiss();
            mTtsDialog = null;
        }
        if (mLangMenu != null) {
            mLangMenu.dismiss();
            mLangMenu = null;
        }
        if (mTts != null) {
            mTts.stop();
            mTts.shutdown();
            mTts = null;
        }
        // Detaches from the frame setRead added it to.
        if (getParent() instanceof FrameLayout) {
            ((FrameLayout) getParent()).removeView(this);
        }
        if (mWebView != null) {
            mWebView.destroy();
            mWebView = null;
        }
        if (listener != null) {
            if (mItem != null) {
                listener.updateQuick(mItem.url);
            }
            // Hands back the final rate, pitch and language whether or not they changed.
            listener.resumeWebView(mSpeed, mPitch, mLang);
        }
        if (after != null) {
            // Runs last, after every listener call.
            after.run();
        }
    }
}

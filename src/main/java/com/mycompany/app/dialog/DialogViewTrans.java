/*
 * Translates one text through the translation page and shows the original above the result. The
 * constructor sets the source language to "auto" and the target to getTargetLang() when none is
 * given. It then builds a language row, the scrolling pair of texts and a copy row, and calls
 * translate(). Each translate() call reads mDstLang once, fetches on a background task through the
 * static translate(), and posts the result back. The result is kept only if that language is still
 * the one chosen.
 */
package com.mycompany.app.dialog;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.mycompany.app.main.MainApp;
import com.mycompany.app.main.MainUtil;
import com.mycompany.app.pref.PrefAlbum;
import com.mycompany.app.soulbrowser.R;
import com.mycompany.app.view.MyDialogBottom;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Element;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Locale;

/**
 * A text and its translation: the text goes to the translation page (PrefAlbum.transUrl, the translation
 * service's page when it is empty) off the main thread and the page's result is shown under it; the language row
 * picks another language (DialogTransLang) and translates again, the copy row copies the translation.
 */
public class DialogViewTrans extends MyDialogBottom {
    /**
     * The default page; a non-empty PrefAlbum.transUrl replaces it.
     */
    public static final String TRANS_URL = "https://translate.google.com/m";

    public Context mContext;
    public String mText;
    public String mSrcLang;
    public String mDstLang;
    public TextView mLangView;
    public TextView mTransView;
    /**
     * The open language picker, or null. It keeps a second picker from opening and is closed
     * together with this dialog.
     */
    public DialogTransLang mLangDialog;

    public DialogViewTrans(Context context, String text, String srcLang, String dstLang) {
        super(context);
        mContext = getContext();
        mText = text;
        mSrcLang = TextUtils.isEmpty(srcLang) ? "auto" : srcLang;
        mDstLang = TextUtils.isEmpty(dstLang) ? getTargetLang() : dstLang;
        LinearLayout layout = new LinearLayout(mContext);
        layout.setOrientation(LinearLayout.VERTICAL);
        int color = MainApp.nightMode ? -328966 : -16777216;
        mLangView = addText(layout, null, color);
        // A click while the picker is open does nothing; the picker's choice sets mDstLang and
        // translates again.
        mLangView.setOnClickListener(v -> {
            if (mLangDialog == null) {
                mLangDialog = new DialogTransLang(mContext, false, lang -> {
                    mDstLang = lang;
                    translate();
                });
                mLangDialog.setOnDismissListener(dialog -> mLangDialog = null);
            }
        });
        ScrollView scroll = new ScrollView(mContext);
        LinearLayout body = new LinearLayout(mContext);
        body.setOrientation(LinearLayout.VERTICAL);
        // The original text, in its own fixed colour, sits above the translation.
        addText(body, text, 0xFF808080);
        mTransView = addText(body, null, color);
        mTransView.setTextIsSelectable(true);
        scroll.addView(body);
        // A height of 0 with weight 1 lets the scroll take all the height left between the
        // language row and the copy row.
        layout.addView(scroll, new LinearLayout.LayoutParams(-1, 0, 1f));
        TextView copy = addText(layout, mContext.getString(R.string.copy_text), color);
        // Copies whatever the translation view holds at that moment: an empty text before a result
        // arrives, or the retry message after a failure.
        copy.setOnClickListener(v -> MainUtil.copyText(R.string.copied_clipboard, mContext, "trans",
                mTransView.getText().toString()));
        showViewNow(layout, view -> show());
        translate();
    }

    /**
     * Adds a full-width row at least rowHeight tall with double side padding, and returns it so
     * callers can set listeners or change its text.
     */
    public TextView addText(LinearLayout layout, String text, int color) {
        TextView view = new TextView(mContext);
        view.setText(text);
        view.setTextColor(color);
        view.setMinHeight(MainApp.rowHeight);
        view.setPadding(MainApp.padSize * 2, MainApp.padSize, MainApp.padSize * 2, MainApp.padSize);
        layout.addView(view, -1, -2);
        return view;
    }

    public void translate() {
        // Captured so the background task and the check after it use this call's language even if
        // mDstLang changes in the meantime.
        String lang = mDstLang;
        mLangView.setText(mContext.getString(R.string.translate) + " : " + DialogTransLang.getName(lang));
        // Cleared so the previous language's result doesn't stay on screen while the new one
        // loads.
        mTransView.setText(null);
        execute(() -> {
            String result = translate(mText, mSrcLang, lang);
            handler.post(() -> {
                // Example: the user picks fr, then de before fr returns; the fr result finds
                // mDstLang set to de and is dropped. A null result shows the retry message.
                if (active && lang.equals(mDstLang)) {
                    mTransView.setText(result == null ? mContext.getString(R.string.wait_retry) : result);
                }
            });
        });
    }

    // the language chosen for translation, else the system's
    public static String getTargetLang() {
        return TextUtils.isEmpty(PrefAlbum.transLang) ? Locale.getDefault().getLanguage() : PrefAlbum.transLang;
    }

    public static String getTransUrl(String text, String srcLang, String dstLang) {
        String base = TextUtils.isEmpty(PrefAlbum.transUrl) ? TRANS_URL : PrefAlbum.transUrl;
        // Each part is percent-encoded, so source auto, target ko and text "Hello world" end the
        // address in ?sl=auto&tl=ko&q=Hello%20world.
        return base + "?sl=" + Uri.encode(srcLang) + "&tl=" + Uri.encode(dstLang) + "&q=" + Uri.encode(text);
    }

    /**
     * The translation page's result for the text, its lines as the text's lines; null when the page can't be had.
     */
    public static String translate(String text, String srcLang, String dstLang) {
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(getTransUrl(text, srcLang, dstLang)).openConnection();
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(10000);
            try (InputStream in = conn.getInputStream()) {
                // The page is parsed as UTF-8 with no base address. The first element with class
                // result-container holds the translation, and wholeText keeps its line breaks.
                Element result = Jsoup.parse(in, "UTF-8", "").selectFirst(".result-container");
                return result == null ? null : result.wholeText();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Runs on every path, including after the return above, so an opened connection is
            // always disconnected.
            if (conn != null) {
                conn.disconnect();
            }
        }
        return null;
    }

    @Override
    public void dismiss() {
        // Closes a language picker that is still open, so its choice can't call translate() on a
        // closed dialog.
        if (mLangDialog != null) {
            mLangDialog.dismiss();
            mLangDialog = null;
        }
        super.dismiss();
    }
}

/*
 * Builds a bottom dialog with a title row and a scrolling column of language rows, one for each
 * entry of LANGS plus an optional auto row. Each clickable row carries its language tag, and a
 * click goes through select, which stores the tag, tells the listener and closes the dialog. The
 * row whose tag equals the saved translation language starts out selected.
 */
package com.mycompany.app.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.mycompany.app.main.MainApp;
import com.mycompany.app.pref.PrefAlbum;
import com.mycompany.app.pref.PrefSet;
import com.mycompany.app.soulbrowser.R;
import com.mycompany.app.view.MyDialogBottom;

import java.util.Locale;

/**
 * The language that text is translated into: a tap on a language saves it as the translation
 * language and tells the listener. With auto, a first row lets the page's language decide.
 */
public class DialogTransLang extends MyDialogBottom {
    public interface TransLangListener {
        void onLangSelected(String lang);
    }

    /**
     * DialogViewRead.getLocale maps its read-aloud language n to LANGS[n - 1], so reordering or
     * inserting entries changes the language that saved values point to.
     */
    public static final String[] LANGS = {"en", "ko", "ja", "zh-CN", "zh-TW", "es", "fr", "de", "it", "pt",
            "ru", "ar", "hi", "id", "th", "tr", "vi"};

    public Context mContext;
    public TransLangListener mListener;
    public LinearLayout mListView;

    public DialogTransLang(Context context, boolean auto, TransLangListener listener) {
        super(context);
        mContext = getContext();
        mListener = listener;
        LinearLayout layout = new LinearLayout(mContext);
        layout.setOrientation(LinearLayout.VERTICAL);
        // A null tag gives the title no click listener and keeps it from ever showing as selected.
        TextView title = addRow(layout, mContext.getString(R.string.select_lang), null);
        title.setTextSize(1, 18);
        ScrollView scroll = new ScrollView(mContext);
        mListView = new LinearLayout(mContext);
        mListView.setOrientation(LinearLayout.VERTICAL);
        scroll.addView(mListView);
        layout.addView(scroll, -1, -2);
        if (auto) {
            // The auto row's tag is the empty string: it is not null, so the row gets a click
            // listener, and select stores it as null.
            addRow(mListView, mContext.getString(R.string.trans_auto), "");
        }
        for (String lang : LANGS) {
            addRow(mListView, getName(lang), lang);
        }
        showViewNow(layout, view -> show());
    }

    public static String getName(String lang) {
        Locale locale = Locale.forLanguageTag(lang);
        // Java names a locale in its own language, so "de" gives "Deutsch"; a tag the platform
        // cannot name falls back to the tag itself.
        String name = locale.getDisplayName(locale);
        return TextUtils.isEmpty(name) ? lang : name;
    }

    public TextView addRow(LinearLayout layout, String text, String lang) {
        TextView view = new TextView(mContext);
        view.setText(text);
        view.setGravity(Gravity.CENTER_VERTICAL);
        view.setPadding(MainApp.padSize * 2, 0, MainApp.padSize * 2, 0);
        view.setTextColor(MainApp.nightMode ? -328966 : -16777216);
        // A null saved language matches no row, so nothing starts selected.
        view.setSelected(lang != null && lang.equals(PrefAlbum.transLang));
        if (lang != null) {
            view.setOnClickListener(v -> select(lang));
        }
        // Math.max keeps each row at least one pixel tall even when rowHeight is 0.
        layout.addView(view, -1, Math.max(MainApp.rowHeight, 1));
        return view;
    }

    public void select(String lang) {
        // Picking auto stores null here, but the listener below still receives the empty string.
        PrefAlbum.transLang = TextUtils.isEmpty(lang) ? null : lang;
        PrefSet.putString(0, mContext, "mTransLang", PrefAlbum.transLang);
        if (mListener != null) {
            mListener.onLangSelected(lang);
        }
        dismiss();
    }
}

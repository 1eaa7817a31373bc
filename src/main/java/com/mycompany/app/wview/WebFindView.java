/*
 * Drives WebView's find-in-page calls from a horizontal bar. Each edit of the text field starts an
 * asynchronous search, and the search key and arrow buttons step through matches. The WebView
 * calls back onFindResultReceived, which fills the count label. Only one WebView is bound at a
 * time: showFind moves the find listener and clears marks on the previous one, and hideFind
 * unbinds it. The hidden flag gates every search and callback, so results arriving after the bar
 * is closed are dropped.
 */
package com.mycompany.app.wview;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;

import com.mycompany.app.main.MainApp;
import com.mycompany.app.soulbrowser.R;
import com.mycompany.app.view.MyButtonImage;

/**
 * Find bar over the top of the page: the typed word is searched in the web view, the matches are counted
 * (current / total) and the arrows move to the previous or next one; close clears the marks and hides the bar.
 */
public class WebFindView extends LinearLayout implements WebView.FindListener {
    /**
     * Starts true, so no search runs before showFind is called.
     */
    public boolean hidden = true;
    public boolean isDark;
    public WebView webView;
    public AppCompatEditText editText;
    public AppCompatTextView countView;
    public MyButtonImage upButton;
    public MyButtonImage downButton;
    public MyButtonImage closeButton;

    public WebFindView(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        setClickable(true);
        // Every control is MainApp.iconSize tall, so the bar's height follows that shared value.
        int size = MainApp.iconSize;
        editText = new AppCompatEditText(context);
        editText.setSingleLine(true);
        editText.setHint(R.string.find_word);
        editText.setBackground(null);
        editText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        editText.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        editText.setPaddingRelative(MainApp.padSize, 0, MainApp.padSize, 0);
        // Zero width with weight 1 lets the field take all the space left by the count label and
        // the three buttons.
        addView(editText, new LayoutParams(0, size, 1f));
        countView = new AppCompatTextView(context);
        countView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        countView.setPaddingRelative(MainApp.padSize, 0, MainApp.padSize, 0);
        // -2 is WRAP_CONTENT for both width and height.
        addView(countView, -2, -2);
        upButton = new MyButtonImage(context);
        addView(upButton, size, size);
        downButton = new MyButtonImage(context);
        addView(downButton, size, size);
        closeButton = new MyButtonImage(context);
        addView(closeButton, size, size);
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Searches on every change. When the text is emptied, findText clears the marks
                // instead of searching.
                findText(s.toString());
            }
        });
        // Any editor action, not only the search key, moves to the next match. Returning true
        // marks the action as handled.
        editText.setOnEditorActionListener((v, actionId, event) -> {
            findNext(true);
            return true;
        });
        upButton.setOnClickListener(v -> findNext(false));
        downButton.setOnClickListener(v -> findNext(true));
        closeButton.setOnClickListener(v -> hideFind());
        // Initial colours follow the night mode flag; setColors can repaint the bar later.
        setColors(MainApp.nightMode ? 0xFFFAFAFA : 0xFF000000, MainApp.nightMode ? 0xFF303030 : 0xFFF5F5F5,
                MainApp.nightMode);
    }

    public void setColors(int textColor, int trayColor, boolean dark) {
        isDark = dark;
        setBackgroundColor(trayColor);
        editText.setTextColor(textColor);
        editText.setHintTextColor(dark ? 0xFF909090 : 0xFF808080);
        countView.setTextColor(textColor);
        // The pressed-state tint is a translucent white on dark trays and a faint black on light
        // ones.
        int press = dark ? 0x40FFFFFF : 0x21000000;
        upButton.setImageResource(dark ? R.drawable.outline_keyboard_arrow_up_dark_24 : R.drawable.outline_keyboard_arrow_up_black_24);
        downButton.setImageResource(dark ? R.drawable.outline_keyboard_arrow_down_dark_24 : R.drawable.outline_keyboard_arrow_down_black_24);
        closeButton.setImageResource(dark ? R.drawable.outline_close_dark_18 : R.drawable.outline_close_black_18);
        upButton.setBgPreColor(press);
        downButton.setBgPreColor(press);
        closeButton.setBgPreColor(press);
    }

    /**
     * Shows the bar for view; a given text is searched at once.
     */
    public void showFind(WebView view, String text) {
        // Rebinding to another WebView first detaches this listener from the old one and clears
        // its highlights, so its results no longer reach this bar.
        if (webView != null && webView != view) {
            webView.setFindListener(null);
            webView.clearMatches();
        }
        webView = view;
        webView.setFindListener(this);
        // hidden must be cleared before the text is set. setText fires afterTextChanged, and
        // findText returns early while hidden is true.
        hidden = false;
        setVisibility(View.VISIBLE);
        if (!TextUtils.isEmpty(text)) {
            // Setting the text fires the watcher, which runs the search. The cursor is then moved
            // to the end.
            editText.setText(text);
            editText.setSelection(text.length());
        } else {
            // With no new text, the word already in the field is searched on the new view. An
            // empty or null field clears the view's marks instead.
            findText(editText.getText() == null ? null : editText.getText().toString());
        }
        editText.requestFocus();
    }

    public void hideFind() {
        hidden = true;
        setVisibility(View.GONE);
        countView.setText(null);
        if (webView != null) {
            // Marks are cleared and the listener removed before the reference is dropped, so the
            // page keeps no highlights and sends no further results here.
            webView.clearMatches();
            webView.setFindListener(null);
            webView = null;
        }
    }

    public void findText(String text) {
        // The count is blanked at once; the new count arrives later through onFindResultReceived.
        countView.setText(null);
        if (webView == null || hidden) {
            return;
        }
        if (TextUtils.isEmpty(text)) {
            webView.clearMatches();
            return;
        }
        webView.findAllAsync(text);
    }

    public void findNext(boolean forward) {
        // Skipped while the field is empty, since no search has been started to step through.
        if (webView != null && !hidden && editText.length() > 0) {
            webView.findNext(forward);
        }
    }

    @Override
    public void onFindResultReceived(int activeMatchOrdinal, int numberOfMatches, boolean isDoneCounting) {
        // Partial counts are ignored, so the label shows a total only once the WebView has
        // finished counting.
        if (hidden || !isDoneCounting) {
            return;
        }
        // activeMatchOrdinal is zero-based: the third of 7 matches arrives as 2 and is shown as
        // 3/7.
        countView.setText(numberOfMatches == 0 ? "0/0" : (activeMatchOrdinal + 1) + "/" + numberOfMatches);
    }
}

package com.mycompany.app.view;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

import java.util.Locale;

public class MyEditAuto extends AppCompatEditText {
    /**
     * Puts prefix before the typed address (a menu of the address bar: "https://", "www."), cursor after it.
     */
    public void insertPrefix(int length, String prefix) {
        Editable text = getText();
        String cur = text == null ? "" : text.toString();
        if (cur.startsWith(prefix)) {
            return;
        }
        setText(prefix + cur);
        setSelection(Math.min(length, length()));
    }

    public interface EditAutoListener {
        boolean onAutoText(String input);
    }

    public EditAutoListener mListener;
    public String mAutoItem;
    public boolean mApplying;

    public MyEditAuto(Context context) {
        super(context);
        initAuto();
    }

    public MyEditAuto(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAuto();
    }

    /**
     * Typed text (not the completion this view adds) goes to the listener.
     */
    public void initAuto() {
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (mApplying || mListener == null) return;
                int end = getSelectionStart();
                String input = s.toString();
                if (end >= 0 && end < input.length()) input = input.substring(0, end);
                mListener.onAutoText(input);
            }
        });
    }

    public void setListener(EditAutoListener listener) {
        mListener = listener;
    }

    /**
     * The address that typed text is completed with; index -1 drops it together with the
     * completed part now shown.
     */
    public void applyAutoItem(int index, String item) {
        mAutoItem = index < 0 ? null : item;
        if (index >= 0) return;
        Editable text = getText();
        int start = getSelectionStart();
        int end = getSelectionEnd();
        if (text == null || start < 0 || end <= start || end != text.length()) return;
        mApplying = true;
        text.delete(start, end);
        mApplying = false;
    }

    /**
     * Completes input with the rest of the auto item when the item starts with it (ignoring case
     * and a leading scheme or www.); the added part is left selected.
     */
    public boolean autoComplete(String input) {
        if (TextUtils.isEmpty(input) || TextUtils.isEmpty(mAutoItem)) return false;
        String item = mAutoItem;
        String lower = item.toLowerCase(Locale.ROOT);
        String typed = input.toLowerCase(Locale.ROOT);
        int from = 0;
        if (!typed.startsWith("http")) {
            if (lower.startsWith("https://")) {
                from = 8;
            } else if (lower.startsWith("http://")) {
                from = 7;
            }
        }
        if (!typed.startsWith("www.") && lower.startsWith("www.", from)) from += 4;
        if (!lower.startsWith(typed, from) || lower.length() == from + typed.length()) return false;
        String rest = item.substring(from + typed.length());
        mApplying = true;
        setText(input + rest);
        setSelection(input.length(), input.length() + rest.length());
        mApplying = false;
        return true;
    }

    /**
     * Puts source in the field with the cursor at position (at the end when out of range).
     */
    public void setInput(int position, String source) {
        String text = source == null ? "" : source;
        setText(text);
        setSelection(position < 0 || position > text.length() ? text.length() : position);
    }

    public String getAutoText() {
        Editable text = getText();
        return text == null ? null : text.toString().trim();
    }
}

/*
 * Watches the search field and turns its text into the list filter. Non-empty text is trimmed,
 * lowercased and passed to setFilter. Empty text hides the clear button, and the filter is cleared
 * only on the change from some text to none, tracked through hasSearchText.
 */
package com.mycompany.app.main;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import java.util.Locale;

class MainListView2$31 implements TextWatcher {
    public final MainListView2 view;

    public MainListView2$31(MainListView2 view) {
        this.view = view;
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public final void afterTextChanged(Editable s) {
        if (this.view.clearButton != null) {
            String text;
            if (TextUtils.isEmpty(s)) {
                text = null;
            } else {
                text = s.toString();
            }
            if (TextUtils.isEmpty(text)) {
                this.view.clearButton.setVisibility(4);
            } else {
                this.view.clearButton.setVisibility(0);
                // Trimming comes after the visibility choice, so a field of only spaces shows the
                // clear button yet gives hasText false and sets no filter.
                text = text.trim();
            }
            boolean hasText = !TextUtils.isEmpty(text);
            // the filter is only reset when the text was not already empty
            if (hasText || this.view.hasSearchText) {
                if (hasText) {
                    // Locale.US makes lowercasing the same on every device, e.g. "I" becomes "i"
                    // even under Turkish settings.
                    text = text.toLowerCase(Locale.US);
                    if (this.view.listTask != null) {
                        this.view.listTask.setFilter(text);
                    }
                } else if (this.view.listTask != null) {
                    this.view.listTask.setFilter(null);
                }
            }
            // Kept for the next call, so a run of empty edits clears the filter only once.
            this.view.hasSearchText = hasText;
        }
    }
}

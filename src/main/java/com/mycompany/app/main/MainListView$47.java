/*
 * Watches the search edit. It shows the clear icon while the edit holds text and gives the
 * trimmed, lower-cased text to the list task as its filter.
 */
package com.mycompany.app.main;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import com.mycompany.app.list.ListTask;

import java.util.Locale;

class MainListView$47 implements TextWatcher {
	public final MainListView listView;

	public MainListView$47(MainListView listView) {
		this.listView = listView;
	}

	@Override
	public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public final void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public final void afterTextChanged(Editable s) {
		MainListView mainListView = this.listView;
		if (mainListView.searchClear == null) {
			return;
		}
		// Empty input leaves text null, which keeps the clear icon hidden.
		String text = null;
		if (!TextUtils.isEmpty(s)) {
			text = s.toString();
		}
		if (TextUtils.isEmpty(text)) {
			mainListView.searchClear.setVisibility(View.INVISIBLE);
		} else {
			mainListView.searchClear.setVisibility(View.VISIBLE);
			// Trimming comes after the visibility check. A query of only spaces therefore shows
			// the clear icon, but it trims to empty and is then handled as no text.
			text = text.trim();
		}

		// filters again only when there is text now or there was text before
		boolean isEmpty = TextUtils.isEmpty(text);
		if (!isEmpty || mainListView.searchHasText) {
			if (!isEmpty) {
				// Locale.US makes the lower-casing independent of the device language, so "ABC"
				// becomes "abc".
				text = text.toLowerCase(Locale.US);
				ListTask listTask = mainListView.listTask;
				if (listTask != null) {
					listTask.setFilter(text);
				}
			} else {
				ListTask listTask = mainListView.listTask;
				if (listTask != null) {
					listTask.setFilter(null);
				}
			}
		}
		// This result is kept for the next change, so an empty edit that follows an empty edit
		// skips the filter reset.
		mainListView.searchHasText = !isEmpty;
	}
}

/*
 * Handles the clear icon: it hides the icon, empties the search edit and removes the list task's
 * filter.
 */
package com.mycompany.app.main;

import android.view.View;

import com.mycompany.app.list.ListTask;
import com.mycompany.app.view.MyButtonImage;

class MainListView$46 implements View.OnClickListener {
	public final MainListView listView;

	public MainListView$46(MainListView listView) {
		this.listView = listView;
	}

	@Override
	public final void onClick(View view) {
		MainListView mainListView = this.listView;
		MyButtonImage clearIcon = mainListView.searchClear;
		if (clearIcon == null) {
			return;
		}
		clearIcon.setVisibility(View.INVISIBLE);
		// Setting the text to null also fires the text watcher, which then sees empty text and
		// clears the filter if the edit held text before.
		mainListView.searchEdit.setText(null);

		ListTask listTask = mainListView.listTask;
		if (listTask != null) {
			listTask.setFilter(null);
		}
	}
}

/*
 * Third step of opening the search bar. It adds the bar to the header at full width and bar
 * height, then posts the step that makes the edit focusable.
 */
package com.mycompany.app.main;

import android.view.ViewGroup;
import android.widget.FrameLayout;

class MainListView$48 implements Runnable {
	public final MainListView listView;

	public MainListView$48(MainListView listView) {
		this.listView = listView;
	}

	@Override
	public final void run() {
		MainListView mainListView = this.listView;
		if (mainListView.searchMode) {
			FrameLayout searchLayout = mainListView.searchLayout;
			if (searchLayout != null) {
				ViewGroup headerLayout = mainListView.headerLayout;
				if (headerLayout != null) {
					headerLayout.addView(searchLayout, ViewGroup.LayoutParams.MATCH_PARENT, MainApp.barHeight);

					if (mainListView.mainLayout == null) {
						return;
					}

					mainListView.mainLayout.post(new MainListView$49(mainListView));
					return;
				}
			}
		}
		// This is reached when search mode was turned off, or the bar or header was gone, after
		// the previous step. Clearing the flag ends the opening.
		mainListView.searchOpening = false;
	}
}

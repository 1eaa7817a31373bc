/*
 * Fourth step of opening the search bar. With the bar in the header, it makes the search edit
 * focusable, including in touch mode, and posts the step that focuses it.
 */
package com.mycompany.app.main;

class MainListView$49 implements Runnable {
	public final MainListView listView;

	public MainListView$49(MainListView listView) {
		this.listView = listView;
	}

	@Override
	public final void run() {
		MainListView mainListView = this.listView;
		if (mainListView.searchMode && mainListView.searchLayout != null
				&& mainListView.headerLayout != null) {
			mainListView.searchEdit.setFocusable(true);
			mainListView.searchEdit.setFocusableInTouchMode(true);

			if (mainListView.mainLayout == null) {
				return;
			}
			mainListView.mainLayout.post(new MainListView$50(mainListView));
			return;
		}
		// Search ended or a view went away between steps, so the opening stops here.
		mainListView.searchOpening = false;
	}
}

/*
 * Forwards any click on its view to the list view's onButtonClick, whichever view was clicked.
 */
package com.mycompany.app.main;

import android.view.View;

class MainListView$13 implements View.OnClickListener {
	public final MainListView listView;

	public MainListView$13(final MainListView listView) {
		this.listView = listView;
	}

	@Override
	public final void onClick(View v) {
		listView.onButtonClick();
	}
}

/*
 * Shows the soft keyboard for the search edit once the delay ends, unless the edit or the context
 * is gone by then.
 */
package com.mycompany.app.main;

import android.content.Context;

import com.mycompany.app.view.MyEditPure;

class MainListView$51 implements Runnable {
	public final MainListView listView;

	public MainListView$51(MainListView listView) {
		this.listView = listView;
	}

	@Override
	public final void run() {
		MainListView mainListView = this.listView;
		MyEditPure searchEdit = mainListView.searchEdit;
		if (searchEdit == null) {
			return;
		}
		Context context = mainListView.context;
		if (context == null) {
			return;
		}
		MainUtil.showKeyboard(context, searchEdit);
	}
}

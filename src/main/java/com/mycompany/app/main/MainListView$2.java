/*
 * Creates the Glide request manager for the activity on the first run and keeps it. Later runs, or
 * runs after the activity is gone, do nothing.
 */
package com.mycompany.app.main;

import com.mycompany.app.view.GlideApp;

class MainListView$2 implements Runnable {
	public final MainListView listView;

	public MainListView$2(final MainListView listView) {
		this.listView = listView;
	}

	@Override
	public final void run() {
		if (listView.activity == null) {
			return;
		}
		if (listView.glideRequests == null) {
			listView.glideRequests = GlideApp.with(listView.activity);
		}
	}
}

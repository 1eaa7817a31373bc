/*
 * Colours the route button with one of two fixed colour values, chosen by whether night mode is
 * on.
 */
package com.mycompany.app.main;

class MainListView$52 implements Runnable {
	public final MainListView listView;

	public MainListView$52(MainListView listView) {
		this.listView = listView;
	}

	@Override
	public final void run() {
		MainListView mainListView = this.listView;
		MainUtil.setRouteButtonColor(
				MainApp.nightMode ? -328966 : -16777216,
				mainListView.context, mainListView.routeButton);
	}
}

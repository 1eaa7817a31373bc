package com.mycompany.app.main;

import com.mycompany.app.pref.PrefRead;

class MainListView$22 implements Runnable {
	public final MainListView listView;

	public MainListView$22(final MainListView listView) {
		this.listView = listView;
	}

	@Override
	public final void run() {
		// Creation is posted to the main layout only when the sub view setting is on, the sub view
		// is missing and the frame exists.
		if (PrefRead.showSubView) {
			if (listView.subView == null && listView.subFrame != null) {
				if (listView.mainLayout != null) {
					listView.mainLayout.post(new MainListView$66(listView));
				}
			}
		}
	}
}

package com.mycompany.app.main;

import com.mycompany.app.pref.PrefRead;

class MainListView$22 implements Runnable {
	public final MainListView listView;

	public MainListView$22(final MainListView listView) {
		this.listView = listView;
	}

	@Override
	public final void run() {
		// Creation is posted to the main layout only while the filter guide is on, the guide
		// is missing and the frame exists.
		if (PrefRead.mGuideFilter) {
			if (listView.guideFrame == null && listView.mainFrame != null) {
				if (listView.mainLayout != null) {
					listView.mainLayout.post(new MainListView$66(listView));
				}
			}
		}
	}
}

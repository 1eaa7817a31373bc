/*
 * Records in the adapter which group a click expanded. A pending isGroupClick flag is consumed and
 * clickedGroup is set to that group; an expansion from any other source sets clickedGroup to -1.
 */
package com.mycompany.app.main;

import android.widget.ExpandableListView;

class MainListView$17 implements ExpandableListView.OnGroupExpandListener {
	public final MainListView listView;

	public MainListView$17(final MainListView listView) {
		this.listView = listView;
	}

	@Override
	public final void onGroupExpand(int groupPos) {
		if (listView.listAdapter == null) {
			return;
		}
		if (listView.listAdapter.isGroupClick) {
			listView.listAdapter.isGroupClick = false;
			listView.listAdapter.clickedGroup = groupPos;
		} else {
			listView.listAdapter.clickedGroup = -1;
		}
	}
}

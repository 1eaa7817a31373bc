/*
 * Toggles an expandable group when its row is tapped. A collapsed group is expanded. An expanded
 * group is collapsed with an offset that relates the visible floating view to the group's first
 * child on screen.
 */
package com.mycompany.app.main;

import android.view.View;

class MainListView$61 implements View.OnClickListener {
	public final MainListView listView;
	public final int position;

	public MainListView$61(MainListView listView, int position) {
		this.listView = listView;
		this.position = position;
	}

	@Override
	public final void onClick(View view) {
		MainListView mainListView = this.listView;
		if (mainListView.expandView == null) {
			return;
		}

		MainListAdapter listAdapter = mainListView.listAdapter;
		if (listAdapter != null) {
			// Marks the expand or collapse for the adapter as one started by a group tap.
			listAdapter.isGroupClick = true;
		}
		if (!mainListView.expandView.isGroupExpanded(position)) {
			mainListView.expandView.expandGroupItem(position);
		} else if (mainListView.expandView != null) {
			// offset between the floating view and the first child of this group
			int subY = 0;
			View floatView = mainListView.floatView;
			if (floatView != null && floatView.getVisibility() == View.VISIBLE) {
				// Only the children currently on screen are scanned, and the first child belonging
				// to this group sets the offset. For example, float translation 0, top height 100,
				// child y 40 and list offset 0 give subY = 100 - 40 = 60.
				int childCount = mainListView.expandView.getChildCount();
				for (int i = 0; i < childCount; i++) {
					View child = mainListView.expandView.getChildAt(i);
					if (child == null) {
						continue;
					}
					Object tag = child.getTag();
					if (tag instanceof MainListAdapter.ChildHolder) {
						MainListAdapter.ChildHolder holder = (MainListAdapter.ChildHolder) tag;
						if (holder.groupPos == position) {
							float childY = child.getY() + mainListView.listOffset;
							subY = Math.round(floatView.getTranslationY() + mainListView.getTopHeight() - childY);
							break;
						}
					}
				}
			}
			// If no float view is visible, or none of this group's children are on screen, subY
			// stays 0.
			mainListView.expandView.collapseGroupItem(position, subY);
		}
	}
}

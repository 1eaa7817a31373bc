/*
 * Handles a group collapse. Like the expand listener, it consumes the adapter's isGroupClick flag
 * and sets clickedGroup to the group, or to -1. When the pinned group header is visible, it keeps
 * the collapsed group in place by selecting the group's flat position at the header's current
 * offset. It then posts a bar refresh.
 */
package com.mycompany.app.main;

import android.view.View;
import android.widget.ExpandableListView;

import java.util.List;

class MainListView$18 implements ExpandableListView.OnGroupCollapseListener {
	public final MainListView listView;

	public MainListView$18(final MainListView listView) {
		this.listView = listView;
	}

	@Override
	public final void onGroupCollapse(int groupPos) {
		if (listView.expandView == null) {
			return;
		}
		if (listView.listAdapter != null) {
			if (listView.listAdapter.isGroupClick) {
				listView.listAdapter.isGroupClick = false;
				listView.listAdapter.clickedGroup = groupPos;
			} else {
				listView.listAdapter.clickedGroup = -1;
			}
		}
		if (listView.groupHeader != null
				&& listView.groupHeader.getVisibility() == View.VISIBLE) {
			MainListAdapter adapter = listView.listAdapter;
			int idx = -1;
			if (adapter.groupView != null) {
				List groupList = adapter.groupList;
				if (groupList != null && groupPos >= 0 && groupPos < groupList.size()) {
					if (adapter.groupList.size() == 1) {
						idx = 0;
					} else {
						// flat position of the group: add children of expanded groups above it
						idx = groupPos;
						// Example: groups of 3 and 2 children, with only group 0 expanded, give
						// group 2 the index 2 + 3 = 5.
						for (int i = 0; i < groupPos && i < adapter.groupList.size(); i++) {
							MainItem.GroupItem groupItem = (MainItem.GroupItem) adapter.groupList.get(i);
							if (groupItem != null && groupItem.childCount != 0
									&& adapter.groupView.isGroupExpanded(i)) {
								idx += groupItem.childCount;
							}
						}
					}
				}
			}
			// The header's translation, rounded to whole pixels, becomes the top offset, so the
			// group row lands where the header sat.
			int scrollTop = Math.round(listView.groupHeader.getTranslationY());
			listView.expandView.setSelectionFromTop(idx, scrollTop);
			listView.expandView.post(new MainListView$18$1(this));
		}
	}
}

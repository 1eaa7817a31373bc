/*
 * Takes over group header clicks: it flags the adapter's isGroupClick and expands or collapses the
 * group itself. It returns true so the list does not also apply its default toggle.
 */
package com.mycompany.app.main;

import android.view.View;
import android.widget.ExpandableListView;

class MainListView$16 implements ExpandableListView.OnGroupClickListener {
	public final MainListView listView;

	public MainListView$16(final MainListView listView) {
		this.listView = listView;
	}

	@Override
	public final boolean onGroupClick(ExpandableListView parent, View view,
								int groupPos, long id) {
		if (listView.expandView == null || listView.listAdapter == null) {
			return false;
		}
		// The expand and collapse listeners read and reset this flag to learn that the change came
		// from a click.
		listView.listAdapter.isGroupClick = true;
		if (listView.expandView.isGroupExpanded(groupPos)) {
			listView.expandView.collapseGroupItem(groupPos, 0);
		} else {
			listView.expandView.expandGroupItem(groupPos);
		}
		return true;
	}
}

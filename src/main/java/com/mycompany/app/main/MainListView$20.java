/*
 * Handles long presses on list rows through the holder stored in the row's tag. Group rows go to
 * onGroupLongClick with the holder's position. For a child row, the check is toggled if select
 * mode is already on; otherwise select mode starts at that position. A busy list or a disabled row
 * returns false, so the long press is not consumed.
 */
package com.mycompany.app.main;

import android.view.View;
import android.widget.AdapterView;

class MainListView$20 implements AdapterView.OnItemLongClickListener {
	public final MainListView listView;

	public MainListView$20(final MainListView listView) {
		this.listView = listView;
	}

	@Override
	public final boolean onItemLongClick(AdapterView<?> parent, View view,
								   int position, long id) {
		if (listView.listAdapter == null) {
			return false;
		}
		// A row without a holder, or with an unknown holder type, is not consumed.
		Object holder = view.getTag();
		if (holder == null) {
			return false;
		}
		if (holder instanceof MainListAdapter.GroupHolder) {
			MainListAdapter.GroupHolder gr =
					(MainListAdapter.GroupHolder) holder;
			return MainListView.onGroupLongClick(listView, gr.position);
		}
		if (holder instanceof MainListAdapter.ChildHolder) {
			MainListAdapter.ChildHolder cr =
					(MainListAdapter.ChildHolder) holder;
			int pos = cr.position;
			if (listView.expandView == null || listView.listAdapter == null
					|| listView.isBusy() || listView.listAdapter.isDisabled(pos)) {
				return false;
			}
			if (listView.listAdapter.isSelectMode) {
				if (listView.listAdapter.checked != null && pos >= 0
						&& pos < listView.listAdapter.checked.length) {
					listView.listAdapter.setChecked(pos, !listView.listAdapter.checked[pos]);
				}
				listView.updateSelectCount();
				listView.updateSelectBar();
				return true;
			}
			listView.setSelectMode(true, pos, false, true);
			return true;
		}
		return false;
	}
}

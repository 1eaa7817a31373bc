/*
 * Routes a tap on a list row. It first turns the group and child position into a flat position. In
 * select mode the tap toggles the row's check. Outside manage mode it reports the item to the list
 * listener, mapping search results back to their search-list entry. In manage mode it branches by
 * list type: it ignores the tap, opens a text viewer or an edit, detail or settings dialog, or
 * reports the item. Every path returns true, so the list never applies its own click handling.
 */
package com.mycompany.app.main;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.webkit.URLUtil;
import android.widget.ExpandableListView;

import com.mycompany.app.data.DataAlbum;
import com.mycompany.app.data.DataCmp;
import com.mycompany.app.data.DataPdf;
import com.mycompany.app.data.DataSearch;
import com.mycompany.app.dialog.DialogSetPms;
import com.mycompany.app.list.ListTaskAlbum;
import com.mycompany.app.list.ListTaskCmp;
import com.mycompany.app.list.ListTaskPdf;
import com.mycompany.app.soulbrowser.R;

class MainListView$19 implements ExpandableListView.OnChildClickListener {
	public final MainListView listView;

	public MainListView$19(final MainListView listView) {
		this.listView = listView;
	}

	@Override
	public final boolean onChildClick(ExpandableListView parent, View view,
								int groupPos, int childPos, long id) {
		if (listView.isBusy()) {
			return true;
		}
		if (listView.listAdapter == null) {
			return true;
		}
		// Marks the matching list task as clicked for types 1/14, 2/15 and 3/16 before the row is
		// resolved.
		if (listView.listType == 1
				|| listView.listType == 14) {
			ListTaskAlbum.isClicked = true;
		} else if (listView.listType == 2
				|| listView.listType == 15) {
			ListTaskPdf.isClicked = true;
		} else if (listView.listType == 3
				|| listView.listType == 16) {
			ListTaskCmp.isClicked = true;
		}
		// The flat position is the group's startIndex plus childPos; startIndex 10 and childPos 2
		// give pos 12. An invalid group leaves the start at 0.
		int pos = 0;
		if (listView.listAdapter.groupList != null && groupPos >= 0
				&& groupPos < listView.listAdapter.groupList.size()) {
			MainItem.GroupItem groupItem = (MainItem.GroupItem) listView.listAdapter.groupList.get(groupPos);
			if (groupItem != null) {
				pos = groupItem.startIndex;
			}
		}
		pos += childPos;
		// In select mode a tap never opens the item. Disabled rows return at once; an out-of-range
		// position leaves the checks unchanged but still refreshes the count and the bar.
		if (listView.isSelectable && listView.listAdapter.isSelectMode) {
			if (listView.listAdapter.isDisabled(pos)) {
				return true;
			}
			if (listView.listAdapter.checked != null && pos >= 0
					&& pos < listView.listAdapter.checked.length) {
				listView.listAdapter.setChecked(pos, !listView.listAdapter.checked[pos]);
			}
			listView.updateSelectCount();
			listView.updateSelectBar();
			return true;
		}
		if (listView.listListener == null) {
			return true;
		}
		if (!listView.isManageMode) {
			MainItem.ChildItem childItem = listView.listAdapter.getChildItem(pos);
			if (childItem == null) {
				return true;
			}
			// Type 13 reports the position together with the adapter's whole child list, not a
			// single item.
			if (listView.listType == 13) {
				listView.listListener.onItemSelect(pos, listView.listAdapter.childList);
				return true;
			}
			if (listView.searchMode) {
				// find the matching item of the search list by its path
				MainItem.ChildItem searchItem = null;
				DataSearch search = DataSearch.getInstance(listView.context);
				String path = childItem.path;
				if (!TextUtils.isEmpty(path) && search.pathList != null
						&& !search.pathList.isEmpty()) {
					// The index found in pathList is also used to read itemList. That search
					// position overwrites item.index and is reported to the listener.
					int index = search.pathList.indexOf(path);
					if (index >= 0 && search.itemList != null
							&& index < search.itemList.size()) {
						MainItem.ChildItem item = (MainItem.ChildItem) search.itemList.get(index);
						if (item != null) {
							item.index = index;
							searchItem = item;
						}
					}
				}
				if (searchItem == null) {
					return true;
				}
				// Search is closed, its rows dropped, and the whole list reloaded before the click is reported.
				listView.closeSearch(true, true);
				listView.refreshList();
				childItem = searchItem;
			}
			// Outside manage mode the listener gets the item's own index and false as the last
			// argument; the manage-mode paths pass true.
			listView.listListener.onItemClick(childItem.index, childItem, false);
			return true;
		}
		// In manage mode these types ignore taps entirely.
		if (listView.listType == 19
				|| listView.listType == 20
				|| listView.listType == 21
				|| listView.listType == 22
				|| listView.listType == 23
				|| listView.listType == 28
				|| listView.listType == 29
				|| listView.listType == 30) {
			return true;
		}
		MainItem.ChildItem curItem = listView.listAdapter.getChildItem(pos);
		if (curItem == null) {
			return true;
		}
		if (listView.listType == 25) {
			if (listView.activity == null) {
				return true;
			}
			// A row whose path is sb_user_filter_path opens the user filter instead of a file.
			if ("sb_user_filter_path".equals(curItem.path)) {
				listView.showUserFilter();
				return true;
			}
			// For network URLs the row's filePath is opened; otherwise its path is used directly.
			String txtPath =
					URLUtil.isNetworkUrl(curItem.path) ? curItem.filePath
							: curItem.path;
			if (!MainUtil.isValidFile(listView.context, txtPath)) {
				MainUtil.showToast(listView.activity, R.string.invalid_file);
				return true;
			}
			Intent intent = new Intent(listView.context, MainTxtView.class);
			intent.putExtra("EXTRA_PATH", txtPath);
			listView.activity.startActivity(intent);
			return true;
		}
		if (TextUtils.isEmpty(curItem.path)) {
			MainUtil.showToast(listView.activity, R.string.invalid_path);
			return true;
		}
		// Type 18 reports index 0 instead of the item's own index.
		if (listView.listType == 18) {
			listView.listListener.onItemClick(0, curItem, true);
			return true;
		}
		if (listView.listType == 24) {
			MainListView.showEditDialog(listView, curItem);
			return true;
		}
		if (listView.listType == 26) {
			MainListView.showEditDialog(listView, curItem);
			return true;
		}
		if (listView.listType == 27) {
			listView.openDetailDialog(null, curItem, null);
			return true;
		}
		if (listView.listType == 31) {
			if (listView.activity == null) {
				return true;
			}
			if (listView.isBusy()) {
				return true;
			}
			// Any dialog still open is dismissed before the new one replaces it. The new dialog's
			// dismiss listener clears the field again, and its apply callback reloads the list.
			if (listView.dialogPms != null) {
				listView.dialogPms.dismiss();
				listView.dialogPms = null;
			}
			listView.dialogPms = new DialogSetPms(listView.activity, curItem,
					new MainListView$120(listView));
			listView.dialogPms.setOnDismissListener(new MainListView$121(listView));
			return true;
		}
		MainItem.ChildItem newItem;
		// Types 14 to 16 replace the row with the item looked up by path in its data store. A
		// missing entry shows the invalid-path toast.
		if (listView.listType == 14) {
			newItem = DataAlbum.getInstance(listView.context).getItem(curItem.path);
		} else if (listView.listType == 15) {
			newItem = DataPdf.getInstance(listView.context).getItem(curItem.path);
		} else if (listView.listType == 16) {
			newItem = DataCmp.getInstance(listView.context).getItem(curItem.path);
		} else {
			newItem = curItem;
		}
		if (newItem == null) {
			MainUtil.showToast(listView.activity, R.string.invalid_path);
			return true;
		}
		// The row's saved scroll position and top offset are copied over, so the looked-up item
		// keeps them.
		newItem.savedPos = curItem.savedPos;
		newItem.savedTop = curItem.savedTop;
		listView.listListener.onItemClick(newItem.index, newItem, true);
		return true;
	}
}

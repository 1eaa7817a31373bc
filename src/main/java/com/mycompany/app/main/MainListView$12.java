/*
 * Builds and shows the overflow menu for the list view when its anchor is clicked. It picks
 * entries by the list's numeric type and reads each toggle's current state from preferences. If a
 * menu is already open, the click does nothing. Otherwise open dialogs are closed first, the new
 * MyPopupMenu is stored on the list view, and choices go to the MainListView$78 handler. The menu
 * is also registered with one host: the normal dialog, else the bottom dialog, else the activity.
 */
package com.mycompany.app.main;

import android.view.View;

import com.mycompany.app.pref.PrefList;
import com.mycompany.app.pref.PrefUtil;
import com.mycompany.app.soulbrowser.R;
import com.mycompany.app.view.MyPopupAdapter;
import com.mycompany.app.view.MyPopupMenu;

import java.util.ArrayList;

class MainListView$12 implements View.OnClickListener {
	public final MainListView listView;

	public MainListView$12(final MainListView listView) {
		this.listView = listView;
	}

	@Override
	public final void onClick(View v) {
		// Only one popup is allowed at a time, so a later click does nothing until popupMenu is
		// null again.
		if (this.listView.popupMenu != null) {
			return;
		}
		// closeDialogs runs before the null check, so a null view still closes any open menus.
		this.listView.closeDialogs();
		if (v == null) {
			return;
		}
		ArrayList<MyPopupAdapter.PopMenuItem> menuList = new ArrayList<>();
		// Type 26 gets only Sort (id 1) and Info (id 12); every other type builds the longer menu
		// below.
		if (this.listView.listType == 26) {
			menuList.add(new MyPopupAdapter.PopMenuItem(1, R.string.sort));
			menuList.add(new MyPopupAdapter.PopMenuItem(12, R.string.info));
		} else {
			// The three file-list types share the recent, continue and scan-folder entries.
			boolean isFiles = (this.listView.listType == 1
					|| this.listView.listType == 2
					|| this.listView.listType == 3);
			if (this.listView.listType == 13) {
				menuList.add(new MyPopupAdapter.PopMenuItem(0, R.string.setting));
			}
			menuList.add(new MyPopupAdapter.PopMenuItem(1, R.string.sort));
			if (isFiles) {
				menuList.add(new MyPopupAdapter.PopMenuItem(2, R.string.show_recent,
						0, PrefList.mAlbumRecent));
			}
			// The detail and single toggles read their checked state per list type, so each type
			// keeps its own setting.
			menuList.add(new MyPopupAdapter.PopMenuItem(3, R.string.show_detail,
					0, PrefUtil.isDetailEnabled(this.listView.listType)));
			menuList.add(new MyPopupAdapter.PopMenuItem(4, R.string.show_single,
					0, PrefUtil.isSingleEnabled(this.listView.listType)));
			if (isFiles) {
				// All three file types read the same PrefList.mAlbumContinue flag. The false
				// branch is never reached because isFiles gates this entry.
				menuList.add(new MyPopupAdapter.PopMenuItem(5, R.string.open_continue,
						0, (this.listView.listType == 1
						? PrefList.mAlbumContinue
						: this.listView.listType == 2
						? PrefList.mAlbumContinue
						: this.listView.listType == 3
						? PrefList.mAlbumContinue : false)));
			}
			// Both folder entries use id 6: scan for the file types and select for type 13. Other
			// types get no folder entry.
			if (!this.listView.hideDirMenu) {
				if (isFiles) {
					menuList.add(new MyPopupAdapter.PopMenuItem(6, R.string.scan_dir));
				} else if (this.listView.listType == 13) {
					menuList.add(new MyPopupAdapter.PopMenuItem(6, R.string.select_dir));
				}
			}
			if (this.listView.listType == 18) {
				menuList.add(new MyPopupAdapter.PopMenuItem(7, R.string.history_time));
			} else if (this.listView.listType == 25
					|| this.listView.listType == 27) {
				menuList.add(new MyPopupAdapter.PopMenuItem(11, R.string.auto_update));
			}
		}
		// Each entry carries a fixed id that does not depend on which other entries were added
		// before it.
		this.listView.popupMenu = new MyPopupMenu(this.listView.activity, this.listView.mainLayout, v,
				menuList, MainApp.nightMode, new MainListView$78(this.listView));
		// Only the first non-null host gets the menu reference, in the order normal dialog, bottom
		// dialog, activity.
		if (this.listView.normalDialog != null) {
			this.listView.normalDialog.mPopupWrap = this.listView.popupMenu;
		} else if (this.listView.bottomDialog != null) {
			this.listView.bottomDialog.mPopupWrap = this.listView.popupMenu;
		} else if (this.listView.activity != null) {
			this.listView.activity.popupMenu = this.listView.popupMenu;
		}
	}
}

/*
 * Opens the mode popup menu for the tapped view unless a popup is already open. The list type
 * picks the mode set: type 13 offers LIST_MODES_13 checked against mCastType, type 32 offers
 * LIST_MODES_32 against mBookDownType, and all other types offer LIST_MODES against mViewType. The
 * new menu is stored on the list view and handed to one owner, and its selections go to a
 * MainListView$77.
 */
package com.mycompany.app.main;

import android.view.View;

import com.mycompany.app.pref.PrefList;
import com.mycompany.app.view.MyPopupAdapter;
import com.mycompany.app.view.MyPopupMenu;

import java.util.ArrayList;

class MainListView$5 implements View.OnClickListener {
	public final MainListView listView;

	public MainListView$5(MainListView listView) {
		this.listView = listView;
	}

	@Override
	public final void onClick(View v) {
		MainListView mainListView = this.listView;
		if (mainListView.popupMenu != null) {
			return;
		}
		// Other dialogs are closed before the null check, so a null view still closes them.
		mainListView.closeDialogs();
		if (v == null) {
			return;
		}
		ArrayList<MyPopupAdapter.PopMenuItem> menuList = new ArrayList<>();
		if (mainListView.listType == 13) {
			int size = MainConst.LIST_MODES_13.length;
			for (int i = 0; i < size; i++) {
				int resId = MainConst.LIST_MODE_TEXTS_13[i];
				// Each item's id is its index in the mode array. It is shown checked when the mode
				// at that index equals the current preference, so with a three-entry array the ids
				// are 0, 1 and 2.
				boolean check = MainConst.LIST_MODES_13[i] == PrefList.mCastType;
				menuList.add(new MyPopupAdapter.PopMenuItem(i, resId, check));
			}
		} else if (mainListView.listType == 32) {
			int size = MainConst.LIST_MODES_32.length;
			for (int i = 0; i < size; i++) {
				int resId = MainConst.LIST_MODE_TEXTS_32[i];
				boolean check = MainConst.LIST_MODES_32[i] == PrefList.mBookDownType;
				menuList.add(new MyPopupAdapter.PopMenuItem(i, resId, check));
			}
		} else {
			int size = MainConst.LIST_MODES.length;
			for (int i = 0; i < size; i++) {
				int resId = MainConst.LIST_MODE_TEXTS[i];
				boolean check = MainConst.LIST_MODES[i] == PrefList.mViewType;
				menuList.add(new MyPopupAdapter.PopMenuItem(i, resId, check));
			}
		}
		MyPopupMenu menu = new MyPopupMenu(mainListView.activity, mainListView.mainLayout, v, menuList,
				MainApp.nightMode, new MainListView$77(mainListView));
		mainListView.popupMenu = menu;
		// Only the first owner found in this order gets the menu reference: the normal dialog,
		// then the bottom dialog, then the activity.
		if (mainListView.normalDialog != null) {
			mainListView.normalDialog.mPopupWrap = menu;
		} else if (mainListView.bottomDialog != null) {
			mainListView.bottomDialog.mPopupWrap = menu;
		} else if (mainListView.activity != null) {
			mainListView.activity.popupMenu = menu;
		}
	}
}

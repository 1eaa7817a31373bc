/*
 * Listens to the saved-login popup menu. Dismissing the menu closes the popup on the activity.
 * Clicking an item copies either a user name or a password from `mPassList` to the clipboard.
 */
package com.mycompany.app.web;

import android.view.View;

import com.mycompany.app.main.MainItem;
import com.mycompany.app.main.MainUtil;
import com.mycompany.app.soulbrowser.R;
import com.mycompany.app.view.MyPopupMenu;

import java.util.List;

class WebViewActivity$499 implements MyPopupMenu.MyPopupListener {
	public final WebViewActivity activity;

	public WebViewActivity$499(WebViewActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onDismiss() {
		activity.closePassPopup();
	}

	@Override
	public final boolean onMenuItemClick(View view, int i) {
		WebViewActivity webViewActivity = this.activity;
		// Each guard returns true, so the click counts as handled even when nothing is copied.
		if (webViewActivity.mPassFltView == null) {
			return true;
		}
		List list = webViewActivity.mPassList;
		if (list == null) {
			return true;
		}
		if (list.isEmpty()) {
			return true;
		}
		// There are two menu entries per login, so index `i` maps to login `i / 2`; for example,
		// index 5 selects login 2 and, since 5 is odd, copies its password.
		int i2 = i / 2;
		if (i2 >= list.size()) {
			return true;
		}
		MainItem.ChildItem childItem = (MainItem.ChildItem) list.get(i2);
		if (childItem == null) {
			return true;
		}
		// Each saved login has two entries: even copies the user name, odd the password
		if (i % 2 == 0) {
			MainUtil.copyText(R.string.copied_clipboard, webViewActivity, "Copied username", childItem.mUserName);
		} else {
			MainUtil.copyText(R.string.copied_clipboard, webViewActivity, "Copied password", childItem.mPassword);
		}
		return true;
	}
}

/*
 * Connects the main menu dialog's callbacks to the activity. It closes the menu and opens the
 * clean, menu-edit, settings or purchase screens, shows the menu list, and asks for confirmation
 * before a restart. Deferred items work in two steps: `onPendingClick` sets `mMenuPending` and
 * closes the menu, then `onDismiss` runs `mMenuPendingItem`.
 */
package com.mycompany.app.web;

import android.content.Intent;
import android.view.View;

import com.mycompany.app.dialog.DialogConfirm;
import com.mycompany.app.dialog.DialogMenuMain;
import com.mycompany.app.dialog.DialogSetMsg;
import com.mycompany.app.pref.PrefZtri;
import com.mycompany.app.setting.SettingClean;
import com.mycompany.app.setting.SettingMain;
import com.mycompany.app.setting.SettingMenu;
import com.mycompany.app.setting.SettingPay;
import com.mycompany.app.soulbrowser.R;

class WebViewActivity$508 implements DialogMenuMain.DownMenuListener {
	public final WebViewActivity activity;

	public WebViewActivity$508(WebViewActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onDismiss() {
		// The pending item runs only after `mMenuShown` is cleared and the menu is closed.
		this.activity.mMenuShown = false;
		this.activity.closeMainMenu();
		if (this.activity.mMenuPending) {
			this.activity.runMenuItem(this.activity.mMenuPendingItem);
		}
	}

	@Override
	public final void onItemClick(View view, int i) {
		this.activity.onMenuItemClick(view, i);
	}

	@Override
	public final void onCleanClick() {
		// Clean and settings both return early without a web view, because the page URL becomes
		// `EXTRA_PATH`. They differ only in target screen and request code, 33 versus 1.
		if (this.activity.webView == null) {
			return;
		}
		this.activity.closeMainMenu();
		String path = WebViewActivity.getSettingPath(this.activity.getPageUrl(false));
		Intent intent = new Intent(this.activity.appContext, SettingClean.class);
		intent.putExtra("EXTRA_PATH", path);
		this.activity.startIntentResult(intent, 33);
	}

	@Override
	public final void onPendingClick() {
		this.activity.mMenuPending = true;
		this.activity.closeMainMenu();
	}

	@Override
	public final void onMenuEdit() {
		this.activity.closeMainMenu();
		Intent intent = new Intent(this.activity.appContext, SettingMenu.class);
		this.activity.startActivity(intent);
	}

	@Override
	public final void onSettingClick() {
		if (this.activity.webView == null) {
			return;
		}
		this.activity.closeMainMenu();
		String path = WebViewActivity.getSettingPath(this.activity.getPageUrl(false));
		Intent intent = new Intent(this.activity.appContext, SettingMain.class);
		intent.putExtra("EXTRA_PATH", path);
		this.activity.startIntentResult(intent, 1);
	}

	@Override
	public final void onRestartClick() {
		// With the restart guide on, a confirm dialog built from four guide strings replaces the
		// plain restart message; the plain `DialogSetMsg` path runs only when the guide is off.
		if (PrefZtri.mRestartGuide) {
			// Both paths do nothing while the activity is closing or while their own dialog
			// already exists, so repeated taps cannot stack dialogs.
			if (PrefZtri.mRestartGuide && !this.activity.mClosing) {
				if (this.activity.mDialogConfirm != null) {
					return;
				}
				this.activity.hideDialogs();
				String string2 = this.activity.getString(R.string.restart_guide_1);
				String string3 = this.activity.getString(R.string.restart_guide_2);
				String string4 = this.activity.getString(R.string.restart_guide_3);
				String string5 = this.activity.getString(R.string.restart_guide_4);
				// The text reads: guide 1, a blank line, guide 2, a blank line, then guides 3 and
				// 4 on consecutive lines.
				String string6 = string2 + "\n\n" + string3 + "\n\n" + string4 + "\n" + string5;
				WebViewActivity webViewActivity = this.activity;
				WebViewActivity webViewActivity2 = this.activity;
				webViewActivity.mDialogConfirm = new DialogConfirm(webViewActivity, string6, true, new WebViewActivity$663(webViewActivity2));
				// `$663` handles the confirmation, and `$664` handles dismissal of this dialog.
				this.activity.mDialogConfirm.setOnDismissListener(new WebViewActivity$664(webViewActivity2));
				return;
			}
			return;
		}
		if (!this.activity.mClosing && this.activity.mDialogSetMsg == null) {
			this.activity.hideMenus();
			this.activity.mDialogSetMsg = new DialogSetMsg(this.activity, R.string.restart_noti, R.string.restart_title, new WebViewActivity$665(this.activity));
			this.activity.mDialogSetMsg.setOnDismissListener(new WebViewActivity$666(this.activity));
		}
	}

	@Override
	public final void onListClick() {
		this.activity.closeMainMenu();
		WebViewActivity.showMenuList(this.activity, false);
	}

	@Override
	public final void onCafeClick() {
		// The cafe button opens the purchase screen.
		this.activity.closeMainMenu();
		this.activity.startActivity(new Intent(this.activity.appContext, SettingPay.class));
	}
}

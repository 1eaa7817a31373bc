/*
 * First stage of shutdown. It writes the normal and secret tab indexes and the secret-mode flag to
 * preferences. It clears the secret tabs when they are neither active nor kept. It latches two
 * skip flags and updates the bound download service. Finally it posts `$503$1` for view teardown
 * and finishing. Each index is written only when it differs from its saved copy in `PrefSync`, and
 * that copy is updated at the same time.
 */
package com.mycompany.app.web;

import android.os.Handler;

import com.mycompany.app.db.book.DbBookTab;
import com.mycompany.app.main.MainApp;
import com.mycompany.app.main.MainDownSvc;
import com.mycompany.app.main.MainUtil;
import com.mycompany.app.pref.PrefCore;
import com.mycompany.app.pref.PrefSecret;
import com.mycompany.app.pref.PrefSet;
import com.mycompany.app.pref.PrefSync;
import com.mycompany.app.pref.PrefTts;

class WebViewActivity$503 implements Runnable {
	public final WebViewActivity activity;

	public WebViewActivity$503(WebViewActivity activity) {
		this.activity = activity;
	}

	@Override // java.lang.Runnable
	public final void run() {
		int i, i2, i3, i4;
		// Store the current tab indexes before finishing
		PrefCore prefCore = PrefSync.getPref(this.activity.appContext, false);
		if (prefCore != null) {
			if (PrefSync.mNormalSaved != (i2 = PrefSync.mTabIndex)) {
				PrefSync.mNormalSaved = i2;
				prefCore.putInt(i2, "mTabIndex");
			}
			if (PrefSync.mSecretSaved != (i = PrefSync.mSecretIndex)) {
				PrefSync.mSecretSaved = i;
				prefCore.putInt(i, "mSecretIndex");
			}
			prefCore.putBoolean("mSecretMode", PrefSync.mSecretMode);
		}
		// When secret tabs are neither active nor kept, they are deleted and a nonzero secret
		// index is reset. For example, index 3 becomes 0, and since `mSecretSaved` is still 3, the
		// 0 is written.
		if (!PrefSync.mSecretMode && !PrefSecret.mSecretKeep) {
			DbBookTab.clearSecret(this.activity.appContext, true);
			if (PrefSync.mSecretIndex != 0) {
				PrefSync.mSecretIndex = 0;
				if (prefCore != null) {
					if (PrefSync.mNormalSaved != (i4 = PrefSync.mTabIndex)) {
						PrefSync.mNormalSaved = i4;
						prefCore.putInt(i4, "mTabIndex");
					}
					if (PrefSync.mSecretSaved != (i3 = PrefSync.mSecretIndex)) {
						PrefSync.mSecretSaved = i3;
						prefCore.putInt(i3, "mSecretIndex");
					}
				}
			}
		}
		if (prefCore != null) {
			// A single `apply()` commits every put made above.
			prefCore.apply();
		}
		// `mLockSkip` is set to true once `isLockSkip` reports it and is never cleared here;
		// `mSkipKeypad` below follows the same pattern.
		if (MainUtil.isLockSkip() && !PrefSecret.mLockSkip) {
			PrefSecret.mLockSkip = true;
			PrefSet.putBoolean(9, this.activity.appContext, "mLockSkip", true);
		}
		if (PrefTts.mUseKeypad && !PrefTts.mSkipKeypad) {
			PrefTts.mSkipKeypad = true;
			PrefSet.putBoolean(12, this.activity.appContext, "mSkipKeypad", true);
		}
		MainApp mainApp = MainApp.getApp(this.activity.getApplicationContext());
		// Only a bound download service that is not null receives the state update.
		if (mainApp != null && mainApp.serviceBound) {
			MainDownSvc mainDownSvc = mainApp.downService;
			if (mainDownSvc != null) {
				mainDownSvc.updateState(false, false);
			}
		}
		Handler handler = this.activity.mMainHandler;
		// Without a main handler, the second stage never runs and the activity is not finished
		// from here.
		if (handler == null) {
			return;
		}
		handler.post(new WebViewActivity$503$1(this));
	}
}

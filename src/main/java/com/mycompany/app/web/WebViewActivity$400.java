/*
 * Runnable that updates the translate logo from the translate state and mFltActive, then posts
 * WebViewActivity$401 to sync the translate control. The logo is shown only when translation is
 * ready, mTransState is 3 and mTransShown is true. Otherwise it is hidden, or its removal is
 * posted.
 */
package com.mycompany.app.web;

import android.view.Gravity;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.mycompany.app.main.MainApp;
import com.mycompany.app.main.MainUtil;
import com.mycompany.app.pref.PrefAlbum;
import com.mycompany.app.pref.PrefZone;
import com.mycompany.app.soulbrowser.R;

class WebViewActivity$400 implements Runnable {
	public final WebViewActivity activity;

	public WebViewActivity$400(WebViewActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		boolean z = this.activity.mFltActive;
		boolean visible = false;
		if (this.activity.isTransReady()) {
			if (this.activity.mTransState == 3) {
				visible = this.activity.mTransShown;
			}
		}
		if (visible) {
			// If the logo or mainLayout is missing, the logo is created only when mainLayout
			// exists. showTransLogo(true) still runs afterwards, even if creation was skipped or
			// failed.
			if (this.activity.mTransLogo == null || this.activity.mainLayout == null) {
				if (this.activity.mTransLogo == null && this.activity.mainLayout != null) {
					int popSize = Math.round(MainUtil.dpToPx(this.activity.appContext, 130));
					int popHeight = Math.round(MainUtil.dpToPx(this.activity.appContext, 24));
					// The logo is 130x24dp and anchored to web_bot_view. mLogoPos 3 places it
					// top-left; any other value places it top-right.
					int popPosition = PrefZone.mLogoPos == 3 ? Gravity.TOP | Gravity.LEFT : Gravity.TOP | Gravity.RIGHT;
					CoordinatorLayout.LayoutParams params = new CoordinatorLayout.LayoutParams(popSize, popHeight);
					int botViewId = R.id.web_bot_view;
					params.setAnchorId(botViewId);
					params.anchorGravity = popPosition;
					params.gravity = popPosition;
					try {
						this.activity.mTransLogo = new View(this.activity);
						if (MainApp.nightMode) {
							this.activity.mTransLogo.setBackgroundResource(R.drawable.trans_logo_short_back_white);
						} else {
							this.activity.mTransLogo.setBackgroundResource(R.drawable.trans_logo_short_back_color);
						}
						this.activity.mainLayout.addView(this.activity.mTransLogo, params);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				this.activity.showTransLogo(true);
			}
			else {
				this.activity.showTransLogo(true);
			}
		}
		else if (z) {
			if (this.activity.mTransLogo != null && this.activity.mainLayout != null) {
				// Trans types 1 and 2 only hide the logo. Other types post WebViewActivity$406,
				// which removes it from mainLayout.
				if (PrefAlbum.mTransType == 1 || PrefAlbum.mTransType == 2) {
					this.activity.showTransLogo(false);
				}
				else {
					this.activity.mainLayout.post(new WebViewActivity$406(this.activity));
				}
			}
		}
		else {
			this.activity.showTransLogo(false);
		}
		if (this.activity.mainLayout != null) {
			this.activity.mainLayout.post(new WebViewActivity$401(this.activity));
		}
	}
}

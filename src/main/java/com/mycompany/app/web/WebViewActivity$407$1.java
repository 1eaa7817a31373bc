/*
 * Runnable that installs the pending translate control as an overlay on webBody, placed next to
 * the anchor view that triggered it. It takes and clears the pending control and anchor, and
 * adopts the control only when none is active yet. It then updates the float or notice state and
 * computes a clamped popup box and arrow position inside webBody. Finally it wraps the control in
 * a full-size FrameLayout and posts WebViewActivity$410.
 */
package com.mycompany.app.web;

import android.view.View;
import android.widget.FrameLayout;

import com.mycompany.app.main.MainApp;
import com.mycompany.app.pref.PrefAlbum;
import com.mycompany.app.pref.PrefSet;

class WebViewActivity$407$1 implements Runnable {
	public final WebViewActivity$407 owner;

	public WebViewActivity$407$1(WebViewActivity$407 owner) {
		this.owner = owner;
	}

	@Override
	public final void run() {
		// The pending fields are cleared before the check below, so a control that arrives while
		// another is active is discarded rather than kept for later.
		WebTransControl transView = this.owner.activity.mNextTransControl;
		View click = this.owner.activity.mNextTransAnchor;
		this.owner.activity.mNextTransControl = null;
		this.owner.activity.mNextTransAnchor = null;
		if (transView != null && this.owner.activity.mTransControl == null) {
			this.owner.activity.mTransControl = transView;
			if (PrefAlbum.mTransFloat) {
				if (this.owner.activity.mFltView != null) {
					this.owner.activity.mFltView.setHideBlocked(true);
				}
			}
			else if (PrefAlbum.mTransNoti) {
				PrefAlbum.mTransNoti = false;
				PrefSet.putBoolean(0, this.owner.activity.appContext, "mTransNoti", false);
				if (this.owner.activity.topIconBar != null) {
					this.owner.activity.topIconBar.setAddrNoti(false);
				}
				if (this.owner.activity.bottomBar != null) {
					this.owner.activity.bottomBar.setAddrNoti(false);
				}
			}
			try {
				boolean topBarCtrl = true;
				// The popup goes above the anchor, except in non-floating mode with the address
				// bar at the top, where it goes below.
				if (!PrefAlbum.mTransFloat && this.owner.activity.isAddrTop()) {
					topBarCtrl = false;
				}
				int[] viewPoint = new int[2];
				this.owner.activity.webBody.getLocationOnScreen(viewPoint);
				int viewX = viewPoint[0] + this.owner.activity.webBody.getPaddingLeft();
				int viewY = viewPoint[1] + this.owner.activity.webBody.getPaddingTop();
				int viewWidth = this.owner.activity.webBody.getRectWidth();
				int viewHeight = this.owner.activity.webBody.getRectHeight();
				click.getLocationOnScreen(viewPoint);
				int popX = viewPoint[0] - viewX;
				int popY = viewPoint[1] - viewY;
				int popWidth = click.getWidth();
				int popHeight = click.getHeight();
				// popX is the anchor's right edge minus half an icon, relative to webBody, clamped
				// to [0, viewWidth]. For example, an anchor at x 900 with width 96 and iconSize 96
				// gives 900 + 96 - 48 = 948.
				popX += popWidth - MainApp.iconSize / 2;
				if (popX > viewWidth) {
					popX = viewWidth;
				}
				if (popX < 0) {
					popX = 0;
				}
				int popSize = -1;
				int bodyLeft = 0;
				// Only when the body is wider than tall and 7 icons fit does the popup get a fixed
				// width of 7*iconSize, centred on popX and clamped inside the body. popX is then
				// made relative to that left edge. Otherwise popSize stays -1, which is
				// MATCH_PARENT.
				if (viewWidth > viewHeight) {
					popSize = MainApp.iconSize * 7;
					if (viewWidth > popSize) {
						bodyLeft = popX - popSize / 2;
						int tempSize = viewWidth - popSize;
						if (bodyLeft > tempSize) {
							bodyLeft = tempSize;
						}
						if (bodyLeft < 0) {
							bodyLeft = 0;
						}
						popX -= bodyLeft;
						tempSize = viewWidth - bodyLeft;
						if (popX > tempSize) {
							popX = tempSize;
						}
						if (popX < 0) {
							popX = 0;
						}
					} else {
						popSize = -1;
					}
				}
				int popHeight2 = MainApp.itemPadding * 9;
				// 팝업 위치와 화살표 위치
				int popY2;
				int arrowY;
				// arrowY is the popup's bottom edge when it sits above the anchor, and its top
				// edge when it sits below.
				if (topBarCtrl) {
					popY2 = popY - popHeight2;
					arrowY = popHeight2;
				} else {
					popY2 = MainApp.iconSize + popY;
					arrowY = 0;
				}
				if (popY2 > viewHeight - popHeight2) {
					popY2 = viewHeight - popHeight2;
				}
				// If the popup would start above the body, it is pinned at 0. The arrow moves to
				// the anchor's vertical centre, clamped to the popup height, the body height and
				// 0.
				if (popY2 < 0) {
					arrowY = popY + (popHeight / 2);
					if (arrowY > popHeight2) {
						arrowY = popHeight2;
					}
					if (arrowY > viewHeight) {
						arrowY = viewHeight;
					}
					popY2 = 0;
					if (arrowY < 0) {
						arrowY = 0;
					}
				}
				this.owner.activity.mTransControl.x = popX;
				this.owner.activity.mTransControl.y = arrowY;
				this.owner.activity.mTransControl.setVisibility(View.INVISIBLE);
				this.owner.activity.mTransControl.setListener(new WebViewActivity$408(this.owner.activity));
				FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(popSize, popHeight2);
				if (popSize != -1) {
					// In RTL the popup is placed from the right: the margin is the body width
					// minus the popup's right edge.
					if (this.owner.activity.mIsRtl) {
						params.rightMargin = viewWidth - (bodyLeft + popSize);
					} else {
						params.leftMargin = bodyLeft;
					}
				}
				params.topMargin = popY2;
				this.owner.activity.mTransFrame = new FrameLayout(this.owner.activity);
				this.owner.activity.mTransFrame.addView(this.owner.activity.mTransControl, params);
				this.owner.activity.mTransFrame.setOnClickListener(new WebViewActivity$409(this.owner.activity));
				// The frame fills webBody and has its own click listener, so taps outside the
				// control go to WebViewActivity$409.
				this.owner.activity.webBody.addView(this.owner.activity.mTransFrame, -1, -1);
				this.owner.activity.webBody.post(new WebViewActivity$410(this.owner.activity));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}

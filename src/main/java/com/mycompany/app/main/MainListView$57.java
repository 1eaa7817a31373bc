/*
 * When the header's check animation ends, it shows either the check view or the icon view. The
 * choice follows whether the target group is checked in the adapter. The view that is shown gets
 * its horizontal scale set back to 1.
 */
package com.mycompany.app.main;

import android.animation.Animator;
import android.view.View;

class MainListView$57 implements Animator.AnimatorListener {
	public final MainListView listView;

	public MainListView$57(MainListView listView) {
		this.listView = listView;
	}

	@Override
	public final void onAnimationStart(Animator animator) {
	}

	@Override
	public final void onAnimationEnd(Animator animator) {
		MainListView mainListView = this.listView;
		MainListAdapter listAdapter = mainListView.listAdapter;
		if (listAdapter == null || mainListView.headerHolder == null) {
			return;
		}
		// The checked state is read from the adapter when the animation ends, so the views match
		// any change made while the animation ran.
		if (listAdapter.isGroupChecked(mainListView.checkTarget)) {
			mainListView.headerHolder.iconView.setVisibility(View.INVISIBLE);
			// Scale is reset to 1 so the shown view appears at full width, whatever scale the
			// animation left it at.
			mainListView.headerHolder.checkView.setScaleX(1.0f);
			mainListView.headerHolder.checkView.setVisibility(View.VISIBLE);
		} else {
			mainListView.headerHolder.checkView.setVisibility(View.INVISIBLE);
			mainListView.headerHolder.iconView.setScaleX(1.0f);
			mainListView.headerHolder.iconView.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public final void onAnimationCancel(Animator animator) {
	}

	@Override
	public final void onAnimationRepeat(Animator animator) {
	}
}

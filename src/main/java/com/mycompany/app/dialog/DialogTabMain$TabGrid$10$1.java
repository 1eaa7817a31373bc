/*
 * Runnable that makes the grid's list view visible and hides its cover view with hide(false),
 * reaching the grid through the held DialogTabMain$TabGrid$10 task.
 */
package com.mycompany.app.dialog;

import android.view.View;

class DialogTabMain$TabGrid$10$1  implements Runnable {
	public final DialogTabMain$TabGrid$10 task;

	public DialogTabMain$TabGrid$10$1(DialogTabMain$TabGrid$10 task) {
		this.task = task;
	}

	@Override
	public final void run() {
		DialogTabMain$TabGrid$10 parent = this.task;
		// If either view is null the run does nothing, so it throws no NullPointerException.
		if (parent.grid.mListView != null && parent.grid.mCoverView != null) {
			this.task.grid.mListView.setVisibility(View.VISIBLE);
			this.task.grid.mCoverView.hide(false);
		}
	}
}

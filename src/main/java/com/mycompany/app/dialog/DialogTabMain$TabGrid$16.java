/*
 * Runnable that scrolls the grid's layout manager to the adapter's current position, mCurPos.
 */
package com.mycompany.app.dialog;

class DialogTabMain$TabGrid$16  implements Runnable {
	public final DialogTabMain.TabGrid grid;

	public DialogTabMain$TabGrid$16(DialogTabMain.TabGrid grid) {
		this.grid = grid;
	}

	@Override
	public final void run() {
		// If either the manager or the adapter is null, the run returns without scrolling.
		if (this.grid.mManager == null || this.grid.mAdapter == null) {
			return;
		}
		this.grid.mManager.scrollToPosition(this.grid.mAdapter.mCurPos);
	}
}

package com.mycompany.app.dialog;

import androidx.recyclerview.widget.GridLayoutManager;

class DialogTabMain$TabGrid$5  extends GridLayoutManager.SpanSizeLookup {
	public final DialogTabMain.TabGrid grid;

	public DialogTabMain$TabGrid$5(DialogTabMain.TabGrid grid) {
		this.grid = grid;
	}

	/**
	 * Position 0 takes layoutManager.getSpanCount() cells and every other position takes 1. Without a manager,
	 * position 0 also takes 1.
	 */
	@Override
	public final int getSpanSize(int position) {
		if (position != 0) {
			return 1;
		}
		if (this.grid.mManager == null) {
			return 1;
		}
		return this.grid.mManager.getSpanCount();
	}
}

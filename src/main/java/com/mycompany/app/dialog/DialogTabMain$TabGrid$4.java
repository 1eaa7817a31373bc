/*
 * Grid layout manager for the tab grid that turns the grid's one-shot mDelCurrent flag into at
 * most one adapter notification. When the flag is set and items are added or removed, the flag is
 * cleared and the adapter's onItemsChanged is called, with true for an add and false for a remove.
 * A completed layout clears the flag in every case, so it lasts no longer than the next layout
 * pass.
 */
package com.mycompany.app.dialog;

import androidx.recyclerview.widget.RecyclerView;

import com.mycompany.app.view.MyManagerGrid;

class DialogTabMain$TabGrid$4  extends MyManagerGrid {
	public final DialogTabMain.TabGrid grid;

	public DialogTabMain$TabGrid$4(DialogTabMain.TabGrid grid, int spanCount) {
		super(spanCount);
		this.grid = grid;
	}

	@Override
	public final void onItemsAdded(RecyclerView view, int positionStart, int itemCount) {
		super.onItemsAdded(view, positionStart, itemCount);
		// The flag is cleared before the adapter is called, so a second add or remove arriving
		// before it is set again does not notify twice.
		if (this.grid.mDelCurrent) {
			this.grid.mDelCurrent = false;
			if (this.grid.mAdapter != null) {
				this.grid.mAdapter.onItemsChanged(true);
			}
		}
	}

	@Override
	public final void onItemsRemoved(RecyclerView view, int positionStart, int itemCount) {
		super.onItemsRemoved(view, positionStart, itemCount);
		if (this.grid.mDelCurrent) {
			this.grid.mDelCurrent = false;
			if (this.grid.mAdapter != null) {
				// Passing false here and true in onItemsAdded tells the adapter which callback fired.
				this.grid.mAdapter.onItemsChanged(false);
			}
		}
	}

	@Override
	public final void onLayoutCompleted(RecyclerView.State state) {
		super.onLayoutCompleted(state);
		// If no add or remove consumed the flag during this layout, it is dropped here.
		this.grid.mDelCurrent = false;
	}
}

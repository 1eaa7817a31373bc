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
	public final void e0(RecyclerView view, int positionStart, int itemCount) {
		super.e0(view, positionStart, itemCount);
		// Only the first callback after scrolling was set notifies the adapter. The flag is
		// cleared first, so later callbacks do nothing.
		if (this.grid.scrolling) {
			this.grid.scrolling = false;
			if (this.grid.adapter != null) {
				this.grid.adapter.onItemsChanged(true);
			}
		}
	}

	@Override
	public final void h0(RecyclerView view, int positionStart, int itemCount) {
		super.h0(view, positionStart, itemCount);
		if (this.grid.scrolling) {
			this.grid.scrolling = false;
			if (this.grid.adapter != null) {
				// Passing false here and true in e0 tells the adapter which callback fired.
				this.grid.adapter.onItemsChanged(false);
			}
		}
	}

	@Override
	public final void k0(RecyclerView.State state) {
		super.k0(state);
		// Cleared unconditionally.
		this.grid.scrolling = false;
	}
}

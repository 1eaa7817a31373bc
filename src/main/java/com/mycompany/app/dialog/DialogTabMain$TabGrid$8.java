/*
 * Image size listener that calls refreshLayout on the grid's main field whenever an image reports
 * a new size, ignoring the view and the reported width and height.
 */
package com.mycompany.app.dialog;

import android.view.View;

import com.mycompany.app.image.ImageSizeListener;

class DialogTabMain$TabGrid$8  implements ImageSizeListener {
	public final DialogTabMain.TabGrid grid;

	public DialogTabMain$TabGrid$8(DialogTabMain.TabGrid grid) {
		this.grid = grid;
	}

	@Override
	public final void onSizeChanged(View view, int width, int height) {
		this.grid.main.refreshLayout();
	}
}

/*
 * Its empty click handler exists only so that the search bar consumes taps.
 */
package com.mycompany.app.main;

import android.view.View;

class MainListView$44 implements View.OnClickListener {
	@Override
	public final void onClick(View v) {
	}

	public MainListView$44() {
	}
}

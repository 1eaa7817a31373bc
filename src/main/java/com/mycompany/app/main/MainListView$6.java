/*
 * Any click ends in a NullPointerException, since throwing null raises one.
 */
package com.mycompany.app.main;

import android.view.View;

class MainListView$6 implements View.OnClickListener {
	@Override
	public final void onClick(View v) {
		throw null;
	}
}

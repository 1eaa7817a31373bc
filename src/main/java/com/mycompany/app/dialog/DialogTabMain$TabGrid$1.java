package com.mycompany.app.dialog;

import android.view.View;

/**
 * A no-op listener: taps on a view using it do nothing.
 */
class DialogTabMain$TabGrid$1  implements View.OnClickListener {
	@Override
	public final void onClick(View v) {
		// Intentionally empty: only consumes the click.
	}

	public DialogTabMain$TabGrid$1() {
	}
}

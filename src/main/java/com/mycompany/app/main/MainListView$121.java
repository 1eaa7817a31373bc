/*
 * When the dialog is dismissed, this also dismisses the list view's dialogPms if one is set and
 * clears the field, so a later tap creates a fresh one.
 */
package com.mycompany.app.main;

import android.content.DialogInterface;

class MainListView$121 implements DialogInterface.OnDismissListener {
	public final MainListView listView;

	public MainListView$121(final MainListView listView) {
		this.listView = listView;
	}

	@Override
	public final void onDismiss(DialogInterface dialog) {
		if (listView.dialogPms != null) {
			listView.dialogPms.dismiss();
			listView.dialogPms = null;
		}
	}
}

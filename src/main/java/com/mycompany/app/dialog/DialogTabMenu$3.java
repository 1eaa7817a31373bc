/*
 * Selection listener that forwards each position selected in the MainSelectAdapter to the menu's
 * DialogSeekListener as an onSeek call.
 */
package com.mycompany.app.dialog;

import com.mycompany.app.main.MainSelectAdapter;

class DialogTabMenu$3 implements MainSelectAdapter.MainSelectListener {
	public final DialogTabMenu menu;

	public DialogTabMenu$3(DialogTabMenu menu) {
		this.menu = menu;
	}

	@Override
	public final void onItemSelected(int position) {
		DialogSeekAudio.DialogSeekListener listener = this.menu.listener;
		// If the menu has no listener, the selection is dropped.
		if (listener != null) {
			listener.onSeek(position);
		}
	}
}

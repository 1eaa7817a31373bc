/*
 * Click listener that takes no action. Setting it still makes a view clickable.
 */
package com.mycompany.app.web;

import android.view.View;

class WebViewNoOpClickListener implements View.OnClickListener
{
	@Override
	public final void onClick(View v) {}
}

package com.mycompany.app.web;

import android.view.View;

/**
 * Takes the taps on the splash, so none reaches the page under it.
 */
class WebViewActivity$43 implements View.OnClickListener {
    @Override
    public final void onClick(View view) {
    }
}

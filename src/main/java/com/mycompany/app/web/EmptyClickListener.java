/*
 * Does nothing on click; set on the cover view so that taps on it are taken by the cover.
 */
package com.mycompany.app.web;

import android.view.View;

class EmptyClickListener implements View.OnClickListener {

    @Override
    public void onClick(View v) {
    }
}

/*
 * When the layout reports the screen capture ready, walks back up the task chain to its activity
 * and rebuilds the cover.
 */
package com.mycompany.app.web;

import com.mycompany.app.view.MyWebCoord;

class ScrollCaptureCallback implements MyWebCoord.MyCaptureListener {

    public final ScrollPositionTask parent;

    public ScrollCaptureCallback(ScrollPositionTask parent) {
        this.parent = parent;
    }

    @Override
    public final void onCaptureReady() {
        WebViewActivity.updateCover(parent.parent.parent.parent.activity);
    }
}

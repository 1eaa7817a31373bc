/*
 * Marks that casting was requested, opens the expanded cast controls screen, and then releases and
 * drops the activity's cast helper if one is held.
 */
package com.mycompany.app.web;

import android.content.Intent;

import com.mycompany.app.cast.ExpandedControlsActivity;

class CastControlsStartTask implements Runnable {

    public final OpenCastControlsTask parent;

    public CastControlsStartTask(OpenCastControlsTask parent) {
        this.parent = parent;
    }

    @Override
    public final void run() {
        parent.activity.castRequested = true;
        Intent intent = new Intent(parent.activity.appContext, ExpandedControlsActivity.class);
        parent.activity.startActivity(intent);
        if (parent.activity.castUtil != null) {
            parent.activity.castUtil.release();
            parent.activity.castUtil = null;
        }
    }
}

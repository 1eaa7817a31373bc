/*
 * Performs one pending tab-state save: it copies the frame, id, title, bundle and listener that
 * WebNestView left in its save fields, clears those fields, writes the state through
 * DbTabState.saveState, calls the listener and finally clears isSaving.
 */
package com.mycompany.app.web;

import android.os.Bundle;

import com.mycompany.app.db.book.DbTabState;

class WebNestView$33 implements Runnable {
    public final WebNestView nestView;

    public WebNestView$33(WebNestView whichWebNestView) {
      this.nestView = whichWebNestView;
    }

    @Override
    public final void run() {
        WebNestFrame frameView = this.nestView.saveFrame;
        long idx = this.nestView.saveId;
        String title = this.nestView.saveTitle;
        Bundle webBundle = this.nestView.saveBundle;
        final WebNestView.WebBundleListener listener = this.nestView.saveListener;

        // The fields are cleared right after being copied, so a new save request can fill them
        // while this one is written; only the local copies are used from here on.
        this.nestView.saveFrame = null;
        this.nestView.saveId = 0;
        this.nestView.saveTitle = null;
        this.nestView.saveBundle = null;
        this.nestView.saveListener = null;

        // A null frame leaves the list string null, and saveState receives that null.
        String jsonList = null;
        if (!(frameView == null)) {
            jsonList = frameView.getListToStr();
        }
        DbTabState.saveState(this.nestView.getContext(), idx, title, webBundle, jsonList);
        if (!(listener == null)) {
            listener.onSaved();
        }
        // isSaving is cleared only after both the write and onSaved, so it stays true through each
        // of them.
        this.nestView.isSaving = false;
    }
}

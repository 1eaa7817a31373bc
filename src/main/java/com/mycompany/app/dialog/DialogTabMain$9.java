/*
 * Turns a fast horizontal fling into deleting the tab item at mSwipePos. The item comes from the
 * secret grid when mIsSecret is set, and from the normal grid otherwise. The owner's touch
 * handling must first set mSwipeReady, mSwipePos and mSwipeDist. A fling that deletes clears the
 * ready flag.
 */
package com.mycompany.app.dialog;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.mycompany.app.main.MainApp;

class DialogTabMain$9 extends GestureDetector.SimpleOnGestureListener
{
    public final DialogTabMain owner;

    public DialogTabMain$9(DialogTabMain dialog)
    {
        this.owner = dialog;
    }

    @Override
    public boolean onFling(MotionEvent me, MotionEvent ev2,
                           float velocityX, float velocityY)
    {
        // Only flings that are mostly horizontal count; when |velocityY| is at least |velocityX|,
        // the event passes through unchanged.
        if (Math.abs(velocityX) > Math.abs(velocityY)) {
            // A right fling needs a speed over 100 and a drag past swipeMinDist in the same
            // direction; for example, velocityX 250 with mSwipeDist 0 deletes nothing.
            if (velocityX > 100.0f) {
                if (!this.owner.mSwipeReady || this.owner.mSwipePos == -1
                    || !(this.owner.mSwipeDist > MainApp.swipeMinDist)) {
                    return super.onFling(me, ev2, velocityX, velocityY);
                }
                // Cleared before deleting, so further flings delete nothing until the owner sets
                // mSwipeReady again.
                this.owner.mSwipeReady = false;
            } else if (velocityX < -100.0f) {
                if (!this.owner.mSwipeReady || this.owner.mSwipePos == -1
                    || !(this.owner.mSwipeDist < -MainApp.swipeMinDist)) {
                    return super.onFling(me, ev2, velocityX, velocityY);
                }
                this.owner.mSwipeReady = false;
            } else {
                return super.onFling(me, ev2, velocityX, velocityY);
            }
            // The secret grid is chosen first and returns early, so only one grid ever loses an
            // item per fling.
            if (this.owner.mIsSecret) {
                if (this.owner.mGridSecret != null) {
                    this.owner.mGridSecret.deleteItem(this.owner.mSwipePos);
                }
                return super.onFling(me, ev2, velocityX, velocityY);
            }
            if (this.owner.mGridNormal != null) {
                this.owner.mGridNormal.deleteItem(this.owner.mSwipePos);
            }
        }
        return super.onFling(me, ev2, velocityX, velocityY);
    }
}

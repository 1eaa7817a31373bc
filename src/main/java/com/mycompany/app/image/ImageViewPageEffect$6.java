/*
 * Turns touch gestures on the image into page moves, menu hiding and control toggling. Fast
 * vertical flings turn the page, but only when the zoomed image is already at the matching edge.
 * Otherwise they just hide the menu. Taps on the side zones while the controls are hidden move
 * pages, depending on preferences, and other taps toggle the controls.
 */
package com.mycompany.app.image;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.mycompany.app.main.MainApp;
import com.mycompany.app.pref.PrefImage;
import com.mycompany.app.zoom.ZoomImageAttacher;

class ImageViewPageEffect$6 extends GestureDetector.SimpleOnGestureListener {
    public final ImageViewPageEffect effect;

    public ImageViewPageEffect$6(ImageViewPageEffect effect) {
        this.effect = effect;
    }

    @Override
    public final boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        try {
            // An open menu takes priority: the fling only closes it.
            if (effect.isMenuShown()) {
                effect.hideMenu(false);
            } else if (Math.abs(velocityY) < 200.0f) {
                return super.onFling(e1, e2, velocityX, velocityY);
            } else {
                float posY = e2.getY() - e1.getY();
                ZoomImageAttacher zoomAttacher = effect.zoomAttacher;
                // A swipe up longer than flingSize goes to the next page (flingPage(true)), but
                // only if the zoom attacher reports the bottom end. Otherwise it just hides the
                // menu.
                if (posY < -MainApp.flingSize) {
                    if (zoomAttacher == null || !zoomAttacher.isBottomEnd()) {
                        effect.hideMenu(false);
                    } else {
                        effect.flingPage(true);
                    }
                } else if (posY > MainApp.flingSize) {
                    // The mirror case: a swipe down goes back only when the image is at its top
                    // end.
                    if (zoomAttacher == null || !zoomAttacher.isTopEnd()) {
                        effect.hideMenu(false);
                    } else {
                        effect.flingPage(false);
                    }
                } else {
                    effect.hideMenu(false);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return super.onFling(e1, e2, velocityX, velocityY);
    }

    @Override
    public final boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        // Any scroll hides the menu before default handling.
        effect.hideMenu(false);
        return super.onScroll(e1, e2, distanceX, distanceY);
    }

    @Override
    public final boolean onSingleTapUp(MotionEvent event) {
        // Side-zone taps only act while controls are hidden, and taps inside the control area are
        // left alone.
        if (!effect.isControlHidden()) {
            return super.onSingleTapUp(event);
        }
        ImageViewControl control = effect.viewControl;
        if (control == null || control.isControlArea(event.getY())) {
            return super.onSingleTapUp(event);
        }
        int prevWidth;
        int nextWidth;
        boolean gotoPrev = false;
        boolean flag = false;
        // Zone widths come from separate landscape and portrait preferences.
        if (effect.isLandscape()) {
            prevWidth = PrefImage.prevAreaLand;
            nextWidth = PrefImage.nextAreaLand;
        } else {
            prevWidth = PrefImage.prevArea;
            nextWidth = PrefImage.nextArea;
        }
        // A tap left of prevWidth moves back only when prevAction is 0. Otherwise it falls through
        // to a toggle. The left check runs first, so it wins if the zones overlap.
        if (event.getX() < prevWidth) {
            if (PrefImage.prevAction == 0) {
                flag = true;
            }
            gotoPrev = flag;
            flag = false;
        } else if (event.getX() > effect.mainLayout.getWidth() - nextWidth && PrefImage.nextAction == 0) {
            flag = true;
        }
        if (gotoPrev) {
            effect.movePrev();
        } else if (flag) {
            effect.moveNext();
        } else {
            effect.toggleControl();
        }
        return super.onSingleTapUp(event);
    }
}

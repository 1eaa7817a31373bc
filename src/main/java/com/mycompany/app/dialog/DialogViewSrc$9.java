/*
 * Toggles the fade frame of a DialogViewSrc when a single tap lands in its touch layout below the
 * top inset and bar, unless the cover view is showing.
 */
package com.mycompany.app.dialog;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.mycompany.app.main.MainApp;
import com.mycompany.app.main.MainUtil;
import com.mycompany.app.pref.PrefMain;
import com.mycompany.app.view.MyFadeFrame;

class DialogViewSrc$9 extends GestureDetector.SimpleOnGestureListener {
    public final DialogViewSrc viewSrc;

    public DialogViewSrc$9(DialogViewSrc src) {
        this.viewSrc = src;
    }

    @Override
    public final boolean onSingleTapUp(MotionEvent e) {
        DialogViewSrc 타깃 = this.viewSrc;
        View coverView = 타깃.coverView;
        // While the cover view is visible every tap is ignored and falls through to return false.
        if (coverView != null && coverView.getVisibility() == View.VISIBLE)
        {
        	
        }
        else if (타깃.touchLayout != null)
        {
        	int baseY = (int)e.getY();
        	// Ignore taps inside the top area
        	if(baseY >= MainApp.topInset + PrefMain.topBarSize)
        	{
        		RelativeLayout layout = 타깃.touchLayout;
        		if(MainUtil.isTouchInView((int)e.getX(), baseY, 0, layout))
        		{
        			MyFadeFrame frame = 타깃.fadeFrame;
        			if(frame != null)
        			{
	                    // Flips the current state, so a visible fade frame hides and a hidden one
	                    // shows.
	                    frame.setFadeVisible(!frame.isFadeVisible());
        			}
        			// The tap counts as handled even when no fade frame exists.
        			return true;
        		}
        	}
        }
        return false;
    }
}

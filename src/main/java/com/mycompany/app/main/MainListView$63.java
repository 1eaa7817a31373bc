/*
 * Runnable that creates the two edge views on the owner's main frame. It does so at most once, and
 * only when neither view exists yet and both the main frame and the animation view are present. It
 * records whether the animation view is currently visible and lets the owner initialise the edge
 * views. It then attaches both views near the frame's top corners, each a square of the app's edge
 * size, pushed down by the app's edge top margin.
 */
package com.mycompany.app.main;

import android.view.View;

class MainListView$63 implements Runnable
{
    public final MainListView owner;

    public MainListView$63(MainListView mainlistview1)
    {
        owner = mainlistview1;
    }

    public final void run()
    {
        // Null edge views make any later run a no-op, and both the frame and the animation view
        // must exist before anything is added.
        if (owner.startEdgeView == null && owner.endEdgeView == null && owner.mainFrame != null && owner.animView != null)
        {
            owner.startEdgeView = new View(owner.context);
            owner.endEdgeView = new View(owner.context);
            MainListView _tmp = owner;
            boolean flag;
            // Visibility 0 is View.VISIBLE, so the shown flag copies the animation view's current
            // state.
            if (owner.animView.getVisibility() == 0)
            {
                flag = true;
            } else
            {
                flag = false;
            }
            _tmp.setAnimViewShown(flag);
            // Runs only after both edge views exist and the shown flag is set.
            owner.initEdgeViews();
            android.widget.FrameLayout.LayoutParams layoutparams = new android.widget.FrameLayout.LayoutParams(MainApp.edgeSize, MainApp.edgeSize);
            // Start-top gravity; the end view below uses end-top, so the two views sit in opposite
            // upper corners.
            layoutparams.gravity = 0x800033;
            layoutparams.topMargin = MainApp.edgeTop;
            android.widget.FrameLayout.LayoutParams layoutparams1 = new android.widget.FrameLayout.LayoutParams(MainApp.edgeSize, MainApp.edgeSize);
            layoutparams1.gravity = 0x800035;
            layoutparams1.topMargin = MainApp.edgeTop;
            // A failed addView is only logged. The edge view fields stay assigned even if not
            // attached, so the null check above stops this runnable from running again.
            try
            {
                owner.mainFrame.addView(owner.startEdgeView, layoutparams);
                owner.mainFrame.addView(owner.endEdgeView, layoutparams1);
            }
            catch (Exception exception)
            {
                exception.printStackTrace();
            }
        }
    }
}

/*
 * Turns the keyboard's editor action into loading the field's text. The load is posted on the edit
 * field so it runs after the key handling, and the method always returns true, consuming the
 * action even when there is no field.
 */
package com.mycompany.app.web;

import android.view.KeyEvent;
import android.widget.TextView;

class WebViewActivity$82 implements TextView.OnEditorActionListener
{
        public final WebViewActivity activity;
        public WebViewActivity$82(WebViewActivity anActivity)
        {
            activity = anActivity;
        }
    
    @Override
    public final boolean onEditorAction(TextView v, int actionId, KeyEvent event)
    {
        if (activity.editAuto == null) return true;
            activity.editAuto.post(new Runnable()
            {
            @Override
            public final void run()
            {
                // The field is checked again because it can be cleared before the posted run.
                if (activity.editAuto == null) return;
                    activity.loadInput(activity.editAuto.getAutoText(), null);
                }
        });
            return true;
        }
}

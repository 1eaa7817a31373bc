/*
 * Handles a click that asks to delete recent entries. It closes the edit bar, then, in a runnable
 * posted on the main layout, shows a delete confirmation dialog whose confirm and dismiss events
 * go to other activity callbacks.
 */
package com.mycompany.app.web;

import android.view.View;

import com.mycompany.app.dialog.DialogSetMsg;
import com.mycompany.app.soulbrowser.R;

class WebViewActivity$80 implements View.OnClickListener
{
        public final WebViewActivity activity;
        public WebViewActivity$80(WebViewActivity anActivity)
        {
            activity = anActivity;
        }
    
    @Override
    public final void onClick(View view)
    {
        if (activity.mainLayout == null || activity.isBlocked()) return;
            activity.editActive = false;
            activity.showEditBar(false);
            activity.mainLayout.post(new Runnable()
            {
            @Override
            public final void run()
            {
                // Destroyed and blocked state are checked again here because either can change
                // between the click and the posted run.
                if (activity.destroyed || activity.isBlocked()) return;
                    // Existing dialogs are closed first, so msgDialog refers only to the new
                    // confirmation.
                    activity.closeDialogs();
                    activity.msgDialog = new DialogSetMsg(activity, true, R.string.recent_delete,
                        R.string.delete, 0, new WebViewActivity$251(activity));
                activity.msgDialog.setOnDismissListener(new WebViewActivity$252(activity));
            }
        });
    }
}

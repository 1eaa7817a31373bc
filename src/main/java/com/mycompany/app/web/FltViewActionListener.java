/*
 * Handles callbacks from the floating view for the activity. A click toggles hand mode, close
 * closes the floating view, and menu shows the floating menu anchored to the given view.
 */
package com.mycompany.app.web;

import android.view.View;

import com.mycompany.app.main.MainUtil;
import com.mycompany.app.pref.PrefTts;
import com.mycompany.app.soulbrowser.R;
import com.mycompany.app.wview.WebFltView;

class FltViewActionListener implements WebFltView.FltViewListener
{
    private final WebViewActivity activity;

    FltViewActionListener(WebViewActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onFltClick(View anchor, int resId)
    {
        WebViewActivity c = activity;
        // Hand mode is toggled only in portrait; in landscape a toast is shown and nothing
        // changes.
        if(!c.isPortrait())
        {
            MainUtil.showToast(c, R.string.not_support_land);
            return;
        }
        if(PrefTts.handMode) {
            c.closeHandMode();
        } else {
            c.openHandMode();
        }
    }

    @Override
    public final void onClose()
    {
        activity.closeFltView();
    }

    @Override
    public final void onMenu(View view)
    {
        WebViewActivity.showFltMenu(activity, view);
    }
}

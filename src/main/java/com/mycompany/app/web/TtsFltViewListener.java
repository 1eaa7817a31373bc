/*
 * Callbacks for the floating speech view. A click stops speech, close closes the floating view,
 * and menu opens the floating menu. All of them act on the activity reached through the
 * TtsViewCreateRunnable that built the view.
 */
package com.mycompany.app.web;

import android.view.View;

import com.mycompany.app.wview.WebFltView;

class TtsFltViewListener implements WebFltView.FltViewListener
{
    private final TtsViewCreateRunnable owner;

    TtsFltViewListener(TtsViewCreateRunnable owner)
    {
        this.owner = owner;
    }

    @Override
    public final void onFltClick(View anchor, int resId)
    {
        owner.activity.stopTts();
    }

    @Override
    public final void onClose()
    {
        owner.activity.closeFltView();
    }

    @Override
    public final void onMenu(View view)
    {
        WebViewActivity.showFltMenu(owner.activity, view);
    }
}

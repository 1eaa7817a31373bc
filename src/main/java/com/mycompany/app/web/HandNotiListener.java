/*
 * On a touch in portrait, turns off the hand notice flag both in memory and in stored preferences,
 * and leaves hand mode if it is on.
 */
package com.mycompany.app.web;

import com.mycompany.app.pref.PrefSet;
import com.mycompany.app.pref.PrefTts;
import com.mycompany.app.view.MyWebBody;

class HandNotiListener implements MyWebBody.HandListener
{
    private final WebViewActivity activity;

    HandNotiListener(WebViewActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onHandTouch()
    {
        WebViewActivity c = activity;
        if(!c.isPortrait()) {
            return;
        }
        // The preference is written only while the flag is still set, so later touches skip the
        // write.
        if(PrefTts.mHandNoti)
        {
            PrefTts.mHandNoti = false;
            PrefSet.putBoolean(12, c.appContext, "mHandNoti", false);
        }
        if(PrefTts.handMode) {
            c.closeHandMode();
        }
    }
}

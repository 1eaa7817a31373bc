/*
 * Copies the edit field's current text to the clipboard and hands it to the quick-search view, or
 * shows an empty-text toast when there is nothing to copy. Clicks are ignored when the field is
 * absent or the activity is blocked.
 */
package com.mycompany.app.web;

import android.text.TextUtils;
import android.view.View;

import com.mycompany.app.main.MainUtil;
import com.mycompany.app.soulbrowser.R;

class WebViewActivity$79 implements View.OnClickListener
{
        public final WebViewActivity activity;
        public WebViewActivity$79(WebViewActivity anActivity)
        {
            activity = anActivity;
        }
    
    @Override
    public final void onClick(View view)
    {
        if (activity.editAuto == null || activity.isBlocked()) return;
            // The text is read once, at click time, and captured as final, so the deferred copy
            // and setLoadClip use that exact value even if the field changes before postRun
            // executes the runnable.
            final String autoText = activity.editAuto.getAutoText();
            if (TextUtils.isEmpty(autoText))
            {
                MainUtil.showToast(activity, R.string.empty);
                return;
            }
            activity.postRun(new Runnable()
            {
            @Override
            public final void run()
            {
                MainUtil.copyText(R.string.copied_clipboard, activity, "Copied URL", autoText);
                if (activity.quickSearch != null)
                    activity.quickSearch.setLoadClip(autoText);
            }
        });
    }
}

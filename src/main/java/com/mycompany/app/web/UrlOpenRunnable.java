/*
 * Opens MhtLoadTask's result on the main handler. It sets the title to the given URL, then either
 * loads that URL under the task's page tag or shows a fail toast.
 */
package com.mycompany.app.web;

import com.mycompany.app.main.MainUtil;
import com.mycompany.app.soulbrowser.R;

class UrlOpenRunnable implements Runnable
{
    public final String url;
    public final boolean success;
    public final MhtLoadTask owner;

    /**
     * 
     * @param mhtLoad MhtLoadTask
     * @param url String
     * @param success boolean
     */
    public UrlOpenRunnable(MhtLoadTask mhtLoad, String url, boolean success)
    {
        owner = mhtLoad;
        this.url = url;
        this.success = success;
    }

    @Override
    public void run()
    {
        WebViewActivity wActivity = owner.activity;
        if (wActivity.webView == null)
        {
            return;
        }
        // The title is set even on failure, when it shows about:blank.
        wActivity.setUrlTitle(url, null);
        if (success)
        {
            wActivity.webView.loadPage(owner.pageTag, url);
        }
        else
        {
            MainUtil.showToast(wActivity, R.string.fail);
        }
    }
}

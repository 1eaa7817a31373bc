/*
 * Opens a page from a saved MHT copy. The URL's MD5 names a file under the app's .page directory,
 * and the page is saved there if that file is missing. It then posts UrlOpenRunnable with the file
 * URL or about:blank, plus a success flag.
 */
package com.mycompany.app.web;

import android.os.Handler;
import android.support.v4.media.TextUtil;

import com.mycompany.app.main.MainUri;
import com.mycompany.app.main.MainUtil;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;

import java.io.File;

class MhtLoadTask implements Runnable
{
    public final WebViewActivity activity;
    public final String url;
    public final String pageTag;

    /**
     * 
     * @param wActivity WebViewActivity
     * @param urlStr String
     * @param tag String
     */
    public MhtLoadTask(WebViewActivity wActivity, String urlStr, String tag)
    {
        activity = wActivity;
        url = urlStr;
        pageTag = tag;
    }

    @Override
    public void run()
    {
        WebViewActivity wActivity = activity;
        if (wActivity.appContext == null)
        {
            return;
        }
        Md5FileNameGenerator md5Generator = new Md5FileNameGenerator();
        // The hash covers the exact URL string, so a URL that differs by any character, a trailing
        // slash for instance, gets its own file.
        String hash = md5Generator.generate(url);
        String mhtPath = MainUtil.getDirPath(wActivity.appContext, ".page")
                + "/" + hash + ".mht";

        // Reuse a saved copy of the page, otherwise save it first
        boolean result;
        File mhtFile = new File(mhtPath);
        if (mhtFile.exists())
        {
            // An existing file is used as it is, with no check of its age or contents.
            result = true;
        }
        else
        {
            result = MainUri.saveToFile(wActivity.appContext, url, mhtPath, true, false);
        }

        String newUrl;
        if (result)
        {
            newUrl = TextUtil.concat("file://", mhtPath);
        }
        else
        {
            newUrl = "about:blank";
        }
        Handler handler = wActivity.mMainHandler;
        if (handler == null)
        {
            // With no handler the saved file stays on disk, but nothing is opened.
            return;
        }
        handler.post(new UrlOpenRunnable(this, newUrl, result));
    }
}

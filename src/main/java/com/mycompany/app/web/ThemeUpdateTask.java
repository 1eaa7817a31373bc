/*
 * Pushes the activity's current text and tray colors and theme flags onto its chrome: the find
 * bar, icons, up view, logo background, scroll bar and pull view. Each view is skipped when null,
 * except setIconColor, which always runs.
 */
package com.mycompany.app.web;

import com.mycompany.app.main.MainApp;
import com.mycompany.app.soulbrowser.R;

class ThemeUpdateTask implements Runnable
{
    public final WebViewActivity activity;
    /**
     * 
     * @param wActivity WebViewActivity
     */
    public ThemeUpdateTask(WebViewActivity wActivity)
    {
        activity = wActivity;
    }

    @Override
    public void run()
    {
        // The colors are read once into locals, so every view below gets the same pair.
        int textColor = activity.textColor;
        int trayColor = activity.trayColor;
        if (activity.findView != null)
        {
            activity.findView.setColors(textColor, trayColor,
                    activity.darkWeb);
        }
        // Only textColor is passed here; the tray color goes to the find bar alone.
        activity.setIconColor(textColor);
        if (activity.upView != null)
        {
            activity.upView.setBgColors(activity.darkWeb);
        }
        if (activity.mTransLogo != null)
        {
            // The logo follows MainApp.nightMode, while the find bar, up view and pull view follow
            // darkWeb.
            if (MainApp.nightMode)
            {
                activity.mTransLogo.setBackgroundResource(
                        R.drawable.trans_logo_short_back_white);
            }
            else
            {
                activity.mTransLogo.setBackgroundResource(
                        R.drawable.trans_logo_short_back_color);
            }
        }
        if (activity.scrollBar != null)
        {
            // The scroll bar color is chosen by MainApp.nightMode, not darkWeb.
            activity.scrollBar.setPreColor(MainApp.nightMode ?
                -12632257 : -2434342);
        }
        // The pull view takes only the darkWeb flag, not the colors.
        if (activity.pullView != null)
        {
            activity.pullView.setThemeColor(activity.darkWeb);
        }
    }
}

/*
 * Restarts the activity after saving sync prefs, setting the app state to false and stopping the
 * download service when the app is bound to it. The restart passes web_restart_url and the current
 * darkWeb value.
 */
package com.mycompany.app.web;

import com.mycompany.app.main.MainApp;
import com.mycompany.app.main.MainDownSvc;
import com.mycompany.app.main.MainUtil;
import com.mycompany.app.pref.PrefSync;

class RestartTask implements Runnable
{
    public final WebViewActivity activity;
    /**
     * 
     * @param wActivity WebViewActivity
     */
    public RestartTask(WebViewActivity wActivity)
    {
        activity = wActivity;
    }
    
    @Override
    public void run()
    {
        WebViewActivity wActivity = activity;
        
        // Prefs and state are written first, before the restart tears the activity down.
        PrefSync.saveSync(wActivity.appContext);
        MainUtil.setAppState(wActivity.appContext, false);
        
        MainApp mainApp = MainApp.getApp(wActivity.getApplicationContext());
        if (mainApp != null && mainApp.serviceBound)
        {
            MainDownSvc downSvc = mainApp.downService;
            if (downSvc != null)
            {
                // This is skipped when the service is unbound or missing.
                downSvc.stopDown(false, false);
            }
        }
        MainUtil.restartActivity(wActivity, 
                "web_restart_url", MainApp.darkWeb);
    }
}

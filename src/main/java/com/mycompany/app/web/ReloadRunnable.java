/*
 * Reloads the activity's page on the main handler after ReloadBundleListener reports the bundle
 * done.
 */
package com.mycompany.app.web;

class ReloadRunnable implements Runnable
{
    public final ReloadBundleListener listener;

    public ReloadRunnable(ReloadBundleListener reloadBundleListener)
    {
        listener = reloadBundleListener;
    }

    @Override
    public void run()
    {
        listener.activity.reloadPage();
    }
}

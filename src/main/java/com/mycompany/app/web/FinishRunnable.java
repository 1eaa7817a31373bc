/*
 * Ends the tab restore on the main handler once BundleLoadListener reports the bundle done.
 */
package com.mycompany.app.web;

class FinishRunnable implements Runnable
{
    public final BundleLoadListener listener;

    public FinishRunnable(BundleLoadListener bundleLoadListener)
    {
        listener = bundleLoadListener;
    }

    @Override
    public void run()
    {
        listener.activity.endRestore();
    }
}

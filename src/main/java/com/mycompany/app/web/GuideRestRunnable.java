/*
 * Closes the guide dialog and runs the shared after-dialog handling; it is posted from
 * GuideDialogListener, so it runs as a later main-handler message.
 */
package com.mycompany.app.web;

class GuideRestRunnable implements Runnable
{
    public final GuideDialogListener listener;

    /**
     * 
     * @param guideListener GuideDialogListener
     */
    public GuideRestRunnable(GuideDialogListener guideListener)
    {
        listener = guideListener;
    }

    @Override
    public final void run()
    {
        WebViewActivity wActivity = listener.activity;
        wActivity.closeGuideDialog();
        WebViewActivity.afterDialogClose(wActivity);
    }
}

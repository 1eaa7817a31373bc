/*
 * Handles a pick in the capture mode list. Position 0 starts a normal capture; any other position
 * starts the scroll capture chain, unless the page is special or no main handler exists.
 */
package com.mycompany.app.web;

import com.mycompany.app.main.MainUtil;
import com.mycompany.app.setting.SettingListAdapter;
import com.mycompany.app.soulbrowser.R;

class SettingItemListener implements SettingListAdapter.SettingListener {

    public final WebViewActivity activity;

    public SettingItemListener(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSettingChanged(SettingListAdapter.ViewHolder holder,
                                       int position, boolean check, int value) {
        if (position == 0) {
            activity.resetSettingDialog();
            activity.scrollMode = false;
            activity.postRun(new CaptureTask(activity));
            return;
        }

        // Only scroll capture is refused on special pages; the normal capture above still runs on
        // them.
        if (activity.isSpecialPage) {
            MainUtil.showToast(activity, R.string.not_supported_page);
            return;
        }

        if (activity.mMainHandler == null) {
            return;
        }
        activity.resetSettingDialog();
        activity.postRun(new ScrollModeSwitchTask(this));
    }
}

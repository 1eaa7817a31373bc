/*
 * Fills the setting list with the normal and scroll mode entries, wires its adapter and layout
 * manager into the stored recycler view, and shows the setting layout in the bottom dialog. It
 * needs the layout and dialog built by the earlier task and returns early if either was dropped.
 */
package com.mycompany.app.web;

import com.google.android.gms.internal.mlkit_vision_text_common.ViewUtil;
import com.mycompany.app.setting.SettingListAdapter;
import com.mycompany.app.soulbrowser.R;
import com.mycompany.app.view.MyManagerLinear;

import java.util.ArrayList;

class SetupSettingListTask implements Runnable {

    public final WebViewActivity activity;

    public SetupSettingListTask(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        if (activity.settingLinear == null || activity.settingDialog == null) {
            return;
        }

        ArrayList<SettingListAdapter.SettingItem> settingList = new ArrayList<>();
        // The normal mode entry goes in first with id 0; the item listener treats position 0 as a
        // normal capture.
        settingList.add(new SettingListAdapter.SettingItem(0, R.string.normal_mode, null, 0));
        MyManagerLinear layoutManager =
                ViewUtil.addCreateManager(settingList, new SettingListAdapter.SettingItem(1, R.string.scroll_mode, null, 0), 1);
        activity.settingAdapter = new SettingListAdapter(settingList, true, layoutManager, new SettingItemListener(activity));
        activity.settingRecycler.setLayoutManager(layoutManager);
        activity.settingRecycler.setAdapter(activity.settingAdapter);

        activity.settingDialog.showViewNow(activity.settingLinear, new BotViewShownListener(activity));
    }
}

/*
 * Builds the content for the setting bottom dialog: a linear layout holding a recycler view. Both
 * are stored on the activity, and then the step that fills and shows the list is posted. It does
 * nothing without a setting dialog or app context.
 */
package com.mycompany.app.web;

import android.widget.LinearLayout;

import com.google.android.gms.internal.mlkit_vision_text_common.RecyclerUtil;
import com.google.android.gms.internal.mlkit_vision_text_common.ViewUtil;
import com.mycompany.app.view.MyDialogLinear;
import com.mycompany.app.view.MyRecyclerView;

class ShowBottomDialogTask implements Runnable {

    public final WebViewActivity activity;

    public ShowBottomDialogTask(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        if (activity.settingDialog == null || activity.appContext == null) {
            return;
        }
        MyDialogLinear dialogLinear = RecyclerUtil.createDialogLinear(activity.appContext, 1);
        MyRecyclerView listView = ViewUtil.createRecyclerView(activity.appContext, true, false);
        // Height 0 with weight 1 lets the list take all the space left in the layout.
        dialogLinear.addView(listView, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));

        activity.settingLinear = dialogLinear;
        activity.settingRecycler = listView;
        if (activity.mMainHandler == null) {
            return;
        }
        activity.mMainHandler.post(new SetupSettingListTask(activity));
    }
}

/*
 * Shows a one-row settings list whose only action is to call the listener and close; the dialog
 * itself stores nothing. The adapter gets its layout manager from ViewUtil.addCreateManager, and
 * dismiss releases that adapter and drops the listener.
 */
package com.mycompany.app.dialog;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.internal.mlkit_vision_text_common.RecyclerUtil;
import com.google.android.gms.internal.mlkit_vision_text_common.ViewUtil;
import com.mycompany.app.setting.SettingListAdapter;
import com.mycompany.app.soulbrowser.R;
import com.mycompany.app.view.MyDialogBottom;
import com.mycompany.app.view.MyDialogLinear;
import com.mycompany.app.view.MyManagerLinear;
import com.mycompany.app.view.MyRecyclerView;

import java.util.ArrayList;

/**
 * Bottom dialog of the VPN command: its row hands over to the system's VPN settings through the listener.
 */
public class DialogSetVpn extends MyDialogBottom {
    public Context mContext;
    public DialogSetFull.DialogApplyListener mListener;
    public MyDialogLinear mDialogLayout;
    public MyRecyclerView mRecyclerView;
    public SettingListAdapter mListAdapter;

    public DialogSetVpn(Activity activity, DialogSetFull.DialogApplyListener listener) {
        super(activity);
        mContext = getContext();
        mListener = listener;

        mDialogLayout = RecyclerUtil.createDialogLinear(mContext, 1);
        mRecyclerView = DialogSetFull.addListView(mContext, mDialogLayout);

        ArrayList<SettingListAdapter.SettingItem> list = new ArrayList<>();
        MyManagerLinear manager = ViewUtil.addCreateManager(list, new SettingListAdapter.SettingItem(0, R.string.vpn_setting, R.string.vpn_info, 0), 1);
        // The callback ignores its arguments, so any click the adapter reports, whatever the id,
        // calls the listener and then dismisses.
        mListAdapter = new SettingListAdapter(list, true, manager, (holder, id, check, value) -> {
            if (mListener != null) {
                mListener.onApply();
            }
            dismiss();
        });
        mRecyclerView.setLayoutManager(manager);
        mRecyclerView.setAdapter(mListAdapter);
        showViewNow(mDialogLayout, view -> show());
    }

    @Override
    public void dismiss() {
        // The null check makes a second dismiss skip the release; the adapter reference is dropped
        // once it has been released.
        if (mListAdapter != null) {
            mListAdapter.releaseAdapter();
            mListAdapter = null;
        }
        mListener = null;
        super.dismiss();
    }
}

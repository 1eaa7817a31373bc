/*
 * Shows three rows in a bottom dialog and routes every tap through one callback keyed by row id: 0
 * copies the page address, 1 copies the host's addresses once they are known, and any other id
 * closes the dialog and runs the area callback. The IP row reads loading until setIp replaces its
 * summary. dismiss releases the adapter, after which setIp does nothing.
 */
package com.mycompany.app.dialog;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.internal.mlkit_vision_text_common.RecyclerUtil;
import com.google.android.gms.internal.mlkit_vision_text_common.ViewUtil;
import com.mycompany.app.main.MainUtil;
import com.mycompany.app.setting.SettingListAdapter;
import com.mycompany.app.soulbrowser.R;
import com.mycompany.app.view.MyDialogBottom;
import com.mycompany.app.view.MyDialogLinear;
import com.mycompany.app.view.MyManagerLinear;
import com.mycompany.app.view.MyRecyclerView;

import java.util.ArrayList;

/**
 * Bottom dialog of the page's info: its title and address (a tap copies the address), its host's IP addresses
 * (set by setIp once looked up; a tap copies them) and a row that starts the picker of page areas to block.
 */
public class DialogViewIp extends MyDialogBottom {
    public Context mContext;
    public String mUrl;
    public String mIp;
    public Runnable mAreaListener;
    public MyDialogLinear mDialogLayout;
    public MyRecyclerView mRecyclerView;
    public SettingListAdapter mListAdapter;
    public ArrayList<SettingListAdapter.SettingItem> mList;

    public DialogViewIp(Activity activity, String title, String url, Runnable areaListener) {
        super(activity);
        mContext = getContext();
        mUrl = url;
        mAreaListener = areaListener;
        mDialogLayout = RecyclerUtil.createDialogLinear(mContext, 1);
        mRecyclerView = DialogSetFull.addListView(mContext, mDialogLayout);
        mList = new ArrayList<>();
        // Row id 0 holds the page's title with its address as the summary.
        mList.add(new SettingListAdapter.SettingItem(0, title, url, 0));
        // Row id 1 sits at list index 1, which setIp updates by that index.
        mList.add(new SettingListAdapter.SettingItem(1, R.string.ip_address, R.string.loading, 0));
        MyManagerLinear manager = ViewUtil.addCreateManager(mList, new SettingListAdapter.SettingItem(2, R.string.block_area, null, 0), 1);
        mListAdapter = new SettingListAdapter(mList, true, manager, (holder, id, check, value) -> {
            if (id == 0) {
                MainUtil.copyText(R.string.copied_clipboard, mContext, "Copied URL", mUrl);
            } else if (id == 1) {
                // Before setIp runs, or when the lookup failed, mIp is null and a tap copies
                // nothing.
                if (mIp != null) {
                    MainUtil.copyText(R.string.copied_clipboard, mContext, "Copied IP", mIp);
                }
            } else {
                // Read before dismiss, which clears mAreaListener, so the callback still runs once
                // the dialog is gone.
                Runnable listener = mAreaListener;
                dismiss();
                if (listener != null) {
                    listener.run();
                }
            }
        });
        mRecyclerView.setLayoutManager(manager);
        mRecyclerView.setAdapter(mListAdapter);
        showViewNow(mDialogLayout, view -> show());
    }

    /**
     * The host's addresses, one a line; null when the host could not be looked up.
     */
    public void setIp(String ip) {
        // After dismiss the adapter is null, so a lookup result that arrives late is dropped.
        if (mListAdapter == null) {
            return;
        }
        mIp = ip;
        // A null result shows the fail text and leaves mIp null, so the IP row stays uncopyable.
        mList.get(1).summary = ip == null ? mContext.getString(R.string.fail) : ip;
        mListAdapter.notifyItemChanged(1);
    }

    @Override
    public void dismiss() {
        if (mListAdapter != null) {
            mListAdapter.releaseAdapter();
            mListAdapter = null;
        }
        // Cleared so nothing can run the area callback after the dialog closes.
        mAreaListener = null;
        super.dismiss();
    }
}

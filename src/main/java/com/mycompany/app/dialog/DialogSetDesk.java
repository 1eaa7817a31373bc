/*
 * Builds a two-item single-choice list, checks the item matching deskType, and reports a tap
 * straight to the listener, with no apply step. Dismiss drops the listener and releases the
 * adapter before closing.
 */
package com.mycompany.app.dialog;

import android.app.Activity;

import com.google.android.gms.internal.mlkit_vision_text_common.ViewUtil;
import com.mycompany.app.setting.SettingListAdapter;
import com.mycompany.app.soulbrowser.R;
import com.mycompany.app.view.MyDialogBottom;
import com.mycompany.app.view.MyManagerLinear;
import com.mycompany.app.view.MyRecyclerView;

import java.util.ArrayList;

/**
 * Bottom dialog picking the mobile or the desktop view of the page (deskType 0 or 1). The pick is
 * reported to the listener at once.
 */
public class DialogSetDesk extends MyDialogBottom {

    public interface SetDeskListener {
        void onResult(boolean desktop);
    }

    public MyRecyclerView mRecyclerView;
    public SettingListAdapter mListAdapter;
    public SetDeskListener mListener;

    public DialogSetDesk(Activity activity, int deskType, SetDeskListener listener) {
        super(activity);
        mListener = listener;
        mRecyclerView = ViewUtil.createRecyclerView(getContext(), true, false);
        ArrayList<SettingListAdapter.SettingItem> list = new ArrayList<>();
        int[] titles = {R.string.normal_mode, R.string.desk_mode};
        for (int i = 0; i < 2; i++) {
            // value carries the index, which the tap callback reads back.
            SettingListAdapter.SettingItem item = new SettingListAdapter.SettingItem(i, titles[i], null, 23);
            item.value = i;
            // Item 1 is checked for any nonzero deskType, item 0 for 0: deskType 1 gives false for
            // i 0 and true for i 1.
            item.checked = (deskType != 0) == (i == 1);
            list.add(item);
        }
        MyManagerLinear manager = new MyManagerLinear(1);
        // The second lambda argument fills the callback's id slot; since each item's id and value
        // are both its index, value == 1 picks the desktop item either way.
        mListAdapter = new SettingListAdapter(list, true, manager, (holder, value, check, id) -> {
            if (mListener != null) {
                mListener.onResult(value == 1);
            }
        });
        mRecyclerView.setLayoutManager(manager);
        mRecyclerView.setAdapter(mListAdapter);
        showViewNow(mRecyclerView, view -> show());
    }

    @Override
    public void dismiss() {
        // Cleared first so nothing reports once closing starts.
        mListener = null;
        if (mListAdapter != null) {
            // Nulled after release so a second dismiss skips it.
            mListAdapter.releaseAdapter();
            mListAdapter = null;
        }
        super.dismiss();
    }
}

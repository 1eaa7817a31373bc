/*
 * Shows one read-only row whose summary is either the terms text or the privacy text, under the
 * matching title, and releases the adapter when the screen goes away.
 */
package com.mycompany.app.setting;

import android.os.Bundle;

import com.mycompany.app.main.MainActivity;
import com.mycompany.app.soulbrowser.R;
import com.mycompany.app.view.MyManagerLinear;
import com.mycompany.app.view.MyRecyclerView;

import java.util.ArrayList;

/**
 * The terms of service (EXTRA_TOS true) or the privacy policy.
 */
public class SettingInfoLegalView extends MainActivity {
    public MyRecyclerView mListView;
    public SettingListAdapter mListAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        boolean tos = getIntent().getBooleanExtra("EXTRA_TOS", false);
        ArrayList<SettingListAdapter.SettingItem> list = new ArrayList<>();
        // The row has no title and the adapter has no listener, so the row only displays the text
        // through its summary view.
        list.add(new SettingListAdapter.SettingItem(0, null, tos ? R.string.tos_text : R.string.privacy_text, 0));
        mListAdapter = new SettingListAdapter(list, false, new MyManagerLinear(1), null);
        mListView = SettingListAdapter.setScreenView(this, tos ? R.string.notice_tos : R.string.notice_privacy, mListAdapter);
    }

    @Override
    protected void onDestroy() {
        if (mListAdapter != null) {
            mListAdapter.releaseAdapter();
            mListAdapter = null;
        }
        super.onDestroy();
    }
}

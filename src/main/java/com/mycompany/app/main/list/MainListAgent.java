/*
 * Builds a vertical layout with a title bar above a RecyclerView holding one row per entry of
 * MainConst.userAgentNames, each row carrying its index as its value. A tap hands that value to
 * the adapter callback, which stores it in PrefZtwo.mUserAgent and persists it only when it
 * changed. onDestroy releases the adapter.
 */
package com.mycompany.app.main.list;

import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;

import com.google.android.gms.internal.mlkit_vision_text_common.ViewUtil;
import com.mycompany.app.main.MainActivity;
import com.mycompany.app.main.MainApp;
import com.mycompany.app.main.MainConst;
import com.mycompany.app.pref.PrefSet;
import com.mycompany.app.pref.PrefZtwo;
import com.mycompany.app.setting.SettingListAdapter;
import com.mycompany.app.soulbrowser.R;
import com.mycompany.app.view.MyManagerLinear;
import com.mycompany.app.view.MyRecyclerView;

import java.util.ArrayList;

/**
 * The user agent screen: the agents the pages can be asked with (MainConst.userAgentNames), the
 * one in use checked; a tap makes it the one in use (PrefZtwo.mUserAgent).
 */
public class MainListAgent extends MainActivity {
    public MyRecyclerView listView;
    public SettingListAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        // The background is opaque black in night mode and white otherwise.
        layout.setBackgroundColor(MainApp.nightMode ? -16777216 : -1);
        AppCompatTextView title = new AppCompatTextView(this);
        title.setGravity(Gravity.CENTER_VERTICAL);
        title.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18.0f);
        title.setPadding(MainApp.padLarge, 0, MainApp.padLarge, 0);
        title.setText(R.string.user_agent);
        // Full width (-1), with the title height fixed to MainApp.barHeight.
        layout.addView(title, -1, MainApp.barHeight);
        ArrayList<SettingListAdapter.SettingItem> items = new ArrayList<>();
        // The row index is both the row id and its value, so a stored mUserAgent maps straight
        // back to its row; a stored value outside 0..length-1 leaves no row checked.
        for (int i = 0; i < MainConst.userAgentNames.length; i++) {
            SettingListAdapter.SettingItem item = new SettingListAdapter.SettingItem(i, MainConst.userAgentNames[i], null, 23);
            item.value = i;
            item.checked = i == PrefZtwo.mUserAgent;
            items.add(item);
        }
        listView = ViewUtil.createRecyclerView(this, true, false);
        MyManagerLinear manager = new MyManagerLinear(1);
        listView.setLayoutManager(manager);
        adapter = new SettingListAdapter(items, true, manager, (holder, id, check, value) -> {
            // Tapping the row already in use writes nothing; for example, with mUserAgent at 2, a
            // tap on row 2 skips both steps.
            if (PrefZtwo.mUserAgent != value) {
                PrefZtwo.mUserAgent = value;
                // The static field is set first so readers see the new agent at once, then it is
                // saved under "mUserAgent".
                PrefSet.putInt(this, 16, value, "mUserAgent");
            }
        });
        listView.setAdapter(adapter);
        // A height of 0 with weight 1 lets the list fill the height left below the title.
        layout.addView(listView, new LinearLayout.LayoutParams(-1, 0, 1));
        setContentView(layout);
    }

    @Override
    protected void onDestroy() {
        // Nulling the field after release keeps a second pass from releasing the adapter twice.
        if (adapter != null) {
            adapter.releaseAdapter();
            adapter = null;
        }
        super.onDestroy();
    }
}

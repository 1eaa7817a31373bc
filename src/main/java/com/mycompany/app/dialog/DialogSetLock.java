/*
 * Shows a bottom dialog of six toggle items, each tied to one bit of an integer flag set, and
 * saves the edited set when the apply row is tapped. The constructor posts two chained runnables
 * to the inherited handler. The first builds the layout, a weighted recycler above a fixed-height
 * apply row. The second themes it, loads the saved flags, wires the adapter and click listener,
 * then shows the dialog. Toggling items only changes the working copy mLockFlags until apply, and
 * dismiss releases every view and clears mContext so queued runnables stop early.
 */
package com.mycompany.app.dialog;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.google.android.gms.internal.mlkit_vision_text_common.RecyclerUtil;
import com.google.android.gms.internal.mlkit_vision_text_common.ViewUtil;
import com.mycompany.app.main.MainApp;
import com.mycompany.app.pref.PrefSecret;
import com.mycompany.app.pref.PrefSet;
import com.mycompany.app.setting.SettingListAdapter;
import com.mycompany.app.soulbrowser.R;
import com.mycompany.app.view.MyDialogBottom;
import com.mycompany.app.view.MyDialogLinear;
import com.mycompany.app.view.MyLineText;
import com.mycompany.app.view.MyManagerLinear;
import com.mycompany.app.view.MyRecyclerView;

import java.util.ArrayList;

public class DialogSetLock extends MyDialogBottom {

    /**
     * Set to null by dismiss; each posted runnable checks it first, so work queued before
     * dismissal does nothing.
     */
    public Context mContext;
    public MyDialogLinear mDialogLayout;
    public MyRecyclerView mRecyclerView;
    public MyLineText mApplyView;
    public SettingListAdapter mListAdapter;

    /**
     * Working copy of the flags. It is seeded from PrefSecret.mLockReset when the list is built
     * and edited bit by bit by the list listener, and it only reaches PrefSecret and stored
     * preferences when apply is tapped.
     */
    public int mLockFlags;

    public static final int noneIndex = 0;

    /**
     * If the inherited handler is null the constructor returns without building anything, and
     * since show() is only called from the posted work, the dialog is then never shown by this
     * class.
     */
    public DialogSetLock(Activity activity) {
        super(activity);
        mContext = getContext();
        if (handler == null) {
            return;
        }
        // Building is deferred to the handler rather than done inline; the inner post below splits
        // theming and data binding into a second pass.
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (mContext == null) {
                    return;
                }
                mDialogLayout = RecyclerUtil.createDialogLinear(mContext, 1);
                MyRecyclerView recyclerView = ViewUtil.createRecyclerView(mContext, true, false);

                // Width -1 matches the parent; height 0 with weight 1 lets the recycler take all
                // height left after the fixed-height apply row, which sits below it because it is
                // added second.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-1, 0);
                params.weight = 1;
                mDialogLayout.addView(recyclerView, params);

                MyLineText applyView = new MyLineText(mContext);
                applyView.setGravity(Gravity.CENTER);
                applyView.setTextSize(1, 16);
                applyView.setLinePad(MainApp.padSize);
                applyView.setLineUp(true);
                mDialogLayout.addView(applyView, -1, MainApp.rowHeight);

                // The second runnable reads these fields, so they must be assigned before it is
                // posted.
                mRecyclerView = recyclerView;
                mApplyView = applyView;
                if (handler == null) {
                    return;
                }
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (mDialogLayout == null || mContext == null) {
                            return;
                        }
                        // The night-mode flag is read once here, so the apply row keeps the colors
                        // chosen at build time.
                        if (MainApp.nightMode) {
                            mApplyView.setBackgroundResource(R.drawable.selector_normal_dark);
                            mApplyView.setTextColor(-328966);
                        } else {
                            mApplyView.setBackgroundResource(R.drawable.selector_normal);
                            mApplyView.setTextColor(-14784824);
                        }
                        // Snapshot of the saved flags; for example a saved value of 6 (bits 2 and
                        // 4) starts with quick access and bookmark checked and the other four
                        // unchecked.
                        mLockFlags = PrefSecret.mLockReset;
                        mApplyView.setText(R.string.apply);

                        // each item owns one bit of the lock flags
                        boolean favoriteSite = (mLockFlags & 2) == 2;
                        boolean bookmark = (mLockFlags & 4) == 4;
                        boolean downList = (mLockFlags & 8) == 8;
                        boolean recentSearch = (mLockFlags & 16) == 16;
                        boolean history = (mLockFlags & 32) == 32;
                        boolean tabItem = (mLockFlags & 64) == 64;
                        // Item ids 0 to 5 must match the listener's switch cases and the bit tests
                        // above: id n owns bit 2 << n, so id 0 is 2 and id 5 is 64.
                        ArrayList<SettingListAdapter.SettingItem> optionList = new ArrayList<>();
                        optionList.add(new SettingListAdapter.SettingItem(0, R.string.quick_access, 0, 0, favoriteSite, true));
                        optionList.add(new SettingListAdapter.SettingItem(1, R.string.bookmark, 0, 0, bookmark, true));
                        optionList.add(new SettingListAdapter.SettingItem(2, R.string.down_list, 0, 0, downList, true));
                        optionList.add(new SettingListAdapter.SettingItem(3, R.string.recent_search, 0, 0, recentSearch, true));
                        optionList.add(new SettingListAdapter.SettingItem(4, R.string.history, 0, 0, history, true));
                        // The sixth item goes to ViewUtil.addCreateManager instead of a plain add;
                        // the manager it returns is shared by the adapter and the recycler.
                        MyManagerLinear layoutManager = ViewUtil.addCreateManager(optionList, new SettingListAdapter.SettingItem(5, R.string.tab_item, 0, 0, tabItem, true), 1);

                        mListAdapter = new SettingListAdapter(optionList, true, layoutManager, new SettingListAdapter.SettingListener() {
                            @Override
                            public void onSettingChanged(SettingListAdapter.ViewHolder holder, int index, boolean value, int sort) {
                                switch (index) {
                                    case 0: {
                                        if (value) {
                                            mLockFlags |= 2;
                                        } else {
                                            mLockFlags &= ~2;
                                        }
                                        break;
                                    }
                                    case 1: {
                                        if (value) {
                                            mLockFlags |= 4;
                                        } else {
                                            mLockFlags &= ~4;
                                        }
                                        break;
                                    }
                                    case 2: {
                                        if (value) {
                                            mLockFlags |= 8;
                                        } else {
                                            mLockFlags &= ~8;
                                        }
                                        break;
                                    }
                                    case 3: {
                                        if (value) {
                                            mLockFlags |= 16;
                                        } else {
                                            mLockFlags &= ~16;
                                        }
                                        break;
                                    }
                                    case 4: {
                                        if (value) {
                                            mLockFlags |= 32;
                                        } else {
                                            mLockFlags &= ~32;
                                        }
                                        break;
                                    }
                                    case 5: {
                                        if (value) {
                                            mLockFlags |= 64;
                                        } else {
                                            mLockFlags &= ~64;
                                        }
                                        break;
                                    }
                                    default: {
                                        break;
                                    }
                                }
                            }
                        });
                        mRecyclerView.setLayoutManager(layoutManager);
                        mRecyclerView.setAdapter(mListAdapter);

                        // Writes only when the working copy differs from the saved value, updating
                        // the in-memory field before persisting under the key mLockReset3; the
                        // dialog closes in both cases.
                        mApplyView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                if (PrefSecret.mLockReset != mLockFlags) {
                                    PrefSecret.mLockReset = mLockFlags;
                                    PrefSet.putInt(mContext, 9, mLockFlags, "mLockReset3");
                                }
                                dismiss();
                            }
                        });
                        // The dialog is shown only from this callback, and only if dismiss has not
                        // already cleared mDialogLayout.
                        showViewNow(mDialogLayout, new BotViewListener() {
                            @Override
                            public void onBotView(View view) {
                                if (mDialogLayout == null) {
                                    return;
                                }
                                show();
                            }
                        });
                    }
                });
            }
        });
    }

    @Override
    public final void dismiss() {
        active = false;
        if (mContext == null) {
            return;
        }
        if (mDialogLayout != null) {
            mDialogLayout.release();
            mDialogLayout = null;
        }
        if (mRecyclerView != null) {
            mRecyclerView.release();
            mRecyclerView = null;
        }
        if (mApplyView != null) {
            mApplyView.release();
            mApplyView = null;
        }
        if (mListAdapter != null) {
            mListAdapter.releaseAdapter();
            mListAdapter = null;
        }
        // A null context also makes any still-queued build runnable return at once.
        mContext = null;
        super.dismiss();
    }
}

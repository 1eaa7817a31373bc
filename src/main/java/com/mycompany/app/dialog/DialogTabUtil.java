package com.mycompany.app.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.mycompany.app.db.book.DbBookTab;
import com.mycompany.app.main.MainUtil;
import com.mycompany.app.pref.PrefSecret;
import com.mycompany.app.pref.PrefSync;
import com.mycompany.app.soulbrowser.R;
import com.mycompany.app.view.MyCoverView;
import com.mycompany.app.web.WebTabAdapter;

import java.util.ArrayList;
import java.util.concurrent.Executor;

/**
 * What the tab grids of DialogTabMain and DialogTabMini do alike, on the views and adapter each grid hands in.
 */
public class DialogTabUtil {
    /**
     * The page of a grid: its list under a cover that shows while the list loads.
     */
    public static FrameLayout newPage(Context context, View listView, View coverView) {
        FrameLayout frame = new FrameLayout(context);
        frame.setLayoutParams(new ViewGroup.LayoutParams(-1, -1));
        frame.addView(listView, new FrameLayout.LayoutParams(-1, -1));
        frame.addView(coverView, new FrameLayout.LayoutParams(-1, -1));
        return frame;
    }

    /**
     * Secret tabs behind a lock show only the lock until the secret mode is entered.
     */
    public static boolean isLocked(boolean isSecret) {
        return isSecret && !PrefSync.mSecretMode && PrefSecret.lockType != 0 && PrefSecret.lockSecret;
    }

    public static TextView addLock(FrameLayout frame, MyCoverView coverView, View.OnClickListener listener) {
        coverView.hide(false);
        TextView lockView = new TextView(frame.getContext());
        lockView.setGravity(Gravity.CENTER);
        lockView.setText(R.string.secret_tab);
        lockView.setOnClickListener(listener);
        frame.addView(lockView, new FrameLayout.LayoutParams(-1, -1));
        return lockView;
    }

    /**
     * The pager's two pages: position 0 the normal grid, 1 the secret grid.
     */
    public static void setPages(ViewPager2 viewPager, final View normalPage, final View secretPage) {
        viewPager.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                return new RecyclerView.ViewHolder(viewType == 1 ? secretPage : normalPage) {
                };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            }

            @Override
            public int getItemViewType(int position) {
                return position;
            }

            @Override
            public int getItemCount() {
                return 2;
            }
        });
    }

    public static boolean isChanged(ArrayList<WebTabAdapter.WebTabItem> list, ArrayList<WebTabAdapter.WebTabItem> saved,
                                    boolean edited) {
        if (list == null || saved == null) {
            return false;
        }
        if (edited || list.size() != saved.size()) {
            return true;
        }
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).id != saved.get(i).id) {
                return true;
            }
        }
        return false;
    }

    /**
     * Takes the adapter's list as saved. For the mode the activity shows the list is returned, to be handed on;
     * else it is written to the database, where the tabs it dropped are deleted, and null is returned.
     */
    public static ArrayList<WebTabAdapter.WebTabItem> saveList(WebTabAdapter adapter, boolean current,
                                                               final Context context, Executor executor) {
        final ArrayList<WebTabAdapter.WebTabItem> list = new ArrayList<>(adapter.mSrcList);
        final ArrayList<WebTabAdapter.WebTabItem> gone = new ArrayList<>(adapter.mSavedList);
        gone.removeAll(list);
        adapter.mSavedList = list;
        if (current) {
            return list;
        }
        executor.execute(() -> {
            DbBookTab.saveTabs(context, list);
            DbBookTab.deleteTabs(context, gone);
        });
        return null;
    }

    public static void showCount(TextView countText, WebTabAdapter adapter) {
        if (countText == null || adapter == null) {
            return;
        }
        if (adapter.isSelectMode) {
            countText.setText(MainUtil.formatCount(adapter.getSelectCount(), adapter.getTabCount()));
        } else {
            countText.setText(String.valueOf(adapter.getTabCount()));
        }
    }

    /**
     * Drops the checked tabs from the list; false when none is checked.
     */
    public static boolean removeChecked(WebTabAdapter adapter) {
        if (adapter == null || adapter.getSelectCount() == 0) {
            return false;
        }
        ArrayList<WebTabAdapter.WebTabItem> list = adapter.mSrcList;
        for (int i = list.size() - 1; i >= 0; i--) {
            if (list.get(i).isChecked) {
                list.remove(i);
            }
        }
        return true;
    }

    /**
     * Called by the thumbnail's background step (WebViewActivity$243$1): the lists refresh on the main thread,
     * where again is posted from another thread.
     */
    public static void refreshLists(Runnable again, WebTabAdapter... adapters) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            new Handler(Looper.getMainLooper()).post(again);
            return;
        }
        for (WebTabAdapter adapter : adapters) {
            if (adapter != null) {
                adapter.refreshList(false);
            }
        }
    }

    /**
     * Renames the group at position; its tabs keep the name. edited runs once the names are set.
     */
    public static void editGroup(Context context, final WebTabAdapter adapter, int position, final Runnable edited) {
        final WebTabAdapter.WebTabItem row = adapter == null ? null : adapter.getItem(position);
        if (row == null || row.groupList == null || row.groupList.isEmpty()) {
            return;
        }
        final EditText edit = new EditText(context);
        edit.setSingleLine(true);
        edit.setText(row.groupList.get(0).groupName);
        new AlertDialog.Builder(context).setTitle(R.string.edit).setView(edit)
                .setPositiveButton(R.string.ok, (d, which) -> {
                    String name = edit.getText().toString().trim();
                    for (WebTabAdapter.WebTabItem child : row.groupList) {
                        child.groupName = name;
                        for (WebTabAdapter.WebTabItem tab : adapter.mSrcList) {
                            if (tab.id == child.id) {
                                tab.groupName = name;
                            }
                        }
                    }
                    row.groupName = name;
                    edited.run();
                    adapter.refreshList(false);
                })
                .setNegativeButton(R.string.cancel, null).show();
    }

    /**
     * Shrinks view towards the pivot (or grows it back when opening), then runs ended and endRun.
     */
    public static void animateScale(final View view, float pivotX, float pivotY, boolean open, final Runnable ended,
                                    final Runnable endRun) {
        view.setPivotX(pivotX);
        view.setPivotY(pivotY);
        float scale = open ? 1.0f : 0.9f;
        view.animate().scaleX(scale).scaleY(scale).setDuration(150).withEndAction(() -> {
            ended.run();
            view.setScaleX(1.0f);
            view.setScaleY(1.0f);
            if (endRun != null) {
                endRun.run();
            }
        }).start();
    }
}

/*
 * Shows two lists on one screen: the settings list of menu looks with the restart switch, and
 * below it a RecyclerView of menu commands that can be reordered by dragging. A look row stores a
 * type through TYPE_VALUES, not its own position. The command list works on mMenuItems, a copy of
 * WebViewActivity.getMenuItems(). MenuDragHelper reports moves that shift that copy, and the idle
 * state after a drag writes it to PrefWeb.mMenuItems and to preferences.
 */
package com.mycompany.app.setting;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mycompany.app.main.MainApp;
import com.mycompany.app.main.MainConst;
import com.mycompany.app.pref.PrefMain;
import com.mycompany.app.pref.PrefSet;
import com.mycompany.app.pref.PrefWeb;
import com.mycompany.app.pref.PrefZtri;
import com.mycompany.app.quick.MenuDragHelper;
import com.mycompany.app.soulbrowser.R;
import com.mycompany.app.view.MyManagerLinear;

import java.util.ArrayList;

/**
 * The main menu: the look of its list (PrefMain.mMenuType, the same choices as the menu's own list
 * button) and the confirm before a restart.
 */
public class SettingMenu extends SettingScreen {
    public static final int[] TYPE_TITLES = {R.string.small_list, R.string.large_list, R.string.two_lines,
            R.string.three_lines, R.string.expand_mode};
    /**
     * Row i stores TYPE_VALUES[i], so rows are not in stored order: expand_mode (row 4) stores 2,
     * two_lines (row 2) stores 3 and three_lines (row 3) stores 4.
     */
    public static final int[] TYPE_VALUES = {0, 1, 3, 4, 2};

    // the main menu's commands in their order (PrefWeb.mMenuItems, every command while unset): a row's handle drags
    // it to another place (MenuDragHelper), and the new order is saved at the drop
    public androidx.recyclerview.widget.RecyclerView mItemView;
    public androidx.recyclerview.widget.ItemTouchHelper mItemHelper;
    public ArrayList<Integer> mMenuItems;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ArrayList<SettingListAdapter.SettingItem> list = new ArrayList<>();
        for (int i = 0; i < TYPE_TITLES.length; i++) {
            SettingListAdapter.SettingItem item = new SettingListAdapter.SettingItem(i, TYPE_TITLES[i], null, 23);
            item.value = i;
            item.checked = PrefMain.mMenuType == TYPE_VALUES[i];
            list.add(item);
        }
        list.add(new SettingListAdapter.SettingItem(11, R.string.restart_confirm, 0, 0, PrefZtri.mRestartGuide, true));
        mListAdapter = new SettingListAdapter(list, false, new MyManagerLinear(1), this::onSettingChanged);
        mListView = SettingListAdapter.setScreenView(this, R.string.menu_setting, mListAdapter);
        // Must run after setScreenView, since the command list is added to the parent of
        // mListView.
        initItemView();
    }

    public void initItemView() {
        mMenuItems = new ArrayList<>();
        for (int id : com.mycompany.app.web.WebViewActivity.getMenuItems()) {
            mMenuItems.add(id);
        }
        mItemView = new androidx.recyclerview.widget.RecyclerView(this);
        mItemView.setLayoutManager(new androidx.recyclerview.widget.LinearLayoutManager(this));
        mItemHelper = new androidx.recyclerview.widget.ItemTouchHelper(new MenuDragHelper(new MenuDragHelper.MenuDragListener() {
            @Override
            public void onItemMoved(int fromPosition, int toPosition) {
                // Negative positions are ignored and leave the order as it was.
                if (fromPosition < 0 || toPosition < 0) {
                    return;
                }
                // Removing and then inserting shifts the rows in between: a move from 0 to 2 turns
                // [a, b, c] into [b, c, a].
                mMenuItems.add(toPosition, mMenuItems.remove(fromPosition));
                mItemView.getAdapter().notifyItemMoved(fromPosition, toPosition);
            }

            @Override
            public void onActionStateChanged(int actionState) {
                // Saving on the idle state writes the order once a drag ends, not at each step of
                // the move.
                if (actionState == androidx.recyclerview.widget.ItemTouchHelper.ACTION_STATE_IDLE) {
                    saveMenuItems();
                }
            }
        }));
        mItemHelper.attachToRecyclerView(mItemView);
        mItemView.setAdapter(new androidx.recyclerview.widget.RecyclerView.Adapter<androidx.recyclerview.widget.RecyclerView.ViewHolder>() {
            @Override
            public androidx.recyclerview.widget.RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                LinearLayout row = new LinearLayout(SettingMenu.this);
                row.setGravity(Gravity.CENTER_VERTICAL);
                // -1 and -2 are MATCH_PARENT and WRAP_CONTENT: the row fills the width at
                // MainApp.itemHeight, the title takes the spare width, and the handle is
                // itemHeight wide and as tall as the row.
                row.setLayoutParams(new ViewGroup.LayoutParams(-1, MainApp.itemHeight));
                TextView title = new TextView(SettingMenu.this);
                title.setPadding(MainApp.padLarge, 0, 0, 0);
                row.addView(title, new LinearLayout.LayoutParams(0, -2, 1f));
                ImageView handle = new ImageView(SettingMenu.this);
                handle.setScaleType(ImageView.ScaleType.CENTER);
                handle.setImageResource(R.drawable.outline_menu_black_24);
                row.addView(handle, MainApp.itemHeight, -1);
                androidx.recyclerview.widget.RecyclerView.ViewHolder holder =
                        new androidx.recyclerview.widget.RecyclerView.ViewHolder(row) {
                };
                // A touch down on the handle starts the drag at once; returning false lets the
                // event go on to the view.
                handle.setOnTouchListener((v, event) -> {
                    if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
                        mItemHelper.startDrag(holder);
                    }
                    return false;
                });
                return holder;
            }

            // The stored command id indexes pageMenuTitleIds, so every id in mMenuItems must be a
            // valid index there.
            @Override
            public void onBindViewHolder(androidx.recyclerview.widget.RecyclerView.ViewHolder holder, int position) {
                ((TextView) ((LinearLayout) holder.itemView).getChildAt(0)).setText(
                        MainConst.pageMenuTitleIds[mMenuItems.get(position)]);
            }

            @Override
            public int getItemCount() {
                return mMenuItems == null ? 0 : mMenuItems.size();
            }
        });
        ((ViewGroup) mListView.getParent()).addView(mItemView, new LinearLayout.LayoutParams(-1, 0, 1f));
    }

    public void saveMenuItems() {
        // The order is stored as ids joined by commas, for example "3,0,5"; both the static field
        // and the saved preference are updated.
        PrefWeb.mMenuItems = TextUtils.join(",", mMenuItems);
        PrefSet.putString(14, this, "mMenuItems", PrefWeb.mMenuItems);
    }

    public void onSettingChanged(SettingListAdapter.ViewHolder holder, int id, boolean check, int value) {
        // Ids 0 to 4 are the look rows and map through TYPE_VALUES; id 11 is the restart switch.
        if (id >= 0 && id < TYPE_VALUES.length) {
            PrefMain.mMenuType = TYPE_VALUES[id];
            PrefSet.putInt(this, 5, PrefMain.mMenuType, "mMenuType");
        } else if (id == 11) {
            PrefZtri.mRestartGuide = check;
            PrefSet.putBoolean(17, this, "mRestartGuide", check);
        }
    }
}

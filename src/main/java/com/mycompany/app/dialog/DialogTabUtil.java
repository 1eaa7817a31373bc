package com.mycompany.app.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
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
}

package com.mycompany.app.main.list;

import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatTextView;

import com.mycompany.app.fragment.FragmentExpandView;
import com.mycompany.app.main.MainActivity;
import com.mycompany.app.main.MainApp;
import com.mycompany.app.main.MainItem;
import com.mycompany.app.main.MainListListener;
import com.mycompany.app.main.MainListView;
import com.mycompany.app.soulbrowser.R;
import com.mycompany.app.view.MyHeaderView;
import com.mycompany.app.view.MyMainRelative;

/**
 * The download list screen: the downloads and saved pages (list type 32) in a MainListView; a tap
 * (or the row menu's "open with") opens the file in the app the system picks. EXTRA_PATH names the
 * file the list shows selected; the list takes it from viewPath.
 */
public class MainListDown extends MainActivity {
    public static String viewPath;
    public MainListView listView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        viewPath = getIntent().getStringExtra("EXTRA_PATH");
        MainListView.ListViewHolder holder = new MainListView.ListViewHolder();
        holder.mainLayout = new MyMainRelative(this);
        holder.listFrame = new FrameLayout(this);
        holder.mainLayout.addView(holder.listFrame, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        holder.listView = new FragmentExpandView(this);
        holder.listView.setGroupIndicator(null);
        FrameLayout.LayoutParams listParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        listParams.topMargin = MainApp.barHeight;
        holder.listFrame.addView(holder.listView, listParams);
        holder.headerView = new MyHeaderView(this);
        holder.listFrame.addView(holder.headerView, ViewGroup.LayoutParams.MATCH_PARENT, MainApp.barHeight);
        holder.headerTitle = new AppCompatTextView(this);
        holder.headerTitle.setGravity(Gravity.CENTER_VERTICAL);
        holder.headerTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18.0f);
        holder.headerTitle.setPadding(MainApp.padLarge, 0, MainApp.padLarge, 0);
        holder.headerView.addView(holder.headerTitle, ViewGroup.LayoutParams.MATCH_PARENT, MainApp.barHeight);
        MainListView.ListViewConfig config = new MainListView.ListViewConfig();
        config.listType = 32;
        config.titleId = R.string.down_list;
        config.viewHolder = holder;
        setContentView(holder.mainLayout);
        listView = new MainListView(this, this, config, new MainListListener() {
            @Override
            public void onItemClick(int index, MainItem.ChildItem item, boolean open) {
                MainListView.openFile(MainListDown.this, item.path);
            }

            @Override
            public void onItemRemoved(MainItem.ChildItem item) {
                MainListView.openFile(MainListDown.this, item.path);
            }
        });
        listView.startList(null);
    }

    @Override
    protected void onDestroy() {
        if (listView != null) {
            listView.release();
            listView = null;
        }
        super.onDestroy();
    }
}

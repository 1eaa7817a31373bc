package com.mycompany.app.main.list;

import android.os.Bundle;

import com.mycompany.app.dialog.DialogSetDown;
import com.mycompany.app.main.MainActivity;
import com.mycompany.app.main.MainItem;
import com.mycompany.app.main.MainListListener;
import com.mycompany.app.main.MainListView;
import com.mycompany.app.main.MainUtil;
import com.mycompany.app.soulbrowser.R;

/**
 * The download list screen: the downloads and saved pages (list type 32) in a MainListView; a tap
 * (or the row menu's "open with") opens the file in the app the system picks, "download again" offers its
 * address to the download dialog and back leaves select mode first. EXTRA_PATH names the
 * file the list shows selected; the list takes it from viewPath.
 */
public class MainListDown extends MainActivity {
    public static String viewPath;
    public MainListView listView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        viewPath = getIntent().getStringExtra("EXTRA_PATH");
        MainListView.ListViewHolder holder = MainListView.buildHolder(this, false);
        MainListView.ListViewConfig config = new MainListView.ListViewConfig();
        config.listType = 32;
        config.titleId = R.string.down_list;
        config.canSearch = true;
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

            @Override
            public void onItemSelected(MainItem.ChildItem item) {
                // download again: the download dialog of the row's address
                listView.closeDialogs();
                listView.downDialog = new DialogSetDown(MainListDown.this, item.url, null, isPrivateMode(), false, false,
                        0, (mime, dir, name) -> MainUtil.startDownload(MainListDown.this, dir, name, item.url, null, null, mime));
                listView.downDialog.setOnDismissListener(dialog -> listView.downDialog = null);
            }
        });
        listView.startList(null);
    }

    @Override
    public boolean handleBackKey() {
        return listView != null && listView.handleBack();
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

package com.mycompany.app.main.list;

import android.content.Intent;
import android.os.Bundle;

import com.mycompany.app.image.ImageViewActivity;
import com.mycompany.app.main.MainActivity;
import com.mycompany.app.main.MainConst;
import com.mycompany.app.main.MainItem;
import com.mycompany.app.main.MainListListener;
import com.mycompany.app.main.MainListView;
import com.mycompany.app.pref.PrefList;
import com.mycompany.app.soulbrowser.R;

/**
 * The library screen: the albums, PDF files or archives (list types 1 to 3; EXTRA_TYPE picks the
 * one shown, the type text switches). A tap opens an album or an archive in the image viewer and
 * a PDF in the app the system picks.
 */
public class MainListAlbum extends MainActivity {
    public MainListView listView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int type = getIntent().getIntExtra("EXTRA_TYPE", 0);
        if (type < 1 || type > 3) {
            type = PrefList.mViewType >= 1 && PrefList.mViewType <= 3 ? PrefList.mViewType : 1;
        }
        PrefList.mViewType = type;
        MainListView.ListViewConfig config = new MainListView.ListViewConfig();
        config.listType = type;
        config.titleId = R.string.library;
        config.canSearch = true;
        config.viewHolder = MainListView.buildHolder(this, true);
        config.viewHolder.typeText.setText(MainConst.VIEW_TITLES[type - 1]);
        setContentView(config.viewHolder.mainLayout);
        listView = new MainListView(this, this, config, new MainListListener() {
            @Override
            public void onItemClick(int index, MainItem.ChildItem item, boolean open) {
                openItem(item);
            }

            @Override
            public void onReset() {
                // the menu's "scan folder": the list's load scans the folder again
                listView.loadList(true, false);
            }
        });
        listView.startList(null);
    }

    public void openItem(MainItem.ChildItem item) {
        if (item == null || listView == null) {
            return;
        }
        if (listView.listType == 2) {
            MainListView.openFile(this, item.path);
            return;
        }
        Intent intent = new Intent(this, ImageViewActivity.class);
        intent.putExtra(ImageViewActivity.EXTRA_PATH, item.path);
        startActivity(intent);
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

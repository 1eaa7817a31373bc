/*
 * Sets up a searchable MainListView of list type 13, labels its type text from PrefList.mCastType,
 * then starts the list. A selected row goes to castItem. castItem asks for the shared CastContext
 * asynchronously, then either hands the file to CastUtil for a connected session or opens it
 * through MainListView.openFile. onDestroy releases the list view.
 */
package com.mycompany.app.main.list;

import android.os.Bundle;

import com.google.android.gms.cast.framework.CastContext;
import com.google.android.gms.cast.framework.CastSession;
import com.mycompany.app.cast.CastUtil;
import com.mycompany.app.main.MainActivity;
import com.mycompany.app.main.MainApp;
import com.mycompany.app.main.MainConst;
import com.mycompany.app.main.MainItem;
import com.mycompany.app.main.MainListListener;
import com.mycompany.app.main.MainListView;
import com.mycompany.app.pref.PrefList;
import com.mycompany.app.soulbrowser.R;

import java.util.ArrayList;

/**
 * The cast screen: the media files of the download folder (list type 13; the type text picks
 * images, videos or audio). A tap sends the file to the connected cast device; with none it opens
 * in the app the system picks.
 */
public class MainListCast extends MainActivity {
    public MainListView listView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MainListView.ListViewConfig config = new MainListView.ListViewConfig();
        config.listType = 13;
        config.titleId = R.string.cast;
        config.canSearch = true;
        config.viewHolder = MainListView.buildHolder(this, true);
        // Finds the position in fileFilterValues that equals mCastType. There is no break, so the
        // last match wins, and with no match index stays -1.
        int index = -1;
        for (int i = 0; i < MainConst.fileFilterValues.length; i++) {
            if (MainConst.fileFilterValues[i] == PrefList.mCastType) {
                index = i;
            }
        }
        // The title array is indexed in step with fileFilterValues, so a match at position 1 shows
        // the title at position 1; -1 shows "all".
        config.viewHolder.typeText.setText(index == -1 ? R.string.all : MainConst.fileFilterMediaTitleIds[index]);
        setContentView(config.viewHolder.mainLayout);
        listView = new MainListView(this, this, config, new MainListListener() {
            @Override
            public void onItemSelect(int position, ArrayList<MainItem.ChildItem> list) {
                // The listener passes the whole list and a position, and the item is picked out
                // here.
                castItem(list.get(position));
            }
        });
        listView.startList(null);
    }

    public void castItem(MainItem.ChildItem item) {
        // Runnable::run as the executor runs the context setup inline on the calling thread, and
        // the success listener then receives the context.
        CastContext.getSharedInstance(this, Runnable::run).addOnSuccessListener(castContext -> {
            CastSession session = castContext.getSessionManager().getCurrentCastSession();
            // With no session, or one not connected, the file opens locally instead.
            if (session == null || !session.isConnected()) {
                MainListView.openFile(this, item.path);
                return;
            }
            new CastUtil(this, session, MainApp.nightMode, success -> {
                // A failed cast falls back to the same local opener.
                if (!success) {
                    MainListView.openFile(this, item.path);
                }
            }).castFile(item.fileType, item.path, item.title);
        });
    }

    @Override
    public boolean handleBackKey() {
        // Back goes to the list view first; false lets the base activity handle it.
        return listView != null && listView.handleBack();
    }

    @Override
    protected void onDestroy() {
        // The list view is released and the field nulled so later callbacks see no list.
        if (listView != null) {
            listView.release();
            listView = null;
        }
        super.onDestroy();
    }
}

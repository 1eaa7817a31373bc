/*
 * Handler-side second half of loading a tab grid, run after DialogTabMini$TabGrid$3 has filled
 * srcList, itemList and the selection fields. If an adapter already exists, it passes the new
 * lists over and refreshes. On the first load, it builds the layout manager, adapter, drag and
 * touch helpers and listeners, and attaches them to listView. Either way, srcList and itemList are
 * cleared once handed on, so the grid holds them only between the two steps.
 */
package com.mycompany.app.dialog;

import android.view.View;

import androidx.recyclerview.widget.ItemTouchHelper;

import com.mycompany.app.pref.PrefSync;
import com.mycompany.app.pref.PrefZtwo;
import com.mycompany.app.quick.TabDragHelper;
import com.mycompany.app.web.WebTabAdapter;

class DialogTabMini$TabGrid$3$1 implements Runnable {

    public final DialogTabMini$TabGrid$3 task;

    public DialogTabMini$TabGrid$3$1(DialogTabMini$TabGrid$3 taskParam) {
        task = taskParam;
    }

    @Override
    public final void run() {
        // Without a cover view, the loaded lists are neither applied nor cleared.
        if (task.grid.coverView == null) {
            return;
        }
        task.grid.coverView.hide(false);
        if (task.grid.adapter != null) {
            task.grid.adapter.setList(task.grid.srcList, task.grid.itemList,
                    task.grid.selectId, task.grid.selectIndex, task.grid.selectPos);
            task.grid.srcList = null;
            task.grid.itemList = null;
            task.grid.mini.refreshList();
            task.grid.mini.refreshSelect();
            return;
        }

        // tabsTest is 1 when the tab header is on, the same flag that makes the list builder put a
        // header item in the first row.
        int tabsTest = PrefZtwo.mTabHeader ? 1 : 0;
        DialogTabMini$TabGrid$4 gridManager = new DialogTabMini$TabGrid$4(task.grid, tabsTest);
        task.grid.manager = gridManager;
        task.grid.adapter = new WebTabAdapter(task.grid.mini.context, task.grid.listView, false,
                task.grid.srcList, task.grid.itemList, task.grid.selectId, task.grid.selectIndex,
                task.grid.selectPos, task.grid.mini.spanCount, task.grid.mini.itemSize, task.grid.isSecret,
                gridManager);
        task.grid.srcList = null;
        task.grid.itemList = null;
        // Only the grid whose secret flag matches the current mode gets mListView and mOtherView
        // set on its adapter.
        if (PrefSync.mSecretMode == task.grid.isSecret) {
            task.grid.adapter.mListView = task.grid.listView;
            task.grid.adapter.mOtherView = task.grid.mini.nestFrame;
        }
        task.grid.adapter.mTabListener = new DialogTabMini$TabGrid$5(task.grid);

        task.grid.dragHelper = new TabDragHelper(null, null, false, new DialogTabMini$TabGrid$6(task.grid));

        task.grid.touchHelper = new ItemTouchHelper(task.grid.dragHelper);
        task.grid.touchHelper.attachToRecyclerView(task.grid.listView);

        // Item sizes are computed from listView's current height before the size listener
        // DialogTabMini$TabGrid$7 is attached.
        task.grid.adapter.setViewSize(task.grid.listView.getHeight(), task.grid.mini.spanCount,
                task.grid.mini.itemSize, PrefZtwo.gridFit);
        task.grid.listView.setSizeListener(new DialogTabMini$TabGrid$7(task.grid));
        task.grid.listView.setLayoutManager(task.grid.manager);
        task.grid.listView.setAdapter(task.grid.adapter);
        task.grid.listView.addOnScrollListener(new DialogTabMini$TabGrid$8(task.grid));
        // After first setup, the list is left invisible, and DialogTabMini$TabGrid$9 is posted
        // next.
        task.grid.listView.setVisibility(View.INVISIBLE);
        if (task.grid.mini.handler != null) {
            task.grid.mini.handler.post(new DialogTabMini$TabGrid$9(task.grid));
        }
    }
}

/*
 * Handler-side half of loading a tab grid: hides the cover view and passes the lists prepared by
 * $TabGrid$3 to the adapter. An existing adapter just takes the new lists. On first load it builds
 * the layout manager, adapter, drag helper and listeners, attaches them to the list view, and
 * posts $TabGrid$10 to scroll to the current tab. Both paths clear mSrcList and mItemList once
 * they are passed on.
 */
package com.mycompany.app.dialog;

import android.view.View;

import androidx.recyclerview.widget.ItemTouchHelper;

import com.mycompany.app.pref.PrefSync;
import com.mycompany.app.pref.PrefZtwo;
import com.mycompany.app.quick.TabDragHelper;
import com.mycompany.app.web.WebTabAdapter;

class DialogTabMain$TabGrid$3$1 implements Runnable
{
    public final DialogTabMain$TabGrid$3 task;

    public DialogTabMain$TabGrid$3$1(DialogTabMain$TabGrid$3 task)
    {
        this.task = task;
    }

    @Override
    public void run()
    {
        // A missing cover view stops the update and leaves the prepared lists in mSrcList and
        // mItemList.
        if (this.task.grid.mCoverView == null) {
            return;
        }
        this.task.grid.mCoverView.hide(false);
        if (this.task.grid.mAdapter != null) {
            // Reuse path: the existing adapter takes the new lists along with the current id,
            // index and position found by $TabGrid$3.
            this.task.grid.mAdapter.setList(this.task.grid.mSrcList, this.task.grid.mItemList,
                                            this.task.grid.mCurId, this.task.grid.mCurIndex,
                                            this.task.grid.mCurPos);
            this.task.grid.mSrcList = null;
            this.task.grid.mItemList = null;
            this.task.grid.main.updateCount();
            this.task.grid.main.updateGrid();
            return;
        }
        // The manager is built first because the adapter constructor takes it; the $TabGrid$5
        // lookup sets how many columns each item spans.
        this.task.grid.mManager = new DialogTabMain$TabGrid$4(this.task.grid, this.task.grid.main.mColumnCount);
        this.task.grid.mManager.setSpanSizeLookup(new DialogTabMain$TabGrid$5(this.task.grid));
        this.task.grid.mAdapter = new WebTabAdapter(this.task.grid.main.mContext, this.task.grid.mListView,
                                                    false, this.task.grid.mSrcList, this.task.grid.mItemList,
                                                    this.task.grid.mCurId, this.task.grid.mCurIndex,
                                                    this.task.grid.mCurPos, this.task.grid.main.mColumnCount,
                                                    this.task.grid.main.mItemSize, this.task.grid.mIsSecret,
                                                    this.task.grid.mManager);
        this.task.grid.mSrcList = null;
        this.task.grid.mItemList = null;
        if (PrefSync.mSecretMode == this.task.grid.mIsSecret) {
            this.task.grid.mAdapter.mListView = this.task.grid.mListView;
            this.task.grid.mAdapter.mOtherView = null;
        }
        this.task.grid.mAdapter.mTabListener = new DialogTabMain$TabGrid$6(this.task.grid);
        // Dragging goes through a TabDragHelper wrapped in an ItemTouchHelper, which reports back
        // through $TabGrid$7.
        this.task.grid.mDragHelper = new TabDragHelper(null, null, false, new DialogTabMain$TabGrid$7(this.task.grid));
        this.task.grid.mTouchHelper = new ItemTouchHelper(this.task.grid.mDragHelper);
        this.task.grid.mTouchHelper.attachToRecyclerView(this.task.grid.mListView);
        // Sizing uses the list view's height at the moment this runs; $TabGrid$8 is then set as
        // the size listener.
        this.task.grid.mAdapter.setViewSize(this.task.grid.mListView.getHeight(), this.task.grid.main.mColumnCount,
                                            this.task.grid.main.mItemSize, PrefZtwo.mTabHeader);
        this.task.grid.mListView.setSizeListener(new DialogTabMain$TabGrid$8(this.task.grid));
        this.task.grid.mListView.setLayoutManager(this.task.grid.mManager);
        this.task.grid.mListView.setAdapter(this.task.grid.mAdapter);
        this.task.grid.mListView.addOnScrollListener(new DialogTabMain$TabGrid$9(this.task.grid));
        // The list stays invisible here; nothing in this task shows it again before $TabGrid$10
        // scrolls to the current tab.
        this.task.grid.mListView.setVisibility(View.INVISIBLE);
        if (this.task.grid.main.mHandler == null) {
            return;
        }
        this.task.grid.main.mHandler.post(new DialogTabMain$TabGrid$10(this.task.grid));
    }
}

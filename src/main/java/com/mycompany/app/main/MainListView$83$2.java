/*
 * Runs on the UI thread after a group's items changed state. It walks the child views currently
 * inside the adapter's groupView and finds every row whose ChildHolder belongs to groupIndex. Each
 * of those rows has its switch set to groupChecked, with false as the second argument. Loading
 * then ends in a separate post to the root view.
 */
package com.mycompany.app.main;

import android.view.View;
import android.view.ViewGroup;

import com.mycompany.app.view.MySwitchView;

class MainListView$83$2 implements Runnable {
    public final MainListView$83 this$1;

    public MainListView$83$2(MainListView$83 this_) {
        this.this$1 = this_;
    }

    @Override
    public final void run() {
        MainListAdapter adapter = this.this$1.this$0.listAdapter;
        if (adapter != null) {
            int groupIndex = this.this$1.this$0.groupIndex;
            boolean groupChecked = this.this$1.this$0.groupChecked;
            ViewGroup viewGroup = adapter.groupView;
            if (viewGroup != null) {
                int childCount = viewGroup.getChildCount();
                for (int i = 0; i < childCount; i++) {
                    View child = adapter.groupView.getChildAt(i);
                    if (child != null) {
                        Object tag = child.getTag();
                        // Children with no tag, or with a tag that is not a ChildHolder, are
                        // skipped.
                        if (tag != null && (tag instanceof MainListAdapter.ChildHolder)) {
                            MainListAdapter.ChildHolder childHolder = (MainListAdapter.ChildHolder) tag;
                            if (childHolder.groupPos == groupIndex) {
                                MySwitchView mySwitchView = childHolder.switchView;
                                if (mySwitchView != null) {
                                    mySwitchView.setChecked(groupChecked, false);
                                }
                            }
                        }
                    }
                }
            }
            // Ending the loading state is posted after this pass rather than done inline.
            if (this.this$1.this$0.rootView != null) {
                this.this$1.this$0.rootView.post(new MainListView$83$2$1(this));
            }
        }
    }
}

/*
 * Handles taps, long presses, menu requests and close buttons on items in one tab grid page,
 * acting on the owning DialogTabMain through tabGrid.main and on the page's WebTabAdapter.
 * onItemLongClick turns on select mode and may start a drag through mTouchHelper. While a drag
 * keeps the dialog's isDragging flag set, onItemClick and onItemLongClick ignore input.
 * onItemClick either toggles selection, switches to a single tab, or stores group geometry on the
 * dialog and animates the grid before a group opens. onItemTouch stops the ViewPager2 from paging
 * for touches away from the side edges when tab swiping is on.
 */
package com.mycompany.app.dialog;

import android.view.View;
import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;

import com.mycompany.app.main.MainApp;
import com.mycompany.app.main.MainUtil;
import com.mycompany.app.pref.PrefZtwo;
import com.mycompany.app.soulbrowser.R;
import com.mycompany.app.view.MyButtonCheck;
import com.mycompany.app.view.MyPopupAdapter;
import com.mycompany.app.view.MyPopupMenu;
import com.mycompany.app.web.WebTabAdapter;

import java.util.ArrayList;

/**
 * Item callbacks for one tab grid page. Every handler reaches the dialog through tabGrid.main,
 * and most do nothing while the dialog is dragging.
 */
class DialogTabMain$TabGrid$6 implements WebTabAdapter.WebTabListener {
    /**
     * Page whose adapter, touch helper, list and secret flag these callbacks use; its main field
     * is the dialog they update.
     */
    public final DialogTabMain.TabGrid tabGrid;

    public DialogTabMain$TabGrid$6(DialogTabMain.TabGrid tabGrid) {
        this.tabGrid = tabGrid;
    }

    @Override
    public final void onItemTouch() {
        // With tabSwipe off, the pager's input state is left untouched.
        if (PrefZtwo.tabSwipe) {
            DialogTabMain dialogTabMain = this.tabGrid.main;
            View view = dialogTabMain.viewPager;
            if (view != null) {
                // The dialog's touchX must already hold the current touch position. For example,
                // with edgeSize 40 and a pager 1080 wide, a touchX of 20 or 1050 returns early,
                // while 500 goes on to disable paging.
                float f = dialogTabMain.touchX;
                int edge = dialogTabMain.edgeSize;
                // A touch near a side edge keeps page swiping enabled
                if (f < ((float) edge) || f > ((float) (view.getWidth() - edge))) {
                    return;
                }
            }
            // Reached when the pager is null or the touch is in the middle band. This handler
            // never turns user input back on.
            ViewPager2 viewPager = dialogTabMain.viewPager;
            if (viewPager != null) {
                viewPager.setUserInputEnabled(false);
            }
        }
    }

    @Override
    public final void onItemMenu(View view, final int i) {
        DialogTabMain dialogTabMain = this.tabGrid.main;
        if (dialogTabMain.popupMenu == null) {
            if (dialogTabMain.popupMenu != null) {
                dialogTabMain.mPopupWrap = null;
                dialogTabMain.popupMenu.dismiss();
                dialogTabMain.popupMenu = null;
            }
            // Without an anchor view no menu is built.
            if (view != null) {
                ArrayList arrayList = new ArrayList();
                arrayList.add(new MyPopupAdapter.PopMenuItem(0, R.string.edit));
                arrayList.add(new MyPopupAdapter.PopMenuItem(1, R.string.delete));
                // The popup is stored as both popupMenu and mPopupWrap. Entry ids 0 (edit) and 1
                // (delete) go to DialogTabMain$23 together with position i.
                dialogTabMain.mPopupWrap = dialogTabMain.popupMenu = new MyPopupMenu(dialogTabMain.mActivity, dialogTabMain.mMainLayout, view, arrayList, MainApp.nightMode, new DialogTabMain$23(dialogTabMain, i));
            }
        }
    }

    @Override
    public final void onItemClick(WebTabAdapter.WebTabHolder webTabHolder, int i) {
        DialogTabMain dialogTabMain = this.tabGrid.main;
        // Taps during a drag are ignored, as are taps when the adapter or the dialog listener is
        // missing.
        if (!dialogTabMain.isDragging) {
            WebTabAdapter webTabAdapter = this.tabGrid.mAdapter;
            if (!(webTabAdapter == null || dialogTabMain.listener == null)) {
                // In select mode a tap only flips this item's selection. The dialog then refreshes
                // its select state, the count text built from the selected and total tab counts,
                // and the check-all button.
                if (webTabAdapter.isSelectMode) {
                    webTabAdapter.toggleSelect(i);
                    dialogTabMain = this.tabGrid.main;
                    dialogTabMain.updateSelect();
                    TextView textView = dialogTabMain.countText;
                    if (textView != null) {
                        textView.setText(MainUtil.formatCount(this.tabGrid.mAdapter.getSelectCount(), this.tabGrid.mAdapter.getTabCount()));
                    }
                    MyButtonCheck myButtonCheck = dialogTabMain.checkAll;
                    if (myButtonCheck != null) {
                        myButtonCheck.setChecked(this.tabGrid.mAdapter.isAllSelected(), true);
                    }
                } else {
                    WebTabAdapter.WebTabItem item = webTabAdapter.getItem(i);
                    // A null item does nothing.
                    if (item != null) {
                        // An item without a groupList is a single tab, selected by its index in
                        // the normal or secret list; an item with a groupList is opened as a
                        // group.
                        if (item.groupList == null) {
                            DialogTabMain.selectTab(dialogTabMain, item.index, this.tabGrid.mIsSecret);
                        } else {
                            int width;
                            int height;
                            // Screen position of the dialog root, used to make the item center
                            // relative to it.
                            int[] iArr = new int[2];
                            dialogTabMain.mMainLayout.getLocationOnScreen(iArr);
                            int rootX = iArr[0];
                            int rootY = iArr[1];
                            // Center of the tapped item relative to the dialog, mirrored for RTL
                            View view = webTabHolder.itemView;
                            if (view != null) {
                                width = view.getWidth();
                                height = view.getHeight();
                                view.getLocationOnScreen(iArr);
                                // Example: an item 200 wide at screen x 300, with the root at x 0,
                                // gives 400. In RTL with a layout 1080 wide this becomes 1080 -
                                // 400 = 680.
                                width = (width / 2) + (iArr[0] - rootX);
                                height = (height / 2) + (iArr[1] - rootY);
                                if (MainUtil.isRtl(dialogTabMain.mContext)) {
                                    width = dialogTabMain.mMainLayout.getWidth() - width;
                                }
                            } else {
                                // With no item view, the layout's center is used instead.
                                width = dialogTabMain.mMainLayout.getWidth() / 2;
                                height = dialogTabMain.mMainLayout.getHeight() / 2;
                            }
                            // Adding the root offset back turns the result into screen coordinates
                            // again, so the relative step only serves the RTL mirroring.
                            width += rootX;
                            height += rootY;
                            ArrayList arrayList = item.groupList;
                            WebTabAdapter webTabAdapter2 = this.tabGrid.mAdapter;
                            // The adapter's current tab id and index are captured so the dialog
                            // can store them as the group's parent.
                            long parentId = webTabAdapter2.mCurId;
                            int parentIndex = webTabAdapter2.mCurIndex;
                            // A missing activity or a running animation drops the tap. Otherwise
                            // groupOpened is reset before animateGrid starts with DialogTabMain$40
                            // as its callback.
                            if (dialogTabMain.mActivity != null && !dialogTabMain.isAnimating()) {
                                dialogTabMain.stopAnimation();
                                dialogTabMain.groupOpened = false;
                                dialogTabMain.groupX = width;
                                dialogTabMain.groupY = height;
                                dialogTabMain.groupPos = i;
                                dialogTabMain.groupList = arrayList;
                                dialogTabMain.parentId = parentId;
                                dialogTabMain.parentIndex = parentIndex;
                                dialogTabMain.animateGrid(false, new DialogTabMain$40(dialogTabMain));
                            }
                        }
                    }
                }
            }
        }
    }

    @Override
    public final void onItemClose(int i) {
        // Delegates to the page, which is the same call onDragRelease makes when a swipe closes a
        // tab.
        this.tabGrid.closeTab(i);
    }

    @Override
    public final void onItemLongClick(WebTabAdapter.WebTabHolder webTabHolder, int i) {
        DialogTabMain dialogTabMain = this.tabGrid.main;
        if (!dialogTabMain.isDragging) {
            WebTabAdapter webTabAdapter = this.tabGrid.mAdapter;
            if (webTabAdapter != null) {
                // Select mode is entered at position i only if it is not already on, and the
                // handler then goes on to try a drag.
                if (!webTabAdapter.isSelectMode) {
                    dialogTabMain.setSelectMode(i, true, this.tabGrid.mIsSecret);
                }
                WebTabAdapter.WebTabItem item = this.tabGrid.mAdapter.getItem(i);
                // Only items of type 0 can be dragged; other items are just selected.
                if (item != null && item.type == 0 && this.tabGrid.mTouchHelper != null) {
                    this.tabGrid.mTouchHelper.startDrag(webTabHolder);
                }
            }
        }
    }
}

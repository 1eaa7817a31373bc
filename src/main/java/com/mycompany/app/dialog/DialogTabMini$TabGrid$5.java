/*
 * Handles item events from the mini tab dialog's tab grid adapter: touches, menu requests, clicks,
 * close buttons and long presses. Every handler reads and writes state on tabGrid and its owning
 * mini dialog. The click and long-press handlers return early while a drag is running or the
 * adapter is gone. A plain tab click opens that tab, while a click on a group records the group's
 * on-screen position and opens it through an animation.
 */
package com.mycompany.app.dialog;

import android.view.View;

import com.mycompany.app.main.MainApp;
import com.mycompany.app.main.MainUtil;
import com.mycompany.app.pref.PrefZtwo;
import com.mycompany.app.soulbrowser.R;
import com.mycompany.app.view.MyPopupAdapter;
import com.mycompany.app.view.MyPopupMenu;
import com.mycompany.app.web.WebTabAdapter;

import java.util.ArrayList;

class DialogTabMini$TabGrid$5
  implements WebTabAdapter.WebTabListener
{
  public final DialogTabMini.TabGrid tabGrid;
  
  public DialogTabMini$TabGrid$5(DialogTabMini.TabGrid paramTabGrid)
  {
    this.tabGrid = paramTabGrid;
  }
  
  @Override
  public void onItemTouch()
  {
    // With tab swipe on and no scroll in progress, user input on the view pager is turned off, so
    // a touch that starts on a tab is not taken as a page swipe.
    if (PrefZtwo.tabSwipe)
    {
      if (!this.tabGrid.mini.isScrollBusy())
      {
        if (this.tabGrid.mini.viewPager != null) {
          this.tabGrid.mini.viewPager.setUserInputEnabled(false);
        }
        return;
      }
    }
  }
  
  @Override
  public void onItemMenu(View paramView, int paramInt)
  {
    // Only one tab popup is open at a time. While popupMenu is set, a new menu request is ignored.
    if (this.tabGrid.mini.popupMenu != null) {
      return;
    }
    if (this.tabGrid.mini.popupMenu != null)
    {
      this.tabGrid.mini.mPopupWrap = null;
      this.tabGrid.mini.popupMenu.dismiss();
      this.tabGrid.mini.popupMenu = null;
    }
    if (paramView == null) {
      return;
    }
    // Entry ids 0 and 1 carry the edit and delete labels, and the tab position paramInt goes to
    // the DialogTabMini$22 callback.
    ArrayList<MyPopupAdapter.PopMenuItem> localArrayList = new ArrayList<>();
    localArrayList.add(new MyPopupAdapter.PopMenuItem(0, R.string.edit));
    localArrayList.add(new MyPopupAdapter.PopMenuItem(1, R.string.delete));
    this.tabGrid.mini.popupMenu = new MyPopupMenu(this.tabGrid.mini.context, this.tabGrid.mini.anchorView, paramView, localArrayList, MainApp.nightMode, new DialogTabMini$22(this.tabGrid.mini, paramInt));
    // popupMenu and mPopupWrap both point at the same open menu.
    this.tabGrid.mini.mPopupWrap = this.tabGrid.mini.popupMenu;
  }
  
  @Override
  public void onItemClick(WebTabAdapter.WebTabHolder paramWebTabHolder, int paramInt)
  {
    // A click that arrives while dragging is true does nothing; the drag listener clears that flag
    // when the drag ends.
    if (this.tabGrid.mini.dragging) {
      return;
    }
    if ((this.tabGrid.adapter == null) || (this.tabGrid.mini.mContentView == null)) {
      return;
    }
    int i;
    int j;
    // In select mode a click only toggles that item's selection, then refreshes the tabs, the
    // selected-of-total count text and the select-all check to match.
    if (this.tabGrid.adapter.isSelectMode)
    {
      this.tabGrid.adapter.toggleSelect(paramInt);
      this.tabGrid.mini.refreshTabs();
      if (this.tabGrid.mini.countText != null) {
        this.tabGrid.mini.countText.setText(MainUtil.formatCount(this.tabGrid.adapter.getSelectCount(), this.tabGrid.adapter.getTabCount()));
      }
      if (this.tabGrid.mini.checkButton != null) {
        this.tabGrid.mini.checkButton.setChecked(this.tabGrid.adapter.isAllSelected(), true);
      }
    }
    else
    {
      WebTabAdapter.WebTabItem localWebTabItem = this.tabGrid.adapter.getItem(paramInt);
      if (localWebTabItem == null) {
        return;
      }
      // An item with no groupList is a single tab and opens directly by its stored index;
      // otherwise the click opens the group.
      if (localWebTabItem.groupList == null)
      {
        DialogTabMini.openItem(this.tabGrid.mini, localWebTabItem.index, this.tabGrid.isSecret);
        return;
      }
      // For example, root at (0,100), anchor at (0,200) and a 300x400 item at (50,260) give j =
      // 150+50 = 200 and i = 200+60 = 260 against the anchor, then 200 and 360 against the root;
      // in RTL with an anchor 1080 wide, j first becomes 880.
      int[] arrayOfInt = new int[2];
      this.tabGrid.mini.rootView.getLocationOnScreen(arrayOfInt);
      int m = arrayOfInt[0];
      int n = arrayOfInt[1];
      this.tabGrid.mini.anchorView.getLocationOnScreen(arrayOfInt);
      int k = arrayOfInt[0];
      int i2 = arrayOfInt[1];
      // center of the clicked item, relative to the anchor view
      if (paramWebTabHolder.itemView != null)
      {
        j = paramWebTabHolder.itemView.getWidth();
        int i1 = paramWebTabHolder.itemView.getHeight();
        paramWebTabHolder.itemView.getLocationOnScreen(arrayOfInt);
        j = j / 2 + (arrayOfInt[0] - k);
        i = i1 / 2 + (arrayOfInt[1] - i2);
        if (MainUtil.isRtl(this.tabGrid.mini.activity)) {
          j = this.tabGrid.mini.anchorView.getWidth() - j;
        }
      }
      else
      {
        j = this.tabGrid.mini.anchorView.getWidth() / 2;
        i = this.tabGrid.mini.anchorView.getHeight() / 2;
      }
      // shift to coordinates relative to the root view
      j = k - m + j;
      i = i2 - n + i;
      ArrayList localArrayList = localWebTabItem.groupList;
      long l = this.tabGrid.adapter.mCurId;
      int i3 = this.tabGrid.adapter.mCurIndex;
      // The group opens only when the dialog has a context and is not busy. resetState runs first,
      // then the group's center point, position, items and current tab id and index are stored
      // before animateDialog is called.
      if ((this.tabGrid.mini.context != null) && (!this.tabGrid.mini.isBusy()))
      {
        this.tabGrid.mini.resetState();
        this.tabGrid.mini.groupOpened = false;
        this.tabGrid.mini.groupX = j;
        this.tabGrid.mini.groupY = i;
        this.tabGrid.mini.groupPosition = paramInt;
        this.tabGrid.mini.groupItems = localArrayList;
        this.tabGrid.mini.groupTabId = l;
        this.tabGrid.mini.groupTabIndex = i3;
        this.tabGrid.mini.animateDialog(false, new DialogTabMini$39(this.tabGrid.mini));
      }
    }
  }
  
  @Override
  public void onItemClose(int paramInt)
  {
    this.tabGrid.closeTab(paramInt);
  }
  
  @Override
  public void onItemLongClick(WebTabAdapter.WebTabHolder paramWebTabHolder, int paramInt)
  {
    if (this.tabGrid.mini.dragging) {
      return;
    }
    if (this.tabGrid.adapter == null) {
      return;
    }
    // Outside select mode a long press also makes the pressed tab active; only items of type 0 can
    // then start a drag through touchHelper.
    if (!this.tabGrid.adapter.isSelectMode) {
      this.tabGrid.mini.setActiveTab(paramInt, true, this.tabGrid.isSecret);
    }
    WebTabAdapter.WebTabItem localWebTabItem = this.tabGrid.adapter.getItem(paramInt);
    if ((localWebTabItem != null) && (localWebTabItem.type == 0))
    {
      if (this.tabGrid.touchHelper == null) {
        return;
      }
      this.tabGrid.touchHelper.startDrag(paramWebTabHolder);
    }
  }
}

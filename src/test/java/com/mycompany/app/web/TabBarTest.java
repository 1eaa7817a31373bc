/*
 * Checks the tab bar of WebViewActivity and the tab dialogs reached from it. Tests start an
 * activity through the TabsTest helpers, open pages and tabs, then act on chips, popup rows and
 * dialog buttons. They compare tabList, tabIndex, the shown WebNestView and what DbBookTab stored.
 * The static helpers give each RecyclerView a fixed size and lay it out by hand, because
 * findViewHolderForAdapterPosition finds holders only for laid-out rows. freshStore clears the
 * shared tab store and secret mode before each test so tab counts start from the single first tab.
 */
package com.mycompany.app.web;

import static com.mycompany.app.web.TabsTest.go;
import static com.mycompany.app.web.TabsTest.loaded;
import static com.mycompany.app.web.TabsTest.settle;
import static com.mycompany.app.web.TabsTest.start;
import static com.mycompany.app.web.WebTestUtil.closeTabStore;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mycompany.app.db.book.DbBookTab;
import com.mycompany.app.pref.PrefSync;
import com.mycompany.app.view.MyPopupMenu;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The tab bar under the address bar: a chip a tab (a group's tabs one chip), its new-tab and tab-list buttons,
 * the chips' menus, group editing and deleting, and dragging a chip to another place.
 */
@RunWith(RobolectricTestRunner.class)
public class TabBarTest {

    @Before
    public void freshStore() {
        // The tab store and the static mode outlive an activity, so every test starts from an
        // empty normal set.
        closeTabStore();
        PrefSync.mSecretMode = false;
    }

    static View chip(WebViewActivity activity, int position) {
        RecyclerView bar = activity.tabBarList;
        // Measures the bar at 2000 by 100 pixels and lays it out so holders exist for the visible
        // positions. Without this the lookup returns null and the itemView access throws.
        bar.measure(View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
        bar.layout(0, 0, 2000, 100);
        return bar.findViewHolderForAdapterPosition(position).itemView;
    }

    static String chipText(WebViewActivity activity, int position) {
        // Casts the holder to WebTabBarHolder to read its title; the row must already have a bound
        // holder.
        return ((WebTabBarAdapter.WebTabBarHolder) activity.tabBarList.findViewHolderForAdapterPosition(position))
                .titleView.getText().toString();
    }

    // a tap on the menu's row of the id
    static void pick(MyPopupMenu menu, int id) {
        RecyclerView list = menu.mListView;
        // Lays the popup list out 600 wide and up to 2000 tall so its rows bind. The id's index in
        // mItems is used as the adapter position, and an id that is not there fails the test with
        // the id in the message.
        list.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 600, 2000);
        for (int i = 0; i < menu.mItems.size(); i++) {
            if (menu.mItems.get(i).itemId == id) {
                list.findViewHolderForAdapterPosition(i).itemView.performClick();
                return;
            }
        }
        throw new AssertionError("no row " + id);
    }

    static void confirm(com.mycompany.app.dialog.DialogDeleteItem dialog, WebViewActivity activity) {
        // Idles first so the dialog exists before the null check, then taps delete and settles the
        // deletion.
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(dialog);
        dialog.mDeleteView.performClick();
        settle(activity);
    }

    static void newTab(WebViewActivity activity) {
        TabsTest.newTab(activity);
    }

    // a long press shows the chip's menu; the next one takes half a second
    static void longPress(WebViewActivity activity, int position) {
        chip(activity, position).performLongClick();
        // Idling 600 ms passes that half second, so a later longPress in the same test shows its
        // menu.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(600));
    }

    @Test
    public void theNewTabButtonAddsAChipAndAChipClickShowsItsTab() {
        WebViewActivity activity = start();
        go(activity, "https://example.com/a");
        WebNestView first = activity.webView;
        newTab(activity);
        assertEquals(2, activity.tabBarAdapter.getItemCount());
        // The new tab's chip, at position 1, is the selected one.
        assertTrue(chip(activity, 1).isSelected());
        chip(activity, 0).performClick();
        settle(activity);
        assertEquals(0, activity.tabIndex);
        // assertSame proves the first chip shows its original view again, not a newly made one.
        assertSame(first, activity.webView);
        assertTrue(chip(activity, 0).isSelected());
        assertEquals("https://example.com/a", chipText(activity, 0));
    }

    @Test
    public void aClickOnTheCurrentChipReloadsItsPageAndKeepsTheTab() {
        WebViewActivity activity = start();
        go(activity, "https://example.com/a");
        newTab(activity);
        // The reload count is read before the tap. A tap on the current tab's chip must add
        // exactly one reload, open no delete dialog and keep both tabs.
        int reloads = shadowOf(activity.webView).getReloadInvocations();
        chip(activity, 1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(activity.tabDeleteDialog);
        assertEquals(2, activity.tabList.size());
        assertEquals(reloads + 1, shadowOf(activity.webView).getReloadInvocations());
    }

    @Test
    public void theLongPressMenuOpensCopiesAndClosesTabs() {
        WebViewActivity activity = start();
        go(activity, "https://example.com/a");
        newTab(activity);
        go(activity, "https://example.com/b");
        longPress(activity, 0);
        assertNotNull(activity.tabPopup);
        // Row 6 copies the pressed tab's address. The clipboard holds the first tab's address
        // though the second tab is shown.
        pick(activity.tabPopup, 6);
        ClipboardManager clip = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("https://example.com/a", clip.getPrimaryClip().getItemAt(0).getText().toString());

        // open its address in a new tab after it
        longPress(activity, 0);
        // Row 3 opens the address in a new tab right after the pressed one, giving three tabs,
        // index 1 and a closed popup.
        pick(activity.tabPopup, 3);
        settle(activity);
        assertEquals(3, activity.tabList.size());
        assertEquals(1, activity.tabIndex);
        assertEquals("https://example.com/a", loaded(activity.webView));
        assertNull(activity.tabPopup);

        // close the tabs before the last one, then every tab
        longPress(activity, 2);
        // Row 0 on the last chip asks through tabDeleteDialog to close the tabs before it, leaving
        // only that tab. Row 2 then closes every tab, leaving one tab on the default page.
        pick(activity.tabPopup, 0);
        confirm(activity.tabDeleteDialog, activity);
        assertEquals(1, activity.tabList.size());
        assertEquals("https://example.com/b", activity.tabList.get(0).url);
        longPress(activity, 0);
        pick(activity.tabPopup, 2);
        settle(activity);
        assertEquals(1, activity.tabList.size());
        assertEquals(WebViewActivity.getDefaultPage(), loaded(activity.webView));
    }

    // the chip's menu puts the keyboard away ($315)
    @Test
    public void theLongPressMenuHidesTheKeyboard() {
        WebViewActivity activity = start();
        android.view.inputmethod.InputMethodManager imm = (android.view.inputmethod.InputMethodManager)
                activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // The keyboard is shown on editAuto first, so the later check proves the menu hid it.
        imm.showSoftInput(activity.editAuto, 0);
        longPress(activity, 0);
        assertNotNull(activity.tabPopup);
        assertTrue(!shadowOf(imm).isSoftInputVisible());
    }

    // the tab dialog's search lists the tabs; a picked one shows with its own view
    @Test
    public void theTabDialogsSearchShowsThePickedTab() {
        WebViewActivity activity = start();
        go(activity, "https://example.com/a");
        WebNestView first = activity.webView;
        newTab(activity);
        activity.tabListView.performClick();
        settle(activity);
        com.mycompany.app.dialog.DialogTabMain dialog = activity.dialogTabMain;
        dialog.mFindView.performClick();
        settle(activity);
        com.mycompany.app.main.MainListView list = dialog.mTabFind.listView;
        // The search lists both tabs as children of group 0. Clicking the first child at flat
        // position 1, after the group row, closes the dialog and shows tab 0 with its original
        // view.
        assertEquals(2, list.listAdapter.getChildrenCount(0));
        list.expandView.performItemClick(list.listAdapter.getChildView(0, 0, false, null, list.expandView), 1, 0);
        settle(activity);
        assertNull(activity.dialogTabMain);
        assertEquals(0, activity.tabIndex);
        assertSame(first, activity.webView);
    }

    // a zone mode changed while the tab dialog was open shows its zone when the dialog closes ($521)
    @Test
    public void closingTheTabDialogShowsAZoneTurnedOnMeanwhile() {
        WebViewActivity activity = start();
        activity.tabListView.performClick();
        settle(activity);
        // The zone flag is turned on while the dialog is open; the finally turns this static off
        // again for other tests.
        com.mycompany.app.pref.PrefZone.mZoneMode = true;
        try {
            activity.dialogTabMain.mCloseView.performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertNull(activity.dialogTabMain);
            assertEquals(1, activity.zoneMode);
        } finally {
            com.mycompany.app.pref.PrefZone.mZoneMode = false;
        }
    }

    static RecyclerView.ViewHolder row(RecyclerView list, int position) {
        // Same layout step as chip, at 1080 by 1920, so the dialog grid binds its rows.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position);
    }

    // the tab dialog hands back copies of the tabs: each keeps its own view, the closed one's goes
    @Test
    public void theTabListButtonsDialogClosesAndPicksTabsThatKeepTheirViews() {
        WebViewActivity activity = start();
        go(activity, "https://example.com/a");
        WebNestView first = activity.webView;
        newTab(activity);
        go(activity, "https://example.com/b");
        WebNestView second = activity.webView;
        activity.tabListView.performClick();
        settle(activity);
        com.mycompany.app.dialog.DialogTabMain dialog = activity.dialogTabMain;
        assertTrue(dialog.isShowing());
        com.mycompany.app.dialog.DialogTabMain.TabGrid grid = dialog.mGridNormal;
        // The grid's adapter is set later on the main looper, so the test idles until it exists.
        for (int i = 0; i < 200 && grid.mAdapter == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
        }
        ((WebTabAdapter.WebTabHolder) row(grid.mListView, 2)).closeView.performClick();
        // Idles in 50 ms steps, up to 200 times, until mMoveRunning is false and the adapter
        // counts one tab.
        for (int i = 0; i < 200 && (dialog.mMoveRunning || grid.mAdapter.getTabCount() != 1); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
        }
        row(grid.mListView, 1).itemView.performClick();
        settle(activity);
        assertNull(activity.dialogTabMain);
        assertEquals(1, activity.tabList.size());
        assertSame(first, activity.webView);
        // The closed tab's view is released, and the store keeps a single normal tab.
        assertTrue(second.mReleased);
        assertEquals(1, DbBookTab.loadTabs(activity, false).size());
    }

    // the tab dialog's add button: a new tab after the others, on the new-tab page, the others keep their views
    @Test
    public void theTabDialogsAddButtonOpensANewTabAfterTheOthers() {
        WebViewActivity activity = start();
        go(activity, "https://example.com/a");
        WebNestView first = activity.webView;
        newTab(activity);
        go(activity, "https://example.com/b");
        // Tab 0 is made current before opening the dialog. This shows the add button puts the new
        // tab at the end, index 2, rather than after the current tab.
        activity.selectTab(0, false);
        settle(activity);
        activity.tabListView.performClick();
        settle(activity);
        com.mycompany.app.dialog.DialogTabMain dialog = activity.dialogTabMain;
        for (int i = 0; i < 200 && dialog.mGridNormal.mAdapter == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
        }
        dialog.mAddView.performClick();
        settle(activity);
        assertNull(activity.dialogTabMain);
        assertEquals(3, activity.tabList.size());
        assertEquals(2, activity.tabIndex);
        assertEquals(WebViewActivity.getNewTabUrl(), loaded(activity.webView));
        // The first tab's frame still holds its original view at index 0 of frame.tabs.
        assertSame(first, activity.tabList.get(0).frame.tabs.get(0));
        assertEquals(3, DbBookTab.loadTabs(activity, false).size());
    }

    @Test
    public void aTabBehindTheCurrentOneMakesAGroupThatIsEditedAndDeleted() {
        WebViewActivity activity = start();
        go(activity, "https://example.com/a");
        newTab(activity);
        // A long press on the add button makes a tab behind the current one that joins it in a
        // group. That gives three tabs but two chips, the second chip marked with the count 2,
        // while the index stays 1.
        activity.tabAddView.performLongClick();
        settle(activity);
        assertEquals(3, activity.tabList.size());
        assertEquals(1, activity.tabIndex);
        assertEquals(2, activity.tabBarAdapter.getItemCount());
        assertTrue(chipText(activity, 1).endsWith("(2)"));

        // the group chip lists its tabs; the picked one shows
        chip(activity, 1).performClick();
        assertNotNull(activity.tabSubView);
        // The group chip opens tabSubView, and its row 2 shows tab index 2 on the new-tab page.
        pick(activity.tabSubView.popup, 2);
        settle(activity);
        assertEquals(2, activity.tabIndex);
        assertEquals(WebViewActivity.getNewTabUrl(), loaded(activity.webView));

        // its menu: edit the title and colour
        activity.tabBarAdapter.mListener.onTabBarClick(1, chip(activity, 1), true);
        pick(activity.tabMenu, 0);
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(activity.tabEditDialog);
        // The tab bar stays hidden while the edit dialog is open and comes back after apply. The
        // title becomes Work with its count, and colour 3 is stored on the third stored tab.
        assertEquals(View.GONE, activity.tabBarView.getVisibility());
        activity.tabEditDialog.mEditView.setText("Work");
        activity.tabEditDialog.setColor(3);
        activity.tabEditDialog.mApplyView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(activity.tabEditDialog);
        assertEquals(View.VISIBLE, activity.tabBarView.getVisibility());
        assertEquals("Work (2)", chipText(activity, 1));
        assertEquals(3, DbBookTab.loadTabs(activity, false).get(2).groupColor);

        // delete: the group goes with its tabs
        activity.tabBarAdapter.mListener.onTabBarClick(1, chip(activity, 1), true);
        // Row 1 asks to delete the group, and the dialog's title shows the group's name.
        // Confirming removes both grouped tabs, leaving the first page and one stored tab.
        pick(activity.tabMenu, 1);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Work", ((TextView) activity.groupDeleteDialog.mTitleView).getText().toString());
        confirm(activity.groupDeleteDialog, activity);
        assertEquals(1, activity.tabList.size());
        assertEquals("https://example.com/a", loaded(activity.webView));
        assertEquals(1, DbBookTab.loadTabs(activity, false).size());
        assertNull(activity.groupDeleteDialog);
    }

    @Test
    public void aChipDroppedAtAnotherPlaceMovesItsTab() {
        WebViewActivity activity = start();
        go(activity, "https://example.com/a");
        newTab(activity);
        go(activity, "https://example.com/b");
        newTab(activity);
        go(activity, "https://example.com/c");
        longPress(activity, 0);
        // The menu from the long press is hidden, then the drag listener WebViewActivity$171 is
        // called directly to move chip 0 to position 2.
        activity.hideTabMenu();
        new WebViewActivity$171(activity).onDragDrop(0, 2);
        settle(activity);
        assertEquals("https://example.com/b", activity.tabList.get(0).url);
        assertEquals("https://example.com/a", activity.tabList.get(2).url);
        // From the order a, b, c with c current, the move gives b, c, a: c shifts from index 2 to
        // 1 and stays shown, and the new order is stored.
        assertEquals(1, activity.tabIndex);
        assertEquals("https://example.com/c", loaded(activity.webView));
        assertEquals("https://example.com/a", DbBookTab.loadTabs(activity, false).get(2).url);
    }
}

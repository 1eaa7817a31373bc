package com.mycompany.app.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.mycompany.app.data.book.DataBookScript;
import com.mycompany.app.dialog.DialogListBook;
import com.mycompany.app.dialog.DialogTabFind;
import com.mycompany.app.web.WebViewActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class MainListViewTest {
    private WebViewActivity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(WebViewActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        DataBookScript data = DataBookScript.getInstance(activity);
        data.itemList = new ArrayList<>();
        data.addItem(script(1, "Alpha"));
        data.addItem(script(2, "Beta"));
    }

    private static MainItem.ChildItem script(long id, String title) {
        MainItem.ChildItem item = new MainItem.ChildItem();
        item.id = id;
        item.title = title;
        item.path = "https://example.com/" + title + ".js";
        return item;
    }

    /** Lets the posted steps and the list task's background work finish. */
    private void settle() throws InterruptedException {
        for (int i = 0; i < 60; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private DialogListBook openScripts() throws InterruptedException {
        MainListView.ListViewConfig config = new MainListView.ListViewConfig();
        config.listType = 27;
        DialogListBook dialog = new DialogListBook(activity, config, null, null);
        settle();
        return dialog;
    }

    private static String titleAt(MainListView listView, int position) {
        View row = listView.listAdapter.getChildView(0, position, false, null, listView.expandView);
        return ((TextView) ((MainListAdapter.ChildHolder) row.getTag()).textView).getText().toString();
    }

    @Test
    public void scriptDialogListsTheScripts() throws Exception {
        DialogListBook dialog = openScripts();
        MainListView listView = dialog.listView;
        assertTrue(dialog.isShowing());
        assertEquals(2, listView.listAdapter.getChildrenCount(0));
        assertEquals("Alpha", titleAt(listView, 0));
        assertEquals("Beta", titleAt(listView, 1));
        assertEquals(View.GONE, listView.fadeImage.getVisibility());

        // the add button opens the dialog's add menu
        listView.notiButton.performClick();
        assertNotNull(dialog.popupMenu);
    }

    @Test
    public void typedSearchNarrowsTheListAndClosingItShowsAllAgain() throws Exception {
        DataBookScript.getInstance(activity).prepareSearch(activity);
        MainListView listView = openScripts().listView;
        listView.config.viewHolder.firstIcon.performClick();
        settle();
        assertTrue(listView.searchMode);
        assertNotNull(listView.searchLayout.getParent());
        listView.searchEdit.setText("be");
        settle();
        assertEquals(1, listView.listAdapter.getChildrenCount(0));
        assertEquals("Beta", titleAt(listView, 0));
        assertEquals(View.VISIBLE, listView.searchClear.getVisibility());

        listView.searchIcon.performClick();
        settle();
        assertFalse(listView.searchMode);
        assertNull(listView.searchLayout);
        assertEquals(2, listView.listAdapter.getChildrenCount(0));
    }

    @Test
    public void longPressSelectsAndBackLeavesSelectModeBeforeClosing() throws Exception {
        DialogListBook dialog = openScripts();
        MainListView listView = dialog.listView;
        View row = listView.listAdapter.getChildView(0, 1, false, null, listView.expandView);
        listView.expandView.getOnItemLongClickListener().onItemLongClick(listView.expandView, row, 1, 0);
        assertTrue(listView.selectMode);
        assertEquals("1", listView.iconText.getText().toString());
        assertEquals(2L, (long) listView.listAdapter.getCheckedIds().get(0));

        // a long press on the group checks all of its items
        View group = listView.listAdapter.getGroupView(0, true, null, listView.expandView);
        listView.expandView.getOnItemLongClickListener().onItemLongClick(listView.expandView, group, 0, 0);
        assertTrue(listView.listAdapter.isAllChecked());

        dialog.closeDialog();
        assertFalse(listView.selectMode);
        assertEquals(0, listView.listAdapter.getCheckedCount());
        assertTrue(dialog.isShowing());
        dialog.closeDialog();
        settle();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void tabFindPanelIsBuiltAttachedAndReleased() throws Exception {
        FrameLayout parent = new FrameLayout(activity);
        activity.setContentView(parent);
        DialogTabFind find = new DialogTabFind(activity, activity, parent, true, false, null);
        settle();
        assertNotNull(find.listView);
        assertEquals(find.rootView, parent.getChildAt(0));
        assertEquals(0, find.listView.listAdapter.getChildrenCount(0));
        assertEquals(View.VISIBLE, find.listView.fadeImage.getVisibility());

        find.release();
        assertEquals(0, parent.getChildCount());
        assertNull(find.listView);
    }
}

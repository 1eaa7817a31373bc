/*
 * Drives the memo list end to end under Robolectric: a menu command of the browser activity starts
 * the memo screen, and the test then works its list view, memo dialog and row popup directly
 * through their fields. Adding, editing and deleting each finish through background and looper
 * work, so every step settles before it asserts. The list's contents are read back from the
 * adapter's items rather than from drawn rows.
 */
package com.mycompany.app.main;

import static com.mycompany.app.web.WebTestUtil.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;

import com.mycompany.app.main.list.MainListMemo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MemoListTest {

    /** The memo texts the list shows, the blank last row left out. */
    private static List<String> memos(MainListView2 listView) {
        // Walks the adapter's items in order, so a returned index matches the adapter position as
        // long as the skipped blank row comes last; the indexOf results below rely on that when
        // they pass an index straight to onItemClick and onItemMore.
        List<String> texts = new ArrayList<>();
        for (MainItem.ChildItem item : listView.adapter.listItems) {
            if (item.viewType != 2) {
                texts.add(item.text);
            }
        }
        return texts;
    }

    private static View header(MainListView2 listView, int index) {
        // Casts the container's first child to a ViewGroup and returns its child at index; a
        // different first child would throw ClassCastException here.
        return ((ViewGroup) listView.container.getChildAt(0)).getChildAt(index);
    }

    private static void write(MainListMemo screen, String text) throws InterruptedException {
        // The first settle lets the dialog opened by the previous click finish showing before its
        // edit field is filled, and the second lets the apply reach the list before the caller
        // reads it.
        settle();
        screen.memoDialog.mEditView.setText(text);
        screen.memoDialog.mApplyView.performClick();
        settle();
    }

    @Test
    public void memosAreAddedEditedOpenedAndDeleted() throws Exception {
        // the memo command of the menu (33) starts the screen
        com.mycompany.app.web.WebViewActivity browser = Robolectric.buildActivity(com.mycompany.app.web.WebViewActivity.class).setup().get();
        browser.runMenuItem(33);
        settle();
        android.content.Intent start = shadowOf(browser).getNextStartedActivity();
        MainListMemo screen = Robolectric.buildActivity(MainListMemo.class, start).setup().get();
        settle();
        MainListView2 listView = screen.listView;
        // A new screen has no memos, so the counts below are exact: two adds give two.
        assertEquals(0, memos(listView).size());

        // the add button writes a new memo
        header(listView, 2).performClick();
        write(screen, "first memo");
        header(listView, 2).performClick();
        write(screen, "second memo");
        assertEquals(2, memos(listView).size());

        // a tap opens the memo in its dialog; an edit there is kept
        int first = memos(listView).indexOf("first memo");
        // first is an index into the filtered list, used here as an adapter position; the dialog
        // opens holding that memo's text, as the next assert checks.
        listView.onItemClick(first, listView.adapter.getChildItem(first));
        settle();
        assertEquals("first memo", screen.memoDialog.mEditView.getText().toString());
        write(screen, "first memo, edited");
        assertEquals(true, memos(listView).contains("first memo, edited"));

        // the row menu deletes a memo after asking
        int second = memos(listView).indexOf("second memo");
        // The row menu is raised through the adapter's listener with a null view and the memo's
        // position rather than by a tap on the row.
        listView.adapter.moreListener.onItemMore(null, second);
        assertNotNull(listView.popupMenu);
        // Item 6 of that menu opens the delete confirmation held in dialogDelete, whose positive
        // button confirms.
        listView.popupMenu.mListener.onMenuItemClick(null, 6);
        settle();
        listView.dialogDelete.positiveButton.performClick();
        settle();
        assertEquals(java.util.Collections.singletonList("first memo, edited"), memos(listView));
        // After the confirmation the list view drops its reference to the dialog.
        assertNull(listView.dialogDelete);
    }
}

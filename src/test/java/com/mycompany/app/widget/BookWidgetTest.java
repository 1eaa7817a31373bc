/*
 * Places a bookmark widget through the shadow AppWidgetManager and checks its list against the
 * bookmarks in the root folder. Two bookmarks are stored first, one with no title.
 * PrefMain.mWidgetBook is cleared before the widget is created. The host rebuilds the views from
 * the provider's update, and the list adapter is expected to show both rows, with the address
 * standing in for a missing title.
 */
package com.mycompany.app.widget;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.mycompany.app.db.book.DbBookWeb;
import com.mycompany.app.pref.PrefMain;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BookWidgetTest {
    @Test
    public void placedWidgetListsTheBookmarksOfItsFolder() {
        Context app = RuntimeEnvironment.getApplication();
        DbBookWeb.insertUrl(app, "/", "https://example.com/a", "A", null);
        DbBookWeb.insertUrl(app, "/", "https://example.com/b", null, null);
        // The stored widget-to-folder mapping is cleared before the widget is created, so the new
        // widget's list is checked against the two bookmarks in the root folder.
        PrefMain.mWidgetBook = null;
        // the host builds the widget's views afresh from what the provider hands it
        shadowOf(AppWidgetManager.getInstance(app)).setAlwaysRecreateViewsDuringUpdate(true);
        int id = shadowOf(AppWidgetManager.getInstance(app)).createWidget(WidgetBookProviderLight.class,
                android.R.layout.list_content);
        View view = shadowOf(AppWidgetManager.getInstance(app)).getViewFor(id);
        ListView list = view.findViewById(android.R.id.list);
        // Both bookmarks inserted into the root folder appear as rows.
        assertEquals(2, list.getAdapter().getCount());
        // an untitled bookmark shows its address
        TextView second = list.getAdapter().getView(1, null, list).findViewById(android.R.id.text1);
        assertEquals("https://example.com/b", second.getText().toString());
    }
}

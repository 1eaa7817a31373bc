/*
 * Tests both widgets end to end. For the search widget, a tap on its icon starts the search
 * activity in voice mode. That activity asks for speech recognition, and the first recognized
 * phrase opens the browser at its search URL. For the bookmark widget, each widget id gets a
 * factory whose list comes from the folder stored for that id, or the root when none is stored.
 * Deleting a widget removes its entry from the stored mapping and drops its page list.
 */
package com.mycompany.app.widget;

import static com.mycompany.app.web.WebTestUtil.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.speech.RecognizerIntent;
import android.util.SparseArray;
import android.widget.RemoteViewsService;
import android.widget.TextView;
import android.view.View;

import com.mycompany.app.db.book.DbBookWeb;
import com.mycompany.app.pref.PrefMain;
import com.mycompany.app.soulbrowser.R;
import com.mycompany.app.web.WebViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class WidgetTest {

    @Test
    public void spokenWordsOnTheSearchWidgetOpenTheBrowserAtTheirSearch() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        AppWidgetManager manager = AppWidgetManager.getInstance(app);
        int id = shadowOf(manager).createWidgets(WidgetSearchProviderDark.class, R.layout.widget_search_layout_light, 1)[0];
        // The icon's click listener is set after the widget's views are built, so the test waits
        // until it exists before tapping.
        waitFor(() -> shadowOf(manager).getViewFor(id).findViewById(R.id.icon_view) != null
                && ((View) shadowOf(manager).getViewFor(id).findViewById(R.id.icon_view)).hasOnClickListeners());
        shadowOf(manager).getViewFor(id).findViewById(R.id.icon_view).performClick();
        Intent voice = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(WidgetSearchActivity.class.getName(), voice.getComponent().getClassName());
        // The extra marks the start as a voice search.
        assertTrue(voice.getBooleanExtra("EXTRA_VOICE", false));

        WidgetSearchActivity activity = Robolectric.buildActivity(WidgetSearchActivity.class, voice).setup().get();
        // The activity starts recognition for a result instead of searching at once, and the test
        // answers that request below.
        Intent ask = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, ask.getAction());
        ArrayList<String> words = new ArrayList<>();
        words.add("soft cats");
        // The recognizer returns a list of phrases. The test gives one, "soft cats", and the
        // activity turns it into a search.
        shadowOf(activity).receiveResult(ask, Activity.RESULT_OK, new Intent().putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS, words));
        Intent browser = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), browser.getComponent().getClassName());
        assertEquals("https://www.google.com/search?q=soft+cats", browser.getDataString());
        // Once the browser is started, the activity finishes itself.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void bookmarkWidgetListsItsFolderAndADeletedWidgetDropsIt() {
        Context app = RuntimeEnvironment.getApplication();
        DbBookWeb.insertUrl(app, "/", "https://example.com/a", "A", null);
        DbBookWeb.insertUrl(app, "/news/", "https://example.com/n", null, null);
        // The pref maps widget 7 to "/news/". Widget 8 has no entry, so its factory falls back to
        // the root folder.
        PrefMain.mWidgetBook = "7#/news/";
        WidgetBookServiceDark service = Robolectric.setupService(WidgetBookServiceDark.class);
        RemoteViewsService.RemoteViewsFactory news = service.onGetViewFactory(
                new Intent().putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 7));
        news.onDataSetChanged();
        assertEquals(1, news.getCount());
        // The untitled bookmark is shown by its address.
        assertEquals("https://example.com/n", ((TextView) news.getViewAt(0).apply(app, null)).getText().toString());
        RemoteViewsService.RemoteViewsFactory root = service.onGetViewFactory(
                new Intent().putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 8));
        root.onDataSetChanged();
        // The root's last row is the titled bookmark, "A".
        assertEquals("A", ((TextView) root.getViewAt(root.getCount() - 1).apply(app, null)).getText().toString());

        WidgetBookData data = WidgetBookData.getInstance();
        // The paths are set directly so that the deletion below works on a known mapping: 7 to
        // "/news/" and 8 to "/".
        data.paths = new SparseArray<>();
        data.paths.put(7, "/news/");
        data.paths.put(8, "/");
        new WidgetBookProviderDark().onDeleted(app, new int[]{7});
        // Removing widget 7 from the mapping leaves only "8#/", which is written back to the pref.
        assertEquals("8#/", PrefMain.mWidgetBook);
        assertNull(data.getPageList(7));
        // The remaining widget's page list still has as many entries as its factory reported.
        assertEquals(root.getCount(), data.getPageList(8).size());
    }
}

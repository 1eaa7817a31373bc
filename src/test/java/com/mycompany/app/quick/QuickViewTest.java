/*
 * Tests the QuickView that WebNestView shows as a child. updateQuick(true) builds it from the
 * stored quick rows, a posted step attaches it, and updateQuick(false) removes it. The tests idle
 * the main looper before checking. The second test turns quick mode off between the build and that
 * posted step.
 */
package com.mycompany.app.quick;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.os.Looper;
import android.view.View;

import com.mycompany.app.db.DbUtil;
import com.mycompany.app.db.book.DbBookQuick;
import com.mycompany.app.web.WebNestView;
import com.mycompany.app.web.WebViewActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class QuickViewTest {
    @Before
    public void setUp() {
        // A null instance makes getInstance open this test's database instead of one kept from an
        // earlier test.
        DbBookQuick.sInstance = null;
    }

    private static void addQuick(WebViewActivity activity, String url, String title, int order, int secret) {
        ContentValues values = new ContentValues();
        values.put("_path", url);
        values.put("_title", title);
        values.put("_order", order);
        values.put("_secret", secret);
        DbUtil.insert(DbBookQuick.getInstance(activity).getWritableDatabase(), "DbBookQuick_table", values);
    }

    @Test
    public void quickPageShowsStoredItemsAndOpensTheTappedOne() {
        // not a first start, so the default quick items are not added
        com.mycompany.app.pref.PrefSecret.initQuick = false;
        WebViewActivity activity = Robolectric.buildActivity(WebViewActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // The three rows have _order 2, 1 and 0, and the one with _order 0 is secret. The page
        // therefore shows A (order 1) then B (order 2), which the checks on items 0 and 1 rely on.
        addQuick(activity, "https://b.example/", "B", 2, 0);
        addQuick(activity, "https://a.example/", "A", 1, 0);
        addQuick(activity, "https://secret.example/", "S", 0, 1);
        WebNestView webView = activity.webView;
        List<QuickAdapter.QuickItem> opened = new ArrayList<>();
        // The listener is replaced so that a tap is recorded here rather than opening a page.
        webView.quickListener = new QuickView.QuickViewListener() {
            @Override
            public void onItemClick(QuickAdapter.QuickItem item) {
                opened.add(item);
            }
        };

        // the start page shows the quick page already: it is built again with the items
        webView.updateQuick(false);
        // The build finishes in posted work, so the looper is idled before the view is read.
        webView.updateQuick(true);
        shadowOf(Looper.getMainLooper()).idle();

        QuickView quickView = webView.quickView;
        assertSame(webView, quickView.getParent());
        assertEquals(View.VISIBLE, quickView.getVisibility());
        QuickAdapter adapter = quickView.quickAdapter;
        assertEquals(2, adapter.getItemCount());
        assertEquals("A", adapter.getItem(0).title);
        assertEquals("https://b.example/", adapter.getItem(1).url);

        quickView.listView.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        quickView.listView.layout(0, 0, 480, 800);
        // Child 1 is B, the second of the two items.
        quickView.listView.getChildAt(1).performClick();
        assertEquals(1, opened.size());
        assertEquals("https://b.example/", opened.get(0).path);

        // Turning quick mode off removes the view, which leaves the web view with no children.
        webView.updateQuick(false);
        assertNull(webView.quickView);
        assertEquals(0, webView.getChildCount());
    }

    @Test
    public void quickViewBuiltAfterQuickModeWasTurnedOffIsDropped() {
        WebViewActivity activity = Robolectric.buildActivity(WebViewActivity.class).setup().get();
        WebNestView webView = activity.webView;
        webView.updateQuick(true);
        webView.quickEnabled = false;
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(webView.quickView);
        assertNull(webView.pendingQuickView);
    }
}

package com.mycompany.app.quick;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Intent;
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
import org.robolectric.RuntimeEnvironment;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class QuickViewTest {
    @Before
    public void setUp() {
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
        addQuick(activity, "https://b.example/", "B", 2, 0);
        addQuick(activity, "https://a.example/", "A", 1, 0);
        addQuick(activity, "https://secret.example/", "S", 0, 1);
        WebNestView webView = activity.webView;
        List<QuickAdapter.QuickItem> opened = new ArrayList<>();
        webView.quickListener = new QuickView.QuickViewListener() {
            @Override
            public void onItemClick(QuickAdapter.QuickItem item) {
                opened.add(item);
            }
        };

        // the start page shows the quick page already: it is built again with the items
        webView.updateQuick(false);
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
        quickView.listView.getChildAt(1).performClick();
        assertEquals(1, opened.size());
        assertEquals("https://b.example/", opened.get(0).path);

        webView.updateQuick(false);
        assertNull(webView.quickView);
        assertEquals(0, webView.getChildCount());
    }

    @Test
    public void addedPageIsStoredOnceAndListed() {
        Intent intent = new Intent().putExtra("EXTRA_PATH", "https://c.example/").putExtra("EXTRA_NAME", "C");
        QuickAdd add = Robolectric.buildActivity(QuickAdd.class, intent).setup().get();
        add.mOkView.performClick();
        assertTrue(add.isFinishing());
        Robolectric.buildActivity(QuickAdd.class, intent).setup().get().mOkView.performClick();

        QuickView quickView = new QuickView(add);
        quickView.initView();
        quickView.loadList();
        assertEquals(1, quickView.quickAdapter.getItemCount());
        assertEquals("C", quickView.quickAdapter.getItem(0).title);
    }

    @Test
    public void bookmarkPickedInQuickAddFillsTheItemThroughItsFolder() {
        android.content.Context context = RuntimeEnvironment.getApplication();
        com.mycompany.app.db.book.DbBookWeb.insertDir(-1, context, "/", "Work", false);
        com.mycompany.app.db.book.DbBookWeb.insertUrl(context, "/Work", "https://d.example/", "D", null);
        QuickAdd add = Robolectric.buildActivity(QuickAdd.class, new Intent()).setup().get();
        layout(add.mListView);
        assertEquals(1, add.mListAdapter.getItemCount());
        add.mListView.getChildAt(0).performClick();
        layout(add.mListView);
        assertEquals("/Work", add.mListPath);
        add.mListView.getChildAt(0).performClick();
        assertEquals("D", add.mNameEdit.getText().toString());
        add.mOkView.performClick();
        assertTrue(com.mycompany.app.db.book.DbBookQuick.exists(add, "https://d.example/"));
    }

    private static void layout(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 480, 800);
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

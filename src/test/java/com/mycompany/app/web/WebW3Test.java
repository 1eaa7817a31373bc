package com.mycompany.app.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;

import androidx.recyclerview.widget.RecyclerView;

import com.mycompany.app.data.book.DataBookRecent;
import com.mycompany.app.db.book.DbBookRecent;
import com.mycompany.app.db.book.DbBookTab;
import com.mycompany.app.db.book.DbTabThumb;
import com.mycompany.app.main.MainItem;
import com.mycompany.app.pref.PrefSync;
import com.mycompany.app.pref.PrefWeb;
import com.mycompany.app.pref.PrefZtwo;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class WebW3Test {

    @Before
    public void freshStore() {
        DbBookTab.sInstance = null;
        DbTabThumb.sInstance = null;
        DbBookRecent.sInstance = null;
        DataBookRecent.sInstance = null;
        PrefSync.mTabIndex = 0;
        PrefWeb.suggestFlags = 2;
        PrefZtwo.engineIndex = 1;
    }

    private static WebViewActivity start() {
        Context app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        WebViewActivity activity = Robolectric.buildActivity(WebViewActivity.class, launch).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static void go(WebViewActivity activity, String text) {
        activity.editAuto.setText(text);
        activity.editAuto.onEditorAction(EditorInfo.IME_ACTION_GO);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 1000; i++) {
            // frames run too, so the views are laid out
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (done.getAsBoolean()) {
                return;
            }
            Thread.sleep(10);
        }
        fail("timed out");
    }

    private static String thumbKey(Context context, long uid) {
        try (Cursor cursor = DbTabThumb.getInstance(context).getReadableDatabase().query("DbTabThumb_table",
                new String[]{"_tkey"}, "_uid=?", new String[]{Long.toString(uid)}, null, null, null)) {
            return cursor.moveToFirst() ? cursor.getString(0) : null;
        }
    }

    // the rows of the search panel, laid out so their views can be tapped
    private static View row(WebViewActivity activity, int position) {
        RecyclerView list = activity.quickSearch.searchList;
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static int rowOf(WebViewActivity activity, String url) {
        for (int i = 0; i < activity.quickSearch.searchAdapter.getItemCount(); i++) {
            if (url.equals(activity.quickSearch.searchAdapter.getItem(i).url)) {
                return i;
            }
        }
        return -1;
    }

    private static WebViewActivity typeInSearch(String text) throws InterruptedException {
        WebViewActivity activity = start();
        go(activity, "https://example.com/start");
        activity.webView.addHistory("https://cats.example.org/soft", "Soft cats", false);
        activity.webView.addHistory("https://dogs.example.org/", "Dogs", false);
        activity.editAuto.requestFocus();
        activity.editAuto.setText(text);
        waitFor(() -> activity.isSearchMode && rowOf(activity, "https://cats.example.org/soft") != -1);
        return activity;
    }

    @Test
    public void openingTheTabDialogStoresTheCurrentTabsThumbnail() throws Exception {
        WebViewActivity activity = start();
        go(activity, "https://example.com/a");
        WebTabAdapter.WebTabItem tab = activity.tabList.get(activity.tabIndex);
        assertTrue(tab.id > 0);
        // Robolectric's WebView takes no frame from layout (its provider is a stand-in): it is given a screen's size
        java.lang.reflect.Field right = View.class.getDeclaredField("mRight");
        java.lang.reflect.Field bottom = View.class.getDeclaredField("mBottom");
        right.setAccessible(true);
        bottom.setAccessible(true);
        right.setInt(activity.webView, 320);
        bottom.setInt(activity.webView, 400);

        activity.openTabDialog(2, false);
        waitFor(() -> thumbKey(activity.appContext, tab.id) != null);
        assertEquals(tab.thumb, thumbKey(activity.appContext, tab.id));
        // the open dialog gets the picture through the memory cache
        waitFor(() -> ImageLoader.getInstance().getMemoryCache().get(tab.thumb) != null);
        assertNotNull(activity.dialogTabMain);
    }

    @Test
    public void typedTextShowsMatchingRecentPagesAndATapOpensOne() throws InterruptedException {
        WebViewActivity activity = typeInSearch("cats");
        assertEquals(View.VISIBLE, activity.quickSearch.getVisibility());
        assertEquals(-1, rowOf(activity, "https://dogs.example.org/"));
        // the first row searches the typed text with the chosen engine
        assertEquals("https://www.bing.com/search?q=cats", activity.quickSearch.searchAdapter.getItem(0).url);

        row(activity, rowOf(activity, "https://cats.example.org/soft")).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("https://cats.example.org/soft", shadowOf(activity.webView).getLastLoadedUrl());
        assertEquals(View.GONE, activity.quickSearch.getVisibility());
        assertFalse(activity.isSearchMode);
    }

    @Test
    public void aRecentPageRemovedInThePanelLeavesTheTable() throws InterruptedException {
        WebViewActivity activity = typeInSearch("cats");
        int position = rowOf(activity, "https://cats.example.org/soft");
        ((android.view.ViewGroup) row(activity, position)).getChildAt(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(-1, rowOf(activity, "https://cats.example.org/soft"));
        for (MainItem.ChildItem item : DbBookRecent.getList(activity.appContext)) {
            assertFalse(item.path.equals("https://cats.example.org/soft"));
        }
    }
}

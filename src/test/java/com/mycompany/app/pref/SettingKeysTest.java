/*
 * Each test flips one row on a settings screen, checks the stored value or the static field,
 * clears the field in memory and then builds the browser again through restart, so the value can
 * only come back from storage. The tab dialogs are then built against a browser whose tab list is
 * filled by hand. The effect of the setting is read from their adapters or drag helper.
 */
package com.mycompany.app.pref;

import static com.mycompany.app.web.WebTestUtil.waitForFrames;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.mycompany.app.db.book.DbBookRecent;
import com.mycompany.app.dialog.DialogTabMain;
import com.mycompany.app.dialog.DialogTabMini;
import com.mycompany.app.main.MainApp;
import com.mycompany.app.setting.SettingCustom;
import com.mycompany.app.setting.SettingGesture;
import com.mycompany.app.setting.SettingListAdapter;
import com.mycompany.app.web.WebSearchAdapter;
import com.mycompany.app.web.WebTabAdapter;
import com.mycompany.app.web.WebViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

/**
 * A setting changed on its screen reaches every screen that reads it, after a restart too (the
 * saved settings loaded again): tab swipe, tab header and recent searches each live in one field.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingKeysTest {
    static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    /**
     * Lays the list out 1080 wide and up to 4000 tall so that its rows get view holders, since
     * findViewHolderForAdapterPosition finds none before layout. The row is found by its setting
     * id through the adapter, not by position, and is then clicked as a user would.
     */
    static void flip(RecyclerView list, int id) {
        shadowOf(Looper.getMainLooper()).idle();
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        int position = ((SettingListAdapter) list.getAdapter()).getPosition(id);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    static WebViewActivity restart(String... urls) {
        // Settings are loaded into memory again before the activity is built, as on a new start.
        MainApp.loadPrefs(app());
        WebViewActivity activity = Robolectric.buildActivity(WebViewActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // The tab list is replaced by hand-made items with ids from 1 upward and the given URLs,
        // so the dialogs see a known number of tabs without loading any pages.
        activity.tabList = new ArrayList<>();
        for (String url : urls) {
            WebTabAdapter.WebTabItem item = new WebTabAdapter.WebTabItem();
            item.id = activity.tabList.size() + 1;
            item.url = url;
            activity.tabList.add(item);
        }
        return activity;
    }

    /**
     * A listener whose callbacks do nothing and whose web width is 0; it is only needed to build
     * the tab dialogs.
     */
    static DialogTabMain.ListTabListener noCalls() {
        return new DialogTabMain.ListTabListener() {
            public void onTabAdd(boolean hasSave, ArrayList tabList, int viewIdx, boolean changeSync) {
            }

            public void onTabList(int viewIdx, ArrayList tabList) {
            }

            public void onTabSelect(boolean hasSave, ArrayList tabList, int viewIdx, boolean changeSync) {
            }

            public int getWebWidth() {
                return 0;
            }

            public void onTabUpdate() {
            }
        };
    }

    @Test
    public void tabSwipeFromGestureSettingsLetsTheTabListSwipe() throws Exception {
        // Starting from false gives the flip one known direction, to true.
        PrefZtwo.tabSwipe = false;
        SettingGesture gesture = Robolectric.buildActivity(SettingGesture.class).setup().get();
        flip(gesture.mListView, 3);
        // Store 16 is read directly to show that the flip was written out, not only set in memory.
        assertTrue(PrefSet.getShared(app(), 16).getBoolean("mTabSwipe", false));

        // Cleared again so that only the reload in restart can make it true.
        PrefZtwo.tabSwipe = false;
        WebViewActivity activity = restart("a", "b");
        DialogTabMain dialog = new DialogTabMain(activity, noCalls());
        DialogTabMain.TabGrid grid = dialog.mGridNormal;
        waitForFrames(() -> grid.mAdapter != null && grid.mListView.findViewHolderForAdapterPosition(1) != null);
        // Flags are asked for the second tab's holder; with START 16 and END 32, a second byte of
        // 48 means the tab can be swiped both ways and no other way.
        int flags = grid.mDragHelper.getMovementFlags(grid.mListView, grid.mListView.findViewHolderForAdapterPosition(1));
        // the swipe directions sit in the second byte of the flags
        assertEquals(ItemTouchHelper.START | ItemTouchHelper.END, (flags >> 8) & 0xFF);
    }

    @Test
    public void tabHeaderFromCustomSettingsHeadsTheTabSheet() throws Exception {
        PrefZtwo.mTabHeader = false;
        SettingCustom custom = Robolectric.buildActivity(SettingCustom.class).setup().get();
        // The row with id 2 on the custom screen is the tab header setting, as the assert after
        // restart shows.
        flip(custom.mListView, 2);
        PrefZtwo.mTabHeader = false;
        WebViewActivity activity = restart("a", "b");
        assertTrue(PrefZtwo.mTabHeader);
        DialogTabMini mini = new DialogTabMini(activity, noCalls());
        DialogTabMini.TabGrid grid = mini.firstGrid;
        waitForFrames(() -> grid.adapter != null);
        // the header row, then the two tabs
        assertEquals(3, grid.adapter.getItemCount());
        // View type 1 at position 0 marks the header row.
        assertEquals(1, grid.adapter.getItemViewType(0));
    }

    @Test
    public void shownRecentSearchesFromCustomSettingsReachTheAddressBar() throws Exception {
        // Reset so that no recent-book instance from an earlier test is reused.
        DbBookRecent.sInstance = null;
        PrefZtwo.recentMode = 0;
        PrefWeb.suggestFlags = 0;
        SettingCustom custom = Robolectric.buildActivity(SettingCustom.class).setup().get();
        flip(custom.mListView, 11);
        // Flipping the row with id 11 stores a recent mode of 2 in store 16.
        assertEquals(2, PrefSet.getShared(app(), 16).getInt("mRecentMode", 0));
        PrefZtwo.recentMode = 0;

        WebViewActivity activity = restart();
        assertEquals(2, PrefZtwo.recentMode);
        // A visited page is recorded with a title; focusing the empty address bar must then offer
        // it first as a recent entry.
        activity.webView.addHistory("https://cats.example.org/", "Cats", false);
        activity.editAuto.requestFocus();
        activity.editAuto.setText("");
        // Keeps frames running until the quick search exists and its adapter has at least one
        // entry.
        waitForFrames(() -> activity.quickSearch != null && activity.quickSearch.searchAdapter.getItemCount() > 0);
        WebSearchAdapter.SearchItem item = activity.quickSearch.searchAdapter.getItem(0);
        assertEquals(WebSearchAdapter.TYPE_RECENT, item.type);
        assertEquals("https://cats.example.org/", item.url);
    }
}

/*
 * Drives the main menu through runMenuItem command numbers. openMenu runs command 2 and checks
 * that the menu's overlay sits in webBody. The row helpers lay out the RecyclerView so every row
 * has a holder, then find a row by its command number from the adapter's mList, or by the title in
 * its second child. The tests click rows and check the effect each one leaves: a started activity,
 * a toast, a dialog, a preference or a load. They also close the menu from its item or its
 * overlay, use its settings, reset and list buttons, long-press a row, and follow a switch's
 * selected state.
 */
package com.mycompany.app.web;

import static com.mycompany.app.web.WebTestUtil.launch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mycompany.app.dialog.DialogMenuList;
import com.mycompany.app.main.MenuListAdapter;
import com.mycompany.app.pref.PrefMain;
import com.mycompany.app.pref.PrefRead;
import com.mycompany.app.pref.PrefTts;
import com.mycompany.app.pref.PrefWeb;
import com.mycompany.app.pref.PrefZone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

/**
 * The main menu: the bar's menu item (command 2) opens DialogMenuList over the page, a row runs its command and
 * closes the menu, its buttons open the settings, the menu editor and the restart notice, and a new list type
 * shows the menu again.
 */
@RunWith(RobolectricTestRunner.class)
public class MainMenuTest {

    /**
     * The clock is moved by ms so delayed work runs, then a plain idle runs whatever that work
     * posted.
     */
    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static DialogMenuList openMenu(WebViewActivity activity) {
        activity.runMenuItem(2);
        idle(500);
        DialogMenuList menu = activity.menuList;
        assertNotNull(menu);
        assertNotNull(menu.overlay);
        assertEquals(activity.webBody, menu.overlay.getParent());
        return menu;
    }

    /**
     * Measured at 1080 px wide with up to 40000 px of height, the list lays out all its rows.
     * findViewHolderForAdapterPosition returns a holder only for rows that have been laid out.
     */
    private static void layOut(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(40000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
    }

    private static View row(RecyclerView list, int command) {
        layOut(list);
        // mList holds the command numbers in adapter order, so an index into it is also the row's
        // adapter position.
        int[] items = ((MenuListAdapter) list.getAdapter()).mList;
        for (int i = 0; i < items.length; i++) {
            if (items[i] == command) {
                return list.findViewHolderForAdapterPosition(i).itemView;
            }
        }
        // A command that is not in the list fails the test with that number.
        throw new AssertionError("no row " + command);
    }

    // the first row that shows the title, as a person finds it
    private static View row(RecyclerView list, String title) {
        layOut(list);
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            View row = list.findViewHolderForAdapterPosition(i).itemView;
            // A row's second child is read as its title; the first row whose text matches wins.
            if (title.contentEquals(((TextView) ((ViewGroup) row).getChildAt(1)).getText())) {
                return row;
            }
        }
        throw new AssertionError("no row " + title);
    }

    private static boolean shown(Dialog dialog) {
        // Reports whether the dialog is up, and dismisses it when it is, so the next row's check
        // starts with nothing shown.
        boolean shown = dialog != null && dialog.isShowing();
        if (shown) {
            dialog.dismiss();
        }
        return shown;
    }

    @Test
    public void menuOpensAndARowRunsItsCommand() {
        WebViewActivity activity = launch();
        DialogMenuList menu = openMenu(activity);
        assertTrue(activity.mMenuShown);
        // Command 61's row, titled "Gesture", starts SettingGesture on click; after 500 ms the
        // menu, its overlay and the shown flag are all cleared.
        View row = row(menu.recyclerView, 61);
        assertEquals("Gesture", ((android.widget.TextView) ((android.view.ViewGroup) row).getChildAt(1)).getText().toString());
        row.performClick();
        assertEquals("com.mycompany.app.setting.SettingGesture",
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        idle(500);
        assertNull(activity.menuList);
        assertNull(menu.overlay);
        assertFalse(activity.mMenuShown);
    }

    // a row found by its title runs the job the title names
    @Test
    public void rowsRunWhatTheirTitlesName() {
        WebViewActivity activity = launch();
        activity.loadUrl(null, "http://localhost/page", true, null);
        PrefWeb.mHomePage3 = "https://home.example/";
        PrefWeb.mStartPage = "https://start.example/";
        ShadowActivity screen = shadowOf(activity);
        // The LinkedHashMap keeps this order, so Refresh runs first and its reload count must be
        // exactly one. The entries that read the started-activity queue each take the next intent
        // from it.
        Map<String, BooleanSupplier> rows = new LinkedHashMap<>();
        rows.put("Refresh", () -> shadowOf(activity.webView).getReloadInvocations() == 1);
        rows.put("Open with", () -> Intent.ACTION_VIEW.equals(screen.getNextStartedActivity().getAction()));
        rows.put("Share URL", () -> Intent.ACTION_SEND.equals(
                screen.getNextStartedActivity().<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getAction()));
        rows.put("Add book", () -> "Added".equals(ShadowToast.getTextOfLatestToast()));
        rows.put("Library", () -> screen.getNextStartedActivity().getComponent().getClassName().endsWith(".MainListAlbum"));
        rows.put("Info", () -> shown(activity.viewIpDialog));
        rows.put("Volume", () -> shown(activity.seekDialog));
        rows.put("Speak page", () -> shown(activity.readDialog));
        rows.put("Floating button", () -> activity.floatView != null);
        rows.put("Text to speech", () -> PrefTts.ttsBar);
        rows.put("Reader mode", () -> PrefRead.readerOn);
        rows.put("Home page", () -> "https://home.example/".equals(shadowOf(activity.webView).getLastLoadedUrl()));
        rows.put("Start page", () -> "https://start.example/".equals(shadowOf(activity.webView).getLastLoadedUrl()));
        for (Map.Entry<String, BooleanSupplier> entry : rows.entrySet()) {
            // The menu is opened again for each row, since a click on a row closes it.
            row(openMenu(activity).recyclerView, entry.getKey()).performClick();
            idle(500);
            // The row's title is the failure message, so a failing row is named.
            assertTrue(entry.getKey(), entry.getValue().getAsBoolean());
        }
    }

    // the menu item again, or a tap beside the menu, closes it
    @Test
    public void menuClosesFromItsItemOrOutside() {
        WebViewActivity activity = launch();
        openMenu(activity);
        // Running command 2 again, while the menu is open, closes it.
        activity.runMenuItem(2);
        idle(500);
        assertNull(activity.menuList);
        assertFalse(activity.mMenuShown);

        DialogMenuList menu = openMenu(activity);
        menu.overlay.performClick();
        idle(500);
        assertFalse(activity.mMenuShown);
        // Zero means the overlay left webBody and only the frame and navigation views remain.
        assertEquals(0, countOverlays(activity));
    }

    /**
     * Counts webBody's children other than webFrame, leftNavi and rightNavi; it is used here to
     * spot an overlay left behind.
     */
    private static int countOverlays(WebViewActivity activity) {
        int count = 0;
        for (int i = 0; i < activity.webBody.getChildCount(); i++) {
            android.view.View child = activity.webBody.getChildAt(i);
            if (child != activity.webFrame && child != activity.leftNavi && child != activity.rightNavi) {
                count++;
            }
        }
        return count;
    }

    @Test
    public void menuButtonsOpenSettingsEditorAndRestartNotice() {
        WebViewActivity activity = launch();
        activity.loadUrl(null, "https://example.com/a", true, null);
        openMenu(activity).settingButton.performClick();
        // The settings screen is started for result with request code 1 and an EXTRA_PATH string.
        org.robolectric.shadows.ShadowActivity.IntentForResult setting = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals("com.mycompany.app.setting.SettingMain", setting.intent.getComponent().getClassName());
        assertEquals(1, setting.requestCode);
        assertNotNull(setting.intent.getStringExtra("EXTRA_PATH"));
        idle(500);

        DialogMenuList menu = openMenu(activity);
        // A long press on command 3's row opens the menu editor instead of running the command.
        row(menu.recyclerView, 3).performLongClick();
        assertEquals("com.mycompany.app.setting.SettingMenu",
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        idle(500);

        openMenu(activity).resetButton.performClick();
        // A plain idle, without moving the clock, is enough to show the confirm dialog.
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(activity.mDialogConfirm);
        assertTrue(activity.mDialogConfirm.isShowing());
        // confirmed, the browser starts again (RestartTask)
        activity.mDialogConfirm.checkFrame.performClick();
        activity.mDialogConfirm.positiveButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
        android.content.Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.hasExtra("web_restart_url"));
        assertFalse(com.mycompany.app.main.MainApp.appRunning);
    }

    // a switched item shows its state, and a new list type from the list button shows the menu again
    @Test
    public void menuShowsSwitchesAndFollowsTheListType() {
        WebViewActivity activity = launch();
        DialogMenuList menu = openMenu(activity);
        // Command 6's row shows the PrefZone.hideImage switch through isSelected, updated by
        // updateMenuItem(6).
        assertFalse(row(menu.recyclerView, 6).isSelected());
        PrefZone.hideImage = true;
        activity.updateMenuItem(6);
        assertTrue(row(menu.recyclerView, 6).isSelected());

        // The type is set to 0 first, so picking 2 is a change that makes the menu show again.
        PrefMain.mMenuType = 0;
        menu.listButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(menu.popupMenu);
        // The popup's listener is called directly with item 2 and a null view.
        menu.popupMenu.mListener.onMenuItemClick(null, 2);
        idle(500);
        assertEquals(2, PrefMain.mMenuType);
        assertNotNull(activity.menuList);
        // After the switch a new menu is shown, and for type 2 it is not the simple one.
        assertFalse(activity.menuList.isSimple);
    }
}

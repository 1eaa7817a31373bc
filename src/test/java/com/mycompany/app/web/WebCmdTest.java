package com.mycompany.app.web;

import static com.mycompany.app.web.WebTestUtil.launch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Environment;
import android.os.Looper;

import com.mycompany.app.db.book.DbBookTab;
import com.mycompany.app.dialog.DialogDownPage;
import com.mycompany.app.dialog.DialogSetPrivacy;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

/**
 * Dialogs of the main menu's commands: clear data (command 40, through the command runner) and the save dialog's
 * file name.
 */
@RunWith(RobolectricTestRunner.class)
public class WebCmdTest {

    private static void waitClosed(android.app.Dialog dialog) throws InterruptedException {
        for (int i = 0; i < 200 && dialog.isShowing(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    // command 40: clear data with the tab row on deletes the normal mode's tabs only, and the tab list is reloaded
    @Test
    public void clearDataDeletesTheModesTabsAndReloadsTheTabList() throws InterruptedException {
        WebViewActivity activity = launch();
        WebTabAdapter.WebTabItem normal = new WebTabAdapter.WebTabItem();
        normal.url = "https://example.com/";
        DbBookTab.insertTab(activity, normal, 0);
        WebTabAdapter.WebTabItem secret = new WebTabAdapter.WebTabItem();
        secret.url = "https://example.org/";
        DbBookTab.insertTab(activity, secret, 1);

        activity.runMenuItem(40);
        shadowOf(Looper.getMainLooper()).idle();
        DialogSetPrivacy dialog = (DialogSetPrivacy) activity.dialogSetPrivacy;
        assertTrue(dialog.isShowing());
        dialog.mListAdapter.listener.onSettingChanged(null, 2, true, 0);
        dialog.mApplyView.performClick();
        waitClosed(dialog);

        assertFalse(dialog.isShowing());
        // the tab list is reloaded: with every normal tab gone, one start page tab is left
        assertEquals(1, activity.tabList.size());
        assertEquals(WebViewActivity.getNewTabUrl(), activity.tabList.get(0).url);
        assertEquals(1, DbBookTab.loadTabs(activity, false).size());
        assertEquals("https://example.org/", DbBookTab.loadTabs(activity, true).get(0).url);
    }

    // command 15: the save dialog names the file after the page title (else "page") in Downloads
    @Test
    public void savePageNamesTheArchiveAfterTheTitle() {
        WebViewActivity activity = launch();
        String[] saved = new String[2];
        DialogDownPage.DownPageListener listener = (title, path, bitmap) -> {
            saved[0] = title;
            saved[1] = path;
        };
        DialogDownPage dialog = new DialogDownPage(activity, "https://example.com/", "Cats", null, listener);
        shadowOf(Looper.getMainLooper()).idle();
        dialog.mApplyView.performClick();
        File downloads = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        assertEquals("Cats.mht", saved[0]);
        assertEquals(new File(downloads, "Cats.mht").getPath(), saved[1]);
        assertFalse(dialog.isShowing());

        DialogDownPage empty = new DialogDownPage(activity, "https://example.com/", "Cats", null, listener);
        shadowOf(Looper.getMainLooper()).idle();
        empty.mNameEdit.setText("");
        empty.mApplyView.performClick();
        assertEquals("page.mht", saved[0]);
    }

}

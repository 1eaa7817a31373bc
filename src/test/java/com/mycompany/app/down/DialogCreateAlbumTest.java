/*
 * Tests the download dialog's image list, which opens from a page's image picker, and its two ways
 * of saving. Images can go into a new album through DialogCreateAlbum, or into the user's folder
 * through MainDownSvc. Each test serves eight bytes as /a.png from a local HttpServer, points
 * PrefAlbum.albumPath or PrefMain.userPath at a temporary directory, and builds the two-row list
 * with imageList. setUp sets DbBookDown.sInstance to null. tearDown stops the server and sets both
 * paths back to null.
 */
package com.mycompany.app.down;

import static com.mycompany.app.web.WebTestUtil.click;
import static com.mycompany.app.web.WebTestUtil.idleUntil;
import static com.mycompany.app.web.WebTestUtil.waitForClock;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mycompany.app.db.book.DbBookDown;
import com.mycompany.app.dialog.DialogCreateAlbum;
import com.mycompany.app.dialog.DialogDownUrl;
import com.mycompany.app.main.MainDownSvc;
import com.mycompany.app.pref.PrefAlbum;
import com.mycompany.app.pref.PrefMain;
import com.mycompany.app.soulbrowser.R;
import com.mycompany.app.web.WebTestUtil;
import com.mycompany.app.web.WebViewActivity;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class DialogCreateAlbumTest {
    private HttpServer server;
    private String base;
    /**
     * The body served for /a.png. Saved files are compared with it byte for byte.
     */
    private final byte[] png = {(byte) 0x89, 'P', 'N', 'G', 1, 2, 3, 4};

    @Before
    public void setUp() throws Exception {
        DbBookDown.sInstance = null;
        server = WebTestUtil.serve("/a.png", png);
        base = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    @After
    public void tearDown() {
        server.stop(0);
        PrefAlbum.albumPath = null;
        PrefMain.userPath = null;
    }

    // the page's images picked for download (command 67, the list's download), listed by the download dialog
    private DialogDownUrl imageList() throws Exception {
        WebViewActivity activity = WebTestUtil.launch();
        activity.loadUrl(null, "https://example.com/gallery", true, null);
        activity.runMenuItem(67);
        // Feeds the page script's callback a JSON array of two addresses: the served image and a
        // blob address that cannot be fetched.
        shadowOf(activity.webView).getLastEvaluatedJavascriptCallback()
                .onReceiveValue("[\"" + base + "/a.png\",\"blob:page/1\"]");
        waitForClock(() -> activity.mImgListDialog != null);
        assertTrue(click(activity.mImgListDialog.mContentView, activity.getString(R.string.down_image)));
        waitForClock(() -> activity.downUrlDialog != null && activity.downUrlDialog.listAdapter != null
                && activity.downUrlDialog.listFrame.getVisibility() == View.VISIBLE);
        DialogDownUrl down = activity.downUrlDialog;
        // One row for each address in the array.
        waitForClock(() -> down.listView.getChildCount() == 2);
        return down;
    }

    // the download dialog's album button saves them into a new album
    @Test
    public void pageImagesAreSavedIntoTheNamedAlbum() throws Exception {
        File dir = Files.createTempDirectory("album").toFile();
        PrefAlbum.albumPath = dir.getPath();
        DialogDownUrl down = imageList();
        WebViewActivity activity = (WebViewActivity) down.activity;
        assertEquals(1, down.listMode);
        assertEquals(View.GONE, down.topFrame.getVisibility());
        // In list mode 1 the top frame is hidden and the list frame is 96 dp high, rounded to
        // whole pixels.
        assertEquals(Math.round(com.mycompany.app.main.MainUtil.dpToPx(activity, 96)),
                down.listFrame.getLayoutParams().height);
        assertEquals(2, down.listAdapter.getItemCount());
        // The served row shows the file name taken from its address, while the blob row shows "1".
        assertEquals("a.png", ((TextView) ((ViewGroup) down.listView.getChildAt(0)).getChildAt(0)).getText().toString());
        assertEquals("1", ((TextView) ((ViewGroup) down.listView.getChildAt(1)).getChildAt(0)).getText().toString());

        down.extraText.performClick();
        idleUntil(() -> ShadowDialog.getLatestDialog() instanceof DialogCreateAlbum
                && ShadowDialog.getLatestDialog().isShowing());
        DialogCreateAlbum album = (DialogCreateAlbum) ShadowDialog.getLatestDialog();
        // The count includes both rows, even the blob row that cannot be fetched.
        assertEquals("2", album.imageCount.getText().toString());

        // a name taken by a folder in the place shows the exists notice
        new File(dir, "Old").mkdir();
        // The exists notice follows each text change: "Old" is a folder already in the album
        // place, while "Trip" is not.
        album.editText.setText("Old");
        assertEquals(View.VISIBLE, album.existView.getVisibility());
        album.editText.setText("Trip");
        assertEquals(View.GONE, album.existView.getVisibility());
        album.applyView.performClick();
        // Waits until the work has stopped and the apply button reads as close.
        idleUntil(() -> !album.isRunning() && activity.getString(R.string.close).contentEquals(album.applyView.getText()));

        // Of the two images, the served one verifies and loads, and the blob one fails to verify.
        // The retry button stays hidden.
        assertEquals("1", album.verifySuccessText.getText().toString());
        assertEquals("1", album.verifyFailText.getText().toString());
        assertEquals("1", album.loadSuccessText.getText().toString());
        assertEquals(View.GONE, album.retryView.getVisibility());
        assertArrayEquals(png, Files.readAllBytes(new File(dir, "Trip/1_a.png").toPath()));
    }

    // a row's download saves its image into the user's download folder
    @Test
    public void aRowsDownloadSavesIntoTheUsersFolder() throws Exception {
        File dir = Files.createTempDirectory("user").toFile();
        PrefMain.userPath = dir.getPath();
        DialogDownUrl down = imageList();
        ((ViewGroup) down.listView.getChildAt(0)).getChildAt(1).performClick();
        waitForClock(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedService() != null);
        // Robolectric does not run started services by itself, so the test builds MainDownSvc from
        // the queued intent and starts it.
        Robolectric.buildService(MainDownSvc.class, shadowOf(RuntimeEnvironment.getApplication())
                .getNextStartedService()).create().startCommand(0, 1);
        File saved = new File(dir, "a.png");
        waitForClock(() -> saved.length() == png.length);
        assertArrayEquals(png, Files.readAllBytes(saved.toPath()));
    }

    // the dialog's own Download downloads every row as the row's button does
    @Test
    public void theDialogsDownloadSavesEveryRow() throws Exception {
        File dir = Files.createTempDirectory("user").toFile();
        PrefMain.userPath = dir.getPath();
        DialogDownUrl down = imageList();
        down.okButton.performClick();
        // Download closes the dialog as soon as it is pressed.
        assertTrue(!down.isShowing());
        // one download a row
        waitForClock(() -> shadowOf(RuntimeEnvironment.getApplication()).getAllStartedServices().size() == 2);
        // Only the next queued intent is run. The test then waits for a.png in the user folder.
        Robolectric.buildService(MainDownSvc.class, shadowOf(RuntimeEnvironment.getApplication())
                .getNextStartedService()).create().startCommand(0, 1);
        File saved = new File(dir, "a.png");
        waitForClock(() -> saved.length() == png.length);
    }
}

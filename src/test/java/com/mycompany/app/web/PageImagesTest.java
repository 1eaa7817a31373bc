/*
 * Drives the page-images command under Robolectric against a local HTTP server that answers image
 * addresses under /img with the bytes in PNG, so temporary copies and saved files can be compared
 * byte for byte. Each test launches the activity on a fixed page and fires the command. It then
 * hands the page's answer straight to the JavaScript callback the WebView shadow last received,
 * which stands in for the page running the script. The list dialog, grid, pager and save dialog
 * are then reached through the activity's fields. Main-looper idling after each click lets posted
 * work run before the assertions read state.
 */
package com.mycompany.app.web;

import static com.mycompany.app.web.WebTestUtil.waitForClock;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.mycompany.app.pref.PrefMain;
import com.mycompany.app.soulbrowser.R;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Base64;

/**
 * The page's images (command 67): the list the page gives, one opened in a new tab, the checked ones loaded
 * and viewed in the grid and one at a time, saved into the download folder; a single image goes straight to
 * its own viewer; a page without images says so.
 */
@RunWith(RobolectricTestRunner.class)
public class PageImagesTest {
    /**
     * The server in serve answers the image requests with these bytes, and the tests expect the
     * same array back in every temporary copy and every saved file, so the tests check content and
     * never the image's format.
     */
    private static final byte[] PNG = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAQAAAC1HAwCAAAAC0lEQVR42mNkYAAAAAYAAjCB0C8AAAAASUVORK5CYII=");
    /**
     * A new server is started before each test and stopped after it, so no test sees another
     * test's handler.
     */
    private HttpServer server;
    /**
     * Holds the loopback address with whatever port the server bound, so image addresses are built
     * without a fixed port.
     */
    private String base;

    @Before
    public void serve() throws Exception {
        server = WebTestUtil.serve("/img", PNG);
        // getAddress gives the bound socket, so its port is the real one even when the server
        // picked it.
        base = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    @After
    public void stop() {
        // A delay of zero stops at once without waiting for exchanges still open.
        server.stop(0);
    }

    /**
     * The gallery address only gives the command a page to act on; the image list itself comes
     * from listImages, not from that page.
     */
    private static WebViewActivity start() {
        WebViewActivity activity = WebTestUtil.launch();
        activity.loadUrl(null, "https://example.com/gallery", true, null);
        return activity;
    }

    private static void idle() {
        // Advances Robolectric's clock by 600 ms and runs every main-looper task due by then, so
        // delayed posts from a click have run before the next assertion.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
    }

    /**
     * Depth-first search that returns the first TextView whose text equals the given string
     * exactly, or null. Buttons and check boxes are TextViews too, so labelled buttons are found
     * this way. A label that is not on screen gives null, and the caller's performClick then
     * throws.
     */
    private static View find(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = find(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    // the page answers the image script with its images' addresses
    private void listImages(WebViewActivity activity, String answer) {
        // The command must run first, because the callback read next is the one passed with the
        // script this call evaluates.
        activity.runMenuItem(67);
        shadowOf(activity.webView).getLastEvaluatedJavascriptCallback().onReceiveValue(answer);
        idle();
    }

    @Test
    public void imagesAreListedOpenedViewedAndSaved() throws Exception {
        // Pointing the user path at a fresh temporary folder makes the save step write there,
        // where the files can be read back.
        File downloads = Files.createTempDirectory("down").toFile();
        PrefMain.userPath = downloads.getPath();
        WebViewActivity activity = start();
        // All three addresses sit under /img on the same server, so every one of them loads the
        // same bytes.
        String a = base + "/img/a.png", b = base + "/img/b.png", c = base + "/img/c.png";
        listImages(activity, "[\"" + a + "\",\"" + b + "\",\"" + c + "\"]");
        View list = activity.mImgListDialog.mContentView;
        assertTrue(activity.mImgListDialog.isShowing());
        // One check box per listed address: three addresses give three boxes.
        assertEquals(3, activity.mImgListDialog.mChecks.size());

        // a tap on an address opens it in a new tab
        int tabs = activity.tabList.size();
        // The text found is b's address row; tapping it closes the dialog, which clears the field,
        // and adds exactly one tab.
        find(list, b).performClick();
        idle();
        assertNull(activity.mImgListDialog);
        assertEquals(tabs + 1, activity.tabList.size());

        // The dialog was closed by the tap, so the list is asked for again before the boxes can be
        // checked.
        listImages(activity, "[\"" + a + "\",\"" + b + "\",\"" + c + "\"]");
        list = activity.mImgListDialog.mContentView;
        // Boxes 0 and 2 are a and c, so only those two images should be loaded, shown and later
        // saved.
        activity.mImgListDialog.mChecks.get(0).setChecked(true);
        activity.mImgListDialog.mChecks.get(2).setChecked(true);
        find(list, activity.getString(R.string.view_image)).performClick();
        idle();
        assertNull(activity.mImgListDialog);
        // the checked images are loaded into temporary files first, then shown in the grid
        waitForClock(() -> activity.mWebGridDialog != null);
        assertNull(activity.mImgLoadDialog);
        // Two checked images give two temporary paths, each named with the temp_ prefix and
        // holding the served bytes.
        assertEquals(2, activity.mImgPaths.size());
        for (String path : activity.mImgPaths) {
            assertTrue(new File(path).getName().startsWith("temp_"));
            assertArrayEquals(PNG, Files.readAllBytes(new File(path).toPath()));
        }
        // The grid fills after the paths exist, so the test waits for its two cells instead of
        // asserting at once.
        waitForClock(() -> activity.mWebGridDialog.mGridView.getChildCount() == 2);

        // a tap shows that image large, its number over it; the buttons step through them
        activity.mWebGridDialog.mGridView.getChildAt(1).performClick();
        idle();
        assertNotNull(activity.pagerFrame);
        // Header child 0 is the position label: tapping grid cell 1 of 2 shows "2/2", as the label
        // counts from one.
        TextView index = (TextView) activity.pagerHeader.getChildAt(0);
        assertEquals("2/2", index.getText().toString());
        // Footer child 0 steps back one image, from 2/2 to 1/2; tapped again on the first image
        // the pager stays on item 0 instead of wrapping to the last.
        activity.pagerFooter.getChildAt(0).performClick();
        idle();
        assertEquals("1/2", index.getText().toString());
        activity.pagerFooter.getChildAt(0).performClick();
        assertEquals(0, activity.viewPager.getCurrentItem());
        // a frame too short for the bars hides them
        activity.pagerFrame.setLayoutParams(new android.widget.FrameLayout.LayoutParams(-1, activity.pagerOffset));
        idle();
        assertEquals(View.GONE, activity.pagerHeader.getVisibility());
        // Back to full height, the bars are shown again.
        activity.pagerFrame.setLayoutParams(new android.widget.FrameLayout.LayoutParams(-1, -1));
        idle();
        assertEquals(View.VISIBLE, activity.pagerFooter.getVisibility());
        // Header child 1 closes the single-image pager, which clears pagerFrame while the grid
        // stays open.
        activity.pagerHeader.getChildAt(1).performClick();
        assertNull(activity.pagerFrame);

        // save writes the loaded images into the download folder
        ViewGroup header = (ViewGroup) activity.mWebGridDialog.mRootView.getChildAt(0);
        ((ViewGroup) header.getChildAt(0)).getChildAt(1).performClick();
        idle();
        // The save dialog clears its field when it is done, so the files are read only after that.
        waitForClock(() -> activity.mImgSaveDialog == null);
        // Saved files keep the last segment of their address as the name: a.png and c.png are
        // written, while unchecked b.png is not.
        assertArrayEquals(PNG, Files.readAllBytes(new File(downloads, "a.png").toPath()));
        assertArrayEquals(PNG, Files.readAllBytes(new File(downloads, "c.png").toPath()));
        assertFalse(new File(downloads, "b.png").exists());

        // closing the viewer lets the loaded copies go
        String loaded = activity.mImgPaths.get(0);
        // The first temporary path was captured beforehand; dismissing the grid should then delete
        // that file and clear the grid field.
        activity.mWebGridDialog.dismiss();
        waitForClock(() -> !new File(loaded).exists());
        assertNull(activity.mWebGridDialog);
    }

    @Test
    public void oneImageOpensItsOwnViewerAndNoImageIsTold() throws InterruptedException {
        WebViewActivity activity = start();
        // A list of one address: no box is checked, yet the view button still acts on that single
        // image.
        listImages(activity, "[\"" + base + "/img/one.png\"]");
        find(activity.mImgListDialog.mContentView, activity.getString(R.string.view_image)).performClick();
        // One image goes to its own viewer rather than the grid, so mWebEmgDialog appears and
        // mWebGridDialog stays null.
        waitForClock(() -> activity.mWebEmgDialog != null);
        assertNull(activity.mWebGridDialog);
        assertEquals("1/1", ((TextView) activity.pagerHeader.getChildAt(0)).getText().toString());
        activity.pagerHeader.getChildAt(1).performClick();
        idle();
        assertNull(activity.mWebEmgDialog);
        assertNull(activity.pagerFrame);

        // An empty array opens no list dialog and only shows the image_list_empty toast.
        listImages(activity, "[]");
        assertNull(activity.mImgListDialog);
        assertEquals(activity.getString(R.string.image_list_empty), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void imagesThatFailToLoadOpenNoViewer() throws InterruptedException {
        WebViewActivity activity = start();
        // The path lies outside /img, which the server has no handler for, so the load fails.
        listImages(activity, "[\"" + base + "/none/x.png\"]");
        CheckBox check = activity.mImgListDialog.mChecks.get(0);
        // Boxes start unchecked; the view button is pressed without checking this one.
        assertFalse(check.isChecked());
        find(activity.mImgListDialog.mContentView, activity.getString(R.string.view_image)).performClick();
        // Once the load dialog is gone, a failed load has opened no viewer, left no temporary
        // paths and shown the fail toast.
        waitForClock(() -> activity.mImgLoadDialog == null);
        assertNull(activity.mWebEmgDialog);
        assertNull(activity.mImgPaths);
        assertEquals(activity.getString(R.string.fail), ShadowToast.getTextOfLatestToast());
    }
}

/*
 * Runs WebViewActivity under Robolectric to check two paths for files a page offers. In the first
 * test, a loopback HttpServer serves a small PDF. The page's download listener opens the URL
 * dialog, and confirming it queues MainDownSvc, which the test creates and starts by hand. The
 * test then checks the saved bytes and the DbBookDown row. In the second test, cast is switched on
 * but no device is found, so sends, video taps and the found-video notice all stay on the phone.
 * The tests share static preference fields, which the @After method puts back.
 */
package com.mycompany.app.web;

import static com.mycompany.app.web.WebTestUtil.idle;
import static com.mycompany.app.web.WebTestUtil.start;
import static com.mycompany.app.web.WebTestUtil.waitForClock;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.Cursor;

import com.mycompany.app.db.book.DbBookDown;
import com.mycompany.app.main.MainDownSvc;
import com.mycompany.app.pref.PrefMain;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class WebCastTest {

    /**
     * These preference fields are static, so they outlive a test in the same process; clearing
     * them keeps one test's cast, path or notice setting out of the next.
     */
    @After
    public void reset() {
        PrefMain.useCast = false;
        PrefMain.userPath = null;
        com.mycompany.app.pref.PrefZone.downNotiType = 0;
    }

    @Test
    public void pageDownloadOpensTheDialogAndConfirmingDownloadsIt() throws Exception {
        byte[] data = "%PDF-1.4 report".getBytes("UTF-8");
        // Port 0 lets the system pick a free port on loopback, and the real port is read back
        // below to build the URL.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/files/report.pdf", exchange -> {
            // HttpServer takes -1 as no body, which fits a HEAD request; a GET gets the exact
            // length, so the client knows when the body is complete.
            exchange.sendResponseHeaders(200, "HEAD".equals(exchange.getRequestMethod()) ? -1 : data.length);
            if (!"HEAD".equals(exchange.getRequestMethod())) {
                exchange.getResponseBody().write(data);
            }
            exchange.close();
        });
        server.start();
        String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/files/report.pdf";
        File dir = Files.createTempDirectory("down").toFile();
        // The temporary directory becomes the download target, so the saved file lands where the
        // test can look for it.
        PrefMain.userPath = dir.getPath();
        try {
            WebViewActivity activity = start();
            // Loads a page first so the activity has a host name, which is checked once the dialog
            // opens.
            activity.loadInput("https://example.com/files", null);
            idle();
            // the page's download, as WebView hands it to the activity's DownloadListener
            shadowOf(activity.webView).getDownloadListener().onDownloadStart(url, "ua",
                    "attachment; filename=\"report.pdf\"", "application/pdf", data.length);
            // The dialog is built after the listener returns, so the test waits until its OK
            // button exists before touching it.
            waitForClock(() -> activity.downUrlDialog != null && activity.downUrlDialog.okButton != null);
            assertTrue(activity.downUrlDialog.isShowing());
            assertFalse(activity.downUrlDialog.isCasting);
            assertEquals("example.com", activity.hostName);

            // Setting the name by hand fixes the file name, whatever the dialog proposed.
            activity.downUrlDialog.inputEdit.setText("report.pdf");
            activity.downUrlDialog.okButton.performClick();
            idle();
            // Robolectric only records a started service. The test takes that intent and drives
            // create and startCommand itself, so the download actually runs.
            Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
            assertEquals(MainDownSvc.class.getName(), service.getComponent().getClassName());
            Robolectric.buildService(MainDownSvc.class, service).create().startCommand(0, 1);
            File saved = new File(dir, "report.pdf");
            // The service writes off the main thread, so the test polls until the file reaches the
            // served length and only then compares bytes.
            waitForClock(() -> saved.length() == data.length);
            assertArrayEquals(data, Files.readAllBytes(saved.toPath()));
            // Looks up the download by its URL to show that the saved name was recorded as well as
            // the file.
            try (Cursor cursor = DbBookDown.getInstance(activity).getReadableDatabase().query("DbBookDown_table",
                    new String[]{"_name"}, "_url=?", new String[]{url}, null, null, null)) {
                assertTrue(cursor.moveToFirst());
                assertEquals("report.pdf", cursor.getString(0));
            }
        } finally {
            server.stop(0);
        }
    }

    @Test
    public void withNoCastDeviceTheCastPathsStayLocal() throws Exception {
        // Cast must be on before setup, because the activity builds the cast frames and views
        // while it starts.
        PrefMain.useCast = true;
        WebViewActivity activity = start();
        // the browser gives the cast views their hosts, over the page
        assertNotNull(activity.mainFrame);
        assertEquals(activity.mainLayout, activity.mainFrame.getParent());
        assertEquals(activity.mainLayout, activity.subFrame.getParent());
        // the cast views are built into them; the cast context reports no devices: no button shown, no session
        assertEquals(activity.mainFrame, activity.castView.getParent());
        assertEquals(activity.subFrame, activity.miniControlView.getParent());
        assertFalse(activity.routeButton.isShown());
        assertFalse(activity.castAvailable);
        assertNull(activity.castSession);

        // a file sent to cast from the download dialog opens here instead
        activity.isSendPending = true;
        activity.sendName = "/sdcard/Download/cat.jpg";
        activity.sendType = 4;
        new CastSendTask(activity).run();
        assertFalse(activity.isSendPending);
        assertNull(activity.castUtil);
        Intent viewer = shadowOf(activity).getNextStartedActivity();
        assertNotNull(viewer);
        assertEquals("/sdcard/Download/cat.jpg", viewer.getStringExtra("EXTRA_PATH"));

        // a downloaded video tapped in the preview plays here, not on a device
        new WebViewActivity$547(activity).onDownload(5L, "/sdcard/Download/clip.mp4", false);
        idle();
        assertEquals("file:///sdcard/Download/clip.mp4", shadowOf(activity.webView).getLastLoadedUrl());

        // the found-video notice at the top bar leaves the cast button in its frame, with nothing thrown
        com.mycompany.app.pref.PrefZone.downNotiType = 1;
        // The check below reads stderr, so an IllegalStateException that only gets printed while
        // the notice is laid out still fails the test, with the captured log as the failure
        // message.
        java.io.ByteArrayOutputStream err = new java.io.ByteArrayOutputStream();
        java.io.PrintStream stderr = System.err;
        System.setErr(new java.io.PrintStream(err, true));
        try {
            activity.setPageUrl("http://127.0.0.1:9/watch");
            ((WebViewActivity.LocalWebViewClient) shadowOf(activity.webView).getWebViewClient())
                    .onLoadResource(activity.webView, "http://127.0.0.1:9/v/clip.mp4");
            waitForClock(() -> activity.downNotiTop != null);
        } finally {
            // Restoring stderr in finally keeps later output visible even if the wait times out.
            System.setErr(stderr);
        }
        assertFalse(err.toString(), err.toString().contains("IllegalStateException"));
        assertEquals(activity.topBar, activity.downNotiTop.getParent());
        assertEquals(activity.mainFrame, activity.castView.getParent());
    }
}

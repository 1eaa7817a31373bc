/*
 * Robolectric tests that drive the browser's download flow end to end against a local HttpServer
 * on 127.0.0.1. Four tests reach the download dialog through pageDownload, which feeds a download
 * to the WebView's listener; the playlist test instead feeds a resource load. Each test then
 * changes the name, type or quality. Where bytes must land on disk, the test takes the service
 * intent the app recorded and runs MainDownSvc on it by hand. setUp points PrefMain.userPath at a
 * fresh temporary folder so saved files can be read back and compared with what the server sent.
 */
package com.mycompany.app.down;

import static com.mycompany.app.web.WebTestUtil.waitForClock;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.mycompany.app.main.MainDownSvc;
import com.mycompany.app.main.MainUtil;
import com.mycompany.app.pref.PrefMain;
import com.mycompany.app.pref.PrefZone;
import com.mycompany.app.web.WebViewActivity;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class PageDownloadTest {
    private HttpServer server;
    private String base;
    private File dir;
    /**
     * Body served for /img/cat.png; saved files are compared byte for byte with these 11 bytes.
     */
    private final byte[] png = new byte[]{(byte) 0x89, 'P', 'N', 'G', 1, 2, 3, 4, 5, 6, 7};

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the system pick a free port and backlog 0 takes the default; base is built
        // from the port actually bound, so no test depends on a fixed port.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/img/cat.png", exchange -> {
            // HEAD requests get a length of -1, which makes HttpServer send no body, so a probe
            // for type or size transfers nothing; other requests get the 11 bytes.
            boolean head = "HEAD".equals(exchange.getRequestMethod());
            exchange.getResponseHeaders().add("Content-Type", "image/png");
            exchange.sendResponseHeaders(200, head ? -1 : png.length);
            if (!head) {
                exchange.getResponseBody().write(png);
            }
            exchange.close();
        });
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
        // Downloads are saved under PrefMain.userPath, so a new temporary folder per test lets
        // tests find results by file name without meeting files from other tests.
        dir = Files.createTempDirectory("down").toFile();
        PrefMain.userPath = dir.getPath();
    }

    @After
    public void tearDown() {
        server.stop(0);
        PrefMain.userPath = null;
        PrefZone.isOpenAfterSave = false;
        PrefZone.downNotiType = 0;
    }

    /**
     * Opens the browser, loads a page so a current page exists, and runs queued main-thread work
     * before calling the WebView's download listener as a page link would, with user agent "ua",
     * no content disposition and length 0. It returns once downUrlDialog and its OK button exist,
     * the state every caller starts from.
     */
    private WebViewActivity pageDownload(String url, String mime) throws Exception {
        WebViewActivity activity = Robolectric.buildActivity(WebViewActivity.class).setup().get();
        activity.loadInput("https://example.com/gallery", null);
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(activity.webView).getDownloadListener().onDownloadStart(url, "ua", null, mime, 0);
        waitForClock(() -> activity.downUrlDialog != null && activity.downUrlDialog.okButton != null);
        return activity;
    }

    @Test
    public void downloadSettingsNameTheFileWhichIsSavedAndOpened() throws Exception {
        PrefZone.isOpenAfterSave = true;
        WebViewActivity activity = pageDownload(base + "/img/cat.png", "image/png");
        activity.downUrlDialog.settingButton.performClick();
        waitForClock(() -> activity.setDownDialog != null && activity.setDownDialog.mApplyView != null);
        assertTrue(activity.setDownDialog.isShowing());
        assertEquals("cat.png", activity.setDownDialog.mNameView.getText().toString());
        assertEquals("image/png", activity.setDownDialog.mTypeView.getText().toString());

        activity.setDownDialog.mNameView.setText("kitten.png");
        activity.setDownDialog.mApplyView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Robolectric only records started services, so the recorded intent is taken and
        // MainDownSvc is created and given a start command (flags 0, start id 1) by hand; without
        // this nothing is written.
        Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        Robolectric.buildService(MainDownSvc.class, service).create().startCommand(0, 1);
        File saved = new File(dir, "kitten.png");
        // the finished download is opened in the image viewer
        waitForClock(() -> {
            // peek leaves the intent queued, so getNextStartedActivity below still returns the
            // same one for the EXTRA_PATH check.
            Intent next = shadowOf(activity).peekNextStartedActivity();
            return next != null && "com.mycompany.app.image.ImageViewActivity".equals(next.getComponent().getClassName());
        });
        assertArrayEquals(png, Files.readAllBytes(saved.toPath()));
        assertNotNull(shadowOf(activity).getNextStartedActivity().getStringExtra("EXTRA_PATH"));
    }

    @Test
    public void downloadSettingsHandOnTheTypedType() throws Exception {
        WebViewActivity activity = pageDownload(base + "/img/cat.png", "image/png");
        activity.downUrlDialog.settingButton.performClick();
        waitForClock(() -> activity.setDownDialog != null && activity.setDownDialog.mApplyView != null);
        activity.setDownDialog.mTypeView.setText("image/webp");
        activity.setDownDialog.mApplyView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("image/webp", com.mycompany.app.main.MainApp.getApp(activity).pendingDowns.get(0)[5]);
    }

    @Test
    public void linkIsAskedForItsTypeAndSizeAndDownloadedUnderTheTypedName() throws Exception {
        byte[] pdf = new byte[1234];
        server.createContext("/doc.pdf", exchange -> {
            boolean head = "HEAD".equals(exchange.getRequestMethod());
            exchange.getResponseHeaders().add("Content-Type", "application/pdf");
            exchange.getResponseHeaders().add("Content-Length", "1234");
            exchange.sendResponseHeaders(200, head ? -1 : pdf.length);
            if (!head) {
                exchange.getResponseBody().write(pdf);
            }
            exchange.close();
        });
        WebViewActivity activity = pageDownload(base + "/doc.pdf", null);
        com.mycompany.app.dialog.DialogDownUrl dialog = activity.downUrlDialog;
        waitForClock(() -> dialog.sizeText.getText().toString().equals(MainUtil.formatSize(1234)));
        assertEquals("doc.pdf", dialog.inputEdit.getText().toString());
        assertEquals("PDF", dialog.badgeText.getText().toString());

        // no name, no download
        dialog.inputEdit.setText(" ");
        assertFalse(dialog.okButton.isEnabled());
        dialog.inputEdit.setText("report.pdf");
        dialog.okButton.performClick();
        // OK closes the dialog and leaves a service intent; running it writes report.pdf, and the
        // wait ends once all 1234 bytes are there.
        assertFalse(dialog.isShowing());
        Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        Robolectric.buildService(MainDownSvc.class, service).create().startCommand(0, 1);
        File saved = new File(dir, "report.pdf");
        waitForClock(() -> saved.length() == 1234);
    }

    @Test
    public void blobLinkIsReadByThePageAndSavedUnderTheTypedName() throws Exception {
        WebViewActivity activity = pageDownload("blob:https://example.com/5f1", "video/mp4");
        activity.downUrlDialog.inputEdit.setText("clip.mp4");
        activity.downUrlDialog.okButton.performClick();
        waitForClock(() -> String.valueOf(shadowOf(activity.webView).getLastEvaluatedJavascript())
                .contains("android.onBlobDown(sblnk,'clip\\u002emp4'"));
        // the page answers with the blob's object address
        activity.webAppInterface.onBlobDown("blob:https://example.com/obj", "clip.mp4", "video/mp4", "0");
        // After the page's answer, the blob dialog must carry the typed name and the user folder
        // as its target.
        waitForClock(() -> activity.blobDialog != null);
        assertEquals("clip.mp4", activity.blobDialog.item.name);
        assertEquals(dir.getPath(), activity.blobDialog.item.uriItem.dirPath);
    }

    @Test
    public void playlistThePageLoadsIsOfferedByQualityAndItsSegmentsSaved() throws Exception {
        String[][] files = {{"/v/master.m3u8", "#EXTM3U\n#EXT-X-STREAM-INF:BANDWIDTH=2000,RESOLUTION=1280x720\nhigh.m3u8\n"
                + "#EXT-X-STREAM-INF:BANDWIDTH=800,RESOLUTION=640x360\nlow.m3u8\n"},
                {"/v/high.m3u8", "#EXTM3U\n#EXTINF:4,\ns1.ts\n#EXTINF:4,\ns2.ts\n#EXT-X-ENDLIST\n"},
                {"/v/low.m3u8", "#EXTM3U\n#EXTINF:4,\ns0.ts\n#EXT-X-ENDLIST\n"}, {"/v/s1.ts", "AAAA"}, {"/v/s2.ts", "BBB"}};
        for (String[] file : files) {
            // body is a new local on each round, so each handler lambda captures the bytes of its
            // own file.
            byte[] body = file[1].getBytes("UTF-8");
            server.createContext(file[0], exchange -> {
                boolean head = "HEAD".equals(exchange.getRequestMethod());
                exchange.sendResponseHeaders(200, head ? -1 : body.length);
                if (!head) {
                    exchange.getResponseBody().write(body);
                }
                exchange.close();
            });
        }
        // downNotiType 1 selects the kind of notice the test then waits for as downNotiTop.
        PrefZone.downNotiType = 1;
        WebViewActivity activity = Robolectric.buildActivity(WebViewActivity.class).setup().get();
        activity.loadInput(base + "/watch", null);
        shadowOf(Looper.getMainLooper()).idle();
        activity.setPageUrl(base + "/watch");
        // the page loads its stream; the notice that shows is the video button
        shadowOf(activity.webView).getWebViewClient().onLoadResource(activity.webView, base + "/v/master.m3u8");
        waitForClock(() -> activity.downNotiTop != null && activity.downNotiTop.getVisibility() == android.view.View.VISIBLE);
        activity.downNotiTop.performClick();
        waitForClock(() -> activity.downUrlDialog != null && activity.downUrlDialog.listAdapter != null);
        com.mycompany.app.dialog.DialogDownUrl dialog = activity.downUrlDialog;
        // The list puts 640x360 first, so item 1 is the 1280x720 variant, and selecting it makes
        // downUrl start with high.m3u8.
        assertEquals("640x360", dialog.downList.get(0).quality);
        dialog.listAdapter.mListener.onItemSelect(1);
        waitForClock(() -> dialog.downUrl.startsWith("high.m3u8"));
        dialog.okButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        Robolectric.buildService(MainDownSvc.class, service).create().startCommand(0, 1);
        // The file name is whatever the dialog proposed; its length 7 is 4 + 3, and the content
        // AAAABBB shows the segments were joined in playlist order.
        File saved = new File(dir, dialog.inputEdit.getText().toString());
        waitForClock(() -> saved.length() == 7);
        assertArrayEquals("AAAABBB".getBytes("UTF-8"), Files.readAllBytes(saved.toPath()));
    }
}

/*
 * Drives torrent downloads end to end against a local HTTP server. The first test passes a
 * .torrent link through the web view's download listener and waits for the download dialog to read
 * the torrent's name and total size. It then queues the download, starts the download service by
 * hand, and checks the stored row and the torrent session. The second test checks that a link
 * ending in .torrent whose body is HTML stays a plain download. setUp starts a fresh server before
 * each test and tearDown stops it, so URLs are always built from base.
 */
package com.mycompany.app.torrent;

import static com.mycompany.app.web.WebTestUtil.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;

import com.mycompany.app.db.book.DbBookDown;
import com.mycompany.app.dialog.DialogDownUrl;
import com.mycompany.app.main.MainActivity;
import com.mycompany.app.main.MainDownSvc;
import com.mycompany.app.main.MainUtil;
import com.mycompany.app.web.WebViewActivity;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.InetSocketAddress;

@RunWith(RobolectricTestRunner.class)
public class TorrentTest {
    /**
     * A bencoded torrent named album with two files of 100 and 250 bytes; the dialog is expected
     * to show their sum, 350, as formatted by MainUtil.formatSize.
     */
    private static final String TORRENT = "d8:announce20:http://t.example/ann4:infod5:filesl"
            + "d6:lengthi100e4:pathl5:a.txteed6:lengthi250e4:pathl5:b.txteee4:name5:album"
            + "12:piece lengthi16384e6:pieces0:ee";
    private HttpServer server;
    private String base;

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the system choose a free port, which is read back into base below, so no
        // fixed port has to be available.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            // Any path starting with /album gets the torrent bytes and every other path gets an
            // empty HTML page; this is what lets the second test fetch /page.torrent and receive
            // something that is not a torrent.
            byte[] body = (exchange.getRequestURI().getPath().startsWith("/album") ? TORRENT : "<html></html>")
                    .getBytes("UTF-8");
            // For HEAD requests, -1 tells HttpServer there is no body and the write below is
            // skipped; other methods get the exact body length.
            exchange.sendResponseHeaders(200, "HEAD".equals(exchange.getRequestMethod()) ? -1 : body.length);
            if (!"HEAD".equals(exchange.getRequestMethod())) {
                exchange.getResponseBody().write(body);
            }
            exchange.close();
        });
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    /**
     * Builds a MainActivity and opens a download dialog on url directly, without going through a
     * web view; every argument after the title is null, zero or false.
     */
    private DialogDownUrl open(String url) {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        return new DialogDownUrl(activity, url, "Page", null, null, null, 0L, 0, 0, null, 0, null, false, 0,
                null);
    }

    @Test
    public void pageTorrentShowsItsNameAndSizeAndWithNoPeersItsDownloadNeverProgressesTillTheServiceEnds() throws Exception {
        WebViewActivity activity = Robolectric.buildActivity(WebViewActivity.class).setup().get();
        // Runs the activity's posted setup work before the download is fired at it.
        shadowOf(Looper.getMainLooper()).idle();
        String url = base + "/album.torrent";
        // the page's download, as WebView hands it to the activity's DownloadListener
        shadowOf(activity.webView).getDownloadListener().onDownloadStart(url, "ua", null,
                "application/x-bittorrent", TORRENT.length());
        // The torrent is fetched and parsed off the test thread, so this waits until the dialog
        // exists, has a torrent name and shows the size of 350 (100 + 250 from TORRENT).
        idleUntil(() -> activity.downUrlDialog != null && activity.downUrlDialog.torrentName != null
                && MainUtil.formatSize(350).equals(activity.downUrlDialog.sizeText.getText().toString()));
        DialogDownUrl dialog = activity.downUrlDialog;
        assertEquals(13, dialog.downType);
        // The torrent: prefix on the URL is also the _url key that status() looks up below.
        assertEquals("torrent:" + url, dialog.downUrl);
        assertEquals("album", dialog.inputEdit.getText().toString());
        assertEquals(MainUtil.formatSize(350), dialog.sizeText.getText().toString());

        // queued as a torrent and added to the service's torrent session, which reaches no peer here: it shows as
        // running and never progresses
        dialog.okButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Robolectric only records the start request, so the service is built from that intent and
        // given a start command by hand.
        Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(MainDownSvc.class.getName(), service.getComponent().getClassName());
        org.robolectric.android.controller.ServiceController<MainDownSvc> controller =
                Robolectric.buildService(MainDownSvc.class, service).create().startCommand(0, 1);
        MainDownSvc svc = controller.get();
        // Waits until the service has created its session and added the queued torrent to it.
        idleUntil(() -> svc.mTorSession != null && !svc.mTorSession.torrents.isEmpty());
        assertEquals(1, status(activity, "torrent:" + url));
        assertEquals(0f, svc.mTorSession.torrents.values().iterator().next().status().progress(), 0f);

        // the service's end stops its torrent session
        com.frostwire.jlibtorrent.SessionManager session = svc.mTorSession;
        controller.destroy();
        assertFalse(session.isRunning());
    }

    /**
     * Returns the _status of the DbBookDown_table row whose _url equals url, or -1 when no row
     * matches; try-with-resources closes the cursor either way.
     */
    private static int status(WebViewActivity activity, String url) {
        try (Cursor cursor = DbBookDown.getInstance(activity).getReadableDatabase().query("DbBookDown_table",
                new String[]{"_status"}, "_url=?", new String[]{url}, null, null, null)) {
            return cursor.moveToFirst() ? cursor.getInt(0) : -1;
        }
    }

    @Test
    public void linkNamedTorrentThatIsNoTorrentStaysAPlainFile() throws Exception {
        DialogDownUrl dialog = open(base + "/page.torrent");
        // The server answers this path with HTML, so once the dialog settles, downType is 0,
        // downUrl keeps the plain URL and no torrent name is set.
        idleUntil(() -> dialog.downType == 0);
        assertEquals(0, dialog.downType);
        assertEquals(base + "/page.torrent", dialog.downUrl);
        assertNull(dialog.torrentName);
    }
}

package com.mycompany.app.down;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.mycompany.app.db.book.DbBookDown;
import com.mycompany.app.dialog.DialogDownUrl;
import com.mycompany.app.main.MainActivity;
import com.mycompany.app.main.MainApp;
import com.mycompany.app.main.MainDownSvc;
import com.mycompany.app.main.MainUri;
import com.mycompany.app.main.MainUtil;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class DialogDownUrlTest {
    private HttpServer server;
    private String base;
    private String lastUrl;
    private MainUri.UriItem lastItem;

    private final DialogDownUrl.DownUrlListener listener = new DialogDownUrl.DownUrlListener() {
        @Override
        public void onDownloadItem(String downUrl, MainUri.UriItem uriItem, int downMode, boolean isSilent,
                                   String parentUrl, String title) {
            lastUrl = downUrl;
            lastItem = uriItem;
        }
    };

    @Before
    public void setUp() throws Exception {
        DbBookDown.sInstance = null;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/doc.pdf", exchange -> {
            exchange.getResponseHeaders().add("Content-Type", "application/pdf");
            exchange.getResponseHeaders().add("Content-Length", "1234");
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
        });
        server.createContext("/master.m3u8", exchange -> send(exchange, "#EXTM3U\n"
                + "#EXT-X-STREAM-INF:BANDWIDTH=2000,RESOLUTION=1280x720\nhigh.m3u8\n"
                + "#EXT-X-STREAM-INF:BANDWIDTH=800,RESOLUTION=640x360\nlow.m3u8\n"));
        server.createContext("/high.m3u8", exchange -> send(exchange,
                "#EXTM3U\n#EXTINF:4,\ns1.ts\n#EXTINF:4,\ns2.ts\n#EXT-X-ENDLIST\n"));
        server.createContext("/low.m3u8", exchange -> send(exchange, "#EXTM3U\n#EXTINF:4,\ns0.ts\n#EXT-X-ENDLIST\n"));
        server.createContext("/s1.ts", exchange -> send(exchange, "AAAA"));
        server.createContext("/s2.ts", exchange -> send(exchange, "BBB"));
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    private static void send(HttpExchange exchange, String body) throws IOException {
        byte[] bytes = body.getBytes("UTF-8");
        if ("HEAD".equals(exchange.getRequestMethod())) {
            exchange.sendResponseHeaders(200, -1);
        } else {
            exchange.sendResponseHeaders(200, bytes.length);
            exchange.getResponseBody().write(bytes);
        }
        exchange.close();
    }

    private static void idleUntil(BooleanSupplier done) throws Exception {
        for (int i = 0; i < 2000 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS);
        }
    }

    private DialogDownUrl open(String url, String title, int srcType) throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        DialogDownUrl dialog = new DialogDownUrl(activity, url, title, null, null, null, 0L, srcType, 0, null, 0,
                null, false, 0, listener);
        idleUntil(dialog::isShowing);
        assertTrue(dialog.isShowing());
        return dialog;
    }

    @Test
    public void linkIsAskedForItsTypeAndSizeAndDownloadedUnderTheTypedName() throws Exception {
        DialogDownUrl dialog = open(base + "/doc.pdf", "Page", 0);
        idleUntil(() -> dialog.sizeText.getText().toString().equals(MainUtil.formatSize(1234)));
        assertEquals("doc.pdf", dialog.inputEdit.getText().toString());
        assertEquals(MainUtil.formatSize(1234), dialog.sizeText.getText().toString());
        assertEquals("PDF", dialog.badgeText.getText().toString());

        // no name, no download
        dialog.inputEdit.setText(" ");
        assertFalse(dialog.okButton.isEnabled());
        dialog.inputEdit.setText("report.pdf");
        dialog.okButton.performClick();

        assertFalse(dialog.isShowing());
        assertEquals(base + "/doc.pdf", lastUrl);
        assertEquals("report.pdf", lastItem.fileName);
        assertEquals(dialog.downPath, lastItem.dirPath);
    }

    @Test
    public void playlistQualityIsListedChosenAndItsSegmentsSaved() throws Exception {
        DialogDownUrl dialog = open(base + "/master.m3u8", "Clip", 5);
        idleUntil(() -> dialog.listAdapter != null && dialog.listFrame.getVisibility() == View.VISIBLE);
        // lowest resolution first
        assertEquals(2, dialog.listAdapter.getItemCount());
        assertEquals("640x360", dialog.downList.get(0).quality);

        dialog.listAdapter.mListener.onItemSelect(1);
        idleUntil(() -> "Clip.mp4".equals(dialog.inputEdit.getText().toString()));
        String url = "high.m3u8<,>" + base + "/master.m3u8<,>isNull";
        assertEquals(url, dialog.downUrl);
        assertEquals(2, MainDownSvc.getDownType(url));
        dialog.okButton.performClick();
        assertEquals(url, lastUrl);

        // the service fetches the chosen stream's segments into one file
        Context context = RuntimeEnvironment.getApplication();
        File dir = Files.createTempDirectory("down").toFile();
        lastItem.dirPath = dir.getPath();
        MainApp.getApp(context).startDownload(lastUrl, null, lastItem, true);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        Robolectric.buildService(MainDownSvc.class, intent).create().startCommand(0, 1);
        File saved = new File(dir, "Clip.mp4");
        idleUntil(() -> "3".equals(DbBookDown.getInstance(context).getReadableDatabase()
                .compileStatement("SELECT _status FROM DbBookDown_table WHERE _id=1").simpleQueryForString()));
        assertArrayEquals("AAAABBB".getBytes("UTF-8"), Files.readAllBytes(saved.toPath()));
    }
}

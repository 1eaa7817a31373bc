/*
 * Tests MainDownSvc and the code around it against a local HttpServer. The server offers a file
 * with byte ranges, plain and AES-128 keyed HLS playlists, a separate video and audio, and a file
 * that takes ranges without saying so. Most tests queue a download through MainUtil or MainApp.
 * runService then builds the started service and polls the first DbBookDown row until its status
 * is 3 or -1234, and the test checks the saved files and the row's columns. Two tests instead
 * broadcast MainDownSvc.ACTION_STATE to WebViewActivity and check the toast shown. The handlers
 * record in fields how many ranged requests arrived, plus the Range and Referer sent for
 * whole.bin.
 */
package com.mycompany.app.down;

import static com.mycompany.app.web.WebTestUtil.idle;
import static com.mycompany.app.web.WebTestUtil.start;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.view.View;

import com.mycompany.app.db.book.DbBookDown;
import com.mycompany.app.dialog.DialogDownSize;
import com.mycompany.app.main.MainDownSize;
import com.mycompany.app.main.MainDownSvc;
import com.mycompany.app.main.MainListAdapter;
import com.mycompany.app.main.list.MainListDown;
import com.mycompany.app.main.MainUtil;
import com.mycompany.app.pref.PrefZone;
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
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicLong;

@RunWith(RobolectricTestRunner.class)
public class DownTest {
    private HttpServer server;
    private String base;
    /**
     * Filled in setUp with (byte) (i * 7), so every offset has a known value and a misplaced part
     * fails the comparison. Index 40, for example, gives 280, which is 24 as a byte.
     */
    private final byte[] data = new byte[10000];
    /**
     * Counts each request to file.bin that carries a Range header, HEAD or not.
     */
    private final java.util.concurrent.atomic.AtomicInteger ranges = new java.util.concurrent.atomic.AtomicInteger();
    /**
     * Sixteen ASCII bytes, the key length AES-128 takes. The same bytes are served as /key.bin and
     * used by encrypt.
     */
    private final byte[] key = "0123456789abcdef".getBytes();
    /**
     * Set only by non-HEAD requests to whole.bin; null when no header was sent.
     */
    private String wholeRange;
    private String wholeReferer;

    @Before
    public void setUp() throws Exception {
        DbBookDown.sInstance = null;
        for (int i = 0; i < data.length; i++) {
            data[i] = (byte) (i * 7);
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // a file that answers HEAD and byte ranges
        server.createContext("/file.bin", exchange -> {
            exchange.getResponseHeaders().add("Accept-Ranges", "bytes");
            String range = exchange.getRequestHeaders().getFirst("Range");
            int start = 0;
            int end = data.length - 1;
            if (range != null) {
                ranges.incrementAndGet();
                // "bytes=" is six characters long, so the rest is "start-end". For "bytes=0-2499",
                // start is 0 and end is 2499, which sends 2500 bytes. A form like "4000-" splits
                // into one part, so end stays at the last byte.
                String[] part = range.substring(6).split("-");
                start = Integer.parseInt(part[0]);
                if (part.length > 1) {
                    end = Integer.parseInt(part[1]);
                }
            }
            int len = end - start + 1;
            if ("HEAD".equals(exchange.getRequestMethod())) {
                exchange.getResponseHeaders().add("Content-Length", Integer.toString(data.length));
                // HEAD reports the full length; -1 tells HttpServer that no body follows.
                exchange.sendResponseHeaders(200, -1);
            } else {
                // 206 answers a ranged request, and the length is that of the requested slice
                // only.
                exchange.sendResponseHeaders(range != null ? 206 : 200, len);
                OutputStream out = exchange.getResponseBody();
                out.write(data, start, len);
            }
            exchange.close();
        });
        server.createContext("/list.m3u8", exchange -> send(exchange,
                "#EXTM3U\n#EXT-X-STREAM-INF:RESOLUTION=640x360\nmedia.m3u8\n"));
        server.createContext("/media.m3u8", exchange -> send(exchange,
                "#EXTM3U\n#EXTINF:4,\nseg0.ts\n#EXTINF:4,\nseg1.ts\n#EXTINF:4,\nseg2.ts\n#EXT-X-ENDLIST\n"));
        // HttpServer matches contexts by path prefix, so this one handler serves seg0.ts to
        // seg2.ts, each with the same 10-byte body.
        server.createContext("/seg", exchange -> send(exchange, "0123456789"));
        // a keyed playlist: the first two segments under key.bin with no IV (their number is), the third with an IV
        server.createContext("/enc.m3u8", exchange -> send(exchange, "#EXTM3U\n"
                + "#EXT-X-KEY:METHOD=AES-128,URI=\"key.bin\"\n#EXTINF:4,\nenc0.ts\n#EXTINF:4,\nenc1.ts\n"
                + "#EXT-X-KEY:METHOD=AES-128,URI=\"key.bin\",IV=0x000000000000000000000000000000ff\n"
                + "#EXTINF:4,\nenc2.ts\n#EXT-X-ENDLIST\n"));
        server.createContext("/key.bin", exchange -> sendBytes(exchange, key));
        for (int i = 0; i < 3; i++) {
            byte[] plain = ("segment " + i).getBytes();
            // Each segment's IV has only its last byte set: 0 and 1 for the first two, and 255 for
            // the third, matching its IV attribute. Each handler captures its own cipher array.
            byte[] cipher = encrypt(plain, i == 2 ? 255 : i);
            server.createContext("/enc" + i + ".ts", exchange -> sendBytes(exchange, cipher));
        }
        server.createContext("/video.mp4", exchange -> send(exchange, "VIDEO"));
        server.createContext("/audio.m4a", exchange -> send(exchange, "AUDIO"));
        // a file that takes ranges but does not say so
        server.createContext("/whole.bin", exchange -> {
            String range = exchange.getRequestHeaders().getFirst("Range");
            if (!"HEAD".equals(exchange.getRequestMethod())) {
                wholeRange = range;
                wholeReferer = exchange.getRequestHeaders().getFirst("Referer");
            }
            int start = range == null ? 0 : Integer.parseInt(range.substring(6).split("-")[0]);
            if ("HEAD".equals(exchange.getRequestMethod())) {
                exchange.getResponseHeaders().add("Content-Length", Integer.toString(data.length));
                exchange.sendResponseHeaders(200, -1);
            } else {
                exchange.sendResponseHeaders(range != null ? 206 : 200, data.length - start);
                exchange.getResponseBody().write(data, start, data.length - start);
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
     * HEAD gets a 200 with no body; other methods get the UTF-8 bytes of the text with their exact
     * length.
     */
    private static void send(com.sun.net.httpserver.HttpExchange exchange, String body) throws java.io.IOException {
        byte[] bytes = body.getBytes("UTF-8");
        if ("HEAD".equals(exchange.getRequestMethod())) {
            exchange.sendResponseHeaders(200, -1);
        } else {
            exchange.sendResponseHeaders(200, bytes.length);
            exchange.getResponseBody().write(bytes);
        }
        exchange.close();
    }

    private static void sendBytes(com.sun.net.httpserver.HttpExchange exchange, byte[] bytes) throws java.io.IOException {
        exchange.sendResponseHeaders(200, "HEAD".equals(exchange.getRequestMethod()) ? -1 : bytes.length);
        if (!"HEAD".equals(exchange.getRequestMethod())) {
            exchange.getResponseBody().write(bytes);
        }
        exchange.close();
    }

    /**
     * Encrypts with AES in CBC mode with PKCS5 padding, under key and a 16-byte IV that is zero
     * except for its last byte. An HLS client without an explicit IV therefore needs the segment
     * number there to decrypt.
     */
    private byte[] encrypt(byte[] plain, int iv) {
        try {
            byte[] ivBytes = new byte[16];
            ivBytes[15] = (byte) iv;
            javax.crypto.Cipher cipher = javax.crypto.Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(javax.crypto.Cipher.ENCRYPT_MODE, new javax.crypto.spec.SecretKeySpec(key, "AES"),
                    new javax.crypto.spec.IvParameterSpec(ivBytes));
            return cipher.doFinal(plain);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Reads one column of the download row with that id as a string. It expects the row to exist,
     * because moveToFirst's result is not checked.
     */
    private static String column(Context context, long id, String name) {
        Cursor cursor = DbBookDown.getInstance(context).getReadableDatabase().rawQuery(
                "SELECT " + name + " FROM DbBookDown_table WHERE _id=?", new String[] {Long.toString(id)});
        cursor.moveToFirst();
        String value = cursor.getString(0);
        cursor.close();
        return value;
    }

    private static int status(Context context, long id) {
        return Integer.parseInt(column(context, id, "_status"));
    }

    /** Runs the service the app started, until its first item leaves the running states. */
    private static MainDownSvc runService(Context context) throws Exception {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(MainDownSvc.class.getName(), intent.getComponent().getClassName());
        MainDownSvc service = Robolectric.buildService(MainDownSvc.class, intent).create().startCommand(0, 1).get();
        // Polls row 1, the first row of the table, up to 2000 times. Each turn sleeps 20 ms and
        // advances the main looper one second, until the status reaches 3 or -1234.
        for (int i = 0; i < 2000 && status(context, 1) != 3 && status(context, 1) != -1234; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
        }
        return service;
    }

    @Test
    public void downloadIsFetchedInPartsAndSaved() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        File dir = Files.createTempDirectory("down").toFile();
        MainUtil.startDownload(context, dir.getPath(), "file.bin", base + "/file.bin", null, null, null);
        runService(context);

        assertEquals(3, status(context, 1));
        // Every ranged GET is one part, so SPLIT_COUNT parts mean that many requests with a Range
        // header.
        assertEquals(MainDownSvc.SPLIT_COUNT, ranges.get());
        File saved = new File(dir, "file.bin");
        assertEquals(saved.getPath(), DbBookDown.getDonePath(context, 1));
        assertArrayEquals(data, Files.readAllBytes(saved.toPath()));
        // The parts are joined into the final file and the cache "down" folder is left empty.
        assertEquals(0, new File(context.getCacheDir(), "down").list().length);
    }

    // a file whose length the server does not tell is fetched whole; its row gets the size counted
    @Test
    public void fileOfUnknownLengthIsSavedWithItsSize() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        File dir = Files.createTempDirectory("down").toFile();
        MainUtil.startDownload(context, dir.getPath(), "video.mp4", base + "/video.mp4", null, null, null);
        runService(context);

        assertEquals(3, status(context, 1));
        assertEquals("VIDEO", new String(Files.readAllBytes(new File(dir, "video.mp4").toPath())));
        // Five bytes of "VIDEO" were written, and the row stores that counted size.
        assertEquals("5", column(context, 1, "_size"));
    }

    // a failed album download: its row keeps its own name and its whole path, the album's folder in it; the download
    // list shows it as failed, with its retry, a page's file too
    @Test
    public void missingFileFailsAfterRetries() throws Exception {
        com.mycompany.app.main.MainApp context = (com.mycompany.app.main.MainApp) RuntimeEnvironment.getApplication();
        File dir = Files.createTempDirectory("down").toFile();
        // /none has no handler, so each attempt fails and the row ends with status -1234 after the
        // retries.
        MainUtil.startAlbumDownload(context, dir.getPath(), "Trip", base + "/none", null, "none.html", null);
        runService(context);

        assertEquals(-1234, status(context, 1));
        File file = new File(dir, "Trip/none.html");
        assertTrue(!file.exists());
        assertEquals("none.html", column(context, 1, "_name"));
        assertEquals(file.getPath(), column(context, 1, "_path"));

        // Opens the download list. The failed row's button shows the cloud-download icon, and
        // pressing it records pendingAction 2 for row 1 and starts MainDownSvc.
        MainUtil.openDownloader(context, file.getPath(), "none.html");
        MainListDown screen = Robolectric.buildActivity(MainListDown.class,
                shadowOf(context).getNextStartedActivity()).setup().get();
        WebTestUtil.settle();
        MainListAdapter.ChildHolder holder = (MainListAdapter.ChildHolder) screen.listView.listAdapter
                .getChildView(0, 0, false, null, screen.listView.expandView).getTag();
        assertEquals(View.VISIBLE, holder.downView.getVisibility());
        assertEquals(R.drawable.outline_cloud_download_black_24,
                shadowOf(((android.widget.ImageView) holder.downView).getDrawable()).getCreatedFromResId());
        holder.downView.performClick();
        WebTestUtil.waitFor(() -> context.pendingAction == 2);
        assertEquals(1, context.pendingId);
        assertEquals(MainDownSvc.class.getName(), shadowOf(context).getNextStartedService().getComponent().getClassName());
    }

    @Test
    public void playlistSizeIsMiddleSegmentTimesCount() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        AtomicLong size = new AtomicLong(-1);
        DialogDownSize.DownSizeListener listener = size::set;
        // list.m3u8 is a master playlist pointing to media.m3u8, which has three segments of 10
        // bytes each. Sizing the middle one and multiplying by the count gives 10 × 3 = 30.
        new MainDownSize().getSize(context, base + "/list.m3u8", null, listener);
        for (int i = 0; i < 2000 && size.get() == -1; i++) {
            Thread.sleep(20);
        }
        assertEquals(30, size.get());
    }

    @Test
    public void keyedPlaylistIsFetchedAndDecrypted() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        File dir = Files.createTempDirectory("down").toFile();
        MainUtil.startDownload(context, dir.getPath(), "enc.ts", base + "/enc.m3u8", null, null, null);
        runService(context);

        assertEquals(3, status(context, 1));
        // The three segments are decrypted and written in playlist order, with no padding bytes
        // left.
        assertEquals("segment 0segment 1segment 2", new String(Files.readAllBytes(new File(dir, "enc.ts").toPath())));
    }

    @Test
    public void playlistThatTurnsItsKeyOffSavesTheLaterSegmentsPlain() throws Exception {
        server.createContext("/keyoff.m3u8", exchange -> send(exchange, "#EXTM3U\n"
                + "#EXT-X-KEY:METHOD=AES-128,URI=\"key.bin\"\n#EXTINF:4,\nenc0.ts\n#EXTINF:4,\nenc1.ts\n"
                + "#EXT-X-KEY:METHOD=NONE\n#EXTINF:4,\nseg0.ts\n#EXT-X-ENDLIST\n"));
        Context context = RuntimeEnvironment.getApplication();
        File dir = Files.createTempDirectory("down").toFile();
        MainUtil.startDownload(context, dir.getPath(), "keyoff.ts", base + "/keyoff.m3u8", null, null, null);
        runService(context);

        // After METHOD=NONE the plain seg0.ts body is appended unchanged after the two decrypted
        // segments.
        assertEquals("segment 0segment 10123456789", new String(Files.readAllBytes(new File(dir, "keyoff.ts").toPath())));
    }

    @Test
    public void videoWithItsAudioIsSavedWithTheAudioBesideIt() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        File dir = Files.createTempDirectory("down").toFile();
        // "<,>" joins the video and audio addresses. The audio is saved next to the video under
        // the video's name with "_audio" and the audio's own extension.
        MainUtil.startDownload(context, dir.getPath(), "clip.mp4", base + "/video.mp4<,>" + base + "/audio.m4a",
                null, null, null);
        runService(context);

        assertEquals(3, status(context, 1));
        assertEquals("VIDEO", new String(Files.readAllBytes(new File(dir, "clip.mp4").toPath())));
        assertEquals("AUDIO", new String(Files.readAllBytes(new File(dir, "clip_audio.m4a").toPath())));
    }

    @Test
    public void pausedDownloadResumesFromItsPartWithItsRefererAndAlbum() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        File dir = Files.createTempDirectory("down").toFile();
        File part = new File(context.getCacheDir(), "part");
        // A 4000-byte part file stands for bytes already fetched.
        Files.write(part.toPath(), java.util.Arrays.copyOf(data, 4000));
        android.content.ContentValues values = new android.content.ContentValues();
        // A hand-made row with status 2. _rsv1 holds the referer and _dname the album folder that
        // the file ends up in.
        values.put("_status", 2);
        values.put("_type", 0);
        values.put("_url", base + "/whole.bin");
        values.put("_rsv1", "https://example.com/page");
        values.put("_dir", dir.getPath());
        values.put("_dname", "Album");
        values.put("_name", "whole.bin");
        values.put("_down", part.getPath());
        long id = DbBookDown.getInstance(context).getWritableDatabase().insert("DbBookDown_table", null, values);
        com.mycompany.app.main.MainApp.getApp(context).retryDown(id);
        runService(context);

        assertEquals(3, status(context, id));
        // The service resumes at the part's length: 4000 bytes of the part plus the 6000 that
        // whole.bin sends make up all 10000.
        assertEquals("bytes=4000-9999", wholeRange);
        assertEquals("https://example.com/page", wholeReferer);
        assertArrayEquals(data, Files.readAllBytes(new File(dir, "Album/whole.bin").toPath()));
    }

    /**
     * Broadcasts a state for download id 5, limited to the app's own package. It then idles so the
     * activity's receiver runs before the caller checks the toast.
     */
    private static void sendState(WebViewActivity activity, int status) {
        Intent intent = new Intent(MainDownSvc.ACTION_STATE).setPackage(activity.getPackageName());
        intent.putExtra("EXTRA_ID", 5L);
        intent.putExtra("EXTRA_STATUS", status);
        activity.sendBroadcast(intent);
        idle();
    }

    @Test
    public void downloadStateBroadcastIsShownOnTheScreen() {
        WebViewActivity activity = start();
        // With downReady true, status 3 shows the complete toast and status -1234 shows the failed
        // toast.
        PrefZone.downReady = true;
        sendState(activity, 3);
        assertEquals("Download complete", ShadowToast.getTextOfLatestToast());
        sendState(activity, -1234);
        assertEquals("Download failed", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void doneStatesWaitUntilDownloadsAreReady() {
        WebViewActivity activity = start();
        // With downReady false the broadcast shows no toast and leaves downIntent null.
        PrefZone.downReady = false;
        sendState(activity, 3);
        assertNull(ShadowToast.getLatestToast());
        assertNull(activity.downIntent);
    }
}

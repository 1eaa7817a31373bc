package com.mycompany.app.down;

import static com.mycompany.app.web.WebTestUtil.idleUntil;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;

import com.mycompany.app.db.book.DbBookDown;
import com.mycompany.app.dialog.DialogCreateAlbum;
import com.mycompany.app.pref.PrefAlbum;
import com.mycompany.app.soulbrowser.R;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class DialogCreateAlbumTest {
    private HttpServer server;
    private String base;
    private final byte[] png = {(byte) 0x89, 'P', 'N', 'G', 1, 2, 3, 4};

    @Before
    public void setUp() throws Exception {
        DbBookDown.sInstance = null;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/a.png", exchange -> {
            exchange.sendResponseHeaders(200, png.length);
            exchange.getResponseBody().write(png);
            exchange.close();
        });
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    @Test
    public void pageImagesAreSavedIntoTheNamedAlbum() throws Exception {
        File dir = Files.createTempDirectory("album").toFile();
        PrefAlbum.albumPath = dir.getPath();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        DialogCreateAlbum album = new DialogCreateAlbum(activity, "Trip: day/1", base,
                Arrays.asList(base + "/a.png", "blob:page/1"));
        idleUntil(() -> album.isShowing());
        assertEquals("2", album.imageCount.getText().toString());

        // a name taken by a folder in the place shows the exists notice
        new File(dir, "Old").mkdir();
        album.editText.setText("Old");
        assertEquals(View.VISIBLE, album.existView.getVisibility());
        album.editText.setText("Trip");
        assertEquals(View.GONE, album.existView.getVisibility());
        album.applyView.performClick();
        idleUntil(() -> !album.isRunning() && activity.getString(R.string.close).contentEquals(album.applyView.getText()));

        assertEquals("1", album.verifySuccessText.getText().toString());
        assertEquals("1", album.verifyFailText.getText().toString());
        assertEquals("1", album.loadSuccessText.getText().toString());
        assertEquals(View.GONE, album.retryView.getVisibility());
        assertArrayEquals(png, Files.readAllBytes(new File(dir, "Trip/1_a.png").toPath()));
    }
}

/*
 * JVM tests of MainUtil's static helpers for URLs, app files and bitmaps, using Robolectric's
 * application context for the app folders. Each test feeds inputs and checks outputs; they share
 * no state beyond the files they write.
 */
package com.mycompany.app.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.OutputStream;

@RunWith(RobolectricTestRunner.class)
public class MainUtilTest {

    @Test
    public void urlHelpersReadAddressesWithAndWithoutScheme() {
        assertEquals("http://example.com/a", MainUtil.formatUrl("  example.com/a "));
        assertEquals("https://cdn.example.com/x.js", MainUtil.formatUrl("//cdn.example.com/x.js"));
        assertEquals("ftp://h/x", MainUtil.formatUrl("ftp://h/x"));
        assertNull(MainUtil.formatUrl("   "));

        // With the flag true, getUrlHost lowercases the host, drops the port, path, query and a
        // leading www; with it false, the www stays.
        assertEquals("news.example.com", MainUtil.getUrlHost("https://WWW.News.Example.com:8080/p?q=1", true));
        assertEquals("example.com", MainUtil.getUrlHost("www.example.com/path", true));
        assertEquals("www.example.com", MainUtil.getUrlHost("www.example.com", false));
        assertNull(MainUtil.getUrlHost("about:blank", true));

        // getDomain keeps the registrable domain, e.g. m.news.example.com becomes example.com,
        // keeps example.co.kr whole, and returns an IP address as it is.
        assertEquals("example.com", MainUtil.getDomain("https://m.news.example.com/a"));
        assertEquals("example.co.kr", MainUtil.getDomain("www.example.co.kr"));
        assertEquals("10.0.0.1", MainUtil.getDomain("http://10.0.0.1:8080/"));

        // getBaseDomain keeps scheme, host and port, adding a trailing slash when the flag is
        // true; getBasePath cuts after the last slash of the path.
        assertEquals("https://example.com:8443/", MainUtil.getBaseDomain("https://example.com:8443/a/b?c=d", true));
        assertEquals("http://example.com", MainUtil.getBaseDomain("example.com/a", false));
        assertEquals("https://example.com/a/", MainUtil.getBasePath("https://example.com/a/b.m3u8?x=1", true));
        assertEquals("https://example.com/", MainUtil.getBasePath("https://example.com", true));
    }

    @Test
    public void linksResolveAndAddressesCompare() {
        // resolveUrl resolves a relative link against the base's folder and a rooted link against
        // its host, returns an absolute link unchanged, and returns the link itself when the base
        // is null.
        assertEquals("https://example.com/a/c.ts", MainUtil.resolveUrl("c.ts", "https://example.com/a/b.m3u8"));
        assertEquals("https://example.com/c.ts", MainUtil.resolveUrl("/c.ts", "https://example.com/a/b.m3u8"));
        assertEquals("https://other.org/x", MainUtil.resolveUrl("https://other.org/x", "https://example.com/"));
        assertEquals("c.ts", MainUtil.resolveUrl("c.ts", null));

        // isSameUrl ignores scheme, a leading www and a trailing slash; isSamePath ignores leading
        // and trailing slashes.
        assertTrue(MainUtil.isSameUrl("http://www.example.com/", "https://example.com"));
        assertFalse(MainUtil.isSameUrl("https://example.com/a", "https://example.com/b"));
        assertFalse(MainUtil.isSameUrl(null, "https://example.com"));
        assertTrue(MainUtil.isSamePath("/a/b/", "a/b"));

        // getFileName decodes %20 to a space; getExtension strips the query and lowercases, and
        // returns null when the only dot is in a folder name.
        assertEquals("b c.mp4", MainUtil.getFileName("https://example.com/a/b%20c.mp4?t=1"));
        assertEquals("mp4", MainUtil.getExtension("https://example.com/a/b.MP4?t=1"));
        assertNull(MainUtil.getExtension("https://example.com/a.b/c"));
        // The four-argument form takes the Content-Disposition filename first, and otherwise uses
        // the mime type, so text/html gives "page.html".
        assertEquals("report.pdf", MainUtil.getFileName("https://x.org/get?id=1",
                "attachment; filename=\"report.pdf\"", null, true));
        assertEquals("page.html", MainUtil.getFileName("https://x.org/page", null, "text/html", true));
    }

    @Test
    public void fileHelpersWriteAndReadBackInTheAppFolders() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        String dir = MainUtil.getDirPath(context, "notes");
        String path = dir + "/a.txt";
        OutputStream out = MainUtil.getOutputStream(path, false);
        out.write("one\ntwo".getBytes("UTF-8"));
        out.close();
        assertEquals("one\ntwo", MainUtil.readFileText(context, path, false));
        // "one\ntwo" is 7 bytes.
        assertEquals(7, MainUtil.getFileLength(context, path));

        String other = dir + "/b.txt";
        OutputStream out2 = MainUtil.getOutputStream(other, false);
        out2.write("\nthree".getBytes("UTF-8"));
        out2.close();
        // appendFile adds b.txt's bytes to the end of a.txt.
        assertTrue(MainUtil.appendFile(context, path, other));
        assertEquals("one\ntwo\nthree", MainUtil.readFileText(context, path, false));
        assertTrue(MainUtil.isDifferentFile(context, path, other));

        String moved = MainUtil.getDirPath(context, "moved") + "/c.txt";
        assertTrue(MainUtil.moveFile(context, path, moved));
        assertFalse(new File(path).exists());
        assertEquals("one\ntwo\nthree", MainUtil.readFileText(context, moved, false));
        // The second move fails because the source is gone.
        assertFalse(MainUtil.moveFile(context, path, moved));

        // Deleting the folder removes b.txt with it, so reading that file gives null.
        MainUtil.deleteFile(dir);
        assertFalse(new File(dir).exists());
        assertNull(MainUtil.readFileText(context, other, false));
    }

    @Test
    public void bitmapIsSavedAndDecodedBack() {
        Context context = RuntimeEnvironment.getApplication();
        // An 8×4 all-red bitmap is saved and decoded back to check its width; saving a null bitmap
        // returns false.
        Bitmap bitmap = Bitmap.createBitmap(8, 4, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        String path = MainUtil.getImagePath(context, "shot.png", false);
        assertTrue(MainUtil.saveBitmapFile(context, bitmap, path));
        Bitmap read = BitmapUtil.decodeFile(path);
        assertNotNull(read);
        assertEquals(8, read.getWidth());
        assertFalse(MainUtil.saveBitmapFile(context, null, path));
    }
}

/*
 * Checks the page reader's archive and path handling on real files in the app's storage. One test
 * builds a cbz zip holding two PNG pages and a text note, then walks a Compress instance through
 * counting, naming, caching, scaling, path updates and release. The other checks the type codes
 * for a folder, a pdf, an image and a cbz, and that empty or unreadable sources give zero pages.
 */
package com.mycompany.app.compress;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

@RunWith(RobolectricTestRunner.class)
public class CompressTest {

    /**
     * Writes one entry; putNextEntry must open it before the write, and it is closed before the
     * next one starts.
     */
    static void put(ZipOutputStream zip, String name, byte[] data) throws Exception {
        zip.putNextEntry(new ZipEntry(name));
        zip.write(data);
        zip.closeEntry();
    }

    @Test
    public void archivePagesComeOutInNameOrderAndScaled() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Bitmap bitmap = Bitmap.createBitmap(64, 32, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLUE);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
        File file = new File(context.getFilesDir(), "book.cbz");
        ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(file));
        // Pages go in as b then a, with a text entry between them. A count of 2 with "a.png" at
        // index 0 shows that non-image entries are skipped and pages are sorted by name.
        put(zip, "b.png", png.toByteArray());
        put(zip, "notes.txt", "x".getBytes());
        put(zip, "a.png", png.toByteArray());
        zip.close();

        // isArchive ignores the case of the extension, and a plain zip is expected to be refused
        // when the second flag is false.
        assertTrue(Compress.isArchive("Book.CBZ", true, true));
        assertFalse(Compress.isArchive("book.zip", false, true));
        Compress compress = new Compress(context, file.getPath());
        assertEquals(2, compress.getCount());
        assertEquals("a.png", compress.getName(0));
        // An index past the last page gives null rather than an exception.
        assertNull(compress.getName(2));
        // A page is cached only once its path is asked for, so b.png is not cached before
        // getPath(1) and is afterwards.
        assertFalse(compress.isCached("b.png"));
        String path = compress.getPath(1);
        assertTrue(compress.isCached("b.png"));
        assertTrue(Compress.checkPath(path, true, true));

        // The 64x32 page scaled to width 16 keeps its 2:1 ratio, so the height is 16 / 2 = 8.
        Bitmap page = compress.getBitmap(path, 16, false);
        assertEquals(16, page.getWidth());
        assertEquals(8, page.getHeight());

        // updatePath replaces the stored path of page 1, here with an empty string, which getPath
        // then returns as is.
        compress.updatePath(1, path, "");
        assertEquals("", compress.getPath(1));
        compress.release();
        // After release, a lookup by name gives null.
        assertNull(compress.getPath("a.png"));
    }

    @Test
    public void bookTypeFollowsThePathAndAnUnreadablePdfHasNoPages() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        File folder = new File(context.getFilesDir(), "album");
        folder.mkdirs();
        // a PDF that can't be opened
        File pdf = new File(context.getFilesDir(), "gone.pdf");
        // Type codes come from the path alone: a folder gives 1, a .pdf 2, an image with an
        // upper-case .JPG extension 12 and a .cbz 3. The pdf does not exist yet still gets its
        // code.
        assertEquals(1, Compress.getType(folder.getPath()));
        assertEquals(2, Compress.getType(pdf.getPath()));
        assertEquals(12, Compress.getType(new File(folder, "a.JPG").getPath()));
        assertEquals(3, Compress.getType(new File(folder, "b.cbz").getPath()));

        // An empty folder, a pdf that can't be opened and a missing image all give zero pages, and
        // a lookup on the broken pdf gives null.
        assertEquals(0, new Compress(context, folder.getPath()).getCount());
        Compress broken = new Compress(context, pdf.getPath());
        assertEquals(0, broken.getCount());
        assertNull(broken.getPath(0));
        broken.release();
        assertEquals(0, new Compress(context, new File(folder, "gone.png").getPath()).getCount());
    }
}

/*
 * Registers two shadows through @Config: ShadowArchiveWebView records the saveWebArchive name and
 * callback and returns a fixed print document, and ShadowJobPrintManager records the print job.
 * The save test answers the stored callback itself to play the web view finishing the archive. The
 * print test checks that the fixed document reached the print manager. The archive test runs a
 * local HttpServer that counts hits, so a second open of the same address is shown to come from
 * the stored copy instead of a new fetch. The shadows' fields are static and are read after the
 * activity has called in.
 */
package com.mycompany.app.web;

import static com.mycompany.app.web.WebTestUtil.launch;
import static com.mycompany.app.web.WebTestUtil.waitForClock;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.CancellationSignal;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.print.PageRange;
import android.print.PrintAttributes;
import android.print.PrintDocumentAdapter;
import android.print.PrintJob;
import android.print.PrintManager;
import android.view.inputmethod.EditorInfo;
import android.webkit.ValueCallback;
import android.webkit.WebView;

import com.mycompany.app.pref.PrefMain;
import com.mycompany.app.soulbrowser.R;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Saving the page (command 15): DialogDownPage names the file and the web view writes the archive there;
 * printing it (command 16): DialogPrintPage hands the web view's document to the print manager;
 * opening a web archive's address shows it from a copy in the app's files (MhtLoadTask), kept for the next
 * time; one that can't be fetched is told, and no copy is left of it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {SavePrintPageTest.ShadowArchiveWebView.class, SavePrintPageTest.ShadowJobPrintManager.class})
public class SavePrintPageTest {

    // Robolectric's WebView writes no archive and has no document to print: the archive request is kept for the
    // test to answer as the view would, and the view's document is one the test knows
    @Implements(WebView.class)
    public static class ShadowArchiveWebView extends ShadowWebView {
        /**
         * The name and callback from the last saveWebArchive call, static so the test reads them
         * without reaching the shadow instance.
         */
        static String archivePath;
        static ValueCallback<String> archiveCallback;
        /**
         * A document whose layout and write do nothing; only its identity matters, as the print
         * test checks this same instance reached the print manager.
         */
        static final PrintDocumentAdapter DOCUMENT = new PrintDocumentAdapter() {
            @Override
            public void onLayout(PrintAttributes oldAttributes, PrintAttributes newAttributes,
                    CancellationSignal cancellationSignal, LayoutResultCallback callback, Bundle extras) {
            }

            @Override
            public void onWrite(PageRange[] pages, ParcelFileDescriptor destination,
                    CancellationSignal cancellationSignal, WriteResultCallback callback) {
            }
        };

        @Implementation
        protected void saveWebArchive(String basename, boolean autoname, ValueCallback<String> callback) {
            archivePath = basename;
            archiveCallback = callback;
        }

        @Implementation
        protected PrintDocumentAdapter createPrintDocumentAdapter(String documentName) {
            return DOCUMENT;
        }
    }

    // the host's print service: the job handed to it is kept
    @Implements(PrintManager.class)
    public static class ShadowJobPrintManager {
        static String jobName;
        static PrintDocumentAdapter jobDocument;

        @Implementation
        protected PrintJob print(String printJobName, PrintDocumentAdapter documentAdapter, PrintAttributes attributes) {
            jobName = printJobName;
            jobDocument = documentAdapter;
            return null;
        }
    }

    private static void idle() {
        // Runs the main looper's posts due within the next 300 ms, so delayed work from dialogs
        // and commands takes place.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
    }

    private static void type(WebViewActivity activity, String text) {
        activity.editAuto.setText(text);
        // Setting the text and sending IME_ACTION_GO goes the way a typed address does.
        activity.editAuto.onEditorAction(EditorInfo.IME_ACTION_GO);
        idle();
    }

    private static String loaded(WebViewActivity activity) {
        return shadowOf(activity.webView).getLastLoadedUrl();
    }

    @Test
    public void pageIsSavedAsAnArchiveUnderItsName() throws Exception {
        File downloads = Files.createTempDirectory("down").toFile();
        // userPath points at a fresh temp folder so the archive path is known: that folder, the
        // typed name, then ".mht".
        PrefMain.userPath = downloads.getPath();
        WebViewActivity activity = launch();
        activity.loadUrl(null, "https://example.com/news", true, null);
        activity.runMenuItem(15);
        idle();
        assertTrue(activity.downPageDialog.isShowing());
        activity.downPageDialog.mNameEdit.setText("Evening news");
        activity.downPageDialog.mApplyView.performClick();
        idle();
        assertNull(activity.downPageDialog);
        String path = new File(downloads, "Evening news.mht").getPath();
        assertEquals(path, ShadowArchiveWebView.archivePath);
        // the view has written the file
        ShadowArchiveWebView.archiveCallback.onReceiveValue(path);
        // The toast joins save_success and the path with a line break.
        assertEquals(activity.getString(R.string.save_success) + "\n" + path, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void pageIsHandedToThePrintManager() {
        WebViewActivity activity = launch();
        activity.loadUrl(null, "https://example.com/news", true, null);
        activity.runMenuItem(16);
        idle();
        assertTrue(activity.printPageDialog.isShowing());
        // The first row of the dialog's list starts printing; the job is named by getPageTitle for
        // the loaded page.
        android.view.View row = activity.printPageDialog.mRecyclerView.getChildAt(0);
        row.performClick();
        idle();
        assertNull(activity.printPageDialog);
        assertEquals(activity.getPageTitle(activity.webView, "https://example.com/news"), ShadowJobPrintManager.jobName);
        assertEquals(ShadowArchiveWebView.DOCUMENT, ShadowJobPrintManager.jobDocument);
    }

    @Test
    public void webArchiveOpensFromItsSavedCopy() throws Exception {
        // A minimal MIME multipart body whose bytes must come back unchanged in the copy.
        byte[] page = "MIME-Version: 1.0\r\nContent-Type: multipart/related\r\n\r\ncats".getBytes(StandardCharsets.UTF_8);
        AtomicInteger hits = new AtomicInteger();
        // Port 0 lets the system choose a free port, read back below to build the address.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/saved.mht", exchange -> {
            hits.incrementAndGet();
            exchange.sendResponseHeaders(200, page.length);
            exchange.getResponseBody().write(page);
            exchange.close();
        });
        server.start();
        try {
            WebViewActivity activity = launch();
            String base = "http://127.0.0.1:" + server.getAddress().getPort();
            type(activity, base + "/saved.mht");
            waitForClock(() -> loaded(activity) != null && loaded(activity).endsWith(".mht")
                    && loaded(activity).startsWith("file://"));
            File copy = new File(loaded(activity).substring("file://".length()));
            // The copy lives in a folder named .page, and the address bar shows the file address
            // rather than the server's.
            assertEquals(".page", copy.getParentFile().getName());
            assertArrayEquals(page, Files.readAllBytes(copy.toPath()));
            assertEquals(loaded(activity), activity.editAuto.getText().toString());

            activity.loadUrl(null, "https://example.com/", true, null);
            // Leaving and reopening the same address must load the same copy with no second hit on
            // the server.
            type(activity, base + "/saved.mht");
            waitForClock(() -> loaded(activity).startsWith("file://"));
            assertEquals(copy.getPath(), loaded(activity).substring("file://".length()));
            assertEquals(1, hits.get());

            // gone.mht has no context on the server, so the fetch fails: the bar shows
            // about:blank, the fail toast appears, and the .page folder still holds only the first
            // copy.
            type(activity, base + "/gone.mht");
            waitForClock(() -> "about:blank".equals(activity.editAuto.getText().toString()));
            assertEquals(activity.getString(R.string.fail), ShadowToast.getTextOfLatestToast());
            assertNotNull(copy.getParentFile().listFiles());
            assertEquals(1, copy.getParentFile().listFiles().length);
        } finally {
            server.stop(0);
        }
    }
}

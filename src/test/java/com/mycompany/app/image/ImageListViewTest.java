/*
 * Robolectric tests for the four viewers ImageViewActivity shows, chosen by EXTRA_MODE: 0 gives
 * pageEffect, 1 pageScroll, 2 listHori and 3 listVert. Books are zip files from makeBook, a folder
 * of images, or one image at a web address. Tests drive menus through the clickPopup and clickRow
 * helpers of ImagePageViewTest. They check page indexes, the page text, positions saved in DbAlbum
 * and DbCmp, and files on disk. waitFor spins the main looper with short sleeps until a condition
 * holds, and the static PrefImage settings some tests change are reset after each test.
 */
package com.mycompany.app.image;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.mycompany.app.db.DbAlbum;
import com.mycompany.app.dialog.DialogEditText;
import com.mycompany.app.dialog.DialogSetDown;
import com.mycompany.app.db.DbCmp;
import com.mycompany.app.main.MainItem;
import com.mycompany.app.pref.PrefImage;
import com.mycompany.app.pref.PrefMain;
import com.mycompany.app.soulbrowser.R;
import com.mycompany.app.web.WebViewActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

@RunWith(RobolectricTestRunner.class)
public class ImageListViewTest {
    final Context context = RuntimeEnvironment.getApplication();

    @After
    public void resetPrefs() {
        PrefImage.mReverse = false;
        PrefImage.mViewMode = 0;
        PrefImage.mRotate = 0;
    }

    /**
     * Encodes one 40 by 60 red PNG once and writes it as entries p0.png to p(pages-1).png of a new
     * zip in the files folder; with pages 0 the archive has no entries, which the last test uses
     * as an empty book.
     */
    File makeBook(String name, int pages) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(40, 60, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
        File file = new File(context.getFilesDir(), name);
        ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(file));
        for (int i = 0; i < pages; i++) {
            zip.putNextEntry(new ZipEntry("p" + i + ".png"));
            zip.write(png.toByteArray());
            zip.closeEntry();
        }
        zip.close();
        return file;
    }

    /**
     * Builds ImageViewActivity for the book in the given mode and runs setup, so the returned
     * controller's activity is already created, started and resumed.
     */
    ActivityController<ImageViewActivity> open(File book, int mode) {
        Intent intent = new Intent(context, ImageViewActivity.class)
                .putExtra(ImageViewActivity.EXTRA_PATH, book.getPath())
                .putExtra(ImageViewActivity.EXTRA_MODE, mode);
        return Robolectric.buildActivity(ImageViewActivity.class, intent).setup();
    }

    /**
     * Idles the main looper and sleeps 10 ms per round for at most 2000 rounds, about 20 seconds
     * of sleep, then idles once more. It does not fail when time runs out; the assertion after it
     * does.
     */
    static void waitFor(BooleanSupplier done) throws Exception {
        for (int i = 0; i < 2000 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void albumFolderOpensInTheChosenViewModeAndKeepsItsPage() throws Exception {
        File folder = new File(context.getFilesDir(), "album");
        folder.mkdirs();
        Bitmap bitmap = Bitmap.createBitmap(40, 60, Bitmap.Config.ARGB_8888);
        for (String name : new String[] {"b.png", "a.png", "c.jpg", "notes.txt"}) {
            FileOutputStream out = new FileOutputStream(new File(folder, name));
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.close();
        }
        // View mode 2 makes openImageFile open the folder in listHori, where viewType 1 and a
        // control bar of type 1 are expected for a folder.
        PrefImage.mViewMode = 2;
        WebViewActivity web = Robolectric.buildActivity(WebViewActivity.class).setup().get();
        web.openImageFile(folder.getPath(), null, false);
        Intent intent = shadowOf(web).getNextStartedActivity();
        ActivityController<ImageViewActivity> controller = Robolectric.buildActivity(ImageViewActivity.class, intent).setup();
        ImageViewListHori viewer = controller.get().listHori;
        waitFor(() -> viewer.pageCount > 0);
        assertEquals(1, viewer.viewType);
        // the bar under the pages shows a folder's book
        assertEquals(1, viewer.viewControl.mType);
        assertEquals(3, viewer.pageCount);
        assertEquals("a.png", viewer.compress.getName(0));
        viewer.pager.scrollToPosition(2);
        waitFor(() -> viewer.pageIndex == 2);
        // Destroying the activity stores the page: index 2 is expected under the folder's path in
        // DbAlbum.
        controller.pause().stop().destroy();
        assertEquals(2, DbAlbum.getChildItem(context, folder.getPath()).pageIndex);

        // The same intent with view mode 0 opens the page-effect viewer at the stored page, which
        // it shows one-based as 3 / 3.
        PrefImage.mViewMode = 0;
        ImageViewPageEffect effect = Robolectric.buildActivity(ImageViewActivity.class, intent).setup().get().pageEffect;
        waitFor(() -> "3 / 3".contentEquals(effect.viewControl.mPageText.getText()));
        assertEquals("3 / 3", effect.viewControl.mPageText.getText().toString());
    }

    // each viewer's download row on a page of a book: the shown page is copied to the folder and name chosen
    @Test
    public void menuDownloadCopiesTheShownPage() throws Exception {
        // Each viewer reaches its download row differently: popup item 7 in listHori and listVert,
        // menu row 7 in pageEffect, and popup item 8 in pageScroll, whose menu opens from
        // imageControl once ocrEnabled is true.
        String path = makeBook("save.cbz", 2).getPath();
        ImageViewListHori viewer = open(new File(path), 2).get().listHori;
        waitFor(() -> viewer.pageCount > 0);
        viewer.zoomButton.performClick();
        ImagePageViewTest.clickPopup(viewer.popupMenu, 7);
        ImageViewPageEffect effect = ImagePageViewTest.open(path, 0).pageEffect;
        waitFor(() -> effect.imageReady);
        effect.menuButton.performClick();
        ImagePageViewTest.clickRow(effect.dialogMenu, 7);
        ImageViewListVert vert = open(new File(path), 3).get().listVert;
        waitFor(() -> vert.pageCount > 0);
        vert.menuButton.performClick();
        ImagePageViewTest.clickPopup(vert.popupMenu, 7);
        ImageViewPageScroll scroll = ImagePageViewTest.open(path, 1).pageScroll;
        waitFor(() -> scroll.ocrEnabled);
        scroll.imageControl.performClick();
        ImagePageViewTest.clickPopup(scroll.menuPopup, 8);
        // The expected bytes are those of page 0 as the first viewer's compress object stores it
        // on disk.
        byte[] page = Files.readAllBytes(new File(viewer.compress.getPath(0)).toPath());
        int i = 0;
        // The four dialogs are filled in turn. The i++ inside the File name yields the same number
        // the typed name used, so the copies are copy0.png to copy3.png, each in its dialog's
        // mDirPath.
        for (android.app.Dialog dialog : new android.app.Dialog[] {viewer.setDownDialog, effect.dialogSetDown,
                vert.previewDialog, scroll.setDownDialog}) {
            DialogSetDown down = (DialogSetDown) dialog;
            waitFor(() -> down.mApplyView != null);
            down.mNameView.setText("copy" + i + ".png");
            down.mApplyView.performClick();
            File copy = new File(down.mDirPath, "copy" + i++ + ".png");
            waitFor(() -> copy.length() == page.length);
            assertArrayEquals(page, Files.readAllBytes(copy.toPath()));
        }
        // An empty pendingDowns shows the copies did not go through the download queue, and the
        // last toast reports completion.
        assertTrue(com.mycompany.app.main.MainApp.getApp(context).pendingDowns.isEmpty());
        assertEquals(context.getString(R.string.down_complete), ShadowToast.getTextOfLatestToast());
    }

    // an image at a web address, opened from the page's video list, is the viewer's one page; each viewer's
    // download row opens the download dialog on it, whose Download fetches it with the page as referer into the
    // download list; the page scroll's menu opens again after it
    @Test
    public void webImageIsOnePageAndItsDownloadHasThePageAsReferer() throws Exception {
        // referers is a CopyOnWriteArrayList because the server's handler thread adds to it while
        // the test thread reads it; only non-HEAD requests are recorded.
        byte[] png = ImagePageViewTest.png(Color.RED);
        java.util.List<String> referers = new java.util.concurrent.CopyOnWriteArrayList<>();
        com.sun.net.httpserver.HttpServer server = com.sun.net.httpserver.HttpServer.create(
                new java.net.InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/p/cat.png", exchange -> {
            boolean head = "HEAD".equals(exchange.getRequestMethod());
            if (!head) {
                referers.add(exchange.getRequestHeaders().getFirst("Referer"));
            }
            exchange.sendResponseHeaders(200, head ? -1 : png.length);
            exchange.getResponseBody().write(head ? new byte[0] : png);
            exchange.close();
        });
        server.start();
        File dir = Files.createTempDirectory("user").toFile();
        PrefMain.userPath = dir.getPath();
        try {
            String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/p/cat.png";
            WebViewActivity web = Robolectric.buildActivity(WebViewActivity.class).setup().get();
            // The gallery address on port 9 serves as the current page, whose URL every download
            // dialog must carry as refererUrl.
            web.loadInput("http://127.0.0.1:9/gallery", null);
            web.setPageUrl("http://127.0.0.1:9/gallery");
            web.addMediaUrl(url, null, "image/png", null);
            web.addMediaUrl("http://127.0.0.1:9/v/clip.mp4", null, null, null);
            com.mycompany.app.web.WebTestUtil.waitForClock(() -> web.hasVideoDown);
            WebViewActivity.onIconClick(web, web.mainLayout);
            com.mycompany.app.web.WebTestUtil.waitForClock(() -> web.videoListDialog != null
                    && web.videoListDialog.mListLayout != null);
            // Long-clicking the first row of the video list opens the image in ImageViewActivity;
            // that intent is copied below with each EXTRA_MODE.
            web.videoListDialog.mListLayout.getChildAt(0).performLongClick();
            Intent intent = shadowOf(web).getNextStartedActivity();
            assertEquals(url, intent.getStringExtra(ImageViewActivity.EXTRA_PATH));
            for (int mode = 0; mode < 4; mode++) {
                ImageViewActivity activity = Robolectric.buildActivity(ImageViewActivity.class,
                        new Intent(intent).putExtra(ImageViewActivity.EXTRA_MODE, mode)).setup().get();
                // A one-element array lets the waiting lambdas store the dialog they find, since a
                // lambda cannot assign a local variable.
                android.app.Dialog[] down = new android.app.Dialog[1];
                if (mode == 0) {
                    ImageViewPageEffect effect = activity.pageEffect;
                    waitFor(() -> "1 / 1".contentEquals(effect.viewControl.mPageText.getText()));
                    effect.menuButton.performClick();
                    ImagePageViewTest.clickRow(effect.dialogMenu, 7);
                    waitFor(() -> (down[0] = effect.dialogDownUrl) != null);
                } else if (mode == 1) {
                    ImageViewPageScroll scroll = activity.pageScroll;
                    waitFor(() -> scroll.adapter != null && scroll.adapter.getItemCount() == 1);
                    scroll.imageControl.performClick();
                    ImagePageViewTest.clickPopup(scroll.menuPopup, 8);
                    waitFor(() -> (down[0] = scroll.downUrlDialog) != null);
                } else {
                    ImageViewList list = mode == 2 ? activity.listHori : activity.listVert;
                    waitFor(() -> list.pageCount == 1);
                    list.showMenu(mode == 2 ? activity.listHori.zoomButton : activity.listVert.menuButton);
                    ImagePageViewTest.clickPopup(list.popupMenu, 7);
                    waitFor(() -> (down[0] = list.downUrlDialog) != null);
                }
                com.mycompany.app.dialog.DialogDownUrl dialog = (com.mycompany.app.dialog.DialogDownUrl) down[0];
                assertEquals(url, dialog.downUrl);
                assertEquals("http://127.0.0.1:9/gallery", dialog.refererUrl);
                waitFor(() -> dialog.okButton != null);
                dialog.inputEdit.setText("cat" + mode + ".png");
                dialog.okButton.performClick();
                if (mode == 1) {
                    activity.pageScroll.imageControl.performClick();
                    assertNotNull(activity.pageScroll.menuPopup);
                }
            }
            // Requests made while the viewers loaded the image are dropped, so the count below
            // covers only the downloads. One service start must then fetch all four files, and
            // exactly four requests must carry the gallery referer.
            referers.clear();
            Robolectric.buildService(com.mycompany.app.main.MainDownSvc.class, shadowOf(RuntimeEnvironment.getApplication())
                    .getNextStartedService()).create().startCommand(0, 1);
            for (int mode = 0; mode < 4; mode++) {
                File saved = new File(dir, "cat" + mode + ".png");
                waitFor(() -> saved.length() == png.length);
                assertArrayEquals(png, Files.readAllBytes(saved.toPath()));
            }
            assertEquals(4, java.util.Collections.frequency(referers, "http://127.0.0.1:9/gallery"));
        } finally {
            PrefMain.userPath = null;
            server.stop(0);
        }
    }

    @Test
    public void menuRenamesTheBookAndOpensItAgain() throws Exception {
        File book = makeBook("old.cbz", 3);
        ImageViewListHori viewer = open(book, 2).get().listHori;
        waitFor(() -> viewer.pageCount > 0);
        viewer.zoomButton.performClick();
        ImagePageViewTest.clickPopup(viewer.popupMenu, 8);
        DialogEditText edit = (DialogEditText) viewer.editDialog;
        assertEquals("old.cbz", edit.mEditText.getText().toString());
        edit.mEditText.setText("new");
        edit.mApplyView.performClick();
        waitFor(() -> viewer.bookTask == null);
        File renamed = new File(book.getParentFile(), "new.cbz");
        assertTrue(renamed.isFile());
        assertFalse(book.exists());
        assertEquals(renamed.getPath(), viewer.bookPath);
        assertEquals(3, viewer.pageCount);
        assertNull(viewer.editDialog);

        // the page viewer's and the vertical list's rename rows
        ImageViewPageEffect effect = ImagePageViewTest.open(renamed.getPath(), 0).pageEffect;
        waitFor(() -> effect.imageReady);
        effect.menuButton.performClick();
        ImagePageViewTest.clickRow(effect.dialogMenu, 8);
        ((DialogEditText) effect.dialogEdit).mEditText.setText("page");
        ((DialogEditText) effect.dialogEdit).mApplyView.performClick();
        // Row 8 of the page viewer renames to page.cbz; the wait covers both the new bookPath and
        // the reloaded 3 pages.
        File page = new File(book.getParentFile(), "page.cbz");
        waitFor(() -> effect.pageCount == 3 && page.getPath().equals(effect.bookPath));
        assertEquals(page.getPath(), effect.bookPath);
        ImageViewListVert vert = open(page, 3).get().listVert;
        waitFor(() -> vert.pageCount > 0);
        vert.menuButton.performClick();
        ImagePageViewTest.clickPopup(vert.popupMenu, 8);
        ((DialogEditText) vert.editDialog).mEditText.setText("down");
        ((DialogEditText) vert.editDialog).mApplyView.performClick();
        // listVert reports its rename through compress.filePath, checked to end in down.cbz and to
        // name an existing file.
        waitFor(() -> vert.compress != null && vert.compress.filePath.endsWith("down.cbz") && vert.pageCount == 3);
        assertTrue(vert.compress.filePath.endsWith("down.cbz") && new File(vert.compress.filePath).isFile());
    }

    @Test
    public void sideBySideListOpensAtSavedPageFollowsScrollAndSavesIt() throws Exception {
        File book = makeBook("side.cbz", 3);
        DbCmp.savePosition(context, book.getPath(), 3, 1, 1);
        ActivityController<ImageViewActivity> controller = open(book, 2);
        ImageViewListHori viewer = controller.get().listHori;
        waitFor(() -> viewer.pageCount > 0);

        assertEquals(3, viewer.pager.getAdapter().getItemCount());
        assertEquals(LinearLayoutManager.HORIZONTAL, ((LinearLayoutManager) viewer.pager.getLayoutManager()).getOrientation());
        assertEquals(1, viewer.pageIndex);
        assertEquals("2 / 3", viewer.viewControl.mPageText.getText().toString());

        viewer.pager.scrollToPosition(2);
        waitFor(() -> viewer.pageIndex == 2);
        assertEquals(2, viewer.pageIndex);
        assertEquals("3 / 3", viewer.viewControl.mPageText.getText().toString());

        // Pausing writes the current index, 2, back to DbCmp.
        controller.pause();
        assertEquals(2, DbCmp.getChildItem(context, book.getPath()).pageIndex);
    }

    @Test
    public void verticalListShowsPagesOneBelowTheOther() throws Exception {
        PrefImage.mReverse = true;
        File book = makeBook("down.cbz", 4);
        ActivityController<ImageViewActivity> controller = open(book, 3);
        ImageViewListVert viewer = controller.get().listVert;
        waitFor(() -> viewer.pageCount > 0);

        assertEquals(4, viewer.pagerView.getAdapter().getItemCount());
        assertEquals(LinearLayoutManager.VERTICAL, ((LinearLayoutManager) viewer.pagerView.getLayoutManager()).getOrientation());
        waitFor(() -> viewer.pagerView.getChildCount() > 0 && viewer.pagerView.getChildAt(0).getHeight() > 0);
        waitFor(() -> {
            viewer.pagerView.scrollToPosition(3);
            return viewer.pageIndex == 3;
        });
        assertEquals(3, viewer.pageIndex);

        // the book's row in the menu's book list, with its page
        MainItem.ChildItem item = new MainItem.ChildItem();
        item.path = book.getPath();
        item.pageIndex = 1;
        viewer.menuButton.performClick();
        ImagePageViewTest.clickPopup(viewer.popupMenu, 2);
        // Choosing the book with pageIndex 1 in the book list moves the open viewer to index 1.
        viewer.listBookDialog.bookListener.onItemSelected(0, item, 0);
        assertEquals(1, viewer.pageIndex);

        viewer.menuButton.performClick();
        // Popup item 0 and then item 2 end with a landscape request on the activity; pausing
        // afterwards stores index 1.
        ImagePageViewTest.clickPopup(viewer.popupMenu, 0);
        ImagePageViewTest.clickPopup(viewer.popupMenu, 2);
        assertEquals(android.content.pm.ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, viewer.activity.getRequestedOrientation());
        controller.pause();
        assertEquals(1, DbCmp.getChildItem(context, book.getPath()).pageIndex);
    }

    @Test
    public void pagesWrapReverseAndBookChoicesAreChecked() throws Exception {
        File book = makeBook("rules.cbz", 10);
        ActivityController<ImageViewActivity> controller = open(book, 2);
        ImageViewListHori viewer = controller.get().listHori;
        waitFor(() -> viewer.pageCount > 0);
        ImageScrollListener scroll = viewer.pager.listener;

        scroll.onPageScroll(false, -1, 1, 100, 100);
        assertEquals(9, viewer.pageIndex);
        scroll.onPageScroll(false, 12, 1, 100, 100);
        assertEquals(2, viewer.pageIndex);

        viewer.zoomButton.performClick();
        // Choosing popup item 1 twice leaves reverse order on. Index 2 is then shown at position
        // 10 - 1 - 2 = 7, and a scroll report of 2 maps back to index 7.
        ImagePageViewTest.clickPopup(viewer.popupMenu, 1);
        ImagePageViewTest.clickPopup(viewer.popupMenu, 1);
        assertTrue(PrefImage.mReverse);
        waitFor(() -> viewer.pager.getShownPosition() == 7);
        assertEquals(7, viewer.pager.getShownPosition());
        scroll.onPageScroll(false, 2, 1, 100, 100);
        assertEquals(7, viewer.pageIndex);

        // A book-list pick with pageIndex 10 is outside 0 to 9, so the index stays 7 and the
        // invalid_path toast appears; pageIndex 4 is then taken.
        MainItem.ChildItem item = new MainItem.ChildItem();
        item.path = book.getPath();
        item.pageIndex = 10;
        // the book list of the menu, with the item picked in it
        viewer.zoomButton.performClick();
        ImagePageViewTest.clickPopup(viewer.popupMenu, 2);
        com.mycompany.app.dialog.DialogListBook.ListBookListener pick = viewer.listBookDialog.bookListener;
        pick.onItemSelected(0, item, 0);
        assertEquals(7, viewer.pageIndex);
        assertEquals(context.getString(R.string.invalid_path), ShadowToast.getTextOfLatestToast());
        item.pageIndex = 4;
        pick.onItemSelected(0, item, 0);
        assertEquals(4, viewer.pageIndex);

        // A zip with no entries cannot be shown: its activity finishes with the no_image toast,
        // while the first viewer keeps running.
        File empty = makeBook("empty.cbz", 0);
        ActivityController<ImageViewActivity> none = open(empty, 3);
        waitFor(() -> none.get().isFinishing());
        assertTrue(none.get().isFinishing());
        assertEquals(context.getString(R.string.no_image), ShadowToast.getTextOfLatestToast());
        assertFalse(controller.get().isFinishing());
    }
}

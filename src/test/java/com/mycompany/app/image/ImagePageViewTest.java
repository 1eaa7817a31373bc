/*
 * Robolectric tests drive ImageViewActivity through its page-curl viewer and its scroll list
 * viewer. They check page counts, page turns, menu settings, GIF pages, non-image files and the
 * saved reading position. Static helpers build a three-page archive of solid-colour PNGs, launch
 * the activity with a path and a mode, click rows in bottom dialogs and popup lists, and send
 * touch events; ImageTextTest reuses them. PrefImage settings are static fields shared by every
 * test, so the @After method resets the ones these tests change, so a later test does not start
 * rotated, in another viewer or on another background.
 */
package com.mycompany.app.image;

import static com.mycompany.app.web.WebTestUtil.waitFor;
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
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import android.content.pm.ActivityInfo;
import android.graphics.drawable.ColorDrawable;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.mycompany.app.curl.CurlView;
import com.mycompany.app.dialog.DialogSetImage;
import com.mycompany.app.pref.PrefImage;
import com.mycompany.app.pref.PrefSet;
import com.mycompany.app.view.MyDialogBottom;
import com.mycompany.app.view.MyPopupMenu;
import com.mycompany.app.soulbrowser.R;
import com.mycompany.app.web.WebViewActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

@RunWith(RobolectricTestRunner.class)
public class ImagePageViewTest {

    @After
    public void resetPrefs() {
        PrefImage.mRotate = 0;
        PrefImage.mViewMode = 0;
        PrefImage.mBackColor = Color.BLACK;
    }

    /**
     * A RecyclerView creates its child views only during layout, so the popup's list is measured
     * at 600 pixels wide, with a height of up to 2000, and laid out first. Without this,
     * getChildAt returns null and the click throws. position must be a row that fits within that
     * height.
     */
    public static void clickPopup(MyPopupMenu menu, int position) {
        RecyclerView list = menu.mListView;
        list.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 600, list.getMeasuredHeight());
        list.getChildAt(position).performClick();
    }

    /**
     * The cast assumes a MyDialogBottom whose content view is a LinearLayout with one child per
     * row. Idling the main looper afterwards runs work posted by the click, such as opening the
     * next dialog, before the caller asserts.
     */
    static void clickRow(android.app.Dialog dialog, int position) {
        LinearLayout rows = (LinearLayout) ((MyDialogBottom) dialog).mContentView;
        rows.getChildAt(position).performClick();
        ShadowLooper.idleMainLooper();
    }

    /**
     * Encodes a 40 by 60 bitmap filled with one colour as lossless PNG, so any pixel of the
     * decoded page reads back as exactly that colour, which the pixel assertions rely on.
     */
    static byte[] png(int color) {
        Bitmap bitmap = Bitmap.createBitmap(40, 60, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }

    /**
     * Writes book.cbz in the app's files directory as a zip with entries p0.png, p1.png and p2.png
     * coloured red, green and blue. Page 1 is therefore red and page 2 green. Each call overwrites
     * the same file.
     */
    static File book(Context context) throws Exception {
        File file = new File(context.getFilesDir(), "book.cbz");
        ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(file));
        int[] colors = {Color.RED, Color.GREEN, Color.BLUE};
        for (int i = 0; i < colors.length; i++) {
            zip.putNextEntry(new ZipEntry("p" + i + ".png"));
            zip.write(png(colors[i]));
            zip.closeEntry();
        }
        zip.close();
        return file;
    }

    /**
     * Launches the viewer directly with a path and a mode extra and runs it through create, start
     * and resume. Tests pass mode 0 to use pageEffect and mode 1 to use pageScroll.
     */
    static ImageViewActivity open(String path, int mode) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ImageViewActivity.class);
        intent.putExtra(ImageViewActivity.EXTRA_PATH, path);
        intent.putExtra(ImageViewActivity.EXTRA_MODE, mode);
        return Robolectric.buildActivity(ImageViewActivity.class, intent).setup().get();
    }

    /**
     * Sends one single-pointer event at horizontal position x and the vertical middle of the view,
     * with both times set to now. A drag is built from separate DOWN, MOVE and UP calls.
     */
    static void touch(View view, int action, float x) {
        view.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(),
                action, x, view.getHeight() / 2f, 0));
    }

    @Test
    public void openedDownloadShowsItsPagesAndTurnsThem() throws Exception {
        File file = book(RuntimeEnvironment.getApplication());
        // Takes the real route from the browser: openImageFile starts the viewer with an intent,
        // the shadow records that intent, and the test launches it, because Robolectric does not
        // start the next activity by itself.
        WebViewActivity web = Robolectric.buildActivity(WebViewActivity.class).setup().get();
        web.openImageFile(file.getPath(), null, false);
        Intent intent = shadowOf(web).getNextStartedActivity();
        ImageViewActivity activity = Robolectric.buildActivity(ImageViewActivity.class, intent).setup().get();
        ImageViewPageEffect effect = activity.pageEffect;
        // Pages load off the main thread, so the page label and the bitmap are polled rather than
        // read at once.
        waitFor(() -> "1 / 3".contentEquals(effect.viewControl.mPageText.getText()));
        CurlView curl = effect.curlView;
        assertEquals(3, curl.maxPage);
        waitFor(() -> curl.mCurr.bitmap != null);
        // Pixel (5,5) lies inside the 40 by 60 page, so its colour shows which archive entry is on
        // screen: red means p0.
        assertEquals(Color.RED, curl.mCurr.bitmap.getPixel(5, 5));

        // a drag from the right edge across the page turns to the next one
        touch(curl, MotionEvent.ACTION_DOWN, curl.getWidth() - 5);
        touch(curl, MotionEvent.ACTION_MOVE, curl.getWidth() / 2f);
        touch(curl, MotionEvent.ACTION_UP, 5);
        // Advancing the main looper clock by half a second lets the page-turn animation run before
        // the label is checked.
        ShadowLooper.idleMainLooper(500, java.util.concurrent.TimeUnit.MILLISECONDS);
        waitFor(() -> "2 / 3".contentEquals(effect.viewControl.mPageText.getText()));
        waitFor(() -> curl.mCurr.bitmap != null);
        assertEquals(Color.GREEN, curl.mCurr.bitmap.getPixel(5, 5));

        // the turned page is read by the text recognizer: it holds no text
        ImageTextTest.effectBar(effect).mTextView.performClick();
        ImageTextTest.waitLong(() -> activity.getString(R.string.ocr_none).equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void menuRotatesColoursAndSwitchesTheViewer() throws Exception {
        File file = book(RuntimeEnvironment.getApplication());
        // No mode extra is given, so the viewer follows PrefImage.mViewMode, which resetPrefs
        // keeps at 0, and pageEffect is used.
        org.robolectric.android.controller.ActivityController<ImageViewActivity> controller =
                Robolectric.buildActivity(ImageViewActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                        ImageViewActivity.class).putExtra(ImageViewActivity.EXTRA_PATH, file.getPath())).setup();
        ImageViewActivity activity = controller.get();
        ImageViewPageEffect effect = activity.pageEffect;
        waitFor(() -> "1 / 3".contentEquals(effect.viewControl.mPageText.getText()));

        effect.menuButton.performClick();
        // Row 0 of the menu opens the rotation popup and closes the menu, which sets dialogMenu
        // back to null.
        clickRow(effect.dialogMenu, 0);
        assertNull(effect.dialogMenu);
        // Choosing popup row 2 stores 2 in PrefImage.mRotate, and the activity then asks for
        // landscape orientation.
        clickPopup(effect.rotatePopup, 2);
        assertEquals(2, PrefImage.mRotate);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, activity.getRequestedOrientation());

        effect.menuButton.performClick();
        // Row 4 opens the background colour dialog; its row 3 closes that dialog and makes
        // mainView's background white.
        clickRow(effect.dialogMenu, 4);
        clickRow(effect.dialogColor, 3);
        assertNull(effect.dialogColor);
        assertEquals(Color.WHITE, ((ColorDrawable) effect.mainView.getBackground()).getColor());

        // the translate row of the image translation settings brings the translate bar over the page at once, and
        // takes it away again
        effect.menuButton.performClick();
        clickRow(effect.dialogMenu, 5);
        clickRow(effect.dialogSetImage, 3);
        assertTrue(PrefSet.getShared(activity, 15).getBoolean("mUseTrans", false));
        // The bar is kept in a local so that its detachment can still be checked after the effect
        // clears its field.
        ImageTransView bar = effect.transView;
        assertEquals(effect.mainLayout, bar.getParent());
        clickRow(effect.dialogSetImage, 3);
        assertNull(effect.transView);
        assertNull(bar.getParent());
        // The settings dialog stays open through both toggles, so it is dismissed before the menu
        // is used again.
        effect.dialogSetImage.dismiss();

        effect.menuButton.performClick();
        // Row 3 opens the view mode dialog. Choosing its row 3 stores mode 3, and the activity
        // switches to a vertical list viewer whose listVert is set once it is built.
        clickRow(effect.dialogMenu, 3);
        DialogSetImage modes = (DialogSetImage) effect.dialogSet;
        clickRow(modes, 3);
        assertEquals(3, PrefImage.mViewMode);
        waitFor(() -> controller.get().listVert != null);
        assertNotNull(controller.get().listVert);
    }

    @Test
    public void gifPagePlaysOverTheBookUntilBack() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // These bytes become the first entry, a.gif, and a red PNG follows, so the book opens on
        // the GIF page.
        byte[] gif = {0x47, 0x49, 0x46, 0x38, 0x39, 0x61, 1, 0, 1, 0, (byte) 0x80, 0, 0, 0, 0, 0,
                (byte) 0xFF, (byte) 0xFF, (byte) 0xFF, 0x21, (byte) 0xF9, 4, 0, 0, 0, 0, 0, 0x2C, 0, 0,
                0, 0, 1, 0, 1, 0, 0, 2, 2, 0x44, 1, 0, 0x3B};
        File file = new File(context.getFilesDir(), "anim.cbz");
        ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(file));
        zip.putNextEntry(new ZipEntry("a.gif"));
        zip.write(gif);
        zip.closeEntry();
        zip.putNextEntry(new ZipEntry("b.png"));
        zip.write(png(Color.RED));
        zip.closeEntry();
        zip.close();
        ImageViewActivity activity = open(file.getPath(), 0);
        ImageViewPageEffect effect = activity.pageEffect;
        // The GIF page plays in a separate gifView added to mainLayout, which appears only after
        // loading, hence the poll.
        waitFor(() -> effect.gifView != null && effect.gifView.getParent() == effect.mainLayout);
        ImageGifView gifView = effect.gifView;

        // The first back press only removes the GIF view and clears the field, and the activity
        // stays open. The second back press finishes it.
        activity.onBackPressed();
        assertNull(effect.gifView);
        assertNull(gifView.getParent());
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void scrollModeListsEveryPage() throws Exception {
        File file = book(RuntimeEnvironment.getApplication());
        // Mode 1 opens the scroll viewer. Its adapter appears once the archive has been read and
        // holds one item per page.
        ImageViewActivity activity = open(file.getPath(), 1);
        ImageViewPageScroll scroll = activity.pageScroll;
        waitFor(() -> scroll.adapter != null);
        assertEquals(3, scroll.adapter.getItemCount());
        assertEquals("1 / 3", scroll.imageControl.mPageText.getText().toString());

        // the book's row in the menu's book list, with its page
        com.mycompany.app.main.MainItem.ChildItem item = new com.mycompany.app.main.MainItem.ChildItem();
        item.path = file.getPath();
        item.pageIndex = 2;
        scroll.imageControl.performClick();
        // Popup row 2 opens the book list dialog. The test calls that dialog's listener with the
        // prepared row instead of tapping an entry, and the viewer moves to the row's page.
        clickPopup(scroll.menuPopup, 2);
        ((com.mycompany.app.dialog.DialogListBook) scroll.bookDialog).bookListener.onItemSelected(0, item, 0);
        assertEquals(2, scroll.pageIndex);
        // Pausing saves the current page to the database under the file's path, and the test reads
        // it back from there.
        activity.onPause();
        assertEquals(2, com.mycompany.app.db.DbCmp.getChildItem(activity, file.getPath()).pageIndex);
    }

    @Test
    public void singleImageIsOnePageAndOtherFilesShowNoImage() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        File image = new File(context.getFilesDir(), "one.png");
        FileOutputStream out = new FileOutputStream(image);
        out.write(png(Color.BLUE));
        out.close();
        ImageViewPageEffect single = open(image.getPath(), 0).pageEffect;
        // A bare PNG file opens as a one-page book.
        waitFor(() -> "1 / 1".contentEquals(single.viewControl.mPageText.getText()));

        File text = new File(context.getFilesDir(), "notes.txt");
        out = new FileOutputStream(text);
        out.write("x".getBytes());
        out.close();
        ImageViewPageEffect none = open(text.getPath(), 0).pageEffect;
        // A file that is not an image makes the viewer show mErrorView rather than a page.
        waitFor(() -> none.mErrorView.getVisibility() == View.VISIBLE);

        Intent intent = new Intent(context, ImageViewActivity.class);
        // An intent without a path finishes the activity at once and shows the invalid path toast.
        ImageViewActivity empty = Robolectric.buildActivity(ImageViewActivity.class, intent).setup().get();
        assertTrue(empty.isFinishing());
        assertNotNull(ShadowToast.getLatestToast());
        assertEquals(context.getString(R.string.invalid_path), ShadowToast.getTextOfLatestToast());
    }
}

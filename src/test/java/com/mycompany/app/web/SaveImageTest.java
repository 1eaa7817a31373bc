/*
 * Drives SaveDownloadTask directly: save sets the activity's saveUrl and saveBitmap, runs the task
 * through runBackground, and waits for a toast or a started activity, the two ways a save ends. A
 * written image leaves a file, the down_complete toast, a DbBookDown row holding the path and the
 * page's address, and a cleared savePath. With isOpenAfterSave on, the file goes to the viewer
 * instead; a null bitmap ends in the failure toast with no row.
 */
package com.mycompany.app.web;

import static com.mycompany.app.web.WebTestUtil.idle;
import static com.mycompany.app.web.WebTestUtil.start;
import static com.mycompany.app.web.WebTestUtil.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;

import com.mycompany.app.db.book.DbBookDown;
import com.mycompany.app.pref.PrefZone;
import com.mycompany.app.soulbrowser.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

/**
 * A page's image saved to a file (SaveDownloadTask): written, recorded and told, or opened in the viewer.
 */
@RunWith(RobolectricTestRunner.class)
public class SaveImageTest {

    @After
    public void reset() {
        // isOpenAfterSave is static, so it is put back after each test to keep other tests from
        // starting the viewer.
        PrefZone.isOpenAfterSave = false;
    }

    // an image handed to the save step, as the image loaders hand it (saveUrl is the file's place)
    private static void save(WebViewActivity activity, Bitmap bitmap, String path) throws InterruptedException {
        // Toasts are reset first so the wait below sees only this save's toast.
        ShadowToast.reset();
        activity.saveUrl = path;
        activity.saveBitmap = bitmap;
        activity.runBackground(new SaveDownloadTask(activity));
        waitFor(() -> ShadowToast.shownToastCount() > 0
                || shadowOf(activity).peekNextStartedActivity() != null);
    }

    @Test
    public void savedImageIsWrittenRecordedAndReported() throws Exception {
        WebViewActivity activity = start();
        // The page loaded first gives the address stored with the download row in _rsv1.
        activity.loadInput("https://example.com/cats", null);
        idle();
        File file = new File(activity.getCacheDir(), "cat.png");
        save(activity, Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888), file.getPath());
        assertTrue(file.length() > 0);
        assertEquals(activity.getString(R.string.down_complete), ShadowToast.getTextOfLatestToast());
        assertTrue(activity.downId > 0);
        assertNull(activity.savePath);
        // The row is looked up by downId, the id the save recorded.
        try (Cursor cursor = DbBookDown.getInstance(activity).getReadableDatabase().query("DbBookDown_table",
                new String[]{"_path", "_rsv1"}, "_id=?", new String[]{Long.toString(activity.downId)},
                null, null, null)) {
            assertTrue(cursor.moveToFirst());
            assertEquals(file.getPath(), cursor.getString(0));
            assertEquals("https://example.com/cats", cursor.getString(1));
        }
    }

    @Test
    public void savedImageOpensInTheViewerWhenAskedAndAFailedSaveIsReported() throws Exception {
        WebViewActivity activity = start();
        PrefZone.isOpenAfterSave = true;
        File file = new File(activity.getCacheDir(), "dog.jpg");
        save(activity, Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888), file.getPath());
        // With isOpenAfterSave on, the saved file's path goes to ImageViewActivity in EXTRA_PATH.
        Intent viewer = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.mycompany.app.image.ImageViewActivity", viewer.getComponent().getClassName());
        assertEquals(file.getPath(), viewer.getStringExtra("EXTRA_PATH"));

        // nothing to write: no row, the failure is told
        save(activity, null, new File(activity.getCacheDir(), "none.jpg").getPath());
        // saveSuccess and downId are the fields that show the failed save: false and 0.
        assertFalse(activity.saveSuccess);
        assertEquals(0L, activity.downId);
        assertEquals(activity.getString(R.string.down_fail), ShadowToast.getTextOfLatestToast());
    }

}

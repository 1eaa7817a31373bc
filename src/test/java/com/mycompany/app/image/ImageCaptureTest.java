/*
 * Robolectric tests for the capture and preview dialogs opened from the scrolling page viewer.
 * openScroll opens a book from ImagePageViewTest in mode 1 and returns its pageScroll. openEdit
 * shows the capture dialog and presses its save text to reach the naming dialog, so it needs a
 * viewer from openScroll. The tests choose where captures go through PrefMain.userPath and check
 * results in the file system, toasts and the clipboard.
 */
package com.mycompany.app.image;

import static com.mycompany.app.web.WebTestUtil.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;

import com.mycompany.app.dialog.DialogCapture;
import com.mycompany.app.dialog.DialogDownEdit;
import com.mycompany.app.dialog.DialogPreview;
import com.mycompany.app.pref.PrefMain;
import com.mycompany.app.soulbrowser.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class ImageCaptureTest {

    static ImageViewPageScroll openScroll() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        return ImagePageViewTest.open(ImagePageViewTest.book(app).getPath(), 1).pageScroll;
    }

    static DialogDownEdit openEdit(ImageViewPageScroll scroll) throws Exception {
        scroll.showCapture();
        waitFor(() -> scroll.captureDialog != null && scroll.captureDialog.isShowing());
        DialogCapture capture = scroll.captureDialog;
        capture.saveText.performClick();
        // The 200 ms idle lets delayed main-thread work run before the wait for the edit dialog's
        // apply view.
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
        waitFor(() -> capture.editDialog != null && capture.editDialog.mApplyView != null);
        return capture.editDialog;
    }

    @Test
    public void capturedPageIsSavedUnderTheTypedNameInTheChosenPlace() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        File dir = new File(app.getFilesDir(), "shots");
        assertTrue(dir.mkdirs());
        PrefMain.userPath = dir.getPath();
        ImageViewPageScroll scroll = openScroll();
        DialogDownEdit edit = openEdit(scroll);
        DialogCapture capture = scroll.captureDialog;
        assertEquals("shots", edit.mPathView.getText().toString());

        edit.mEditView.setText("page: one");
        edit.mApplyView.performClick();
        File saved = new File(dir, "page_ one.png");
        // The wait ends only when the file has bytes and the capture dialog has dropped its edit
        // dialog.
        waitFor(() -> saved.length() > 0 && capture.editDialog == null);

        // Cancel closes the capture dialog and clears scroll.captureDialog.
        capture.cancelText.performClick();
        ShadowLooper.idleMainLooper();
        assertNull(scroll.captureDialog);
    }

    @Test
    public void pickedFolderIsTakenAndAnUnusablePlaceIsTold() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        File notDir = new File(app.getFilesDir(), "plain");
        assertTrue(notDir.createNewFile());
        PrefMain.userPath = new File(notDir, "sub").getPath();
        ImageViewPageScroll scroll = openScroll();
        DialogDownEdit edit = openEdit(scroll);

        edit.mApplyView.performClick();
        assertEquals(app.getString(R.string.invalid_path), ShadowToast.getTextOfLatestToast());

        // a cancelled pick keeps the place; a picked folder is shown and used
        edit.mPathView.performClick();
        Intent pick = shadowOf(scroll.activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_OPEN_DOCUMENT_TREE, pick.getAction());
        shadowOf(scroll.activity).receiveResult(pick, Activity.RESULT_CANCELED, null);
        assertEquals("sub", edit.mPathView.getText().toString());
        edit.mPathView.performClick();
        pick = shadowOf(scroll.activity).getNextStartedActivityForResult().intent;
        // An accepted tree Uri is kept whole in mDirPath, while the path view shows only its last
        // part, Pictures.
        Uri tree = Uri.parse("content://com.android.externalstorage.documents/tree/primary%3APictures");
        shadowOf(scroll.activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(tree));
        assertEquals(tree.toString(), edit.mDirPath);
        assertEquals("Pictures", edit.mPathView.getText().toString());
        // results of other requests are not the dialog's
        assertFalse(edit.onActivityResult(3, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://x/tree/y"))));
        assertEquals(tree.toString(), edit.mDirPath);
    }

    @Test
    public void previewShowsTheFileCopiesItsAddressAndOpensIt() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        File image = new File(app.getCacheDir(), "cat.png");
        try (FileOutputStream out = new FileOutputStream(image)) {
            out.write(ImagePageViewTest.png(Color.RED));
        }
        ImageViewPageScroll scroll = openScroll();
        String url = Uri.fromFile(image).toString();
        new DownUrlListener(scroll).onPreview(url, null, null, false);
        DialogPreview preview = (DialogPreview) scroll.previewDialog;
        waitFor(() -> preview.mPath != null && preview.mCopyView != null);
        assertEquals(image.length(), preview.mSize);
        assertNotNull(preview.mImageView.getDrawable());

        preview.mCopyView.performClick();
        ClipboardManager clip = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(url, clip.getPrimaryClip().getItemAt(0).getText().toString());

        preview.mImageView.performClick();
        assertNull(scroll.previewDialog);
    }

    @Test
    public void missingFileIsToldAndNothingOpens() throws Exception {
        ImageViewPageScroll scroll = openScroll();
        new DownUrlListener(scroll).onPreview("file:///nowhere/x.png", null, null, false);
        DialogPreview preview = (DialogPreview) scroll.previewDialog;
        Context app = RuntimeEnvironment.getApplication();
        waitFor(() -> app.getString(R.string.image_fail).equals(ShadowToast.getTextOfLatestToast()));
        preview.mImageView.performClick();
        assertEquals(preview, scroll.previewDialog);
    }
}

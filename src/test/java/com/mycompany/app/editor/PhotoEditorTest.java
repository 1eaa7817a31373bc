package com.mycompany.app.editor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import com.mycompany.app.web.WebViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.time.Duration;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class PhotoEditorTest {
    @Test
    public void pickedImageIsTurnedAndSavedAsANewFile() throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // the photo editor command of the launched browser starts the editor for result 13
        WebViewActivity browser = Robolectric.buildActivity(WebViewActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        browser.runMenuItem(10);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        ShadowActivity.IntentForResult start = shadowOf(browser).getNextStartedActivityForResult();
        assertEquals(13, start.requestCode);
        assertEquals(EditorActivity.class.getName(), start.intent.getComponent().getClassName());
        // Robolectric does not launch activities itself, so the editor is built from the recorded
        // intent.
        EditorActivity editor = Robolectric.buildActivity(EditorActivity.class, start.intent).setup().get();
        Intent pick = shadowOf(editor).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        assertEquals("image/*", pick.getType());
        // receiveResult delivers the pick as if the chooser had returned the file's Uri.
        shadowOf(editor).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(40, editor.mBitmap.getWidth());

        editor.mRotateView.performClick();
        assertEquals(20, editor.mBitmap.getWidth());
        assertEquals(40, editor.mBitmap.getHeight());
        View crop = editor.mCropView;
        // The crop view is measured and laid out at 400 by 800, the same 1:2 ratio as the turned
        // 20 by 40 bitmap, before save runs.
        crop.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        crop.layout(0, 0, 400, 800);
        editor.mSaveView.performClick();

        assertTrue(editor.isFinishing());
        ShadowActivity shadow = shadowOf(editor);
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        String path = shadow.getResultIntent().getStringExtra("EXTRA_PATH");
        Bitmap saved = BitmapFactory.decodeFile(path);
        assertEquals(20, saved.getWidth());
        assertEquals(40, saved.getHeight());
    }
}

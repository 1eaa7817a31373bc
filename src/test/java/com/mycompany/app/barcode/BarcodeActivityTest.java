/*
 * Drives the barcode scanner screen under Robolectric with native graphics. The tests cover its
 * camera-permission gate and its decoding of a picked image. open starts the screen the way the
 * browser does: it runs a menu command and rebuilds the activity from the intent that command
 * started for a result. pick instead builds the screen directly and hands it a picked-file result.
 * image writes PNG fixtures to the app cache, either blank or carrying a QR code, and the tests
 * assert on frame visibility, the requested permission, the result extra and the toast.
 */
package com.mycompany.app.barcode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;

import com.google.zxing.BarcodeFormat;
import com.mycompany.app.soulbrowser.R;
import com.mycompany.app.web.WebTestUtil;
import com.mycompany.app.web.WebViewActivity;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BarcodeActivityTest {

    /**
     * Builds a 300x300 white bitmap. When text is given, every set module of a 300x300 QR matrix
     * is painted black pixel by pixel, so matrix and bitmap line up one to one. Null text leaves a
     * plain white image that holds no code. The PNG is written at quality 100 under the given name
     * in the cache dir, replacing any earlier fixture of that name.
     */
    File image(String name, String text) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.WHITE);
        if (text != null) {
            BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 300, 300);
            for (int y = 0; y < 300; y++) {
                for (int x = 0; x < 300; x++) {
                    if (matrix.get(x, y)) {
                        bitmap.setPixel(x, y, Color.BLACK);
                    }
                }
            }
        }
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    BarcodeActivity pick(File file) throws Exception {
        BarcodeActivity activity = Robolectric.buildActivity(BarcodeActivity.class).setup().get();
        // Lets the startup work queued on the main looper run before the result arrives.
        shadowOf(Looper.getMainLooper()).idle();
        // Hands the activity an OK result whose data is a file URI, with request code 9, the code
        // these tests rely on to reach decoding of the picked image.
        activity.handleActivityResult(9, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        // Decoding can finish after the call returns, so this polls up to 2000 times, idling the
        // looper and sleeping 5 ms each round (about 10 seconds at most). It stops once the
        // activity finishes on success or a toast reports failure.
        for (int i = 0; i < 2000 && !activity.isFinishing() && ShadowToast.getLatestToast() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
        // A last idle flushes anything posted by the step that ended the loop.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    // the main menu's scanner command opens the scanner as the program starts it
    BarcodeActivity open() {
        WebViewActivity web = WebTestUtil.launch();
        WebTestUtil.run(web, 34);
        // The command started the scanner for a result; its intent is reused so the activity gets
        // the same extras as in the app.
        Intent intent = shadowOf(web).getNextStartedActivityForResult().intent;
        BarcodeActivity activity = Robolectric.buildActivity(BarcodeActivity.class, intent).setup().get();
        WebTestUtil.idle();
        return activity;
    }

    @Test
    public void allowedCameraStartsScanningAtOnce() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        BarcodeActivity activity = open();
        assertEquals(View.VISIBLE, activity.mBarcodeFrame.getVisibility());
        // The image button shows only after later frames, so the test waits for it instead of
        // checking at once.
        WebTestUtil.waitForFrames(() -> activity.mImageButton.getVisibility() == View.VISIBLE);
        // With the permission already granted, no request is recorded.
        assertNull(shadowOf(activity).getLastRequestedPermission());
    }

    @Test
    public void cameraIsAskedForBeforeScanning() {
        BarcodeActivity activity = open();
        assertEquals(Manifest.permission.CAMERA, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        assertEquals(View.GONE, activity.mBarcodeFrame.getVisibility());
        // The grant is delivered by hand, as the system dialog would deliver it, and only after it
        // does the frame become visible.
        activity.onRequestPermissionsResult(0, new String[] {Manifest.permission.CAMERA},
                new int[] {PackageManager.PERMISSION_GRANTED});
        assertEquals(View.VISIBLE, activity.mBarcodeFrame.getVisibility());
    }

    @Test
    public void pickedImageWithQrCodeReturnsItsText() throws Exception {
        BarcodeActivity activity = pick(image("qr.png", "https://example.com/scan"));
        assertTrue(activity.isFinishing());
        // The decoded text comes back unchanged in the EXTRA_PATH extra of the result intent.
        assertEquals("https://example.com/scan", shadowOf(activity).getResultIntent().getStringExtra("EXTRA_PATH"));
    }

    @Test
    public void pickedImageWithoutCodeKeepsScanning() throws Exception {
        BarcodeActivity activity = pick(image("blank.png", null));
        // A failed decode keeps the scanner open and only shows the failure toast.
        assertFalse(activity.isFinishing());
        assertEquals(activity.getString(R.string.barcode_fail), ShadowToast.getTextOfLatestToast());
    }
}

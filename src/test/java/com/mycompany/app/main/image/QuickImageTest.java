/*
 * Exercises the quick-page image screen: filling its two image slots from the gallery, from an
 * address or from the camera, cropping each, saving them as files and then seeing the main image
 * as the quick page's background. A portrait PNG file on disk feeds the gallery slot and a local
 * HTTP server serves a landscape PNG for the address slot, so the two images differ in size. The
 * first test runs the whole flow from the browser's quick-page menu with the ad-free flag set, and
 * resets that flag and stops the server in finally. The second checks the camera request and an
 * image that cannot be decoded.
 */
package com.mycompany.app.main.image;

import static com.mycompany.app.web.WebTestUtil.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;

import com.mycompany.app.image.ImagePageViewTest;
import com.mycompany.app.main.MainApp;
import com.mycompany.app.main.MainUtil;
import com.mycompany.app.quick.QuickView;
import com.mycompany.app.soulbrowser.R;
import com.mycompany.app.web.WebViewActivity;
import com.sun.net.httpserver.HttpServer;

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
import java.io.OutputStream;
import java.net.InetSocketAddress;

@RunWith(RobolectricTestRunner.class)
public class QuickImageTest {
    /**
     * The application context, used for the files directory, image paths and resource strings.
     */
    final Context context = RuntimeEnvironment.getApplication();

    /**
     * Fills a bitmap of the given size with one color and encodes it as PNG; PNG is lossless, so
     * the quality argument of 100 has no effect on the output.
     */
    static byte[] png(int color, int width, int height) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }

    @Test
    public void slotsArePickedCroppedSavedAndShownOnTheQuickPage() throws Exception {
        File picked = new File(context.getFilesDir(), "picked.png");
        FileOutputStream file = new FileOutputStream(picked);
        file.write(png(Color.RED, 300, 600));
        file.close();
        byte[] served = png(Color.BLUE, 600, 300);
        // Port 0 lets the system pick a free port, which the address slot later reads back through
        // getAddress.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/back.png", exchange -> {
            // The exact body length is sent first as the content length, and the try block closes
            // the body stream once the bytes are written.
            exchange.sendResponseHeaders(200, served.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(served);
            }
        });
        server.start();
        try {
            // a buyer's quick page menu: its background row
            MainApp.adFree = true;
            WebViewActivity web = Robolectric.buildActivity(WebViewActivity.class).setup().get();
            web.addNewTab(null);
            ShadowLooper.idleMainLooper();
            web.webView.quickView.menuView.performClick();
            ImagePageViewTest.clickPopup(web.quickPopup, 2);
            // The image screen is built from the intent the menu click started, so it gets
            // whatever extras the browser put there.
            MainImageQuick quick = Robolectric.buildActivity(MainImageQuick.class,
                    shadowOf(web).getNextStartedActivity()).setup().get();
            // Waits until the empty frame exists and is visible before it is clicked.
            waitFor(() -> quick.mainEmptyFrame != null
                    && quick.mainEmptyFrame.getVisibility() == View.VISIBLE);

            // the portrait slot from the gallery
            quick.mainEmptyFrame.performClick();
            // In the slot popup, entry 0 leads to an ACTION_PICK gallery request, entry 1 to the
            // camera and entry 2 to the address dialog, as the steps below show.
            ImagePageViewTest.clickPopup(quick.popupMenu, 0);
            Intent pick = shadowOf(quick).getNextStartedActivityForResult().intent;
            assertEquals(Intent.ACTION_PICK, pick.getAction());
            shadowOf(quick).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
            // The chosen image is loaded asynchronously; the screen must be in crop mode with a
            // bitmap in the main crop view before save can crop it.
            waitFor(() -> quick.cropMode && quick.mainView.bitmap != null);
            // In crop mode, save stores the cropped slot into mainBitmap and shows it without
            // leaving the screen.
            quick.saveText.performClick();
            assertTrue(MainUtil.isBitmapValid(quick.mainBitmap));
            assertEquals(View.VISIBLE, quick.mainImage.getVisibility());

            // the landscape slot from an address
            quick.subEmptyFrame.performClick();
            ImagePageViewTest.clickPopup(quick.popupMenu, 2);
            assertNotNull(quick.urlDialog);
            quick.urlDialog.mEditText.setText("http://127.0.0.1:" + server.getAddress().getPort() + "/back.png");
            quick.urlDialog.mApplyView.performClick();
            waitFor(() -> quick.cropMode && quick.subView.bitmap != null);
            // The served image is 600 pixels wide, so this width shows the crop view holds the
            // whole downloaded bitmap.
            assertEquals(600, quick.subView.bitmap.getWidth());
            quick.saveText.performClick();
            assertTrue(MainUtil.isBitmapValid(quick.subBitmap));

            // A third press, with both slots filled and no crop open, writes both images and
            // finishes the screen; quickImageData is cleared by then.
            quick.saveText.performClick();
            waitFor(quick::isFinishing);
            assertTrue(quick.isFinishing());
            // The last argument of getImagePath selects the slot: false for the main image, true
            // for the sub image.
            File main = new File(MainUtil.getImagePath(context, null, false));
            File sub = new File(MainUtil.getImagePath(context, null, true));
            assertTrue(main.isFile());
            assertTrue(sub.isFile());
            assertNull(MainApp.quickImageData);

            QuickView page = web.webView.quickView;
            // The page has no background yet; it appears only after the browser pauses and
            // resumes.
            assertNull(page.getBackground());
            web.onPause();
            web.onResume();
            Bitmap shown = ((BitmapDrawable) page.getBackground()).getBitmap();
            // Only the widths are compared, against the width of the saved main file decoded
            // again.
            assertEquals(BitmapFactory.decodeFile(main.getPath()).getWidth(), shown.getWidth());
        } finally {
            // The static flag and the running server outlive the test, so both are reset even when
            // an assert fails.
            MainApp.adFree = false;
            server.stop(0);
        }
    }

    @Test
    public void cameraIsAskedForAndAnImageThatCantBeReadEndsTheCrop() throws Exception {
        // Built with no intent, straight rather than from the browser menu.
        MainImageQuick quick = Robolectric.buildActivity(MainImageQuick.class).setup().get();
        waitFor(() -> quick.subEmptyFrame != null);
        // The camera permission is granted first, so choosing the camera launches the capture
        // intent and not a permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA);
        quick.subEmptyFrame.performClick();
        ImagePageViewTest.clickPopup(quick.popupMenu, 1);
        Intent camera = shadowOf(quick).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // pendingUri is set when the capture is launched.
        assertNotNull(quick.pendingUri);

        File missing = new File(context.getFilesDir(), "missing.jpg");
        // missing.jpg is never created, so decoding the returned image fails: crop mode ends, the
        // sub slot's empty frame shows again and image_fail is toasted.
        shadowOf(quick).receiveResult(camera, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(missing)));
        waitFor(() -> !quick.cropMode);
        assertTrue(!quick.cropMode);
        assertEquals(View.VISIBLE, quick.subEmptyFrame.getVisibility());
        assertEquals(context.getString(R.string.image_fail), ShadowToast.getTextOfLatestToast());
    }
}

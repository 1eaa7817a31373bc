/*
 * Checks that a web view released while a capture dialog exists is taken off its parent at once
 * but destroyed only after the dialog is dismissed, and that until then it waits in the app's
 * pendingViews list. A view released with no dialog open is destroyed right away.
 */
package com.mycompany.app.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.os.Looper;
import android.widget.FrameLayout;

import com.mycompany.app.dialog.DialogCapture;
import com.mycompany.app.web.WebLoadWrap;
import com.mycompany.app.web.WebViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WebDestroyTest {
    @Test
    public void viewClosedUnderADialogWaitsForTheDialog() {
        WebViewActivity activity = Robolectric.buildActivity(WebViewActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        FrameLayout parent = new FrameLayout(activity);
        WebLoadWrap load = WebLoadWrap.create(0, activity, parent, "https://a.test/", 0, true, null);
        android.webkit.WebView view = load.webView;

        // The dialog is only constructed, never shown explicitly, yet that is enough to hold back
        // the destroy of the view released next.
        DialogCapture dialog = new DialogCapture(activity, Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888), false, null);
        load.release();
        assertNull(view.getParent());
        assertFalse(shadowOf(view).wasDestroyCalled());
        // Exactly one view waits: the one just released.
        assertEquals(1, MainApp.getWebDestroy(activity).pendingViews.size());

        dialog.dismiss();
        // The looper is idled before the check so that any destroy the dismiss posted has run.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shadowOf(view).wasDestroyCalled());
        assertTrue(MainApp.getWebDestroy(activity).pendingViews.isEmpty());

        // With no dialog open a closed view goes at once.
        WebLoadWrap other = WebLoadWrap.create(0, activity, parent, "https://b.test/", 0, true, null);
        android.webkit.WebView otherView = other.webView;
        other.release();
        // No looper idling comes before this check, so with no dialog the release itself must
        // destroy the view.
        assertTrue(shadowOf(otherView).wasDestroyCalled());
    }
}

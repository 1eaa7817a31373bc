/*
 * Checks how the activity's chrome client answers a page's camera request. PageRequest stands in
 * for WebView's request and records the answer in granted; ask hands one to onPermissionRequest.
 * The app-level CAMERA permission is granted to the application first, so the in-app dialog is the
 * only thing that decides. A second request from the same origin must then be answered from the
 * stored choice, with no dialog shown.
 */
package com.mycompany.app.web;

import static com.mycompany.app.web.WebTestUtil.click;
import static com.mycompany.app.web.WebTestUtil.idle;
import static com.mycompany.app.web.WebTestUtil.start;
import static com.mycompany.app.web.WebTestUtil.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.net.Uri;
import android.webkit.PermissionRequest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * A page's request for the camera: the answer given in the permission dialog is kept for its site.
 */
@RunWith(RobolectricTestRunner.class)
public class PagePermissionTest {

    /**
     * granted is a Boolean so it has three states: null until answered, true after grant, false
     * after deny.
     */
    static class PageRequest extends PermissionRequest {
        final String origin;
        Boolean granted;

        PageRequest(String origin) {
            this.origin = origin;
        }

        @Override
        public Uri getOrigin() {
            return Uri.parse(origin);
        }

        @Override
        public String[] getResources() {
            // Every request asks for video capture only, which is what the camera dialog is about.
            return new String[]{PermissionRequest.RESOURCE_VIDEO_CAPTURE};
        }

        @Override
        public void grant(String[] resources) {
            // The resources passed in are ignored; any grant counts.
            granted = true;
        }

        @Override
        public void deny() {
            granted = false;
        }
    }

    private static PageRequest ask(WebViewActivity activity, String origin) {
        PageRequest request = new PageRequest(origin);
        // The request goes straight to the activity's chrome client, as WebView would pass it from
        // the page.
        shadowOf(activity.webView).getWebChromeClient().onPermissionRequest(request);
        return request;
    }

    @Test
    public void pageGetsTheCameraOnceAllowedAndIsNotAskedAgain() throws Exception {
        WebViewActivity activity = start();
        // Without the Android permission, the outcome could hinge on that permission as well as on
        // the in-app dialog.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        PageRequest first = ask(activity, "https://allow.example/");
        waitFor(() -> activity.mDialogPermission != null);
        // click reports whether it found and pressed the labelled button; asserting it makes a
        // missing button fail here.
        assertTrue(click(activity.mDialogPermission.getWindow().getDecorView(), "OK"));
        idle();
        assertEquals(Boolean.TRUE, first.granted);
        assertNull(activity.mDialogPermission);
        Thread.sleep(100);
        PageRequest second = ask(activity, "https://allow.example/");
        // A dialog is not expected for the second request, so the wait is on the answer itself.
        waitFor(() -> second.granted != null);
        assertTrue(second.granted);
        assertNull(activity.mDialogPermission);
    }

    @Test
    public void cameraRefusedStaysRefused() throws Exception {
        WebViewActivity activity = start();
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        PageRequest first = ask(activity, "https://block.example/");
        waitFor(() -> activity.mDialogPermission != null);
        // Cancel refuses, and the refusal is kept for this origin just as an allow is.
        assertTrue(click(activity.mDialogPermission.getWindow().getDecorView(), "Cancel"));
        idle();
        assertEquals(Boolean.FALSE, first.granted);
        Thread.sleep(100);
        PageRequest second = ask(activity, "https://block.example/");
        waitFor(() -> second.granted != null);
        assertEquals(Boolean.FALSE, second.granted);
        assertNull(activity.mDialogPermission);
    }

    @Test
    public void dismissingThePermissionDialogDeniesThePagesRequest() throws Exception {
        WebViewActivity activity = start();
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        PageRequest request = ask(activity, "https://dismiss.example/");
        waitFor(() -> activity.mDialogPermission != null);
        // Cancelling the dialog without pressing a button must deny the request instead of leaving
        // it unanswered.
        activity.mDialogPermission.cancel();
        idle();
        assertEquals(Boolean.FALSE, request.granted);
        assertNull(activity.mDialogPermission);
    }
}

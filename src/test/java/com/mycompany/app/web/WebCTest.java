package com.mycompany.app.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JsResult;
import android.webkit.PermissionRequest;
import android.widget.TextView;

import com.mycompany.app.db.book.DbBookTab;
import com.mycompany.app.main.MainDownSvc;
import com.mycompany.app.pref.PrefSync;
import com.mycompany.app.pref.PrefZone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class WebCTest {

    private static WebViewActivity start() {
        WebViewActivity activity = Robolectric.buildActivity(WebViewActivity.class).setup().get();
        idle();
        return activity;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void sendState(WebViewActivity activity, int status) {
        Intent intent = new Intent(MainDownSvc.ACTION_STATE).setPackage(activity.getPackageName());
        intent.putExtra("EXTRA_ID", 5L);
        intent.putExtra("EXTRA_STATUS", status);
        activity.sendBroadcast(intent);
        idle();
    }

    private static ArrayList<WebTabAdapter.WebTabItem> tabs(String... urls) {
        ArrayList<WebTabAdapter.WebTabItem> list = new ArrayList<>();
        for (String url : urls) {
            WebTabAdapter.WebTabItem item = new WebTabAdapter.WebTabItem();
            item.url = url;
            list.add(item);
        }
        return list;
    }

    @Test
    public void downloadStateBroadcastIsShownOnTheScreen() {
        WebViewActivity activity = start();
        PrefZone.downReady = true;
        sendState(activity, 3);
        assertEquals("Download complete", ShadowToast.getTextOfLatestToast());
        sendState(activity, -1234);
        assertEquals("Download failed", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void doneStatesWaitUntilDownloadsAreReady() {
        WebViewActivity activity = start();
        PrefZone.downReady = false;
        sendState(activity, 3);
        assertNull(ShadowToast.getLatestToast());
        assertNull(activity.downIntent);
    }

    @Test
    public void tabPickedInTheTabDialogIsShown() {
        WebViewActivity activity = start();
        activity.setTabList(0, tabs("https://a.example/", "https://b.example/"));
        new WebViewActivity$527(activity).onTabViewReady();
        idle();
        assertNotNull(activity.dialogTabMain);
        assertTrue(activity.dialogTabMain.isShowing());
        activity.dialogTabMain.listener.onTabSelect(false, null, 1, PrefSync.mSecretMode);
        idle();
        assertNull(activity.dialogTabMain);
        assertEquals(1, activity.tabIndex);
        assertEquals("https://b.example/", shadowOf(activity.webView).getLastLoadedUrl());
    }

    @Test
    public void tabAddedFromTheTabListOpensAfterTheOthers() {
        WebViewActivity activity = start();
        activity.setTabList(0, tabs("https://a.example/"));
        activity.openTabDialog(1, true);
        idle();
        assertNotNull(activity.dialogTabMini);
        ArrayList<WebTabAdapter.WebTabItem> list = tabs("https://a.example/", "https://c.example/");
        activity.dialogTabMini.listener.onTabAdd(true, list, list.size(), PrefSync.mSecretMode);
        idle();
        assertNull(activity.dialogTabMini);
        assertEquals(3, activity.tabList.size());
        assertEquals(2, activity.tabIndex);
    }

    @Test
    public void otherModeTakesItsOwnStoredTabs() {
        WebViewActivity activity = start();
        
        PrefSync.mSecretMode = false;
        activity.setTabList(0, tabs("https://a.example/"));
        PrefSync.mSecretMode = true;
        DbBookTab.saveTabs(activity.appContext, tabs("https://s.example/"));
        PrefSync.mSecretMode = false;
        new WebViewActivity$520(activity).onTabSelect(false, null, 0, true);
        idle();
        assertTrue(PrefSync.mSecretMode);
        assertEquals("https://s.example/", shadowOf(activity.webView).getLastLoadedUrl());
        assertEquals(1, activity.tabList.size());
    }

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
            return new String[]{PermissionRequest.RESOURCE_VIDEO_CAPTURE};
        }

        @Override
        public void grant(String[] resources) {
            granted = true;
        }

        @Override
        public void deny() {
            granted = false;
        }
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 2000 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            idle();
        }
        assertTrue(done.getAsBoolean());
    }

    private static boolean click(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view.performClick();
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (click(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    private static PageRequest ask(WebViewActivity activity, String origin) {
        PageRequest request = new PageRequest(origin);
        shadowOf(activity.webView).getWebChromeClient().onPermissionRequest(request);
        return request;
    }

    @Test
    public void pageGetsTheCameraOnceAllowedAndIsNotAskedAgain() throws Exception {
        WebViewActivity activity = start();
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        PageRequest first = ask(activity, "https://allow.example/");
        waitFor(() -> activity.mDialogPermission != null);
        assertTrue(click(activity.mDialogPermission.getWindow().getDecorView(), "OK"));
        idle();
        assertEquals(Boolean.TRUE, first.granted);
        assertNull(activity.mDialogPermission);
        Thread.sleep(100);
        PageRequest second = ask(activity, "https://allow.example/");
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
    public void pageConfirmIsAnsweredByTheUser() {
        WebViewActivity activity = start();
        JsResult result = new JsResult(done -> { });
        shadowOf(activity.webView).getWebChromeClient().onJsConfirm(activity.webView, "https://a.example/", "Leave?", result);
        idle();
        assertTrue(activity.jsDialog.isShowing());
        assertTrue(click(activity.jsDialog.getWindow().getDecorView(), "OK"));
        idle();
        assertTrue(result.getResult());
        assertNull(activity.jsDialog);

        JsResult second = new JsResult(done -> { });
        shadowOf(activity.webView).getWebChromeClient().onJsAlert(activity.webView, "https://a.example/", "Hi", second);
        idle();
        assertNotNull(activity.jsResult);
        activity.jsDialog.cancel();
        idle();
        assertFalse(second.getResult());
        assertNull(activity.jsResult);
        assertNull(activity.jsDialog);
    }

    @Test
    public void fullScreenVideoCoversTheScreenUntilBack() {
        WebViewActivity activity = start();
        View video = new View(activity);
        boolean[] hidden = new boolean[1];
        shadowOf(activity.webView).getWebChromeClient().onShowCustomView(video, () -> hidden[0] = true);
        assertEquals(activity.getWindow().getDecorView(), video.getParent());
        assertTrue((video.getSystemUiVisibility() & View.SYSTEM_UI_FLAG_FULLSCREEN) != 0);
        activity.onBackPressed();
        assertNull(video.getParent());
        assertTrue(hidden[0]);
        assertFalse(activity.isFinishing());
    }
}

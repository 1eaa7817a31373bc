package com.mycompany.app.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.mycompany.app.main.MainUtil;
import com.mycompany.app.soulbrowser.R;
import com.mycompany.app.view.MySnackbar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class WebBTest {

    private static WebViewActivity start() {
        // the start restores the saved tabs: drop the table the last test left open
        com.mycompany.app.db.book.DbBookTab.sInstance = null;
        Context app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        WebViewActivity activity = Robolectric.buildActivity(WebViewActivity.class, launch).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static void clip(WebViewActivity activity, String text) {
        ClipboardManager manager = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        manager.setPrimaryClip(ClipData.newPlainText("t", text));
    }

    @Test
    public void pastedAddressIsLoadedAndPastedTextFillsTheBar() {
        WebViewActivity activity = start();
        clip(activity, " https://example.com/p ");
        new WebViewActivity$308(activity).run();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("https://example.com/p", shadowOf(activity.webView).getLastLoadedUrl());

        clip(activity, "cats");
        new WebViewActivity$307(activity).run();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("cats", activity.editAuto.getText().toString());
        assertEquals(4, activity.editAuto.getSelectionStart());
        assertNull(activity.pasteText);
    }

    @Test
    public void emptyClipboardLoadsNothing() {
        WebViewActivity activity = start();
        clip(activity, "");
        new WebViewActivity$308(activity).run();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(WebViewActivity.getHomePage(), shadowOf(activity.webView).getLastLoadedUrl());
        assertEquals(activity.getString(R.string.empty), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void addressPrefixMenuPutsSchemeOrWwwBeforeTypedText() {
        WebViewActivity activity = start();
        activity.editAuto.setText("example.com");
        new WebViewActivity$312(activity).onMenuItemClick(null, 1);
        assertEquals("www.example.com", activity.editAuto.getText().toString());
        new WebViewActivity$312(activity).onMenuItemClick(null, 0);
        assertEquals("https://www.example.com", activity.editAuto.getText().toString());
        assertEquals(8, activity.editAuto.getSelectionStart());
        new WebViewActivity$312(activity).onMenuItemClick(null, 0);
        assertEquals("https://www.example.com", activity.editAuto.getText().toString());
    }

    private static Intent acceptAppLink(WebViewActivity activity, String pkg) {
        MySnackbar.SnackItem item = new MySnackbar.SnackItem();
        item.appPackage = pkg;
        activity.mAppSnackbar = new MySnackbar(activity);
        activity.mAppSnackbar.setSnackItem(item);
        new WebViewActivity$421(activity).onSnackbarAccept();
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void appLinkOpensTheInstalledAppElseItsStorePage() {
        WebViewActivity activity = start();
        Intent opened = acceptAppLink(activity, activity.getPackageName());
        assertEquals(WebViewActivity.class.getName(), opened.getComponent().getClassName());

        opened = acceptAppLink(activity, "com.example.none");
        assertEquals("market://details?id=com.example.none", opened.getDataString());
        assertNull(activity.mLaunchPackage);
        assertNull(activity.mMarketPackage);
    }

    @Test
    public void desktopModeSwitchesTheAgentAndReloadsOnlyWhenChanged() {
        WebViewActivity activity = start();
        activity.loadInput("https://example.com/d", null);
        activity.webView.loadUrl("about:blank");
        new WebViewActivity$413(activity).onResult(true);
        assertTrue(activity.webView.getDeskMode());
        assertEquals(MainUtil.getDeskAgent(activity), activity.webView.getSettings().getUserAgentString());
        assertEquals("https://example.com/d", shadowOf(activity.webView).getLastLoadedUrl());

        activity.webView.loadUrl("about:blank");
        new WebViewActivity$413(activity).onResult(true);
        assertEquals("about:blank", shadowOf(activity.webView).getLastLoadedUrl());

        new WebViewActivity$413(activity).onResult(false);
        assertFalse(activity.webView.getDeskMode());
        assertFalse(MainUtil.getDeskAgent(activity).equals(activity.webView.getSettings().getUserAgentString()));
        assertEquals("https://example.com/d", shadowOf(activity.webView).getLastLoadedUrl());
    }
}

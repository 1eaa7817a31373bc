package com.mycompany.app.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.os.Looper;

import com.mycompany.app.db.book.DbBookPass;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class WebJsTest {

    private static WebViewActivity start() {
        WebViewActivity activity = Robolectric.buildActivity(WebViewActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    // the page's script calls the object registered as "android"
    private static WebViewActivity.WebAppInterface bridge(WebViewActivity activity) {
        return (WebViewActivity.WebAppInterface) shadowOf(activity.webView).getJavascriptInterface("android");
    }

    private static void finishPage(WebViewActivity activity, String url) {
        activity.webView.loadUrl(url);
        activity.setPageUrl(url);
        activity.webView.getWebViewClient().onPageFinished(activity.webView, url);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void passwordFormShowsTheSavedLoginsKeyButton() {
        WebViewActivity activity = start();
        ContentValues row = new ContentValues();
        row.put("_secret", 0);
        row.put("_path", "example.com");
        row.put("_user_val", "kim");
        row.put("_pass_val", "secret1");
        DbBookPass.getInstance(activity).getWritableDatabase().insert("DbBookPass_table", null, row);

        finishPage(activity, "https://example.com/login");
        assertTrue(shadowOf(activity.webView).getLastLoadedUrl().contains("'onCheckPass'"));
        bridge(activity).onJsResult("onCheckPass", "1");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(activity.mainLayout, activity.mPassFltView.getParent());

        // the key button's popup: row 1 is the first login's password, copied on a tap
        activity.mPassFltView.mListener.onFltClick(activity.mPassFltView, 0);
        assertNotNull(activity.mPassPopup);
        activity.mPassPopup.mListener.onMenuItemClick(null, 1);
        ClipboardManager clip = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("secret1", clip.getPrimaryClip().getItemAt(0).getText().toString());

        // a page without a password input takes the button away
        bridge(activity).onJsResult("onCheckPass", "0");
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(activity.mPassFltView);
    }

    @Test
    public void submittedLoginIsOfferedSavedAndNotOfferedAgain() {
        WebViewActivity activity = start();
        submit(activity, "example.org", "lee", "pw2");
        assertTrue(activity.mDialogPassInfo.isShowing());
        activity.mDialogPassInfo.savePass();
        assertNull(activity.mDialogPassInfo);
        Cursor cursor = DbBookPass.getInstance(activity).getReadableDatabase().query("DbBookPass_table",
                new String[]{"_user_val", "_pass_val"}, "_path=? AND _secret=0", new String[]{"example.org"},
                null, null, null);
        assertTrue(cursor.moveToFirst());
        assertEquals("lee", cursor.getString(0));
        assertEquals("pw2", cursor.getString(1));
        cursor.close();

        // stored already: no offer; a skipped site: no offer either
        submit(activity, "example.org", "lee", "pw2");
        assertNull(activity.mDialogPassInfo);
        submit(activity, "example.net", "park", "pw3");
        activity.mDialogPassInfo.mListener.onSkip("example.net");
        activity.mDialogPassInfo.dismiss();
        submit(activity, "example.net", "park", "pw3");
        assertNull(activity.mDialogPassInfo);
    }

    @Test
    public void blobReadByThePageIsSavedUnderItsName() throws InterruptedException {
        WebViewActivity activity = start();
        bridge(activity).onBlobDown("blob:https://example.com/5f1", "clip.mp4", "video/mp4", "1234");
        for (int i = 0; i < 200 && activity.blobDialog == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS);
        }
        assertTrue(activity.blobDialog.isShowing());
        assertEquals("blob:https://example.com/5f1", activity.blobDialog.item.url);
        assertEquals("clip.mp4", activity.blobDialog.item.name);
    }

    private static void submit(WebViewActivity activity, String path, String user, String pass) {
        activity.mCheckPath = path;
        activity.mCheckUser = user;
        activity.mCheckPass = pass;
        new WebViewActivity$494(activity).run();
        shadowOf(Looper.getMainLooper()).idle();
    }
}

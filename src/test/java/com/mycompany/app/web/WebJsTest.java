/*
 * Runs WebViewActivity under Robolectric and acts as the page: it calls the shadow web view's
 * client, chrome client and the bridge registered as "android" directly. After each call it idles
 * the main looper so the activity's posted work runs before the assertions. The tests cover saved
 * logins and their key button, blob downloads, JavaScript alerts and confirms, HTTP auth, the
 * certificate popup, the translate control of DialogWebView, user script installs, per-site
 * JavaScript and the saved cookie setting. Work that runs on background threads is awaited by
 * polling with real sleeps. Tabs saved during a test are deleted afterwards so the next start
 * begins fresh.
 */
package com.mycompany.app.web;

import static com.mycompany.app.web.WebTestUtil.click;
import static com.mycompany.app.web.WebTestUtil.idle;
import static com.mycompany.app.web.WebTestUtil.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.http.SslCertificate;
import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.HttpAuthHandler;
import android.webkit.JsResult;

import com.mycompany.app.db.book.DbBookPass;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowWebView;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class WebJsTest {

    // the tab a test opened would come back at the next start
    @org.junit.After
    public void reset() {
        com.mycompany.app.db.book.DbBookTab.deleteAllTabs(org.robolectric.RuntimeEnvironment.getApplication(), 0);
    }

    // the page's script calls the object registered as "android"
    private static WebViewActivity.WebAppInterface bridge(WebViewActivity activity) {
        // The shadow keeps each object passed to addJavascriptInterface, so this returns the very
        // instance that page scripts would call.
        return (WebViewActivity.WebAppInterface) shadowOf(activity.webView).getJavascriptInterface("android");
    }

    /**
     * The shadow only records loadUrl, so the helper sets the page URL and calls onPageFinished
     * itself, then idles so the injected check goes out.
     */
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
        // The row is stored in normal mode for the host, the same _secret=0 filter that the other
        // login test queries on.
        row.put("_secret", 0);
        row.put("_path", "example.com");
        row.put("_user_val", "kim");
        row.put("_pass_val", "secret1");
        DbBookPass.getInstance(activity).getWritableDatabase().insert("DbBookPass_table", null, row);

        finishPage(activity, "https://example.com/login");
        // The check is sent through loadUrl as a script URL, so it shows up as the last loaded
        // URL, carrying the onCheckPass callback name.
        assertTrue(shadowOf(activity.webView).getLastLoadedUrl().contains("'onCheckPass'"));
        // Answers as the page script would. "1" makes the activity inject the submit hook and show
        // the key button; "0" below removes the button.
        bridge(activity).onJsResult("onCheckPass", "1");
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shadowOf(activity.webView).getLastEvaluatedJavascript().contains("android.onPassSubmit("));
        assertEquals(activity.mainLayout, activity.mPassFltView.getParent());

        // the key button's popup: row 1 is the first login's password, copied on a tap
        activity.mPassFltView.mListener.onFltClick(activity.mPassFltView, 0);
        assertNotNull(activity.mPassPopup);
        // Reads the clipboard afterwards to confirm that the tap copied the stored password, not
        // the user name.
        activity.mPassPopup.mListener.onMenuItemClick(null, 1);
        ClipboardManager clip = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("secret1", clip.getPrimaryClip().getItemAt(0).getText().toString());

        // a page without a password input takes the button away
        bridge(activity).onJsResult("onCheckPass", "0");
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(activity.mPassFltView);

        // the button's own menu closes it too
        bridge(activity).onJsResult("onCheckPass", "1");
        shadowOf(Looper.getMainLooper()).idle();
        // Opens the button's menu, and its first item then removes the button.
        activity.mPassFltView.mListener.onMenu(activity.mPassFltView);
        activity.fltMenu.mListener.onMenuItemClick(null, 0);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(activity.mPassFltView);
    }

    @Test
    public void submittedLoginIsOfferedSavedAndNotOfferedAgain() {
        WebViewActivity activity = start();
        submit(activity, "example.org", "lee", "pw2");
        assertTrue(activity.mDialogPassInfo.isShowing());
        // Saving writes the row and clears the dialog field, so a later null field means no new
        // offer was made.
        activity.mDialogPassInfo.savePass();
        assertNull(activity.mDialogPassInfo);
        // The filter matches the normal-mode row for the submitted host, so a row saved under the
        // wrong mode or path would not be found.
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
        // Skipping the site and then dismissing leaves no dialog, so the next identical submit
        // must not raise one.
        activity.mDialogPassInfo.mListener.onSkip("example.net");
        activity.mDialogPassInfo.dismiss();
        submit(activity, "example.net", "park", "pw3");
        assertNull(activity.mDialogPassInfo);
    }

    @Test
    public void blobReadByThePageIsSavedUnderItsName() throws InterruptedException {
        WebViewActivity activity = start();
        bridge(activity).onBlobDown("blob:https://example.com/5f1", "clip.mp4", "video/mp4", "1234");
        // The blob is handled off the main thread, so each round both sleeps and advances the
        // looper clock. The test gives up after 200 rounds and lets the assertion fail.
        for (int i = 0; i < 200 && activity.blobDialog == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS);
        }
        assertTrue(activity.blobDialog.isShowing());
        assertEquals("blob:https://example.com/5f1", activity.blobDialog.item.url);
        assertEquals("clip.mp4", activity.blobDialog.item.name);
    }

    // the page's form sends a login through the script the page got (PASS_SUBMIT_SCRIPT); the check runs in the
    // background
    private static void submit(WebViewActivity activity, String path, String user, String pass) {
        // The back URL gives the host that the submitted login belongs to; the path argument
        // becomes that host.
        activity.webView.setBackUrl("https://" + path + "/login");
        bridge(activity).onPassSubmit(user, pass, "email");
        // The duplicate and skip checks run in the background and have no completion signal. About
        // half a second of sleeps, idling the looper each time, lets their result post back.
        for (int i = 0; i < 25; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    @Test
    public void pageAlertIsShownAndAnsweredWithOk() {
        WebViewActivity activity = start();
        Boolean[] answer = new Boolean[1];
        // The listener stores the value the dialog answered with, which tells a confirm apart from
        // a cancel.
        JsResult result = new JsResult(done -> answer[0] = done.getResult());
        shadowOf(activity.webView).getWebChromeClient().onJsAlert(activity.webView, "https://example.com/",
                "Saved!", result);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Saved!", activity.jsDialog.mMessageView.getText().toString());
        activity.jsDialog.mPositiveButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Boolean.TRUE, answer[0]);
        assertNull(activity.jsDialog);
    }

    @Test
    public void siteLoginIsAskedAndHandedToThePage() {
        WebViewActivity activity = start();
        String[] login = new String[3];
        // The handler records which of its two methods the dialog called, and with what login.
        HttpAuthHandler handler = new HttpAuthHandler() {
            @Override
            public void proceed(String user, String pass) {
                login[0] = user;
                login[1] = pass;
            }

            @Override
            public void cancel() {
                login[2] = "cancel";
            }
        };
        activity.webView.getWebViewClient().onReceivedHttpAuthRequest(activity.webView, handler, "intranet.test",
                "Staff");
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.authDialog.isShowing());
        activity.authDialog.mUserEdit.setText("kim");
        activity.authDialog.mPassEdit.setText("pw");
        ((android.view.ViewGroup) activity.authDialog.mPassEdit.getParent()).getChildAt(3).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("kim", login[0]);
        assertEquals("pw", login[1]);
        assertNull(login[2]);
        assertNull(activity.authDialog);

        // a second request cancelled by the person: the page hears the cancel
        activity.webView.getWebViewClient().onReceivedHttpAuthRequest(activity.webView, handler, "intranet.test",
                "Staff");
        shadowOf(Looper.getMainLooper()).idle();
        // Cancelling the dialog must reach the handler's cancel and clear the activity's field.
        activity.authDialog.cancel();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("cancel", login[2]);
        assertNull(activity.authDialog);
    }

    // the page's certificate, which Robolectric's web view does not keep
    @Implements(android.webkit.WebView.class)
    public static class CertWebView extends ShadowWebView {
        static SslCertificate certificate;

        @Implementation
        protected SslCertificate getCertificate() {
            return certificate;
        }
    }

    @Test
    @Config(shadows = CertWebView.class)
    public void addressPopupShowsThePageCertificate() {
        WebViewActivity activity = start();
        CertWebView.certificate = (new SslCertificate("CN=example.com, O=Example", "CN=Test CA", "20250101000000Z",
                "20300101000000Z"));
        new UrlPopupListener(activity).onMenuItemClick(null, 6);
        shadowOf(Looper.getMainLooper()).idle();
        String text = activity.certiDialog.mTextView.getText().toString();
        // The dialog text is passed as the failure message, so a miss shows what was actually
        // printed.
        assertTrue(text, text.contains("example.com") && text.contains("Test CA"));
        activity.certiDialog.dismiss();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(activity.certiDialog);
    }

    @Test
    public void windowTranslateIconLaysTheControlAndAsksThePage() {
        WebViewActivity activity = start();
        com.mycompany.app.dialog.DialogWebView dialog = new com.mycompany.app.dialog.DialogWebView(activity,
                "https://example.com/", "https://example.com/", false, 0, null);
        shadowOf(Looper.getMainLooper()).idle();
        dialog.mIconView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(dialog.mMainLayout, dialog.mTransControl.getParent());
        assertTrue(shadowOf(dialog.mWebView).getLastEvaluatedJavascript().contains("transAction('translate')"));
        // a second tap lays a new control in place of the first
        com.mycompany.app.web.WebTransControl first = dialog.mTransControl;
        dialog.mIconView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(first.getParent());
        assertEquals(dialog.mMainLayout, dialog.mTransControl.getParent());
    }

    @Test
    public void pickedScriptFileIsInstalled() throws Exception {
        WebViewActivity activity = start();
        java.io.File file = new java.io.File(activity.getCacheDir(), "hello.user.js");
        // The @name in the script header is the name expected in the database once the script is
        // installed.
        java.nio.file.Files.write(file.toPath(), ("// ==UserScript==\n// @name Hello\n// @namespace test\n"
                + "// @include *\n// ==/UserScript==\nconsole.log(1);\n").getBytes("UTF-8"));
        com.mycompany.app.main.MainListView.ListViewConfig config = new com.mycompany.app.main.MainListView.ListViewConfig();
        config.listType = 27;
        com.mycompany.app.dialog.DialogListBook list = new com.mycompany.app.dialog.DialogListBook(activity, config,
                null, null);
        shadowOf(Looper.getMainLooper()).idle();
        // Feeds the list dialog a picked-file result, as the file picker would. The URI is parsed
        // from the plain cache path.
        list.onActivityResult(9, android.app.Activity.RESULT_OK,
                new android.content.Intent().setData(android.net.Uri.parse(file.getPath())));
        String name = null;
        // The install runs in the background, so the test polls the table for up to ten seconds of
        // real time.
        long end = System.currentTimeMillis() + 10000;
        while (name == null && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            Cursor cursor = com.mycompany.app.db.book.DbBookScript.getInstance(activity).getReadableDatabase().query(
                    "DbBookScript_table", new String[]{"_name"}, null, null, null, null, null);
            if (cursor.moveToFirst()) {
                name = cursor.getString(0);
            }
            cursor.close();
        }
        assertEquals("Hello", name);
    }

    @Test
    public void javaScriptTurnedOffForASiteStaysOffOnItsPages() {
        WebViewActivity activity = start();
        activity.loadInput("https://news.example.com/", null);
        activity.runMenuItem(49);
        // The menu command opens its dialog on a delay, so the looper clock is moved forward
        // before the dialog field is read.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(600));
        com.mycompany.app.dialog.DialogSetJava dialog = activity.dialogSetJava;
        dialog.mListAdapter.listener.onSettingChanged(null, 0, false, 0);
        dialog.mApplyView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(false, activity.webView.getSettings().getJavaScriptEnabled());

        // another page of the site, then a page of another site
        android.webkit.WebViewClient client = activity.webView.getWebViewClient();
        // JavaScript is switched back on by hand so the next assertion shows that starting another
        // page of the site turns it off again, while loading another site turns it on.
        activity.webView.getSettings().setJavaScriptEnabled(true);
        client.onPageStarted(activity.webView, "https://news.example.com/story", null);
        assertEquals(false, activity.webView.getSettings().getJavaScriptEnabled());
        activity.loadInput("https://example.org/", null);
        assertEquals(true, activity.webView.getSettings().getJavaScriptEnabled());
    }

    @Test
    public void savedCookieSettingsHoldFromTheStart() {
        Context app = org.robolectric.RuntimeEnvironment.getApplication();
        // The stored preference and the static field are both set before start, because startup
        // applies the setting to CookieManager.
        com.mycompany.app.pref.PrefSet.getShared(app, 14).edit().putBoolean("mCookieAccept", false).commit();
        com.mycompany.app.pref.PrefWeb.cookieAccept = false;
        start();
        assertEquals(false, android.webkit.CookieManager.getInstance().acceptCookie());
        // Puts the static back so later tests in the process start with cookies accepted.
        com.mycompany.app.pref.PrefWeb.cookieAccept = true;
    }

    @Test
    public void pageConfirmIsAnsweredByTheUser() {
        WebViewActivity activity = start();
        JsResult result = new JsResult(done -> { });
        shadowOf(activity.webView).getWebChromeClient().onJsConfirm(activity.webView, "https://a.example/", "Leave?", result);
        idle();
        assertTrue(activity.jsDialog.isShowing());
        // Finds and clicks the view labelled OK in the dialog's window; the result becomes true
        // only through that button.
        assertTrue(click(activity.jsDialog.getWindow().getDecorView(), "OK"));
        idle();
        assertTrue(result.getResult());
        assertNull(activity.jsDialog);

        JsResult second = new JsResult(done -> { });
        shadowOf(activity.webView).getWebChromeClient().onJsAlert(activity.webView, "https://a.example/", "Hi", second);
        idle();
        // An open alert holds its JsResult. Cancelling the dialog answers false and clears both
        // the result and the dialog.
        assertNotNull(activity.jsResult);
        activity.jsDialog.cancel();
        idle();
        assertFalse(second.getResult());
        assertNull(activity.jsResult);
        assertNull(activity.jsDialog);
    }

}

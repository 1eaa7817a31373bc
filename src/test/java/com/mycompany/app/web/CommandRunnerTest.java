package com.mycompany.app.web;

import static com.mycompany.app.web.WebTestUtil.run;
import static com.mycompany.app.web.WebTestUtil.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.mycompany.app.main.MainApp;
import com.mycompany.app.pref.PrefSet;
import com.mycompany.app.pref.PrefTts;
import com.mycompany.app.pref.PrefWeb;
import com.mycompany.app.pref.PrefZone;
import com.mycompany.app.view.MyPopupMenu;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.net.InetSocketAddress;
import java.time.Duration;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Supplier;

/**
 * WebViewCommandTask, the runner of the menu commands (menuCommand), by the kind of what a command gives:
 * <ul>
 * <li>a screen by Intent: 4 downloads, 10 editor, 21 lock screen (secret mode with a lock), 23 albums, 24 cast
 * list, 33 memos, 34 QR scanner, 42 user agents, 50 text viewer, 61 gestures, 65 settings; 7 opens the page in
 * another app, 8 shares it;</li>
 * <li>a dialog: 3 history, 9 capture mode, 15 save page, 16 print, 17 desktop mode, 18 brightness, 19 text size,
 * 20 full screen, 29 bookmarks, 31 read aloud, 32 page source, 37 volume, 40 clear data, 41 VPN, 48 cookies,
 * 49 JavaScript, 54 screen filter, 60 text-to-speech, 62 ad blocking, 66 dark mode, 67 the page's images, 70 tab
 * menu, 73 page info;</li>
 * <li>a menu or popup: 2 the main menu, 11 the expanded menu, 13 theme, 47 page tools, 51 address popup;</li>
 * <li>an action on the page or the tabs: 1 and 44 reload, 5, 26, 71 new tabs, 6 block images, 12 bookmark the
 * page, 14 find, 22 night mode, 25 exit, 27 home tab, 28 quick page, 30 float button, 35 recover, 36 tab swipe,
 * 38 picture in picture, 39 and 59 close tabs, 43 copy the address, 45 edit the address, 46 TTS bar, 52 open the
 * copied address, 53 layout, 55-58 tab moves, 63 page check, 64 reader (ReaderViewTest), 69 simple view, 72 start page;</li>
 * <li>nothing: 68 and numbers past 73.</li>
 * </ul>
 */
@RunWith(RobolectricTestRunner.class)
public class CommandRunnerTest {

    private static WebViewActivity start() {
        WebViewActivity activity = WebTestUtil.launch();
        activity.loadUrl(null, "https://example.com/page", true, null);
        return activity;
    }

    @Test
    public void screenCommandsStartTheirScreens() {
        WebViewActivity activity = start();
        int[] commands = {4, 10, 23, 24, 33, 34, 42, 50, 61, 65};
        String[] screens = {"main.list.MainListDown", "editor.EditorActivity", "main.list.MainListAlbum",
                "main.list.MainListCast", "main.list.MainListMemo", "barcode.BarcodeActivity", "main.list.MainListAgent",
                "main.MainTxtView", "setting.SettingGesture", "setting.SettingMain"};
        for (int i = 0; i < commands.length; i++) {
            run(activity, commands[i]);
            Intent intent = shadowOf(activity).getNextStartedActivity();
            assertEquals("command " + commands[i], "com.mycompany.app." + screens[i], intent.getComponent().getClassName());
        }
        run(activity, 7);
        Intent view = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("https://example.com/page", view.getDataString());
        run(activity, 8);
        Intent share = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("https://example.com/page", share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void dialogCommandsOpenTheirDialogs() throws Exception {
        WebViewActivity activity = start();
        java.io.File page = java.io.File.createTempFile("page", ".html");
        java.nio.file.Files.write(page.toPath(), "<html>cats</html>".getBytes());
        activity.loadUrl(null, page.toURI().toString(), true, null);
        Map<Integer, Supplier<Dialog>> dialogs = new LinkedHashMap<>();
        dialogs.put(3, () -> activity.historyDialog);
        dialogs.put(9, () -> activity.settingDialog);
        dialogs.put(15, () -> activity.downPageDialog);
        dialogs.put(16, () -> activity.printPageDialog);
        dialogs.put(17, () -> activity.deskDialog);
        dialogs.put(18, () -> activity.seekBrightDialog);
        dialogs.put(19, () -> activity.seekWebTextDialog);
        dialogs.put(20, () -> activity.setFullDialog);
        dialogs.put(29, () -> activity.bookListDialog);
        dialogs.put(31, () -> activity.readDialog);
        dialogs.put(32, () -> activity.dialogViewSrc);
        dialogs.put(37, () -> activity.seekDialog);
        dialogs.put(40, () -> activity.dialogSetPrivacy);
        dialogs.put(41, () -> activity.dialogSetVpn);
        dialogs.put(48, () -> activity.dialogSetCookie);
        dialogs.put(49, () -> activity.dialogSetJava);
        dialogs.put(54, () -> activity.scrFilDialog);
        dialogs.put(60, () -> activity.dialogSetUseTts);
        dialogs.put(62, () -> activity.dialogSetAdblock);
        dialogs.put(66, () -> activity.setDarkDialog);
        dialogs.put(70, () -> activity.tabMenuDialog);
        dialogs.put(73, () -> activity.viewIpDialog);
        for (Map.Entry<Integer, Supplier<Dialog>> entry : dialogs.entrySet()) {
            run(activity, entry.getKey());
            Dialog dialog = entry.getValue().get();
            assertNotNull("command " + entry.getKey(), dialog);
            assertTrue("command " + entry.getKey(), dialog.isShowing());
            dialog.dismiss();
            shadowOf(Looper.getMainLooper()).idle();
            assertNull("command " + entry.getKey(), entry.getValue().get());
        }
    }

    // while a dialog shows or the screen is paused, a dialog command opens nothing; a command that needs a page
    // refuses the quick page with a toast and leaves the menu open
    @Test
    public void dialogCommandsWaitAndPageCommandsRefuseTheQuickPage() {
        WebViewActivity activity = start();
        run(activity, 48);
        run(activity, 49);
        assertNull(activity.dialogSetJava);
        activity.dialogSetCookie.dismiss();
        activity.isPaused = true;
        run(activity, 49);
        assertNull(activity.dialogSetJava);
        activity.isPaused = false;

        activity.loadUrl(null, WebViewActivity.getQuickUrl(), false, null);
        run(activity, 2);
        assertNotNull(activity.menuList);
        run(activity, 73);
        assertEquals(activity.getString(com.mycompany.app.soulbrowser.R.string.not_supported_page),
                ShadowToast.getTextOfLatestToast());
        assertNull(activity.viewIpDialog);
        assertNotNull(activity.menuList);
        run(activity, 68);
        assertNotNull(activity.menuList);
    }

    @Test
    public void menuCommandsOpenTheirMenus() {
        WebViewActivity activity = start();
        run(activity, 11);
        assertNotNull(activity.menuList);
        assertFalse(activity.menuList.isSimple);
        // page info looks its host up: a local one
        activity.loadUrl(null, "http://localhost/page", true, null);
        run(activity, 47);
        assertNull(activity.menuList);
        MyPopupMenu tools = (MyPopupMenu) activity.currentMenu;
        assertEquals(7, tools.mItems.size());
        tools.mListener.onMenuItemClick(null, 73);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.viewIpDialog.isShowing());
        activity.viewIpDialog.dismiss();

        // the address popup opens at the address bar; its cookie row deletes the site's cookies
        android.webkit.CookieManager.getInstance().setCookie("http://localhost/page", "k=v");
        run(activity, 51);
        MyPopupMenu address = activity.urlPopup;
        assertTrue(address.mPopup.isShowing());
        TabBarTest.pick(address, 5);
        assertNull(activity.urlPopup);
        assertFalse(String.valueOf(android.webkit.CookieManager.getInstance().getCookie("http://localhost/page"))
                .contains("k=v"));

        run(activity, 13);
        ((MyPopupMenu) activity.currentMenu).mListener.onMenuItemClick(null, 2);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, PrefWeb.themeUi);
        assertEquals(1, PrefSet.getShared(activity, 14).getInt("mThemeWeb", 0));
        assertTrue(MainApp.darkUi);
        assertTrue(activity.nightMode);

        run(activity, 67);
        shadowOf(activity.webView).getLastEvaluatedJavascriptCallback()
                .onReceiveValue("[\"https://example.com/a.png\",\"https://example.com/b.png\"]");
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.mImgListDialog.isShowing());
        assertEquals(2, activity.mImgListDialog.mUrls.size());
    }

    @Test
    public void pageCommandsActOnThePage() {
        WebViewActivity activity = start();
        run(activity, 6);
        assertTrue(PrefZone.hideImage);
        assertTrue(activity.webView.getSettings().getBlockNetworkImage());

        run(activity, 43);
        ClipboardManager clip = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("https://example.com/page", clip.getPrimaryClip().getItemAt(0).getText().toString());

        int tabs = activity.tabList.size();
        run(activity, 5);
        assertEquals(tabs + 1, activity.tabList.size());

        run(activity, 30);
        assertEquals(activity.webBody, activity.floatView.getParent());
        activity.floatView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(activity.menuList);
        run(activity, 30);
        assertNull(activity.floatView);
        assertFalse(PrefZone.floatShown);

        run(activity, 46);
        assertTrue(PrefTts.ttsBar);
        run(activity, 28);
        assertEquals(WebViewActivity.getQuickUrl(), shadowOf(activity.webView).getLastLoadedUrl());
        run(activity, 25);
        assertTrue(activity.isFinishing());
    }

    // a page whose renderer has gone shows the crash view; command 35 loads its address again
    @Test
    public void recoverReloadsTheCrashedPage() {
        WebViewActivity activity = start();
        shadowOf(activity.webView).getWebViewClient().onRenderProcessGone(activity.webView, null);
        assertEquals("https://example.com/page", activity.webView.crashView.getCrashUrl());
        activity.webView.loadUrl("about:blank");
        run(activity, 35);
        assertNull(activity.webView.crashView);
        assertEquals("https://example.com/page", shadowOf(activity.webView).getLastLoadedUrl());
    }

    // command 9: the normal row captures the page's frame into the capture dialog, which saves it as a PNG
    @Test
    public void captureRowsCaptureThePage() throws Exception {
        java.io.File dir = java.nio.file.Files.createTempDirectory("shots").toFile();
        com.mycompany.app.pref.PrefMain.userPath = dir.getPath();
        WebViewActivity activity = start();
        run(activity, 9);
        // closed without a pick, the dialog is let go (ResetOnDismissListener)
        activity.settingDialog.dismiss();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(activity.settingDialog);
        run(activity, 9);
        captureRow(activity, 0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(activity.settingDialog);
        com.mycompany.app.dialog.DialogCapture capture = activity.captureDialog;
        capture.saveText.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        waitFor(() -> capture.editDialog != null && capture.editDialog.mApplyView != null);
        capture.editDialog.mEditView.setText("shot");
        capture.editDialog.mApplyView.performClick();
        java.io.File saved = new java.io.File(dir, "shot.png");
        waitFor(() -> saved.length() > 0 && capture.editDialog == null);
        activity.captureDialog.dismiss();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(activity.captureDialog);

        // the scroll row covers the screen and lays the page out whole; Robolectric's page has no size to draw,
        // so the capture ends with its failure toast, and the cover goes all the same
        run(activity, 9);
        captureRow(activity, 1).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertEquals(activity.getString(com.mycompany.app.soulbrowser.R.string.image_fail), ShadowToast.getTextOfLatestToast());
        assertNull(activity.captureDialog);
        assertNull(activity.coverView);
        assertFalse(activity.scrollMode);
        assertEquals(-1, activity.webView.getLayoutParams().height);
    }

    private static View captureRow(WebViewActivity activity, int position) {
        View list = find(activity.settingDialog.getWindow().getDecorView());
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        return ((androidx.recyclerview.widget.RecyclerView) list).findViewHolderForAdapterPosition(position).itemView;
    }

    private static View find(View view) {
        if (view instanceof androidx.recyclerview.widget.RecyclerView) {
            return view;
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                View found = find(((android.view.ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    // the first run turns the check on; then the page's address is asked for and the answer shown
    @Test
    public void pageCheckAsksForThePage() throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/ok", exchange -> {
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
        });
        server.createContext("/gone", exchange -> {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
        });
        server.start();
        try {
            WebViewActivity activity = start();
            String base = "http://127.0.0.1:" + server.getAddress().getPort();
            activity.loadUrl(null, base + "/ok", true, null);
            run(activity, 63);
            assertTrue(activity.checkEnabled);
            assertFalse(activity.checkBusy);
            run(activity, 63);
            waitChecked(activity);
            assertEquals("Success", ShadowToast.getTextOfLatestToast());
            activity.loadUrl(null, base + "/gone", true, null);
            run(activity, 63);
            waitChecked(activity);
            assertEquals("Fail", ShadowToast.getTextOfLatestToast());
            assertFalse(activity.checkEnabled);
        } finally {
            server.stop(0);
        }
    }

    private static void waitChecked(WebViewActivity activity) throws InterruptedException {
        for (int i = 0; i < 300 && activity.checkBusy; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertFalse(activity.checkBusy);
    }

    // the QR scanner's text comes back under request 17 and loads as an address or a search
    @Test
    public void scannedQrCodeLoads() {
        WebViewActivity activity = start();
        run(activity, 34);
        ShadowActivity.IntentForResult scan = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(17, scan.requestCode);
        shadowOf(activity).receiveResult(scan.intent, Activity.RESULT_OK, new Intent().putExtra("EXTRA_PATH", "example.org/qr"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("http://example.org/qr", shadowOf(activity.webView).getLastLoadedUrl());

        run(activity, 34);
        scan = shadowOf(activity).getNextStartedActivityForResult();
        shadowOf(activity).receiveResult(scan.intent, Activity.RESULT_CANCELED, null);
        assertEquals("http://example.org/qr", shadowOf(activity.webView).getLastLoadedUrl());
    }
}

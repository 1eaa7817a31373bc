/*
 * Starts a TransServer, points PrefAlbum.transUrl at it and sets Korean as the target, then tests
 * selection translation into DialogViewTrans and whole-page translation driven by the page's
 * script. The page side is played by hand: the shadow web view records the scripts run, and the
 * test answers the page's calls through webAppInterface.onJsResult. As the asserts show, the
 * server prefixes each text with its target language in brackets, so "Hello" translated to ko
 * reads "[ko] Hello". Replies arrive later, so text checks use waitFor while UI steps use idle.
 */
package com.mycompany.app.web;

import static com.mycompany.app.web.WebTestUtil.idle;
import static com.mycompany.app.web.WebTestUtil.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;

import com.mycompany.app.main.MainApp;
import com.mycompany.app.pref.PrefAlbum;
import com.mycompany.app.pref.PrefRead;
import com.mycompany.app.soulbrowser.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import trans.TransServer;

/**
 * Translation: the selected text from the selection's Translate item into DialogViewTrans, and the page by its
 * script, both through the translation page at PrefAlbum.transUrl (a local TransServer here).
 */
@RunWith(RobolectricTestRunner.class)
public class TranslateTest {
    private TransServer server;

    @Before
    public void setUp() throws Exception {
        server = new TransServer(0);
        // Prefs are loaded before the overrides below, since loading afterwards would replace
        // them.
        MainApp.loadPrefs(RuntimeEnvironment.getApplication());
        PrefAlbum.transUrl = server.url();
        PrefAlbum.transLang = "ko";
    }

    @After
    public void tearDown() {
        // The server is stopped after each test, and the test for an unreachable service also
        // stops it early.
        server.stop();
    }

    private static WebViewActivity start() {
        WebViewActivity activity = WebTestUtil.start();
        activity.loadUrl(null, "https://example.com/news", true, null);
        return activity;
    }

    // the selection's menu gets Translate; its click asks the page for its language, then for the selection
    private static void translateSelection(WebViewActivity activity, String selected) {
        RoboMenu menu = new RoboMenu(activity);
        // Only getMenu matters to the activity here; it adds Translate as the first item of the
        // returned RoboMenu.
        activity.onActionModeStarted(new ActionMode() {
            public void setTitle(CharSequence title) { }
            public void setTitle(int resId) { }
            public void setSubtitle(CharSequence subtitle) { }
            public void setSubtitle(int resId) { }
            public void setCustomView(View view) { }
            public void invalidate() { }
            public void finish() { }
            public Menu getMenu() { return menu; }
            public CharSequence getTitle() { return null; }
            public CharSequence getSubtitle() { return null; }
            public View getCustomView() { return null; }
            public MenuInflater getMenuInflater() { return null; }
        });
        RoboMenuItem item = (RoboMenuItem) menu.getItem(0);
        assertEquals(activity.getString(R.string.translate), item.getTitle().toString());
        item.click();
        // The click first asks the page for its language. evaluateJavascript returns a JSON value,
        // so the answer is the quoted string "en".
        shadowOf(activity.webView).getLastEvaluatedJavascriptCallback().onReceiveValue("\"en\"");
        // The selected text comes back through the onActionTrans result, which starts the
        // translation request.
        activity.webAppInterface.onJsResult("onActionTrans", selected);
        idle();
    }

    @Test
    public void selectedTextIsTranslatedAndIntoAnotherLanguage() throws InterruptedException {
        WebViewActivity activity = start();
        translateSelection(activity, "Hello world");
        com.mycompany.app.dialog.DialogViewTrans dialog = activity.dialogViewTrans;
        assertTrue(dialog.isShowing());
        // The first translation goes into ko, the target set in setUp.
        waitFor(() -> "[ko] Hello world".equals(dialog.mTransView.getText().toString()));

        dialog.mLangView.performClick();
        dialog.mLangDialog.select("ja");
        waitFor(() -> "[ja] Hello world".equals(dialog.mTransView.getText().toString()));
        // The language chosen in the dialog translates the text again and is saved to
        // PrefAlbum.transLang.
        assertEquals("ja", PrefAlbum.transLang);
        dialog.dismiss();
        idle();
        // Dismissing the dialog clears the activity's field.
        assertNull(activity.dialogViewTrans);
    }

    // an empty selection says so; a translation page that can't be reached asks to retry
    @Test
    public void emptySelectionAndUnreachableServiceAreTold() throws InterruptedException {
        WebViewActivity activity = start();
        translateSelection(activity, "");
        // An empty selection opens no dialog; only the empty toast is shown.
        assertNull(activity.dialogViewTrans);
        assertEquals(activity.getString(R.string.empty), ShadowToast.getTextOfLatestToast());

        server.stop();
        translateSelection(activity, "Hello");
        com.mycompany.app.dialog.DialogViewTrans dialog = activity.dialogViewTrans;
        // With the server stopped, the request fails and the dialog shows the retry text.
        waitFor(() -> activity.getString(R.string.wait_retry).equals(dialog.mTransView.getText().toString()));
    }

    // a page that finished loading has its language checked; auto translation translates it by its script
    private static ShadowWebView finishPage(WebViewActivity activity, String url, String lang) {
        ShadowWebView web = shadowOf(activity.webView);
        activity.loadUrl(null, url, true, null);
        // The finished page triggers a script that reports back through onCheckLang, which the
        // test answers with lang.
        web.getWebViewClient().onPageFinished(activity.webView, url);
        idle();
        assertTrue(web.getLastEvaluatedJavascript().contains("onCheckLang"));
        activity.webAppInterface.onJsResult("onCheckLang", lang);
        idle();
        return web;
    }

    @Test
    public void pageInAnotherLanguageIsTranslatedAndItsControlShowsTheOriginal() throws InterruptedException {
        PrefRead.mTransAuto = true;
        WebViewActivity activity = start();
        ShadowWebView web = finishPage(activity, "https://example.com/news", "en");
        assertTrue(web.getLastEvaluatedJavascript().contains("transAction('start')"));
        // The page script sends its texts as a JSON array. State 3 is reached once the translated
        // array has been sent back through transApply.
        activity.webAppInterface.onJsResult("onTransText", "[\"Hello\",\"Good day\"]");
        waitFor(() -> activity.mTransState == 3);
        assertTrue(web.getLastEvaluatedJavascript(), web.getLastEvaluatedJavascript()
                .contains("transApply([\"[ko] Hello\",\"[ko] Good day\"])"));
        assertEquals(View.VISIBLE, activity.mTransLogo.getVisibility());

        // the logo opens the control over the page; its menu's language row translates into another language
        activity.mTransLogo.performClick();
        idle();
        assertEquals(activity.webBody, activity.mTransFrame.getParent());
        activity.mTransControl.mMenuView.performClick();
        idle();
        ((com.mycompany.app.view.MyPopupAdapter) activity.mTransMenu.mListView.getAdapter()).listener.onItemClick(null, 1);
        idle();
        activity.mDialogTransLang.select("ja");
        idle();
        // The new target is kept in mTransLang, and the next batch of text comes back in ja.
        assertEquals("ja", activity.mTransLang);
        activity.webAppInterface.onJsResult("onTransText", "[\"Hello\"]");
        waitFor(() -> web.getLastEvaluatedJavascript().contains("[ja] Hello"));

        // a link followed from the translated page: the next page is translated too
        PrefRead.mTransAuto = false;
        // Auto translation is now off, but the next page is translated anyway because the page it
        // came from was translated.
        activity.loadUrl(null, "https://example.com/news/2", true, null);
        // Running a marker script resets the shadow's last evaluated script, so the next contains
        // check sees only scripts run after it.
        activity.webView.evaluateJavascript("mark", null);
        web.getWebViewClient().onPageStarted(activity.webView, "https://example.com/news/2", null);
        web.getWebViewClient().onPageFinished(activity.webView, "https://example.com/news/2");
        idle();
        assertTrue(web.getLastEvaluatedJavascript().contains("transAction('start')"));
        activity.webAppInterface.onJsResult("onTransText", "[\"Next\"]");
        waitFor(() -> activity.mTransState == 3);

        activity.mTransLogo.performClick();
        idle();
        activity.mTransControl.mOriginView.performClick();
        idle();
        // The original view sends exactly this restore script, removes the control frame and hides
        // the logo.
        assertEquals("(function(){if(window.transAction){window.transAction('restore');}})();",
                web.getLastEvaluatedJavascript());
        assertNull(activity.mTransFrame);
        assertEquals(View.GONE, activity.mTransLogo.getVisibility());
    }

    // a page already in the language is left alone; without auto translation nothing starts
    @Test
    public void pageInTheLanguageOrWithoutAutoIsNotTranslated() {
        PrefRead.mTransAuto = true;
        WebViewActivity activity = start();
        // The target is "ko" and the page reports "ko-KR"; the region part still counts as the
        // same language, so the state stays 0.
        ShadowWebView web = finishPage(activity, "https://example.com/ko", "ko-KR");
        assertFalse(web.getLastEvaluatedJavascript().contains("transAction"));
        assertEquals(0, activity.mTransState);

        PrefRead.mTransAuto = false;
        activity.loadUrl(null, "https://example.com/en", true, null);
        activity.webView.evaluateJavascript("mark", null);
        web.getWebViewClient().onPageFinished(activity.webView, "https://example.com/en");
        idle();
        // With auto translation off, a finished page is not even checked for its language.
        assertFalse(web.getLastEvaluatedJavascript().contains("onCheckLang"));
        assertEquals(0, activity.mTransState);
    }

    // with the translation's float button on, a page on the web gets it; its tap opens the control, whose language
    // translates the page and whose close takes it away
    @Test
    public void translationFloatOpensTheControl() {
        PrefAlbum.mTransFloat = true;
        WebViewActivity activity = start();
        ShadowWebView web = shadowOf(activity.webView);
        web.getWebViewClient().onPageFinished(activity.webView, "https://example.com/news");
        idle();
        // The float button is added to the page body once a web page has finished loading.
        assertEquals(activity.webBody, activity.mFltView.getParent());
        assertEquals(View.VISIBLE, activity.mFltView.getVisibility());
        activity.mFltView.performClick();
        idle();
        assertEquals(activity.webBody, activity.mTransFrame.getParent());
        activity.mTransControl.mLangView.performClick();
        idle();
        assertTrue(web.getLastEvaluatedJavascript().contains("transAction('start')"));
        // State 1 is a translation that has started, before any text has come back.
        assertEquals(1, activity.mTransState);
        activity.mTransControl.mCloseView.performClick();
        idle();
        assertNull(activity.mTransFrame);
        // the button's menu closes the translation too ($404)
        activity.mFltView.performClick();
        idle();
        activity.mTransControl.mLangView.performClick();
        idle();
        assertEquals(1, activity.mTransState);
        // A long click opens the float button's menu, where item 0 ends the translation: the state
        // returns to 0 and the control frame goes.
        activity.mFltView.performLongClick();
        activity.fltMenu.mListener.onMenuItemClick(null, 0);
        idle();
        assertEquals(0, activity.mTransState);
        assertNull(activity.mTransFrame);
    }
    // the control's setting row stops the translation and opens the settings; back from them, the page is
    // translated again
    @Test
    public void settingRowOpensTheSettingsAndTranslatesAgainOnReturn() {
        PrefAlbum.mTransFloat = true;
        // The controller is kept so that the activity can be paused and resumed later, as on
        // return from settings.
        org.robolectric.android.controller.ActivityController<WebViewActivity> controller =
                Robolectric.buildActivity(WebViewActivity.class).setup();
        WebViewActivity activity = controller.get();
        idle();
        activity.loadUrl(null, "https://example.com/news", true, null);
        ShadowWebView web = shadowOf(activity.webView);
        web.getWebViewClient().onPageFinished(activity.webView, "https://example.com/news");
        idle();
        activity.mFltView.performClick();
        idle();
        activity.mTransControl.mMenuView.performClick();
        idle();
        ((com.mycompany.app.view.MyPopupAdapter) activity.mTransMenu.mListView.getAdapter()).listener.onItemClick(null, 0);
        idle();
        assertNull(activity.mTransFrame);
        assertEquals("com.mycompany.app.setting.SettingMain",
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        activity.webView.evaluateJavascript("mark", null);
        // Pausing and resuming the activity stands for coming back from settings, and it starts
        // the page translation again.
        controller.pause().resume();
        idle();
        assertTrue(web.getLastEvaluatedJavascript().contains("transAction('start')"));
    }
}

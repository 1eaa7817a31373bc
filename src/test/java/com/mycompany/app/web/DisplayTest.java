/*
 * Robolectric tests of how WebViewActivity looks after start-up and after menu commands: the
 * window background under command 22, with or without a stored image; the web frame's bottom
 * padding following the keyboard inset; forced dark under a night configuration; the colours of
 * the find bar, scroll bar, pull view, app bar and tab row after a theme switch; and the
 * brightness from command 18 surviving a new start. The helpers start, run and idle drive the
 * activity through its menu entry point and drain the main looper after each step, so work the
 * activity posts has run before a test asserts. Several tests compare a toggled activity against a
 * second, freshly started one, because the static preferences changed by the toggle also shape
 * that new start.
 */
package com.mycompany.app.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.webkit.WebSettings;

import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import com.mycompany.app.main.MainUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/**
 * The screen's look: its background with the theme (command 22), ...
 */
@RunWith(RobolectricTestRunner.class)
public class DisplayTest {

    /**
     * Builds the activity through its full lifecycle and idles before loading, so start-up work
     * posted to the main looper has run; the idle after loadUrl lets the load's callbacks finish
     * before a test reads the page state.
     */
    private static WebViewActivity start() {
        WebViewActivity activity = Robolectric.buildActivity(WebViewActivity.class).setup().get();
        idle();
        activity.loadUrl(null, "https://example.com/page", true, null);
        idle();
        return activity;
    }

    private static void idle() {
        // idleFor advances the fake clock 300 ms and runs delayed posts that fall due in that
        // time; the plain idle afterwards runs whatever those posts queued for now.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Goes through runMenuItem, the same entry the menu uses, then idles so the command's dialogs,
     * reloads or theme work are done before the caller asserts.
     */
    private static void run(WebViewActivity activity, int command) {
        activity.runMenuItem(command);
        idle();
    }

    /**
     * The theme's colour or image is read from the decor view's background, so tests cast it to
     * ColorDrawable or check for BitmapDrawable.
     */
    private static Drawable background(WebViewActivity activity) {
        return activity.getWindow().getDecorView().getBackground();
    }

    // the background follows the night mode (command 22); an image kept for the theme takes its place
    @Test
    public void theBackgroundTakesTheThemeColourOrTheImageKeptForIt() throws Exception {
        WebViewActivity activity = start();
        assertEquals(0xFFFFFFFF, ((ColorDrawable) background(activity)).getColor());
        // The page is scrolled to 150 first, so the test can check that the reload caused by the
        // toggle keeps that place.
        activity.webView.scrollTo(0, 150);
        int reloads = shadowOf(activity.webView).getReloadInvocations();
        run(activity, 22);
        assertTrue(activity.nightMode);
        // the page loads again in the dark theme at its place
        assertEquals(reloads + 1, shadowOf(activity.webView).getReloadInvocations());
        assertEquals(150, activity.webView.getScrollY());
        assertEquals(0xFF212121, ((ColorDrawable) background(activity)).getColor());

        // Writes a 4x4 PNG at the path getBackFile gives for false; the second toggle finds this
        // file and shows it as a BitmapDrawable instead of a colour.
        File file = MainUtil.getBackFile(activity, false);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        run(activity, 22);
        assertTrue(background(activity) instanceof BitmapDrawable);
        assertEquals(1234, activity.appliedColor);
    }

    /**
     * Unlike start, this loads no page and advances no clock; only tasks due now run, which is
     * enough for insets and settings checks.
     */
    private static WebViewActivity startPlain() {
        WebViewActivity activity = Robolectric.buildActivity(WebViewActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static void idleNow() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void theWebFrameEndsAboveTheKeyboard() {
        WebViewActivity activity = startPlain();
        // A bottom IME inset of 500 is dispatched to mainLayout; the web frame's bottom padding
        // must become exactly 500, and drop back to 0 once Insets.NONE arrives.
        WindowInsetsCompat open = new WindowInsetsCompat.Builder()
                .setInsets(WindowInsetsCompat.Type.ime(), Insets.of(0, 0, 0, 500)).build();
        ViewCompat.dispatchApplyWindowInsets(activity.mainLayout, open);
        idleNow();
        assertEquals(500, activity.webFrame.getPaddingBottom());

        ViewCompat.dispatchApplyWindowInsets(activity.mainLayout, new WindowInsetsCompat.Builder()
                .setInsets(WindowInsetsCompat.Type.ime(), Insets.NONE).build());
        idleNow();
        assertEquals(0, activity.webFrame.getPaddingBottom());
    }

    @Test
    @Config(qualifiers = "night")
    public void theNightThemeDarkensThePage() {
        // The night qualifier puts the configuration in night mode at launch, so force dark is on
        // without any command.
        WebViewActivity activity = startPlain();
        assertEquals(WebSettings.FORCE_DARK_ON, activity.webView.getSettings().getForceDark());
    }

    // command 22: the views over the page, the app bar and the tab row take the new theme's colours (ThemeUpdateTask,
    // refreshBarItems), the page its dark setting
    @Test
    public void darkModeRecoloursTheFindBarScrollBarAndPull() {
        WebViewActivity activity = start();
        // Opens the find bar first so findView exists when the theme changes and its colours can
        // be checked.
        activity.showFindBar(null);
        run(activity, 22);
        // nightMode is read after the toggle, so the test holds from either starting theme; every
        // expected value is picked by it.
        boolean night = activity.nightMode;
        assertEquals(night ? -12632257 : -2434342, activity.scrollBar.mPreColor);
        assertEquals(activity.darkWeb, activity.pullView.mDark);
        assertEquals(activity.darkWeb, activity.findView.isDark);
        assertEquals(activity.textColor, activity.findView.countView.getCurrentTextColor());
        // the page's dark setting and the app bar are as after a start in that theme
        WebViewActivity again = start();
        assertEquals(night ? WebSettings.FORCE_DARK_ON : WebSettings.FORCE_DARK_OFF,
                again.webView.getSettings().getForceDark());
        assertEquals(again.webView.getSettings().getForceDark(), activity.webView.getSettings().getForceDark());
        assertEquals(again.webView.getSettings().isAlgorithmicDarkeningAllowed(),
                activity.webView.getSettings().isAlgorithmicDarkeningAllowed());
        assertEquals(night ? 0xFF212121 : 0xFFFFFFFF, ((ColorDrawable) again.appBar.getBackground()).getColor());
        assertEquals(((ColorDrawable) again.appBar.getBackground()).getColor(),
                ((ColorDrawable) activity.appBar.getBackground()).getColor());
        // the tab row's buttons as after that start, its titles in the address's colour
        assertEquals(shadowOf(again.tabAddView.getDrawable()).getCreatedFromResId(),
                shadowOf(activity.tabAddView.getDrawable()).getCreatedFromResId());
        assertEquals(shadowOf(again.tabListView.getDrawable()).getCreatedFromResId(),
                shadowOf(activity.tabListView.getDrawable()).getCreatedFromResId());
        // In both activities the first tab title's text colour must equal the address field's
        // colour.
        for (WebViewActivity screen : new WebViewActivity[]{activity, again}) {
            TabBarTest.chip(screen, 0);
            assertEquals(screen.editAuto.getCurrentTextColor(), ((WebTabBarAdapter.WebTabBarHolder)
                    screen.tabBarList.findViewHolderForAdapterPosition(0)).titleView.getCurrentTextColor());
        }
        // A second toggle flips nightMode back, and the scroll bar colour and force dark swap to
        // the other pair.
        run(activity, 22);
        assertEquals(!night, activity.nightMode);
        assertEquals(night ? -2434342 : -12632257, activity.scrollBar.mPreColor);
        assertEquals(night ? WebSettings.FORCE_DARK_OFF : WebSettings.FORCE_DARK_ON,
                activity.webView.getSettings().getForceDark());
    }

    // command 18: the level set lights the screen, and comes back at the next start
    @Test
    public void theBrightnessSetIsKeptForTheNextStart() {
        WebViewActivity activity = start();
        run(activity, 18);
        // Progress 40 gives a window brightness of 0.4; dismissing and idling lets the level be
        // kept, and a new start reads the same 0.4.
        activity.seekBrightDialog.mSeekBar.setProgress(40);
        assertEquals(0.4f, activity.getWindow().getAttributes().screenBrightness, 0.001f);
        activity.seekBrightDialog.dismiss();
        idle();
        assertEquals(0.4f, start().getWindow().getAttributes().screenBrightness, 0.001f);
    }

    // command 22 to dark pages shows the dark guide while its flag is on; its check turns it off for good
    @Test
    public void darkModeShowsTheDarkGuideUntilItsCheck() {
        // darkType is static, so it is set to 1 for this test and put back to 0 at its end.
        com.mycompany.app.main.MainApp.darkType = 1;
        WebViewActivity activity = start();
        run(activity, 22);
        // onResult(true) is the guide's check; of the two toggles that follow, the second returns
        // to dark pages, where the guide must not show again and PrefZtri.mGuideDark stays false.
        activity.guideDarkDialog.btnListener.onResult(true);
        run(activity, 22);
        run(activity, 22);
        assertTrue(activity.darkWeb && activity.guideDarkDialog == null);
        assertTrue(!com.mycompany.app.pref.PrefZtri.mGuideDark);
        com.mycompany.app.main.MainApp.darkType = 0;
    }
}

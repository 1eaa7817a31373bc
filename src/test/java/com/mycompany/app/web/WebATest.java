package com.mycompany.app.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.WindowManager;
import android.webkit.WebSettings;

import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import com.mycompany.app.pref.PrefWeb;
import com.mycompany.app.pref.PrefZtwo;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class WebATest {

    private static WebViewActivity start() {
        WebViewActivity activity = Robolectric.buildActivity(WebViewActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @After
    public void reset() {
        PrefZtwo.useAutoComplete = true;
        PrefWeb.fullStatus = false;
    }

    @Test
    public void typedTextIsCompletedAndATapDropsTheCompletion() {
        WebViewActivity activity = start();
        activity.editAuto.applyAutoItem(0, "https://www.example.com/news");
        activity.editAuto.getText().append("exa");
        assertEquals("example.com/news", activity.editAuto.getText().toString());
        assertEquals(3, activity.editAuto.getSelectionStart());

        activity.editAuto.performClick();
        assertEquals("exa", activity.editAuto.getText().toString());
    }

    @Test
    public void noCompletionWhenTheSettingIsOffOrTheFieldIsEmptied() {
        WebViewActivity activity = start();
        PrefZtwo.useAutoComplete = false;
        activity.editAuto.applyAutoItem(0, "https://www.example.com/news");
        activity.editAuto.getText().append("exa");
        assertEquals("exa", activity.editAuto.getText().toString());

        PrefZtwo.useAutoComplete = true;
        activity.editAuto.getText().clear();
        activity.editAuto.getText().append("exa");
        assertEquals("exa", activity.editAuto.getText().toString());
    }

    @Test
    public void theWebFrameEndsAboveTheKeyboard() {
        WebViewActivity activity = start();
        WindowInsetsCompat open = new WindowInsetsCompat.Builder()
                .setInsets(WindowInsetsCompat.Type.ime(), Insets.of(0, 0, 0, 500)).build();
        ViewCompat.dispatchApplyWindowInsets(activity.mainLayout, open);
        idle();
        assertEquals(500, activity.webFrame.getPaddingBottom());

        ViewCompat.dispatchApplyWindowInsets(activity.mainLayout, new WindowInsetsCompat.Builder()
                .setInsets(WindowInsetsCompat.Type.ime(), Insets.NONE).build());
        idle();
        assertEquals(0, activity.webFrame.getPaddingBottom());
    }

    @Test
    public void theStatusBarPrefHidesTheStatusBar() {
        PrefWeb.fullStatus = true;
        WebViewActivity activity = start();
        activity.mainLayout.layout(0, 0, 300, 400);
        idle();
        int flags = activity.getWindow().getAttributes().flags;
        assertTrue((flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
        assertTrue(activity.hideStatusBar);
        assertFalse(activity.layoutBusy);
        assertEquals(0, activity.mainLayout.getPaddingTop());

        activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        activity.getWindow().getDecorView().dispatchSystemUiVisibilityChanged(0);
        idle();
        flags = activity.getWindow().getAttributes().flags;
        assertTrue((flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
    }

    @Test
    @Config(qualifiers = "night")
    public void theNightThemeDarkensThePage() {
        WebViewActivity activity = start();
        assertEquals(WebSettings.FORCE_DARK_ON, activity.webView.getSettings().getForceDark());
    }
}

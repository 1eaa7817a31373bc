/*
 * Checks that the launcher intent opens the browser activity and that text typed in the address
 * field loads the expected address. Each test types through WebTestUtil.go and reads back the last
 * address loaded into the WebView's shadow. A full address is loaded as typed. A bare host gets an
 * http scheme and a trailing slash. Plain words become a search URL for the engine chosen by
 * PrefZtwo.engineIndex.
 */
package com.mycompany.app.web;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.mycompany.app.pref.PrefZtwo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WebViewActivityTest {

    private static WebViewActivity start() {
        Context app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // Confirms that the launcher intent resolves to the browser activity before building it.
        assertEquals(WebViewActivity.class.getName(), launch.getComponent().getClassName());
        WebViewActivity activity = Robolectric.buildActivity(WebViewActivity.class, launch).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static String go(WebViewActivity activity, String text) {
        WebTestUtil.go(activity, text);
        // Returns the last address given to the view, which is the result of entering the text.
        return shadowOf(activity.webView).getLastLoadedUrl();
    }

    @Test
    public void typedAddressIsLoadedInTheCurrentWebView() {
        WebViewActivity activity = start();
        assertEquals(activity.webFrame, activity.webView.getParent());
        assertEquals("https://example.com/a?b=1", go(activity, "https://example.com/a?b=1"));
        assertEquals("https://example.com/a?b=1", activity.editAuto.getText().toString());
        assertEquals("http://example.org/", go(activity, "example.org"));
    }

    @Test
    public void typedTextIsSearchedWithTheChosenEngine() {
        WebViewActivity activity = start();
        // With the starting engine, spaces are encoded as "+" in a Google query. Setting
        // engineIndex to 1 switches the same words to a Bing query.
        assertEquals("https://www.google.com/search?q=soft+cats", go(activity, "soft cats"));
        PrefZtwo.engineIndex = 1;
        assertEquals("https://www.bing.com/search?q=soft+cats", go(activity, "soft cats"));
    }
}

package com.mycompany.app.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.webkit.WebResourceResponse;

import com.mycompany.app.web.WebClean;
import com.mycompany.app.web.WebViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.charset.StandardCharsets;

@RunWith(RobolectricTestRunner.class)
public class WebCleanTest {
    static final String LIST = "[Adblock Plus 2.0]\n"
            + "! a comment\n"
            + "||ads.example.com^\n"
            + "/banner/*.gif$image\n"
            + "|http://track.\n"
            + "@@||ads.example.com/allowed/\n"
            + "example.org##.ad-box\n";

    @Test
    public void filtersBlockRequestsOfCleanedPages() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        WebClean.sBlockRules.clear();
        WebClean.sAllowRules.clear();
        WebClean.loadFilter(context, "easylist.txt", LIST.getBytes(StandardCharsets.UTF_8));
        WebClean clean = new WebClean();

        WebResourceResponse response = clean.getCleanResponse(context, null, null, "https://news.test/",
                "news.test", "https://cdn.ads.example.com/x.js", 1);
        assertNotNull(response);
        assertEquals(-1, response.getData().read());
        // the host itself, a path pattern with a wildcard and a start anchor
        assertTrue(clean.checkUrl(null, null, "https://ads.example.com/a", null, true));
        assertTrue(clean.checkUrl(null, null, "https://img.test/banner/top.gif", null, true));
        assertTrue(clean.checkUrl(null, null, "http://track.test/p", null, true));

        // an exception, a host that only ends alike, an unanchored match and cleaning off
        assertFalse(clean.checkUrl(null, null, "https://ads.example.com/allowed/x.js", null, true));
        assertFalse(clean.checkUrl(null, null, "https://badads.example.com/a", null, true));
        assertFalse(clean.checkUrl(null, null, "https://ads.example.com.evil/a", null, true));
        assertFalse(clean.checkUrl(null, null, "https://a.test/?u=http://track.x", null, true));
        assertNull(clean.getCleanResponse(context, null, null, null, null, "https://ads.example.com/a", 0));
        // element hiding lines are not request filters
        assertFalse(clean.checkUrl(null, null, "https://example.org/", null, true));
    }

    @Test
    public void hidingRuleAddsAStyleToThePage() {
        WebViewActivity activity = Robolectric.buildActivity(WebViewActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        WebClean.applyHiddenRule(activity.webView, "example.org##div[id='ad']");
        shadowOf(Looper.getMainLooper()).idle();
        String script = shadowOf(activity.webView).getLastEvaluatedJavascript();
        assertTrue(script, script.contains("div[id=\\'ad\\']{display:none !important;}"));
    }
}

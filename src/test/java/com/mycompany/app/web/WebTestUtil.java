/*
 * Shared helpers for Robolectric activity tests: starting the browser activity, entering text,
 * running menu commands, tapping views by their text, resetting static stores and serving pages
 * locally. The polling helpers differ in what they do each round and on timeout. waitFor only runs
 * posts that are already due, then asserts. waitForClock and idleUntil move the looper clock 100
 * ms per round; only waitForClock asserts. waitForFrames moves the clock 20 ms before each check
 * and fails on timeout. settle waits a fixed time, about 1.5 s in all.
 */
package com.mycompany.app.web;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.mycompany.app.data.book.DataBookRecent;
import com.mycompany.app.db.book.DbBookRecent;
import com.mycompany.app.db.book.DbBookTab;
import com.mycompany.app.db.book.DbTabThumb;
import com.mycompany.app.pref.PrefSync;
import com.mycompany.app.pref.PrefWeb;
import com.mycompany.app.pref.PrefZtwo;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.time.Duration;
import java.util.function.BooleanSupplier;

public class WebTestUtil {
    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    // background work of the app's executor ends, then its posts run
    public static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Gives up after about 20 s (2000 rounds of 10 ms). The assertion after the loop makes a
        // timeout fail the test.
        for (int i = 0; i < 2000 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            idle();
        }
        assertTrue(done.getAsBoolean());
    }

    public static void waitForClock(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 2000 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            // Moving the clock 100 ms each round lets delayed posts and timers fire, which plain
            // idling would leave waiting.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertTrue(done.getAsBoolean());
    }

    public static void idleUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 2000 && !done.getAsBoolean(); i++) {
            // Has the same bound as waitForClock but does not assert, so the caller decides what a
            // timeout means.
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    public static void waitForFrames(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 1000; i++) {
            // frames run too, so the views are laid out
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (done.getAsBoolean()) {
                return;
            }
            Thread.sleep(10);
        }
        fail("timed out");
    }

    // a fixed while for background work and its posts
    public static void settle() throws InterruptedException {
        for (int i = 0; i < 60; i++) {
            idle();
            Thread.sleep(25);
        }
        idle();
    }

    public static WebViewActivity start() {
        // Built with no intent, unlike launch, which uses the package's launcher intent.
        WebViewActivity activity = Robolectric.buildActivity(WebViewActivity.class).setup().get();
        idle();
        return activity;
    }

    public static WebViewActivity launch() {
        Context app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        WebViewActivity activity = Robolectric.buildActivity(WebViewActivity.class, launch).setup().get();
        idle();
        return activity;
    }

    public static void go(WebViewActivity activity) {
        // Triggers the same handling as pressing Go on the keyboard for whatever the address field
        // holds.
        activity.editAuto.onEditorAction(EditorInfo.IME_ACTION_GO);
        idle();
    }

    public static void go(WebViewActivity activity, String text) {
        activity.editAuto.setText(text);
        go(activity);
    }

    public static void run(WebViewActivity activity, int command) {
        activity.runMenuItem(command);
        // Moving the clock 600 ms lets delayed work started by the command, such as opening a
        // dialog, run before the test touches it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        idle();
    }

    // taps the first view under this one that shows the text
    public static boolean click(View view, String text) {
        // performClick returns false when the view has no click listener. In that case the search
        // goes on to later siblings instead of stopping at the first match.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view.performClick();
        }
        if (view instanceof ViewGroup) {
            // The search is depth-first in child order, so the first match in that order is
            // tapped.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (click(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Dropping the shared instances makes the next use open them afresh. The three prefs are set
     * back to fixed starting values.
     */
    public static void resetBarStores() {
        DbBookTab.sInstance = null;
        DbTabThumb.sInstance = null;
        DbBookRecent.sInstance = null;
        DataBookRecent.sInstance = null;
        PrefSync.mTabIndex = 0;
        PrefWeb.suggestFlags = 2;
        PrefZtwo.engineIndex = 1;
    }

    public static void closeTabStore() {
        if (DbBookTab.sInstance != null) {
            // The tab table is closed before its instance is dropped, so no open handle carries
            // over into the next start.
            DbBookTab.sInstance.close();
        }
        DbBookTab.sInstance = null;
        PrefSync.mTabIndex = 0;
    }

    // a local server on a free port that answers the path (and what lies under it) with the body
    public static HttpServer serve(String path, byte[] body) throws IOException {
        // Port 0 lets the system pick a free port, which is read from server.getAddress(). The
        // context matches its path as a prefix.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext(path, exchange -> {
            // A body of length 0 makes HttpServer send chunked encoding, and the exchange is
            // closed to end the response.
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        return server;
    }
}

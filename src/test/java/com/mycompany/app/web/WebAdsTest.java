package com.mycompany.app.web;

import static com.mycompany.app.web.WebTestUtil.settle;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.mycompany.app.help.PayHelper;
import com.mycompany.app.main.MainApp;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class WebAdsTest {

    @After
    public void tearDown() {
        PayHelper.setTestPurchase(false);
        MainApp.adFree = false;
    }

    private static ActivityController<WebViewActivity> start() throws InterruptedException {
        ActivityController<WebViewActivity> controller = Robolectric.buildActivity(WebViewActivity.class).setup();
        settle();
        return controller;
    }

    // the app starts with no purchase: the consent request finishes (no consent is needed here), the app goes on to
    // start the ads service, and the paid ad-free state stays locked
    @Test
    public void unpaidStartFinishesConsentAndStartsAds() throws InterruptedException {
        WebViewActivity activity = start().get();
        assertFalse(MainApp.isAdFree(activity));
        assertTrue(activity.mAdConsent);
        MainApp app = MainApp.getApp(activity);
        assertTrue(app.mAdInit);
        assertNotNull(app.mInitListener);
    }

    // a held purchase makes the app ad-free: no consent is asked and the ads service does not start
    @Test
    public void heldPurchaseUnlocksAdFreeAndSkipsAds() throws InterruptedException {
        PayHelper.setTestPurchase(true);
        WebViewActivity activity = start().get();
        assertTrue(MainApp.isAdFree(activity));
        assertFalse(activity.mAdConsent);
        assertFalse(MainApp.getApp(activity).mAdInit);
    }

    // the ads wait while the screen is paused or stopped, and go on when it is back
    @Test
    public void adsWaitWhileTheScreenIsAway() throws InterruptedException {
        ActivityController<WebViewActivity> controller = start();
        MainApp.AdBusyListener busy = MainApp.getApp(controller.get()).mInitListener;
        assertFalse(busy.isBusy());
        controller.pause();
        assertTrue(busy.isBusy());
        controller.stop();
        controller.start().resume();
        settle();
        assertFalse(busy.isBusy());
    }
}

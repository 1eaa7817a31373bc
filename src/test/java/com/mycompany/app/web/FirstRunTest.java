/*
 * Checks the first start and the one-time guides. start launches the activity with the package's
 * launch intent, and settle runs work delayed up to 500 ms, then anything still queued. The tests
 * walk the splash pager with its next and previous buttons, press Start, and check that the splash
 * is removed and its flag is cleared both in memory and in a numbered shared store. A second start
 * then shows no splash. Other tests click the links in the notice text, answer the gesture and
 * notification guides, and check the same in-memory and stored flags. The dark guide is driven
 * through its button listener, once cancelled and once checked.
 */
package com.mycompany.app.web;

import static com.mycompany.app.web.WebTestUtil.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;

import com.mycompany.app.dialog.DialogGuideNoti;
import com.mycompany.app.pref.PrefRead;
import com.mycompany.app.pref.PrefSet;
import com.mycompany.app.pref.PrefSync;
import com.mycompany.app.pref.PrefZtri;
import com.mycompany.app.setting.SettingGesture;
import com.mycompany.app.setting.SettingInfoLegalView;
import com.mycompany.app.soulbrowser.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

import java.time.Duration;

/**
 * The first start: the splash with its four guide pages and the terms and privacy links, shown until its Start
 * button; then the one-time guides (gestures, notification permission), each gone for good once answered.
 */
@RunWith(RobolectricTestRunner.class)
public class FirstRunTest {

    private static WebViewActivity start() {
        Context app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // setup takes the activity through create, start and resume, so the splash and any guides
        // are already added when it returns.
        WebViewActivity activity = Robolectric.buildActivity(WebViewActivity.class, launch).setup().get();
        settle();
        return activity;
    }

    private static void settle() {
        // The clock is moved first so delayed work becomes due; the plain idle that follows runs
        // whatever that work posted for now.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void clickSpan(WebViewActivity activity, int textRes) {
        Spanned text = (Spanned) activity.mSplashNotice.getText();
        // The link is found by its text: the first place the resource string occurs in the notice.
        // The span covering that one character is clicked, so the string must appear there under a
        // ClickableSpan.
        int at = text.toString().indexOf(activity.getString(textRes));
        ClickableSpan[] spans = text.getSpans(at, at + 1, ClickableSpan.class);
        spans[0].onClick(activity.mSplashNotice);
    }

    @Test
    public void theSplashPagesItsGuidesAndGoesForGoodWithStart() {
        WebViewActivity activity = start();
        assertNotNull(activity.mSplashView);
        assertEquals(activity.mainLayout, activity.mSplashView.getParent());
        assertEquals(activity.getString(R.string.splash_1), activity.mSplashText.getText().toString());
        assertEquals(View.GONE, activity.mSplashPrev.getVisibility());
        assertNull(activity.gestureGuide);

        // Three clicks on next move the pager from page 0 to page 3, the last of the four splash
        // pages.
        for (int i = 0; i < 3; i++) {
            activity.mSplashNext.performClick();
            settle();
        }
        assertEquals(3, activity.mSplashPager.getCurrentItem());
        assertEquals(activity.getString(R.string.splash_4), activity.mSplashText.getText().toString());
        assertEquals(View.GONE, activity.mSplashNext.getVisibility());
        // On the last page next is gone, and a click on it leaves the pager at 3.
        activity.mSplashNext.performClick();
        settle();
        assertEquals(3, activity.mSplashPager.getCurrentItem());
        activity.mSplashPrev.performClick();
        settle();
        assertEquals(activity.getString(R.string.splash_3), activity.mSplashText.getText().toString());

        View start = activity.mSplashView.findViewById(R.id.splash_apply_view);
        // The root is kept before Start is pressed, so the test can still check that it was
        // detached after the field is cleared.
        View root = activity.mSplashView;
        start.performClick();
        settle();
        assertNull(activity.mSplashView);
        assertNull(root.getParent());
        assertFalse(PrefSync.mSplash);
        // The default of true makes the check fail if Start never stored the key in store 11.
        assertFalse(PrefSet.getShared(activity, 11).getBoolean("mSplash", true));
        // the guides come once the splash has gone
        assertNotNull(activity.gestureGuide);

        // A fresh activity reads the stored flag and builds no splash.
        WebViewActivity second = start();
        assertNull(second.mSplashView);
    }

    @Test
    public void theNoticeLinksOpenTheTermsAndThePrivacyPolicy() {
        WebViewActivity activity = start();
        clickSpan(activity, R.string.notice_tos);
        Intent terms = shadowOf(activity).getNextStartedActivity();
        assertEquals(SettingInfoLegalView.class.getName(), terms.getComponent().getClassName());
        // Terms and privacy open the same screen; only EXTRA_TOS tells them apart. Each default is
        // the opposite of the value expected, so a missing extra fails.
        assertTrue(terms.getBooleanExtra("EXTRA_TOS", false));
        clickSpan(activity, R.string.notice_privacy);
        Intent privacy = shadowOf(activity).getNextStartedActivity();
        assertEquals(SettingInfoLegalView.class.getName(), privacy.getComponent().getClassName());
        assertFalse(privacy.getBooleanExtra("EXTRA_TOS", true));
    }

    @Test
    public void theGestureGuideOpensTheGestureSettingsAndShowsOnce() {
        // With the splash flag cleared, start skips the splash and the guides come at once.
        PrefSync.mSplash = false;
        WebViewActivity activity = start();
        assertNotNull(activity.gestureGuide);
        assertFalse(activity.guidePending);
        View guide = activity.gestureGuide;
        // The Setting button is found by its shown text, as a person would find it.
        View setting = findText(guide, R.string.setting);
        setting.performClick();
        settle();
        assertNull(activity.gestureGuide);
        assertNull(guide.getParent());
        assertFalse(PrefRead.mGuideGesture);
        assertFalse(PrefSet.getShared(activity, 8).getBoolean("mGuideGesture", true));
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(SettingGesture.class.getName(), intent.getComponent().getClassName());
        // The gesture settings open with EXTRA_INDEX 1; the default of 0 keeps a missing extra
        // from passing.
        assertEquals(1, intent.getIntExtra("EXTRA_INDEX", 0));

        WebViewActivity second = start();
        assertNull(second.gestureGuide);
    }

    @Test
    public void theNotificationGuideAsksForThePermissionOnce() {
        PrefSync.mSplash = false;
        WebViewActivity activity = start();
        DialogGuideNoti dialog = activity.mDialogGuideNoti;
        assertNotNull(dialog);
        assertTrue(dialog.isShowing());
        // The flag and its copy in store 17 are already false while the dialog is still showing.
        assertFalse(PrefZtri.mGuideNoti);
        assertFalse(PrefSet.getShared(activity, 17).getBoolean("mGuideNoti", true));
        dialog.mApplyView.performClick();
        settle();
        assertNull(activity.mDialogGuideNoti);
        String[] asked = shadowOf(activity).getLastRequestedPermission().requestedPermissions;
        // The apply button asks for POST_NOTIFICATIONS as the first permission in the request.
        assertEquals(Manifest.permission.POST_NOTIFICATIONS, asked[0]);

        WebViewActivity second = start();
        assertNull(second.mDialogGuideNoti);
    }

    @Test
    public void noNotificationGuideOnceThePermissionIsGiven() {
        PrefSync.mSplash = false;
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        // With the permission granted before start, no dialog is made and the flag stays true.
        app.grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        WebViewActivity activity = start();
        assertNull(activity.mDialogGuideNoti);
        assertTrue(PrefZtri.mGuideNoti);
    }

    /**
     * Searches the tree depth first and returns the first TextView whose text equals the resource
     * string, or null if no view matches.
     */
    private static View findText(View view, int textRes) {
        if (view instanceof android.widget.TextView
                && view.getContext().getString(textRes).contentEquals(((android.widget.TextView) view).getText())) {
            return view;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = findText(group.getChildAt(i), textRes);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static WebViewActivity startPlain() {
        // Built without the launch intent, unlike start.
        WebViewActivity activity = Robolectric.buildActivity(WebViewActivity.class).setup().get();
        idle();
        return activity;
    }

    @Test
    public void darkGuideIsShownOnceAndItsCheckTurnsTheGuideOff() {
        WebViewActivity activity = startPlain();
        // The flag is set before the call so the guide is due.
        PrefZtri.mGuideDark = true;
        activity.showGuideDarkDialog();
        idle();
        assertNotNull(activity.guideDarkDialog);
        assertTrue(activity.guideDarkShown);
        // closing without the check keeps the guide on
        activity.guideDarkDialog.btnListener.onCancel();
        idle();
        assertNull(activity.guideDarkDialog);
        // The dialog is cleared, but the guide flag stays true.
        assertTrue(PrefZtri.mGuideDark);

        activity.showGuideDarkDialog();
        idle();
        // A result of true is the close with the check ticked: the dialog is cleared at once, with
        // no idle, and the guide is turned off.
        activity.guideDarkDialog.btnListener.onResult(true);
        assertNull(activity.guideDarkDialog);
        assertFalse(PrefZtri.mGuideDark);
    }
}

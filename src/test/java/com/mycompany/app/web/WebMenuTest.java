package com.mycompany.app.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.mycompany.app.dialog.DialogSeekWebText;
import com.mycompany.app.dialog.DialogSetDark;
import com.mycompany.app.dialog.DialogSetUseTts;
import com.mycompany.app.dialog.DialogViewSrc;
import com.mycompany.app.pref.PrefSet;
import com.mycompany.app.pref.PrefTts;
import com.mycompany.app.pref.PrefWeb;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileWriter;

@RunWith(RobolectricTestRunner.class)
public class WebMenuTest {
    private static WebViewActivity start() {
        WebViewActivity activity = Robolectric.buildActivity(WebViewActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static View row(RecyclerView list, int position) {
        shadowOf(Looper.getMainLooper()).idle();
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void ttsDialogSavesTheSwitchOnApply() {
        WebViewActivity activity = start();
        PrefTts.useTts = false;
        int[] applied = new int[1];
        activity.dialogSetUseTts = new DialogSetUseTts(activity, () -> applied[0]++);
        row(activity.dialogSetUseTts.mRecyclerView, 0).performClick();
        activity.dialogSetUseTts.mApplyView.performClick();
        assertTrue(PrefTts.useTts);
        assertTrue(PrefSet.getShared(activity, 12).getBoolean("mUseTts", false));
        assertEquals(1, applied[0]);
        assertFalse(activity.dialogSetUseTts.isShowing());
    }

    @Test
    public void darkDialogSavesThemeAndAsksForAResetOnlyWhenTheThemeChanged() {
        WebViewActivity activity = start();
        PrefWeb.themeWeb = 0;
        PrefWeb.darkForce = false;
        Boolean[] reset = new Boolean[1];
        activity.setDarkDialog = new DialogSetDark(activity, value -> reset[0] = value);
        row(activity.setDarkDialog.mRecyclerView, 2).performClick();
        activity.setDarkDialog.mApplyView.performClick();
        assertEquals(1, PrefWeb.themeWeb);
        assertEquals(1, PrefSet.getShared(activity, 14).getInt("mThemeWeb", 0));
        assertEquals(Boolean.TRUE, reset[0]);

        activity.setDarkDialog = new DialogSetDark(activity, value -> reset[0] = value);
        row(activity.setDarkDialog.mRecyclerView, 3).performClick();
        activity.setDarkDialog.mApplyView.performClick();
        assertTrue(PrefSet.getShared(activity, 14).getBoolean("mDarkForce", false));
        assertEquals(Boolean.FALSE, reset[0]);
    }

    @Test
    public void textSizeBarZoomsThePageAndReportsTheSizeOnClosing() {
        WebViewActivity activity = start();
        int[] seek = new int[1];
        activity.seekWebTextDialog = new DialogSeekWebText(activity, activity.webView, value -> seek[0] = value);
        shadowOf(Looper.getMainLooper()).idle();
        activity.seekWebTextDialog.mSeekBar.setProgress(100);
        assertEquals(150, activity.webView.getSettings().getTextZoom());
        new WebViewActivity$555(activity).onDismiss(activity.seekWebTextDialog);
        assertEquals(150, seek[0]);
        assertEquals(null, activity.seekWebTextDialog);
    }

    @Test
    public void sourceViewShowsThePageTextAndATapTogglesTheTitleBar() throws Exception {
        WebViewActivity activity = start();
        File page = File.createTempFile("page", ".html");
        try (FileWriter writer = new FileWriter(page)) {
            writer.write("<html><b>hi</b></html>");
        }
        DialogViewSrc dialog = new DialogViewSrc(activity, activity.webView, page.toURI().toString(), "Page");
        for (int i = 0; i < 50 && dialog.coverView.getVisibility() == View.VISIBLE; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("<html><b>hi</b></html>", dialog.mSrcView.getText().toString());
        dialog.touchLayout.layout(0, 0, 1080, 2000);
        assertTrue(dialog.fadeFrame.isFadeVisible());
        long now = SystemClock.uptimeMillis();
        dialog.mScrollView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 500, 1000, 0));
        dialog.mScrollView.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 500, 1000, 0));
        assertFalse(dialog.fadeFrame.isFadeVisible());
    }
}

/*
 * Drives the page's file input through the activity's WebChromeClient and checks the dialog it
 * opens. chooseFile hands onShowFileChooser a request with the given accept types and a callback
 * that appends each answer to a list, then returns the newest dialog. choices reads the tag of
 * each direct child of that dialog's content view, in order, so a test can compare the offered
 * entries as a list of integers. One test picks the entry tagged 4 and plays back the result of
 * the GET_CONTENT activity it starts. The other checks which tags each accepted type brings, and
 * that a cancel, or a request made while a dialog is up, is answered with null.
 */
package com.mycompany.app.web;

import static com.mycompany.app.web.WebTestUtil.idle;
import static com.mycompany.app.web.WebTestUtil.start;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.MimeTypeMap;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;

import com.mycompany.app.dialog.DialogWebSelect;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * The page's file input: DialogWebSelect offers what its accepted types take and hands the chosen file back.
 */
@RunWith(RobolectricTestRunner.class)
public class FileChooserTest {

    // the page's file input, accepting the given types; the answers it gets go to results
    private static DialogWebSelect chooseFile(WebViewActivity activity, List<Uri[]> results, String... types) {
        WebChromeClient client = shadowOf(activity.webView).getWebChromeClient();
        // The callback is the list's own add, so each answer, null included, becomes one more
        // element; the tests count answers with results.size().
        ValueCallback<Uri[]> callback = results::add;
        client.onShowFileChooser(activity.webView, callback, new WebChromeClient.FileChooserParams() {
            // Only the accept types vary between calls: the mode is open, capture is off, and
            // title, filename hint and intent are all null.
            @Override
            public int getMode() {
                return MODE_OPEN;
            }

            @Override
            public String[] getAcceptTypes() {
                return types;
            }

            @Override
            public boolean isCaptureEnabled() {
                return false;
            }

            @Override
            public CharSequence getTitle() {
                return null;
            }

            @Override
            public String getFilenameHint() {
                return null;
            }

            @Override
            public Intent createIntent() {
                return null;
            }
        });
        // Running the main looper lets work posted by onShowFileChooser show the dialog before
        // getLatestDialog reads it.
        idle();
        // getLatestDialog returns the dialog shown most recently, so the cast holds only when that
        // dialog is a DialogWebSelect.
        return (DialogWebSelect) ShadowDialog.getLatestDialog();
    }

    private static List<Integer> choices(DialogWebSelect dialog) {
        List<Integer> list = new ArrayList<>();
        // Each direct child of the content view must carry an Integer tag, or the cast in the loop
        // throws.
        ViewGroup layout = (ViewGroup) dialog.mContentView;
        for (int i = 0; i < layout.getChildCount(); i++) {
            list.add((Integer) layout.getChildAt(i).getTag());
        }
        return list;
    }

    @Test
    public void pageFileInputTakesTheFileOfTheChosenApp() {
        WebViewActivity activity = start();
        List<Uri[]> results = new ArrayList<>();
        DialogWebSelect dialog = chooseFile(activity, results, "image/png");
        assertTrue(dialog.isShowing());
        // findViewWithTag compares with equals, so the boxed 4 finds the entry whose tag is the
        // Integer 4.
        View image = ((ViewGroup) dialog.mContentView).findViewWithTag(4);
        image.performClick();
        idle();
        // The click must have started an activity for result; Robolectric's queue hands back its
        // intent for the checks and the reply below.
        Intent started = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, started.getAction());
        assertEquals("image/*", started.getType());

        Uri file = Uri.parse("content://media/photo/7");
        // The reply goes back through the started intent with RESULT_OK and the chosen URI as
        // data, and it should produce exactly one answer holding just that URI.
        shadowOf(activity).receiveResult(started, Activity.RESULT_OK, new Intent().setData(file));
        assertEquals(1, results.size());
        assertArrayEquals(new Uri[]{file}, results.get(0));
    }

    @Test
    public void fileChoicesFollowTheAcceptedTypesAndCancelAnswersNothing() {
        WebViewActivity activity = start();
        List<Uri[]> results = new ArrayList<>();
        DialogWebSelect dialog = chooseFile(activity, results, "video/mp4");
        // For "video/mp4" the dialog offers the entries tagged 11, 5 and 7, in that order.
        assertEquals(java.util.Arrays.asList(11, 5, 7), choices(dialog));
        dialog.cancel();
        idle();
        // A cancel still answers the request: one answer, and it is null.
        assertEquals(1, results.size());
        assertNull(results.get(0));

        // extensions are read as their type; a type of no kind offers images and all files
        shadowOf(MimeTypeMap.getSingleton()).addExtensionMimeTypeMapping("mp3", "audio/mpeg");
        shadowOf(MimeTypeMap.getSingleton()).addExtensionMimeTypeMapping("png", "image/png");
        dialog = chooseFile(activity, results, ".mp3", ".png");
        // The .mp3 and .png request offers the tags 10, 4, 6 and 7, in that order.
        assertEquals(java.util.Arrays.asList(10, 4, 6, 7), choices(dialog));
        // a request while the dialog is up gets nothing, as does the one waiting for it
        chooseFile(activity, results, "application/pdf");
        // The count goes from one to three because two requests were answered here: the one still
        // waiting and the new one. The dialog from the .mp3/.png request is still the one shown.
        assertEquals(3, results.size());
        assertNull(results.get(2));
        assertTrue(dialog.isShowing());
        dialog.cancel();
        idle();
        // Once that dialog is cancelled, a new "application/pdf" request opens its own dialog,
        // which offers the tags 10, 4 and 7.
        assertEquals(java.util.Arrays.asList(10, 4, 7), choices(chooseFile(activity, results, "application/pdf")));
    }
}

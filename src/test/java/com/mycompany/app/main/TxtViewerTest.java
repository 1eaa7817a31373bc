/*
 * Checks the text viewer activity for three kinds of start: a file path in the intent, no path at
 * all, and a path to a file that does not exist. Files are written into the app's files directory,
 * with an optional byte order mark, before the viewer is built. Results are read from its title
 * and text views only after looper idling and sleeps. With no path the viewer is expected to ask
 * for a document pick and act on the result. An unreadable file ends in a toast and the viewer
 * finishing.
 */
package com.mycompany.app.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.mycompany.app.soulbrowser.R;

import com.mycompany.app.web.WebViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class TxtViewerTest {
    /**
     * Writes the mark bytes first and then the text in the given charset, so the mark and the
     * charset must agree; an empty array gives a file with no mark. An existing file of the same
     * name is overwritten.
     */
    static File write(String name, byte[] bom, String text, java.nio.charset.Charset charset) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(bom);
            out.write(text.getBytes(charset));
        }
        return file;
    }

    /**
     * Alternates 100 main-looper idles with 10 ms sleeps, about a second in all, so that results
     * posted back from other threads can arrive and then run on the main looper.
     */
    static void idle() throws InterruptedException {
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    @Test
    public void fileFromTheListIsShownInItsEncoding() throws Exception {
        // a UTF-16 file with its byte order mark, opened as the download list opens a text file
        File file = write("notes.txt", new byte[]{(byte) 0xFF, (byte) 0xFE}, "첫 줄\nsecond", StandardCharsets.UTF_16LE);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainTxtView.class);
        intent.putExtra("EXTRA_PATH", file.getPath());
        MainTxtView viewer = Robolectric.buildActivity(MainTxtView.class, intent).setup().get();
        idle();
        // The title is the file's name alone, not the full path passed in EXTRA_PATH.
        assertEquals("notes.txt", viewer.mTitleView.getText().toString());
        assertEquals("첫 줄\nsecond", viewer.mTextView.getText().toString());
    }

    @Test
    public void withoutAPathATextFileIsPicked() throws Exception {
        File file = write("picked.txt", new byte[0], "picked text", StandardCharsets.UTF_8);
        // the text viewer command of the launched browser gives no file
        WebViewActivity browser = Robolectric.buildActivity(WebViewActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        browser.runMenuItem(50);
        // The looper is advanced 600 ms before the started activity is looked for, so a start that
        // is posted with a delay has time to run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        Intent start = shadowOf(browser).getNextStartedActivity();
        assertEquals(MainTxtView.class.getName(), start.getComponent().getClassName());
        MainTxtView viewer = Robolectric.buildActivity(MainTxtView.class, start).setup().get();
        // With no path, setup alone makes the viewer ask for an ACTION_OPEN_DOCUMENT pick limited
        // to text types.
        Intent pick = shadowOf(viewer).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, pick.getAction());
        assertEquals("text/*", pick.getType());
        // The pick is answered with a file URI to the written file, whose text the viewer must
        // then show.
        shadowOf(viewer).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        idle();
        assertEquals("picked text", viewer.mTextView.getText().toString());

        // a cancelled pick closes the viewer
        MainTxtView other = Robolectric.buildActivity(MainTxtView.class,
                new Intent(RuntimeEnvironment.getApplication(), MainTxtView.class)).setup().get();
        // A cancelled result carries no data intent, and the viewer finishes instead of showing
        // anything.
        shadowOf(other).receiveResult(shadowOf(other).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        assertTrue(other.isFinishing());
    }

    @Test
    public void unreadableFileIsToldAndClosed() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainTxtView.class);
        // gone.txt is never written, so the path names no file and reading it fails.
        intent.putExtra("EXTRA_PATH", new File(RuntimeEnvironment.getApplication().getFilesDir(), "gone.txt").getPath());
        MainTxtView viewer = Robolectric.buildActivity(MainTxtView.class, intent).setup().get();
        idle();
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.invalid_file), ShadowToast.getTextOfLatestToast());
        assertTrue(viewer.isFinishing());
    }
}

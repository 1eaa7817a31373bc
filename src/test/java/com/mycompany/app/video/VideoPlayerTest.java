/*
 * Tests the video player's captions, its side audio and the subtitle parsers under Robolectric.
 * The first two tests write a 16-byte clip.mp4 into a temp directory, next to a sibling file with
 * the same base name (clip.srt or clip_audio.m4a). They open VideoActivity on it through
 * EXTRA_PATH and check that the activity picks up the sibling. The third test feeds text in
 * several formats to Subtitle.parse through the parse and assertCaption helpers. It checks each
 * caption's start time in milliseconds and its text, with line breaks given as <br />.
 */
package com.mycompany.app.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.content.Intent;

import com.mycompany.app.subtitle.Caption;
import com.mycompany.app.subtitle.Subtitle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class VideoPlayerTest {
    @Test
    public void playerShowsTheSubtitleBesideTheVideoInTime() throws Exception {
        File dir = Files.createTempDirectory("video").toFile();
        File video = new File(dir, "clip.mp4");
        Files.write(video.toPath(), new byte[16]);
        // Two SRT cues, 1000–2500 ms with two lines of text and 4000–5000 ms, so the showCaption
        // calls below can probe before, inside, between and inside again.
        Files.write(new File(dir, "clip.srt").toPath(), ("1\n00:00:01,000 --> 00:00:02,500\nHello\nthere\n\n"
                + "2\n00:00:04,000 --> 00:00:05,000\nBye\n\n").getBytes(StandardCharsets.UTF_8));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoActivity.class)
                .putExtra("EXTRA_PATH", video.getPath());
        VideoActivity activity = Robolectric.buildActivity(VideoActivity.class, intent).setup().get();
        assertNotNull(activity.mCaptions);

        // 500 ms is before the first cue and 3000 ms falls between the cues, so the view must be
        // empty at those times; 1500 and 4200 fall inside the cues.
        activity.showCaption(500);
        assertEquals("", activity.mSubView.getText().toString());
        activity.showCaption(1500);
        assertEquals("Hello\nthere", activity.mSubView.getText().toString());
        activity.showCaption(3000);
        assertEquals("", activity.mSubView.getText().toString());
        activity.showCaption(4200);
        assertEquals("Bye", activity.mSubView.getText().toString());
    }

    @Test
    public void audioSavedBesideTheVideoPlaysAlongWithIt() throws Exception {
        File dir = Files.createTempDirectory("video").toFile();
        File video = new File(dir, "clip.mp4");
        Files.write(video.toPath(), new byte[16]);
        File audio = new File(dir, "clip_audio.m4a");
        Files.write(audio.toPath(), new byte[16]);
        // Registers a 5000 ms duration with no preparation delay for the audio path, so that
        // ShadowMediaPlayer can prepare and play it when the activity opens it.
        org.robolectric.shadows.ShadowMediaPlayer.addMediaInfo(org.robolectric.shadows.util.DataSource.toDataSource(
                RuntimeEnvironment.getApplication(), android.net.Uri.parse(audio.getPath())),
                new org.robolectric.shadows.ShadowMediaPlayer.MediaInfo(5000, 0));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoActivity.class)
                .putExtra("EXTRA_PATH", video.getPath());
        VideoActivity activity = Robolectric.buildActivity(VideoActivity.class, intent).setup().get();
        // Polls up to 200 times, sleeping 10 ms and advancing the main looper by 100 ms each
        // round, because playback begins only after asynchronous preparation.
        for (int i = 0; i < 200 && !activity.mAudio.player.isPlaying(); i++) {
            Thread.sleep(10);
            org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(100,
                    java.util.concurrent.TimeUnit.MILLISECONDS);
        }
        assertEquals(true, activity.mAudio.player.isPlaying());
    }

    /**
     * Looks up the format's index in Subtitle.formatNames and parses the text as UTF-8 with a
     * callback that always returns false. It returns only the first caption list, which is enough
     * for single-language formats.
     */
    private static List parse(String format, String text) {
        int index = java.util.Arrays.asList(Subtitle.formatNames).indexOf(format);
        ArrayList list = Subtitle.parse(index, new ByteArrayInputStream(text.getBytes(StandardCharsets.UTF_8)),
                "UTF-8", () -> false);
        return (List) list.get(0);
    }

    private static void assertCaption(List list, int index, int start, String text) {
        Caption caption = (Caption) list.get(index);
        assertEquals(start, caption.startTime.timeMs);
        assertEquals(text, caption.text);
    }

    @Test
    public void subtitleFormatsGiveTheirCaptionsInOrder() {
        // The cues come out of order and mix the short mm:ss timing form with the full one plus a
        // cue setting; the first caption must be the 1250 ms one, with its setting not in the
        // text.
        List vtt = parse("vtt", "WEBVTT\n\n00:02.000 --> 00:03.000\nSecond\n\n00:00:01.250 --> 00:00:02.000 align:start\n"
                + "First\nline\n");
        assertCaption(vtt, 0, 1250, "First<br />line");
        assertCaption(vtt, 1, 2000, "Second");
        List ass = parse("ass", "[Events]\nFormat: Layer, Start, End, Style, Name, MarginL, MarginR, MarginV, Effect, Text\n"
                + "Dialogue: 0,0:00:01.50,0:00:03.00,Default,,0,0,0,,{\\i1}Hi,\\Nyou\n");
        // The {\i1} override tag is dropped and \N becomes <br />; 0:00:01.50 gives 1500 ms
        // because the fraction counts hundredths.
        assertCaption(ass, 0, 1500, "Hi,<br />you");
        // Frame-based timing: frame 25 comes out as 1000 ms, so frames are read at 25 a second,
        // and | splits lines.
        List sub = parse("sub", "{25}{50}One|Two\n");
        assertCaption(sub, 0, 1000, "One<br />Two");
        List psb = parse("psb", "{0:00:05}{0:00:06}Five\n");
        assertCaption(psb, 0, 5000, "Five");
        // 00:00:01:12 gives 1480 ms, that is 1 s plus 12 frames at 40 ms each, again 25 frames a
        // second.
        List stl = parse("stl", "00:00:01:12 , 00:00:02:00 , Frames\n");
        assertCaption(stl, 0, 1480, "Frames");
        List ttml = parse("ttml", "<tt><body><div><p begin=\"00:00:03.000\" end=\"00:00:04.000\">A<br/>B</p>"
                + "</div></body></tt>");
        assertCaption(ttml, 0, 3000, "A<br />B");
        // SAMI: one list a language class
        ArrayList smi = Subtitle.parse(3, new ByteArrayInputStream(("<SAMI><BODY>\n<SYNC Start=1000><P Class=KRCC>Annyeong\n"
                + "<SYNC Start=1000><P Class=ENCC>Hello<br>world\n<SYNC Start=2000><P Class=KRCC>&nbsp;\n</BODY></SAMI>")
                .getBytes(StandardCharsets.UTF_8)), "UTF-8", () -> false);
        // The two language classes give two lists, with the KRCC list first.
        assertEquals(2, smi.size());
        assertEquals("Annyeong", ((com.mycompany.app.subtitle.SubtitleItem) ((List) smi.get(0)).get(0)).text);
        assertEquals("Hello<br />world", ((com.mycompany.app.subtitle.SubtitleItem) ((List) smi.get(1)).get(0)).text);
        // a file with no captions gives none
        assertNull(VideoActivity.loadCaptions(new File("/nonexistent/clip.mp4").getPath()));
    }
}

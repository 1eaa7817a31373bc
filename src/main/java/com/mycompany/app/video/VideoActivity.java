/*
 * onCreate builds a black frame holding a VideoView, with a subtitle text view along the bottom.
 * It resolves EXTRA_PATH to a local file or an address. For a local file it also loads the
 * captions beside it and starts VideoAudio when the audio file exists. mSubTask runs on the main
 * looper every 200 ms and passes the current position to showCaption until onDestroy removes it.
 * The audio is synced once the video is prepared and paused in onPause; it reads the video
 * position through VideoActivity$72.
 */
package com.mycompany.app.video;

import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.VideoView;

import androidx.appcompat.widget.AppCompatTextView;

import com.mycompany.app.main.MainActivity;
import com.mycompany.app.main.MainApp;
import com.mycompany.app.subtitle.Caption;
import com.mycompany.app.subtitle.Subtitle;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * The video player: plays EXTRA_PATH (a file or an address), with the subtitle file of the same name beside a file
 * (any of Subtitle.formatExtensions) shown under it, and the audio saved beside it ("name_audio.m4a") played along
 * by VideoAudio.
 */
public class VideoActivity extends MainActivity {
    public String mPath;
    public VideoView mVideoView;
    public AppCompatTextView mSubView;
    public List mCaptions;
    public VideoAudio mAudio;
    public Handler mSubHandler;
    /**
     * Reposts itself only while mSubHandler is non-null, so clearing the handler in onDestroy ends
     * the loop.
     */
    public final Runnable mSubTask = new Runnable() {
        @Override
        public void run() {
            showCaption(mVideoView == null ? 0 : mVideoView.getCurrentPosition());
            if (mSubHandler != null) {
                mSubHandler.postDelayed(this, 200);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPath = getIntent().getStringExtra("EXTRA_PATH");
        FrameLayout layout = new FrameLayout(this);
        layout.setBackgroundColor(Color.BLACK);
        mVideoView = new VideoView(this);
        layout.addView(mVideoView, new FrameLayout.LayoutParams(-1, -1, Gravity.CENTER));
        mSubView = new AppCompatTextView(this);
        mSubView.setTextColor(Color.WHITE);
        mSubView.setGravity(Gravity.CENTER);
        mSubView.setPadding(MainApp.padSize, 0, MainApp.padSize, MainApp.padSize * 2);
        layout.addView(mSubView, new FrameLayout.LayoutParams(-1, -2, Gravity.BOTTOM));
        setContentView(layout);
        // An empty path finishes before any playback or handler starts, so onDestroy finds
        // mSubHandler null.
        if (TextUtils.isEmpty(mPath)) {
            finish();
            return;
        }
        boolean isFile = !mPath.contains("://") || mPath.startsWith("file:");
        // A file: URI is reduced to its path so the subtitle and audio lookups can use File.
        String filePath = mPath.startsWith("file:") ? Uri.parse(mPath).getPath() : mPath;
        mVideoView.setVideoURI(isFile ? Uri.fromFile(new File(filePath)) : Uri.parse(mPath));
        if (isFile) {
            mCaptions = loadCaptions(filePath);
            File audio = new File(getAudioPath(filePath));
            if (audio.exists()) {
                mAudio = new VideoAudio();
                mAudio.context = this;
                mAudio.listener = new VideoActivity$72(this);
                // The audio starts only for a local video whose "_audio.m4a" file exists.
                mAudio.play(filePath, 0, audio.getPath(), false);
            }
        }
        mVideoView.setOnPreparedListener(player -> {
            if (mAudio != null) {
                mAudio.sync(true);
            }
        });
        mSubHandler = new Handler(Looper.getMainLooper());
        // The first caption update is posted at once; later ones follow every 200 ms.
        mSubHandler.post(mSubTask);
        mVideoView.start();
    }

    public static String getAudioPath(String path) {
        // The extension is cut only when the dot comes after the last slash: "/v/a.mp4" gives
        // "/v/a_audio.m4a" and "/v.d/a" gives "/v.d/a_audio.m4a".
        int dot = path.lastIndexOf('.');
        return (dot > path.lastIndexOf('/') ? path.substring(0, dot) : path) + "_audio.m4a";
    }

    /**
     * The captions of the first subtitle file beside the video, in its first language.
     */
    public static List loadCaptions(String path) {
        int dot = path.lastIndexOf('.');
        String base = dot > path.lastIndexOf('/') ? path.substring(0, dot) : path;
        // Files are tried in formatExtensions order, and the index i tells Subtitle.parse which
        // format to use. A missing, failing or empty file falls through to the next extension.
        for (int i = 0; i < Subtitle.formatExtensions.length; i++) {
            File file = new File(base + Subtitle.formatExtensions[i]);
            if (!file.exists()) {
                continue;
            }
            try (InputStream input = new FileInputStream(file)) {
                // The listener never reports a cancel, so the whole file is read.
                ArrayList list = Subtitle.parse(i, input, "UTF-8", () -> false);
                if (list != null && !list.isEmpty()) {
                    return (List) list.get(0);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * Shows the caption in force at the position (the last that started, until its end when it has one).
     */
    public void showCaption(int position) {
        String text = null;
        if (mCaptions != null) {
            // Relies on the list being sorted by start: the loop stops at the first caption that
            // starts after the position.
            for (Object item : mCaptions) {
                if (item instanceof Caption) {
                    Caption caption = (Caption) item;
                    if (caption.startTime.timeMs > position) {
                        break;
                    }
                    // A caption counts as ended only when its end is later than its start. With
                    // "A" at 1000–3000 and "B" at 5000–6000, position 2000 shows "A", while
                    // position 4000 shows nothing because A has ended and B has not started.
                    boolean ended = caption.endTime != null && caption.endTime.timeMs > caption.startTime.timeMs
                            && caption.endTime.timeMs <= position;
                    text = ended ? null : caption.text;
                } else if (item instanceof com.mycompany.app.subtitle.SubtitleItem) {
                    com.mycompany.app.subtitle.SubtitleItem cue = (com.mycompany.app.subtitle.SubtitleItem) item;
                    if (cue.startTime > position) {
                        break;
                    }
                    // This kind of item has no end check and stays on screen until the next one
                    // starts.
                    text = cue.text;
                }
            }
        }
        if (mSubView != null) {
            // The text is read as HTML, so "<br />" shows as a line break; empty text clears the
            // view.
            mSubView.setText(TextUtils.isEmpty(text) ? null : Html.fromHtml(text, Html.FROM_HTML_MODE_LEGACY));
        }
    }

    public boolean canPlayAudio() {
        return mAudio != null && !isFinishing();
    }

    public boolean isVideoPlaying() {
        return mVideoView != null && mVideoView.isPlaying();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mAudio != null) {
            mAudio.pause();
        }
    }

    @Override
    protected void onDestroy() {
        if (mSubHandler != null) {
            mSubHandler.removeCallbacks(mSubTask);
            mSubHandler = null;
        }
        if (mVideoView != null) {
            mVideoView.stopPlayback();
        }
        super.onDestroy();
    }
}

package com.mycompany.app.web;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.webkit.URLUtil;
import android.widget.FrameLayout;
import android.widget.VideoView;

import com.mycompany.app.main.MainApp;
import com.mycompany.app.soulbrowser.R;
import com.mycompany.app.view.MyLineText;

/**
 * A video over the page: with an address it plays it in a frame of its own (the native video frame, which the
 * notification's controls move), else it lies over the page's own full-screen video. Its button opens the video in
 * the player (VideoActivity); a video the player can't reach (none found, or a page-only blob:) is not supported.
 * While the page's video can be downloaded its download button starts that (the video button); the speed button
 * opens the playback speed.
 */
public class WebVideoFull extends FrameLayout {
    public final WebViewActivity activity;
    public final Context context;
    public String videoUrl;
    public String pageUrl;
    public View mainView;
    public VideoView videoView;
    public MyLineText openView;
    public MyLineText downView;
    public MyLineText rateView;
    public boolean clickLocked;
    public boolean isNotSupported;

    public WebVideoFull(WebViewActivity activity, String url, String pageUrl) {
        super(activity);
        this.activity = activity;
        this.context = activity;
        this.videoUrl = url;
        this.pageUrl = pageUrl;
        mainView = this;
        if (!TextUtils.isEmpty(url)) {
            setBackgroundColor(Color.BLACK);
            videoView = new VideoView(activity);
            videoView.setVideoURI(Uri.parse(url));
            videoView.setOnPreparedListener(player -> activity.videoFrameState = 4);
            addView(videoView, new LayoutParams(-1, -1, Gravity.CENTER));
            videoView.start();
        }
        openView = addButton(R.string.open_player, Gravity.TOP | Gravity.END);
        openView.setOnClickListener(new WebVideoFullClickListener(this));
        downView = addButton(R.string.download, Gravity.TOP | Gravity.START);
        downView.setVisibility(View.GONE);
        downView.setOnClickListener(view -> WebViewActivity.onIconClick(activity, view));
        rateView = addButton(R.string.play_speed, Gravity.BOTTOM | Gravity.END);
        rateView.setOnClickListener(view -> activity.showRateDialog());
        checkSupport();
    }

    public MyLineText addButton(int textId, int gravity) {
        MyLineText button = new MyLineText(context);
        button.setText(textId);
        button.setTextColor(Color.WHITE);
        button.setGravity(Gravity.CENTER);
        button.setBackgroundColor(0x80000000);
        button.setPadding(MainApp.padSize, 0, MainApp.padSize, 0);
        addView(button, new LayoutParams(-2, MainApp.itemHeight, gravity));
        return button;
    }

    /**
     * The address the player takes: the frame's own, else the video the page plays.
     */
    public String getVideoUrl() {
        if (!TextUtils.isEmpty(videoUrl)) {
            return videoUrl;
        }
        WebNestView webView = activity.webView;
        return webView == null ? null : webView.getDownVideo();
    }

    public void setVideoDown(boolean down) {
        downView.setVisibility(down ? View.VISIBLE : View.GONE);
    }

    public void rewind() {
        if (videoView != null) {
            videoView.seekTo(Math.max(0, videoView.getCurrentPosition() - 10000));
        }
    }

    public void forward() {
        if (videoView != null) {
            int duration = videoView.getDuration();
            int position = videoView.getCurrentPosition() + 10000;
            videoView.seekTo(duration > 0 ? Math.min(position, duration) : position);
        }
    }

    public void playPause() {
        if (videoView == null) {
            return;
        }
        if (videoView.isPlaying()) {
            videoView.pause();
            activity.videoFrameState = 2;
        } else {
            videoView.start();
            activity.videoFrameState = 4;
        }
    }

    public static void openVideo(WebVideoFull full) {
        String url = full.getVideoUrl();
        Intent intent = new Intent(full.context, com.mycompany.app.video.VideoActivity.class);
        intent.putExtra("EXTRA_PATH", url);
        intent.putExtra("EXTRA_REFERER", full.pageUrl);
        full.context.startActivity(intent);
    }

    public static void onVideoClickDone(WebVideoFull full) {
        full.clickLocked = false;
        full.checkSupport();
    }

    public void checkSupport() {
        String url = getVideoUrl();
        isNotSupported = TextUtils.isEmpty(url) || (!URLUtil.isNetworkUrl(url) && !URLUtil.isFileUrl(url)
                && url.contains(":"));
    }

    public void release() {
        if (videoView != null) {
            videoView.stopPlayback();
        }
        if (getParent() instanceof android.view.ViewGroup) {
            ((android.view.ViewGroup) getParent()).removeView(this);
        }
    }
}

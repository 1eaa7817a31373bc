package com.mycompany.app.video;

/**
 * The player's position for the audio played along (VideoAudio).
 */
class VideoActivity$72 implements VideoAudio.AudioListener {
    public final VideoActivity a;

    public VideoActivity$72(VideoActivity activity) {
        this.a = activity;
    }

    @Override
    public int getPosition() {
        return a.mVideoView == null ? 0 : a.mVideoView.getCurrentPosition();
    }
}

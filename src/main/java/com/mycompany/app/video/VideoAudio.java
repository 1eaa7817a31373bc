/*
 * Plays a separate audio track in step with a video through an Android MediaPlayer. play() swaps
 * in a fresh player and starts a PlayTask, which sets the data source in the background and then
 * calls prepareAsync. The prepared callback seeks to the listener's position, and each finished
 * seek calls sync, which starts or pauses the audio to match the video. These steps share player,
 * prepared, paused, offset and task, and pause, seekTo and sync do nothing until prepared is true.
 */
package com.mycompany.app.video;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;

import com.mycompany.app.async.MyAsyncTask;
import com.mycompany.app.db.book.DbBookSub;
import com.mycompany.app.main.MainApp;
import com.mycompany.app.main.MainUtil;
import com.mycompany.app.pref.PrefSub;
import com.mycompany.app.soulbrowser.R;

import java.lang.ref.WeakReference;

public class VideoAudio {
    public Context context;
    public AudioListener listener;

    public MediaPlayer player;
    public MediaPlayer oldPlayer;
    public boolean prepared;
    public PlayTask task;

    /**
     * Milliseconds added to the video position to get the audio position.
     */
    public int offset;
    /**
     * Set by pause; sync then reloads the track through play rather than resuming the player.
     */
    public boolean paused;
    public String audioUri;

    public static class PlayTask extends MyAsyncTask {
        public final WeakReference<VideoAudio> audioRef;
        public boolean failed;
        public String path;
        public boolean show;

        public PlayTask(VideoAudio audio, String path, boolean show) {
            audioRef = new WeakReference<>(audio);
            VideoAudio videoAudio = audioRef.get();
            if (videoAudio == null) {
                return;
            }
            this.path = path;
            this.show = show;
        }

        @Override
        public final void runInBackground() {
            if (audioRef == null) {
                return;
            }
            VideoAudio videoAudio = audioRef.get();
            if (videoAudio == null) {
                return;
            }
            if (cancelled) {
                return;
            }
            MediaPlayer player = videoAudio.player;
            if (player == null) {
                return;
            }
            try {
                player.setDataSource(videoAudio.context, Uri.parse(videoAudio.audioUri));
            } catch (Exception e) {
                e.printStackTrace();
                failed = true;
            }
        }

        @Override
        public final void onCancelled() {
            if (audioRef == null) {
                return;
            }
            VideoAudio videoAudio = audioRef.get();
            if (videoAudio == null) {
                return;
            }
            videoAudio.task = null;
        }

        @Override
        public final void onPostExecute() {
            if (audioRef == null) {
                return;
            }
            VideoAudio videoAudio = audioRef.get();
            if (videoAudio == null) {
                return;
            }
            videoAudio.task = null;
            if (failed) {
                if (show) {
                    MainUtil.showToast(videoAudio.context, R.string.audio_error);
                }
                return;
            }
            MediaPlayer player = videoAudio.player;
            if (player == null) {
                if (show) {
                    MainUtil.showToast(videoAudio.context, R.string.audio_error);
                }
                return;
            }
            try {
                player.prepareAsync();
                if (!show) {
                    return;
                }
            } catch (Exception e) {
                e.printStackTrace();
                if (show) {
                    MainUtil.showToast(videoAudio.context, R.string.audio_error);
                }
                return;
            }
            DbBookSub.saveAudio(videoAudio.offset, videoAudio.context, path, videoAudio.audioUri);
        }
    }

    public final void play(String path, int pos, String audio, boolean show) {
        // A visible request for the uri already loaded does nothing; calls with show false, such
        // as the reload from sync, always rebuild the player.
        if (show && MainUtil.isSameText(audio, audioUri)) {
            return;
        }
        if (task != null) {
            // A task that has not yet reached its cancelled check skips setDataSource.
            task.cancelled = true;
        }
        task = null;
        prepared = false;
        paused = false;
        // The old player is stopped and released via MainApp.runBackground. player is cleared so pause,
        // seekTo and sync do nothing until the new one exists.
        oldPlayer = player;
        player = null;
        if (oldPlayer != null) {
            MainApp.runBackground(context, new Runnable() {
                @Override
                public void run() {
                    MediaPlayer temp = oldPlayer;
                    oldPlayer = null;
                    if (temp == null) {
                        return;
                    }
                    temp.stop();
                    temp.release();
                }
            });
        }
        audioUri = audio;
        offset = pos;
        player = new MediaPlayer();
        player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                // prepared is set only when a listener exists, so without one pause, seekTo and
                // sync keep doing nothing.
                if (player == null) {
                    return;
                }
                AudioListener audioListener = listener;
                if (audioListener == null) {
                    return;
                }
                prepared = true;
                int position = audioListener.getPosition();
                // seekTo adds offset, and the finished seek triggers sync(true), which starts
                // playback if the video is running.
                seekTo(position);
            }
        });
        player.setOnSeekCompleteListener(new MediaPlayer.OnSeekCompleteListener() {
            @Override
            public void onSeekComplete(MediaPlayer mp) {
                sync(true);
            }
        });
        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                // Reaching the end of the track pauses it through sync(false).
                sync(false);
            }
        });
        if (task != null) {
            task.cancelled = true;
        }
        task = null;
        // Each call gets a new PlayTask; show is passed on and controls toasts and saving.
        task = new PlayTask(this, path, show);
        task.execute2(context);
    }

    public final void pause() {
        if (player == null) {
            return;
        }
        if (listener == null) {
            return;
        }
        if (!prepared) {
            return;
        }
        // Marked paused even if the player had not started, so the next sync(true) reloads instead
        // of calling start.
        paused = true;
        if (player.isPlaying()) {
            player.pause();
        }
    }

    public final void seekTo(int pos) {
        if (player == null) {
            return;
        }
        if (listener == null) {
            return;
        }
        if (!prepared) {
            return;
        }
        int duration = player.getDuration();
        // An unknown duration skips the seek and only syncs.
        if (duration <= 0) {
            sync(true);
            return;
        }
        // For example, offset 2000 and pos 5000 seek to 7000; with a duration of 6000 that target
        // is out of range, so the audio is paused instead.
        int newPos = offset + pos;
        if (newPos < 0 || newPos > duration) {
            sync(false);
            return;
        }
        player.seekTo(newPos);
        sync(true);
    }

    public final void sync(boolean seek) {
        if (player == null) {
            return;
        }
        if (listener == null) {
            return;
        }
        if (!prepared) {
            return;
        }
        if (seek) {
            // The cast requires listener to be a VideoActivity$72.
            VideoActivity$72 activityListener = (VideoActivity$72) listener;
            if (PrefSub.audioSync) {
                VideoActivity activity = activityListener.a;
                // Audio plays only when the audioSync preference is on and the activity reports
                // both that audio may play and that the video is playing; every other case falls
                // through to pause.
                if (activity.canPlayAudio() && activity.isVideoPlaying()) {
                    if (player.isPlaying()) {
                        return;
                    }
                    if (paused) {
                        // A paused player is rebuilt through play with show false, which resets
                        // paused and runs load, prepare and seek again.
                        play(null, offset, audioUri, false);
                    } else {
                        player.start();
                    }
                    return;
                }
            }
        }
        if (player.isPlaying()) {
            player.pause();
        }
    }

    /**
     * getPosition gives the video position in milliseconds, which onPrepared passes to seekTo.
     */
    public interface AudioListener {
        int getPosition();
    }
}

/*
 * Plays a video URI onto this TextureView through a MediaPlayer and reports size, play state,
 * loading and stop events to one PlayerViewListener. Playback starts only once a URI is stored and
 * the texture's Surface exists: openSource builds the player and starts a PlayTask, whose
 * background step sets the data source and whose post-execute step calls prepareAsync. The
 * prepared, seek, completion and error callbacks then drive the shared fields mPrepared, mReady,
 * mPaused and mSeekPosition. Failures go to ResetRunnable, which resets the player off the main
 * thread and posts onStopped, while releasePlayer detaches the player and stops and releases it in
 * the background.
 */
package com.mycompany.app.view;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.mycompany.app.async.MyAsyncTask;
import com.mycompany.app.main.MainApp;
import com.mycompany.app.main.MainUtil;

import java.lang.ref.WeakReference;
import java.util.HashMap;

public class MyPlayerView extends TextureView {

    public static final int ZERO = 0;

    public Context mContext;
    public Handler mHandler;

    public Uri mUri;
    public String mCookies;
    public String mReferer;

    public Surface mSurface;

    /**
     * Holds the player detached by releasePlayer until its background runnable takes it, stops it
     * and releases it.
     */
    public MediaPlayer mOldPlayer;
    public MediaPlayer mMediaPlayer;

    /**
     * mPrepared turns true in onPrepared; mReady is true from a prepare or seek until the loading
     * state is cleared; mPaused changes only on user calls to setPlaying; mSeekPosition uses -1
     * for no pending seek.
     */
    public boolean mPrepared;
    public boolean mReady;
    public boolean mPaused;
    public int mSeekPosition;

    /**
     * Last parent size and video size seen by updateVideoSize, kept so repeated callbacks with
     * unchanged sizes do not call onSizeChanged again.
     */
    public int mViewWidth;
    public int mViewHeight;
    public int mVideoWidth;
    public int mVideoHeight;

    public PlayerViewListener mListener;
    public interface PlayerViewListener {
        void onSizeChanged(int width, int height);
        void onPlayStateChanged();
        void onLoadingChanged(boolean isLoading);
        void onStopped();
    }

    public PlayTask mPlayTask;
    /**
     * Loads the data source for the view it holds weakly, so a pending task does not keep a
     * discarded view alive.
     */
    public static class PlayTask extends MyAsyncTask {

        public final WeakReference<MyPlayerView> mWeakView;

        /**
         * Set when setDataSource throws; onPostExecute then resets the player instead of preparing
         * it.
         */
        public boolean mFailed;

        public PlayTask(MyPlayerView playerView) {
            mWeakView = new WeakReference<>(playerView);
        }

        @Override
        public void runInBackground() {
            if (mWeakView == null) return;
            MyPlayerView playerView = mWeakView.get();
            if (playerView == null) return;
            // cancelled is checked once, here, so a cancel after this point does not stop
            // setDataSource.
            if (cancelled) return;
            Uri uri = playerView.mUri;
            if (uri == null) return;
            // When getHeaderMap returns null, the overload without headers is used.
            HashMap<String, String> headerMap =
                    MainUtil.getHeaderMap(playerView.mContext, playerView.mCookies,
                            playerView.mReferer);
            // The player is read when the task runs, so a player already nulled by releasePlayer
            // is skipped.
            MediaPlayer player = playerView.mMediaPlayer;
            if (player != null) {
                try {
                    if (headerMap != null) {
                        player.setDataSource(playerView.mContext,
                                uri, headerMap);
                    } else {
                        player.setDataSource(playerView.mContext,
                                uri);
                    }
                } catch (Exception e2) {
                    e2.printStackTrace();
                    mFailed = true;
                }
            }
        }

        @Override
        public void onPostExecute() {
            if (mWeakView == null) return;
            MyPlayerView playerView = mWeakView.get();
            if (playerView == null) return;
            // Clears the view's reference so a later openSource or releasePlayer does not mark
            // this finished task cancelled.
            playerView.mPlayTask = null;
            if (!mFailed && playerView.mMediaPlayer != null) {
                try {
                    playerView.mMediaPlayer.prepareAsync();
                    return;
                } catch (Exception e2) {
                    e2.printStackTrace();
                    // If the player was released meanwhile there is nothing to reset; otherwise
                    // control falls through to the reset below.
                    if (playerView.mMediaPlayer == null) return;
                }
            }
            // Reached after a failed setDataSource or a throwing prepareAsync; the reset ends with
            // onStopped on the main thread.
            if (playerView.mMediaPlayer != null) {
                MainApp.runBackground(playerView.mContext, new ResetRunnable(playerView));
            }
        }

        @Override
        public void onCancelled() {
            if (mWeakView == null) return;
            MyPlayerView playerView = mWeakView.get();
            if (playerView == null) return;
            playerView.mPlayTask = null;
        }
    }

    /**
     * Resets the player on a background thread, then posts onStopped through the main-looper
     * handler so the listener runs on the main thread.
     */
    private static class ResetRunnable implements Runnable {

        private final MyPlayerView mView;

        public ResetRunnable(MyPlayerView view) {
            mView = view;
        }

        @Override
        public void run() {
            if (mView.mMediaPlayer != null) {
                try {
                    mView.mMediaPlayer.reset();
                } catch (IllegalStateException e) {
                    e.printStackTrace();
                }
            }
            if (mView.mHandler == null) return;
            mView.mHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (mView.mListener != null) {
                        mView.mListener.onStopped();
                    }
                }
            });
        }
    }

    public MyPlayerView(Context context) {
        super(context);
        mContext = context;
        mHandler = new Handler(Looper.getMainLooper());
        // Ties the player to the texture's life: a new texture opens the stored source, and a
        // destroyed one frees the Surface.
        setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {
            @Override
            public void onSurfaceTextureAvailable(SurfaceTexture surface,
                                                  int width, int height) {
                mSurface = new Surface(surface);
                // Retries with the stored values, since an openSource called before the Surface
                // existed saved them and returned.
                openSource(mUri, mCookies, mReferer);
            }

            @Override
            public void onSurfaceTextureSizeChanged(SurfaceTexture surface,
                                                    int width, int height) {
                updateVideoSize(MyPlayerView.this);
            }

            @Override
            public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
                if (mSurface != null) {
                    mSurface.release();
                }
                mSurface = null;
                // Returning true lets the TextureView release the SurfaceTexture itself.
                return true;
            }

            @Override
            public void onSurfaceTextureUpdated(SurfaceTexture surface) {
                // Called for each drawn frame, so the first frame reports loading finished through
                // clearReady.
                clearReady();
            }
        });
    }

    // Fits the video into the parent while keeping its aspect ratio
    public static void updateVideoSize(MyPlayerView view) {
        if (view.mMediaPlayer == null) return;
        int videoWidth = view.mMediaPlayer.getVideoWidth();
        int videoHeight = view.mMediaPlayer.getVideoHeight();
        if (videoWidth == ZERO || videoHeight == ZERO) return;

        ViewParent viewParent = view.getParent();
        if (!(viewParent instanceof ViewGroup)) return;
        View parent = (ViewGroup) viewParent;

        int viewWidth = parent.getWidth();
        int viewHeight = parent.getHeight();
        if (viewWidth == ZERO || viewHeight == ZERO) return;
        if (view.mViewWidth == viewWidth && view.mViewHeight == viewHeight
                && view.mVideoWidth == videoWidth && view.mVideoHeight == videoHeight) {
            return;
        }

        view.mViewWidth = viewWidth;
        view.mViewHeight = viewHeight;
        view.mVideoWidth = videoWidth;
        view.mVideoHeight = videoHeight;
        float ratioHeight = (float) videoHeight / videoWidth;
        int newHeight = (int) (viewWidth * ratioHeight);
        if (newHeight > viewHeight) {
            viewWidth = (int) (viewHeight / ratioHeight);
        } else {
            viewHeight = newHeight;
        }
        if (view.mListener != null) {
            view.mListener.onSizeChanged(viewWidth, viewHeight);
        }
    }

    public final void openSource(Uri uri, String cookies, String referer) {
        mUri = uri;
        mCookies = cookies;
        mReferer = referer;
        // The arguments are stored even on early return so the surface callback can open them
        // later; an existing player means a source is already open.
        if (mUri == null || mMediaPlayer != null || mSurface == null) return;

        mPrepared = false;
        mReady = false;
        mPaused = false;
        mSeekPosition = -1;
        if (mListener != null) {
            mListener.onLoadingChanged(true);
        }
        mMediaPlayer = new MediaPlayer();
        mMediaPlayer.setSurface(mSurface);
        mMediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                mPrepared = true;
                mReady = true;
                setPlaying(true, false);
                // Starts playback, then after 800 ms clears the loading state if no frame has done
                // so already.
                postReadyCheck(MyPlayerView.this, 800);
            }
        });
        mMediaPlayer.setOnSeekCompleteListener(new MediaPlayer.OnSeekCompleteListener() {
            @Override
            public void onSeekComplete(MediaPlayer mp) {
                mReady = true;
                // A seek while the user has paused does not restart playback, so no new frame may
                // arrive to clear loading; it is cleared directly.
                if (mPaused && mSeekPosition != -1) {
                    clearReady();
                }
                mSeekPosition = -1;
                setPlaying(true, false);
                postReadyCheck(MyPlayerView.this, 400);
            }
        });
        mMediaPlayer.setOnVideoSizeChangedListener(new MediaPlayer.OnVideoSizeChangedListener() {
            @Override
            public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
                updateVideoSize(MyPlayerView.this);
            }
        });
        mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            public void onCompletion(MediaPlayer mp) {
                if (mUri == null) return;
                // With no player left, only the loading state is cleared.
                if (mMediaPlayer == null) {
                    clearReady();
                    return;
                }
                mPrepared = false;
                mReady = false;
                mPaused = false;
                mSeekPosition = -1;
                if (mListener != null) {
                    mListener.onLoadingChanged(true);
                }
                // Restart playback from the beginning
                MainApp.runBackground(mContext, new Runnable() {
                    @Override
                    public void run() {
                        if (mMediaPlayer != null) {
                            try {
                                mMediaPlayer.reset();
                            } catch (IllegalStateException e) {
                                e.printStackTrace();
                            }
                            if (mPlayTask != null) {
                                mPlayTask.cancelled = true;
                            }
                            mPlayTask = null;
                            mPlayTask = new PlayTask(MyPlayerView.this);
                            mPlayTask.execute2(mContext);
                        }
                    }
                });
            }
        });
        mMediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                if (mMediaPlayer != null) {
                    MainApp.runBackground(mContext, new ResetRunnable(MyPlayerView.this));
                }
                // Returning true marks the error handled, so MediaPlayer does not go on to call
                // the completion listener.
                return true;
            }
        });
        // Marks any earlier task cancelled so only the newest task owns mPlayTask.
        if (mPlayTask != null) {
            mPlayTask.cancelled = true;
        }
        mPlayTask = null;
        mPlayTask = new PlayTask(this);
        mPlayTask.execute2(mContext);
    }

    /**
     * Schedules a delayed check that clears loading if the player is still ready, prepared and has
     * a positive duration; if a frame already called clearReady, mReady is false and the check
     * only returns.
     */
    public static void postReadyCheck(MyPlayerView view, int delay) {
        if (!view.mReady || !view.mPrepared || view.mMediaPlayer == null
                || view.mListener == null) {
            view.mReady = false;
            return;
        }
        if (view.mHandler == null) return;
        view.mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!view.mReady || !view.mPrepared || view.mMediaPlayer == null
                        || view.mListener == null) {
                    view.mReady = false;
                    return;
                }
                view.mReady = false;
                if (view.mMediaPlayer.getDuration() > ZERO) {
                    view.clearReady();
                }
            }
        }, delay);
    }

    public final void clearReady() {
        // Without a listener mReady stays unchanged, so a later ready check can still run.
        if (mListener == null) return;
        mReady = false;
        mListener.onLoadingChanged(false);
    }

    public final void releasePlayer() {
        if (mPlayTask != null) {
            mPlayTask.cancelled = true;
        }
        mPlayTask = null;
        // The player is detached at once so every callback and getter sees null, while the
        // blocking stop and release run in the background.
        mOldPlayer = mMediaPlayer;
        mMediaPlayer = null;
        if (mOldPlayer == null) return;
        MainApp.runBackground(mContext, new Runnable() {
            @Override
            public void run() {
                MediaPlayer oldPlayer = mOldPlayer;
                mOldPlayer = null;
                if (oldPlayer == null) return;
                oldPlayer.stop();
                oldPlayer.release();
            }
        });
    }

    /**
     * Only user calls change mPaused; automatic calls from prepare or seek start playback only
     * when the user has not paused. Example: after a user pause, a completed seek calls
     * setPlaying(true, false) and the player stays paused.
     */
    public final void setPlaying(boolean isPlay, boolean isUser) {
        boolean isReady = mMediaPlayer != null && mPrepared;
        if (!isReady) return;
        if (isUser) {
            mPaused = !isPlay;
        }
        if (isPlay) {
            if (!mPaused) {
                mSeekPosition = -1;
                if (!mMediaPlayer.isPlaying()) {
                    mMediaPlayer.start();
                }
            }
        } else {
            if (mMediaPlayer.isPlaying()) {
                mMediaPlayer.pause();
            }
        }
        if (mListener != null) {
            mListener.onPlayStateChanged();
        }
    }

    /**
     * Returns 0 before preparation and clamps a negative MediaPlayer duration to 0.
     */
    public int getDuration() {
        int duration = 0;
        boolean isReady = mMediaPlayer != null && mPrepared;
        if (isReady) {
            duration = mMediaPlayer.getDuration();
            if (duration < 0) {
                duration = 0;
            }
        }
        return duration;
    }

    public int getPosition() {
        int position = 0;
        boolean isReady = mMediaPlayer != null && mPrepared;
        if (isReady) {
            // A mSeekPosition other than -1 is returned as the position instead of the player's
            // current one.
            if (mSeekPosition != -1) {
                position = mSeekPosition;
            } else {
                position = mMediaPlayer.getCurrentPosition();
                if (position < 0) {
                    position = 0;
                }
            }
        }
        return position;
    }

    public void setListener(PlayerViewListener listener) {
        mListener = listener;
    }
}

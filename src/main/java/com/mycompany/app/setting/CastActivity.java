/*
 * Adds Google Cast support to an activity. It fetches the shared CastContext asynchronously on a
 * single-thread executor, registers a cast-state listener and a session listener, and builds a
 * route button inside a WebCastView plus a mini control view. The lifecycle drives this: onResume
 * calls initCast unless viewMode is 1, and onPause releases the listeners and the context.
 * updateCastView places the views either into the list view of a DialogListBook or into the two
 * frames given to initView/initCast, and hideCastView tears them down. A one-shot check listener
 * is fired through notifyCastCheck on most paths out of initCast and on pause.
 */
package com.mycompany.app.setting;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.mediarouter.app.MediaRouteButton;

import com.google.android.gms.cast.framework.CastButtonFactory;
import com.google.android.gms.cast.framework.CastContext;
import com.google.android.gms.cast.framework.CastSession;
import com.google.android.gms.cast.framework.CastState;
import com.google.android.gms.cast.framework.CastStateListener;
import com.google.android.gms.cast.framework.IntroductoryOverlay;
import com.google.android.gms.cast.framework.SessionManagerListener;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.mycompany.app.cast.CastLocal;
import com.mycompany.app.dialog.DialogListBook;
import com.mycompany.app.main.MainActivity;
import com.mycompany.app.main.MainApp;
import com.mycompany.app.main.MainListView;
import com.mycompany.app.main.MainUtil;
import com.mycompany.app.pref.PrefMain;
import com.mycompany.app.pref.PrefPdf;
import com.mycompany.app.pref.PrefVideo;
import com.mycompany.app.soulbrowser.R;
import com.mycompany.app.wview.WebCastView;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class CastActivity extends MainActivity {

    public static final int NONE = 0;

    /**
     * True when the cast state reports devices or a connected session exists; the WebCastView
     * avail listener reads it and hideCastView clears it.
     */
    public boolean castAvailable;
    /**
     * Set in onPause and cleared in onResume; the CastContext completion callback and the posted
     * setup check it, so a result arriving after pause registers no listeners.
     */
    public boolean paused;
    /**
     * Stops updateCastView from adding the views to the frames a second time; hideCastView and
     * list-book mode reset it.
     */
    public boolean viewAdded;
    public Context appContext;
    /**
     * Only compared with 0 and 1 here. A value of 1 skips initCast in onResume and picks
     * translucent and white theming; 0 picks the dark-on-light button tint.
     */
    public int viewMode;
    public boolean fullscreen;
    public MyCastListener castListener;
    /**
     * One-shot: notifyCastCheck invokes it once and then clears it.
     */
    public MyCastCheckListener checkListener;
    public FrameLayout mainFrame;
    public FrameLayout subFrame;
    /**
     * Passed to CastContext.getSharedInstance; created lazily in initCast and shut down in
     * onDestroy.
     */
    public ExecutorService executor;
    public CastContext castContext;
    public CastSession castSession;
    public MyStateListener stateListener;
    public MySessionListener sessionListener;
    /**
     * Once the views are built, miniControllerFrame and miniControlFrame hold mainFrame and
     * subFrame; a non-null miniControllerFrame means the views already exist.
     */
    public FrameLayout miniControllerFrame;
    public FrameLayout miniControlFrame;
    public WebCastView castView;
    public View miniControlView;
    public MediaRouteButton routeButton;
    public IntroductoryOverlay introOverlay;
    public DialogListBook listBook;

    /**
     * Stores the frames before setting the content view, so later initCast and updateCastView
     * calls can use them.
     */
    public final void initView(View view, FrameLayout mainFrame, FrameLayout subFrame) {
        this.mainFrame = mainFrame;
        this.subFrame = subFrame;
        setContentView(view);
        setMainInsetView(view);
    }

    /**
     * Re-runs updateCastView only when the route button already exists, so the built views move
     * into the book's list view; otherwise the next updateCastView call places them.
     */
    public final void setListBook(DialogListBook book) {
        listBook = book;
        if (routeButton != null) {
            updateCastView();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs initActivity only when the inherited initialized flag is false.
        if (!initialized) {
            initActivity();
        }
        // initCast and setupCastButton pass this application context, rather than the activity, to
        // the Cast SDK.
        appContext = getApplicationContext();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        appContext = null;
        mainFrame = null;
        subFrame = null;
        castListener = null;
        // The executor exists only if initCast ran with cast enabled.
        if (executor != null) {
            executor.shutdown();
        }
        executor = null;
        castContext = null;
        castSession = null;
        miniControllerFrame = null;
        castView = null;
        routeButton = null;
        if (miniControlFrame != null) {
            miniControlFrame = null;
        }
        miniControlView = null;
        introOverlay = null;
        listBook = null;
    }

    @Override
    public void onPause() {
        // paused is set before releaseCast, so a pending CastContext callback sees it and skips
        // listener registration.
        paused = true;
        releaseCast();
        super.onPause();
        // MainApp.castRef is cleared only when the activity is finishing, not on an ordinary
        // pause.
        if (isFinishing()) {
            MainApp.castRef = null;
        }
        // Fires any pending check listener, so a caller waiting on initCast gets its callback even
        // though the activity paused.
        notifyCastCheck();
    }

    @Override
    public void onResume() {
        paused = false;
        // viewMode 1 does not start cast on resume. Other modes re-run initCast with the stored
        // frames and a null listener, which replaces any castListener set earlier.
        if (viewMode != 1) {
            initCast(mainFrame, subFrame, null);
        }
        super.onResume();

        if (mMainHandler == null) {
            return;
        }
        // Posted to run after super.onResume. Video prefs apply when viewMode is 1 and not
        // fullscreen, PDF prefs otherwise; e.g. viewMode 0 uses PrefPdf.hideStatus and
        // PrefPdf.hideNavi.
        mMainHandler.post(() -> {
            if (mMainHandler == null) {
                return;
            }
            if (viewMode == 1 && !fullscreen) {
                if (PrefVideo.hideStatus) {
                    MainUtil.setSystemUi(getWindow(), true, PrefVideo.hideNavi);
                } else {
                    MainUtil.setSystemUi(getWindow(), false, PrefVideo.hideNavi);
                }
            } else {
                if (PrefPdf.hideStatus) {
                    MainUtil.setSystemUi(getWindow(), true, PrefPdf.hideNavi);
                } else {
                    MainUtil.setSystemUi(getWindow(), false, PrefPdf.hideNavi);
                }
            }
        });
    }

    public final void applyTheme() {
        // Needs both the frame and the route button, so it does nothing before updateCastView has
        // built them.
        if (miniControllerFrame == null || routeButton == null) {
            return;
        }
        // viewMode 1 gets a translucent black background (alpha 0xA1). Other modes get black at
        // night or near-white 0xFFF8F8F8.
        if (viewMode == 1) {
            miniControllerFrame.setBackgroundColor(0xA1000000);
        } else {
            miniControllerFrame.setBackgroundColor(MainApp.nightMode ? Color.BLACK : 0xFFF8F8F8);
        }
        // Button tint: viewMode 0 gives 0xFFFAFAFA at night or black by day; any other mode gives
        // white, e.g. viewMode 1 at night is white.
        MainUtil.setRouteButtonColor(viewMode == 0
                ? MainApp.nightMode ? 0xFFFAFAFA : Color.BLACK
                : Color.WHITE, appContext, routeButton);
    }

    public final void setupCastButton() {
        if (routeButton == null) {
            return;
        }
        try {
            // Binds the route button to the Cast SDK's route selection. A failure is only logged,
            // and the tint and enabling steps still run.
            CastButtonFactory.setUpMediaRouteButton(appContext, routeButton);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (mMainHandler == null) {
            return;
        }
        mMainHandler.post(() -> {
            MainUtil.setRouteButtonColor(viewMode == 0
                    ? MainApp.nightMode ? 0xFFFAFAFA : Color.BLACK
                    : Color.WHITE, appContext, routeButton);
            // A button still disabled after setup is enabled on a second posted pass, which checks
            // again because the button may have been cleared in between.
            if (routeButton != null && !routeButton.isEnabled()) {
                if (mMainHandler == null) {
                    return;
                }
                mMainHandler.post(() -> {
                    if (routeButton != null && !routeButton.isEnabled()) {
                        routeButton.setEnabled(true);
                    }
                });
            }
        });
    }

    public final void updateCastView() {
        // With cast turned off in preferences, or with no frames, everything is torn down rather
        // than left stale.
        if (!PrefMain.useCast) {
            hideCastView();
            return;
        }

        if (mainFrame == null || subFrame == null) {
            hideCastView();
            return;
        }
        // A null miniControllerFrame means the views have not been built since the last
        // hideCastView, so they are built now.
        if (miniControllerFrame == null) {
            // 미니 컨트롤러 프래그먼트 제거
            try {
                androidx.fragment.app.Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.cast_mini_controller);
                if (fragment != null) {
                    FragmentTransaction transaction;
                    transaction = getSupportFragmentManager().beginTransaction();
                    transaction.remove(fragment);
                    transaction.commit();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                // The frames are adopted as containers here. If inflation below fails,
                // hideCastView nulls them again, so the next call rebuilds.
                miniControllerFrame = mainFrame;
                miniControlFrame = subFrame;
                LayoutInflater layoutInflater = getLayoutInflater();
                castView = new WebCastView(this);
                // Inflated with castView only as the layout-params parent (attachToRoot false),
                // then added centred explicitly.
                routeButton = (MediaRouteButton) layoutInflater.inflate(
                        R.layout.cast_icon_layout, castView, false);
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
                params.gravity = Gravity.CENTER;
                castView.addView(routeButton, params);

                miniControlView = layoutInflater.inflate(R.layout.cast_mini_control,
                        miniControlFrame, false);
            } catch (Exception e) {
                e.printStackTrace();
                hideCastView();
                return;
            }
        }

        if (castView == null || routeButton == null || miniControlView == null) {
            hideCastView();
            return;
        }
        // The avail listener is replaced on every call; only isCastAvailable does anything,
        // returning the current castAvailable field.
        castView.setAvailListener(new WebCastView.MyCastAvailListener() {
            @Override
            public void onAvailChanged() {
            }

            @Override
            public void onCastView(View view) {
            }

            @Override
            public boolean isCastAvailable() {
                return castAvailable;
            }
        });

        // List-book mode sends the views to the book's list view instead of the frames. viewAdded
        // is reset, so leaving this mode later adds them to the frames again.
        if (listBook != null) {
            viewAdded = false;
            // 리스트 뷰 모드
            MainListView listView = listBook.listView;
            if (listView != null) {
                listView.setCastView(castView, routeButton, miniControlView);
            }
            // Only one overlay is held: the earlier one is removed and dropped before a new
            // one is built.
            if (introOverlay != null) {
                introOverlay.remove();
                introOverlay = null;
            }
            // Posted so the button has been laid out first; a zero width or height means it is not
            // measured yet, and the overlay is skipped for this call.
            if (routeButton != null && mMainHandler != null) {
                mMainHandler.post(() -> {
                    if (routeButton == null || routeButton.getWidth() == 0
                            || routeButton.getHeight() == 0) {
                        return;
                    }
                    try {
                        IntroductoryOverlay.Builder builder = new IntroductoryOverlay.Builder(
                                this, routeButton);
                        builder.setTitleText(getString(R.string.introducing_cast));
                        builder.setOverlayColor(R.color.cast_overlay);
                        // setSingleTime asks the SDK to show this overlay only once.
                        builder.setSingleTime();
                        // Dismissal clears the field, so the next call does not try to remove an
                        // overlay that is already gone.
                        builder.setOnOverlayDismissedListener(() -> introOverlay = null);
                        introOverlay = builder.build();
                        introOverlay.show();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                });
            }
            return;
        }

        // In frame mode the views are added once, until hideCastView or list-book mode resets
        // viewAdded; if adding fails, hideCastView resets it as well.
        if (viewAdded) {
            return;
        }
        viewAdded = true;

        try {
            // removeFromParent detaches castView from any earlier container, such as the list
            // view, before it is added. Its width is MainApp.iconSize and its height -1
            // (MATCH_PARENT).
            MainUtil.removeFromParent(castView);
            miniControllerFrame.removeAllViewsInLayout();
            miniControllerFrame.addView(castView, MainApp.iconSize, -1);
            miniControllerFrame.setVisibility(View.VISIBLE);

            MainUtil.removeFromParent(miniControlView);
            miniControlFrame.removeAllViewsInLayout();
            // -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height.
            miniControlFrame.addView(miniControlView, -1, -2);
            miniControlFrame.setVisibility(View.VISIBLE);

            // Theme and button setup run only now, because both need the route button to exist.
            applyTheme();
            setupCastButton();

            if (introOverlay != null) {
                introOverlay.remove();
                introOverlay = null;
            }
            if (routeButton != null && mMainHandler != null) {
                mMainHandler.post(() -> {
                    if (routeButton == null || routeButton.getWidth() == 0
                            || routeButton.getHeight() == 0) {
                        return;
                    }
                    try {
                        IntroductoryOverlay.Builder builder = new IntroductoryOverlay.Builder(
                                this, routeButton);
                        builder.setTitleText(getString(R.string.introducing_cast));
                        builder.setOverlayColor(R.color.cast_overlay);
                        builder.setSingleTime();
                        builder.setOnOverlayDismissedListener(() -> introOverlay = null);
                        introOverlay = builder.build();
                        introOverlay.show();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
            hideCastView();
        }
    }

    public final void initCast(FrameLayout mainFrame, FrameLayout subFrame, MyCastListener listener) {
        this.mainFrame = mainFrame;
        this.subFrame = subFrame;
        // castListener is overwritten on every call, including with null.
        castListener = listener;

        // With cast off, the listeners are dropped, the views removed and the check listener fired
        // at once.
        if (!PrefMain.useCast) {
            releaseCast();
            hideCastView();
            notifyCastCheck();
            return;
        }

        // The first call, or the first after releaseCast nulls the context, fetches the shared
        // context asynchronously; later calls take the posted path below.
        if (castContext == null) {
            try {
                if (executor == null) {
                    executor = Executors.newSingleThreadExecutor();
                }
                CastContext.getSharedInstance(appContext, executor).addOnCompleteListener(new OnCompleteListener<CastContext>() {
                    @Override
                    public void onComplete(Task<CastContext> task) {
                        // A result after pause, or a null task, only fires the check listener.
                        // castContext stays null, so the next resume tries again.
                        if (paused || task == null) {
                            notifyCastCheck();
                            return;
                        }
                        try {
                            // getResult throws if the task failed; castContext then stays null,
                            // and the posted block goes straight to notifyCastCheck.
                            castContext = task.getResult();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        if (mMainHandler == null) {
                            return;
                        }
                        // Rechecks useCast and paused, since either can change before the posted
                        // runnable runs.
                        mMainHandler.post(() -> {
                            if (!PrefMain.useCast) {
                                releaseCast();
                                hideCastView();
                            } else if (!paused && castContext != null) {
                                // Each listener is registered only if not already held, so
                                // repeated calls add no duplicates; on failure the field is reset
                                // so a later call retries.
                                if (stateListener == null) {
                                    try {
                                        stateListener = new MyStateListener();
                                        castContext.addCastStateListener(stateListener);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        stateListener = null;
                                    }
                                }
                                if (sessionListener == null) {
                                    try {
                                        sessionListener = new MySessionListener();
                                        castContext.getSessionManager().addSessionManagerListener(sessionListener, CastSession.class);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        sessionListener = null;
                                    }
                                }
                                try {
                                    castSession = castContext.getSessionManager().getCurrentCastSession();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                // viewAdded is sampled before updateCastView. setupCastButton runs
                                // again only if the views were in the frames before and still are,
                                // because a fresh add already calls it.
                                boolean viewAdded = CastActivity.this.viewAdded;
                                // Available if devices are found or a session is connected, e.g.
                                // state NO_DEVICES_AVAILABLE with a connected session still gives
                                // true.
                                castAvailable = castContext.getCastState()
                                        != CastState.NO_DEVICES_AVAILABLE
                                        || (castSession != null
                                        && castSession.isConnected());
                                updateCastView();
                                if (viewAdded && CastActivity.this.viewAdded) {
                                    setupCastButton();
                                }
                            }
                            // 모든 경우마다 리스너와 함께 호출되어야 함
                            notifyCastCheck();
                        });
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
                notifyCastCheck();
            }
            // The completion callback above does the remaining work for this path.
            return;
        }

        // Without a main handler nothing runs, and the check listener is not fired on this path.
        if (mMainHandler == null) {
            return;
        }
        // Same steps as the completion block, for a context that is already held.
        mMainHandler.post(() -> {
            if (!PrefMain.useCast) {
                releaseCast();
                hideCastView();
            } else if (!paused && castContext != null) {
                if (stateListener == null) {
                    try {
                        stateListener = new MyStateListener();
                        castContext.addCastStateListener(stateListener);
                    } catch (Exception e) {
                        e.printStackTrace();
                        stateListener = null;
                    }
                }
                if (sessionListener == null) {
                    try {
                        sessionListener = new MySessionListener();
                        castContext.getSessionManager().addSessionManagerListener(sessionListener, CastSession.class);
                    } catch (Exception e) {
                        e.printStackTrace();
                        sessionListener = null;
                    }
                }
                try {
                    castSession = castContext.getSessionManager().getCurrentCastSession();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                boolean viewAdded = CastActivity.this.viewAdded;
                castAvailable = castContext.getCastState()
                        != CastState.NO_DEVICES_AVAILABLE
                        || (castSession != null && castSession.isConnected());
                updateCastView();
                if (viewAdded && CastActivity.this.viewAdded) {
                    setupCastButton();
                }
            }
            // 모든 경우마다 리스너와 함께 호출되어야 함
            notifyCastCheck();
        });
    }

    public final void clickCastButton() {
        if (routeButton == null || mMainHandler == null) {
            return;
        }
        // Posted, so the click happens after work already queued on the main handler, such as
        // button setup.
        mMainHandler.post(() -> {
            if (routeButton != null) {
                routeButton.performClick();
            }
        });
    }

    public final void notifyCastCheck() {
        if (checkListener != null) {
            checkListener.onCastChecked();
            // Cleared after the call, so each registered listener fires only once.
            checkListener = null;
        }
    }

    public final void releaseCast() {
        // The fields are copied and nulled first, so the state is cleared even if removal throws;
        // with no context held, the listeners are dropped without being removed.
        final CastContext castContext = this.castContext;
        final MyStateListener stateListener = this.stateListener;
        final MySessionListener sessionListener = this.sessionListener;
        this.castContext = null;
        castSession = null;
        this.stateListener = null;
        this.sessionListener = null;
        if (castContext == null) {
            return;
        }
        if (stateListener != null) {
            try {
                castContext.removeCastStateListener(stateListener);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (sessionListener != null) {
            try {
                castContext.getSessionManager().removeSessionManagerListener(sessionListener, CastSession.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public final void hideCastView() {
        // Also removes the views from the list view, since updateCastView may have placed them
        // there.
        if (listBook != null) {
            MainListView listView = listBook.listView;
            if (listView != null) {
                listView.removeCastView();
            }
        }
        castAvailable = false;
        viewAdded = false;
        if (miniControllerFrame != null) {
            try {
                miniControllerFrame.removeAllViewsInLayout();
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The controller frame goes INVISIBLE and keeps its space, while the control frame
            // below goes GONE.
            miniControllerFrame.setVisibility(View.INVISIBLE);
            miniControllerFrame.requestLayout();
            // Nulling this makes the next updateCastView rebuild every view.
            miniControllerFrame = null;
        }
        if (miniControlFrame != null) {
            try {
                miniControlFrame.removeAllViewsInLayout();
            } catch (Exception e) {
                e.printStackTrace();
            }
            miniControlFrame.setVisibility(View.GONE);
            miniControlFrame = null;
        }
        castView = null;
        routeButton = null;
        miniControlView = null;
        try {
            // Also removes a cast mini controller fragment if the layout holds one.
            Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.cast_mini_controller);
            if (fragment != null) {
                FragmentTransaction transaction;
                transaction = getSupportFragmentManager().beginTransaction();
                transaction.remove(fragment);
                transaction.commit();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Called when a session starts or resumes; set through initCast.
     */
    public interface MyCastListener {
        void onSessionStarted();
    }

    /**
     * One-shot callback, fired through notifyCastCheck when an initCast attempt settles.
     */
    public interface MyCastCheckListener {
        void onCastChecked();
    }

    /**
     * Registered on the CastContext by initCast; keeps castAvailable in step with the SDK cast
     * state.
     */
    public class MyStateListener implements CastStateListener {
        @Override
        public final void onCastStateChanged(int newState) {
            // Any state other than NO_DEVICES_AVAILABLE counts as available, so the views are
            // built or moved; losing all devices calls stop on the CastLocal instance instead.
            castAvailable = newState != CastState.NO_DEVICES_AVAILABLE;
            if (castAvailable) {
                updateCastView();
            } else {
                CastLocal.getInstance().stop();
            }
            // Re-enables a disabled route button on the main handler, checking it again when the
            // runnable runs.
            if (routeButton != null && !routeButton.isEnabled()) {
                if (mMainHandler == null) {
                    return;
                }
                mMainHandler.post(() -> {
                    if (routeButton != null && !routeButton.isEnabled()) {
                        routeButton.setEnabled(true);
                    }
                });
            }
        }
    }

    /**
     * Tracks the current CastSession; only start, resume and end change any state.
     */
    @SuppressWarnings({"WeakerAccess", "unused"})
    public class MySessionListener implements SessionManagerListener<CastSession> {
        @Override
        public final void onSessionResumeFailed(@NonNull CastSession session, int error) {
        }

        @Override
        public final void onSessionResuming(@NonNull CastSession session, @NonNull String sessionId) {
        }

        @Override
        public final void onSessionEnded(@NonNull CastSession session, int error) {
            // Clears castSession only if the ended session is the one held, so an end for an older
            // session does not drop a newer one.
            if (castSession == session) {
                castSession = null;
            }
        }

        @Override
        public final void onSessionStarted(@NonNull CastSession session, @NonNull String sessionId) {
            // Start and resume both refresh the views and notify castListener, which is null after
            // the initCast call in onResume.
            castSession = session;
            updateCastView();
            if (castListener != null) {
                castListener.onSessionStarted();
            }
        }

        @Override
        public final void onSessionStartFailed(@NonNull CastSession session, int error) {
        }

        @Override
        public final void onSessionResumed(@NonNull CastSession session, boolean wasSuspended) {
            // 재개된 세션
            castSession = session;
            updateCastView();
            if (castListener != null) {
                castListener.onSessionStarted();
            }
        }

        @Override
        public final void onSessionSuspended(@NonNull CastSession session, int error) {
        }

        @Override
        public final void onSessionEnding(@NonNull CastSession session) {
        }

        @Override
        public final void onSessionStarting(@NonNull CastSession session) {
        }
    }
}

/*
 * Base activity for the app's screens. onCreate sets up a main-thread handler, the night mode and
 * the display size, and subclasses override the empty or trivial hooks for results and the back
 * key. Results from the registered launcher and from the older startActivityForResult path both
 * end in handleActivityResult. Screens plug into system bars, keyboard insets and height changes
 * through the listener fields. The storage permission flow keeps the waiting task in
 * pendingGranted until the system answers.
 */
package com.mycompany.app.main;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import com.mycompany.app.pref.PrefPdf;
import com.mycompany.app.pref.PrefSync;
import com.mycompany.app.view.MyPopupMenu;

public class MainActivity extends AppCompatActivity {
    /**
     * Request code that onRequestPermissionsResult matches before it runs the pending task.
     */
    public static final int REQUEST_STORAGE = 40;

    /**
     * What a screen wants of the system bars; each screen answers what it cares about.
     */
    public interface SystemBarListener {
        default boolean keepStatusBar() {
            return false;
        }

        default boolean hideSystemBar() {
            return false;
        }

        default boolean useDarkBar() {
            return false;
        }

        default boolean useImmersive() {
            return false;
        }

        default boolean isInsetsAllowed() {
            return true;
        }

        default boolean isOverlayAllowed() {
            return false;
        }

        default boolean isBarAutoHide() {
            return false;
        }

        default boolean isTopBarHidden() {
            return false;
        }

        default boolean isBottomBarHidden() {
            return false;
        }

        default boolean isBarsOverlay() {
            return false;
        }
    }

    public interface MainInsetListener {
        /**
         * Receives the keyboard's bottom inset in pixels, which is 0 while it is hidden, and each
         * call is followed by onInsetsSettled.
         */
        void onInsetHeightChanged(int insetHeight);

        void onInsetsSettled();
    }

    public interface MainHeightListener {
        void onMainHeightChanged();
    }

    public Handler mMainHandler;
    public boolean nightMode;
    public boolean initialized;
    public Point displaySize;
    public Object activityListener;
    public MyPopupMenu popupMenu;
    public MyPopupMenu activePopup;
    public SystemBarListener systemBarListener;
    public MainInsetListener insetListener;
    public MainHeightListener heightListener;
    public View dialogView;
    public Object captureDialog;
    public Runnable pendingGranted;
    public ActivityResultLauncher<Intent> resultLauncher;
    public int launcherCode;
    public int mainHeight;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // runOnUi posts here. Before onCreate this is null and runOnUi does nothing.
        mMainHandler = new Handler(Looper.getMainLooper());
        nightMode = MainApp.nightMode;
        displaySize = MainUtil.getDisplaySize((android.content.Context) this);
    }

    @Override
    protected void onDestroy() {
        MainUtil.clearHandler(mMainHandler);
        super.onDestroy();
    }

    public void initActivity() {
        initialized = true;
    }

    /**
     * Results of what startIntentResult opens come back to handleActivityResult with their code.
     */
    public void registerLauncher(Object unused, int code) {
        // One launcher serves all codes: the callback reads launcherCode when the result arrives,
        // which is the code of the latest startIntentResult.
        launcherCode = code;
        // registerForActivityResult must run before the activity is started, so this call belongs
        // in onCreate.
        resultLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
                result -> handleActivityResult(launcherCode, result.getResultCode(), result.getData()));
    }

    public void startIntentResult(Intent intent, int code) {
        try {
            if (resultLauncher != null) {
                launcherCode = code;
                resultLauncher.launch(intent);
            } else {
                // Without a launcher the result comes back through onActivityResult with this
                // code.
                startActivityForResult(intent, code);
            }
        } catch (Exception e) {
            // A failed launch, such as no activity for the intent, is only printed, and no result
            // follows.
            e.printStackTrace();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        handleActivityResult(requestCode, resultCode, data);
    }

    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public boolean handleBackKey() {
        return false;
    }

    public void handleBack() {
        finish();
    }

    @Override
    public void onBackPressed() {
        // A subclass returns true from handleBackKey to consume the key; otherwise handleBack
        // finishes the activity.
        if (!handleBackKey()) {
            handleBack();
        }
    }

    public boolean isPrivateMode() {
        return PrefSync.mSecretMode;
    }

    public void runBackground(Runnable runnable) {
        MainApp.runBackground(this, runnable);
    }

    public void runOnUi(Runnable runnable) {
        // This always posts, even on the main thread, so the runnable runs after the current pass.
        if (mMainHandler != null && runnable != null) {
            mMainHandler.post(runnable);
        }
    }

    public void setDialogView(View view, boolean shown) {
        // Passing shown=false clears the view, whatever view is passed.
        dialogView = shown ? view : null;
    }

    public void setCaptureDialog(Object dialog, boolean shown) {
        captureDialog = shown ? dialog : null;
        // The shown flag is also passed on to MainUtil.setBlockGesture.
        MainUtil.setBlockGesture(this, shown);
    }

    /**
     * Tells the inset listener the keyboard height whenever the view's insets change.
     */
    public void setMainInsetView(View view) {
        if (view == null) {
            return;
        }
        ViewCompat.setOnApplyWindowInsetsListener(view, (v, insets) -> {
            if (insetListener != null) {
                insetListener.onInsetHeightChanged(insets.getInsets(WindowInsetsCompat.Type.ime()).bottom);
                insetListener.onInsetsSettled();
            }
            // The insets are returned unchanged so that child views still receive them.
            return insets;
        });
        view.addOnLayoutChangeListener((v, l, t, r, b, ol, ot, or, ob) -> {
            // mainHeight starts at 0, so the first layout with any height notifies the listener;
            // after that only real changes do.
            if (b - t != mainHeight) {
                mainHeight = b - t;
                if (heightListener != null) {
                    heightListener.onMainHeightChanged();
                }
            }
        });
    }

    public void initMainScreenOn(View view) {
        if (view != null) {
            view.setKeepScreenOn(PrefPdf.keepScreen);
        }
    }

    /**
     * Applies the screen preferences and what the shown screen wants of the system bars.
     */
    public void updateWindowMode() {
        MainUtil.applyScreenPrefs(getWindow(), PrefPdf.keepScreen, PrefPdf.screenLevel);
        SystemBarListener listener = systemBarListener;
        if (listener == null) {
            return;
        }
        // Only hideSystemBar, isTopBarHidden and keepStatusBar of the listener are read here, and
        // either of the first two hides the bars.
        boolean hide = listener.hideSystemBar() || listener.isTopBarHidden();
        // The second flag is true only when hiding and the status bar need not stay: hideSystemBar
        // true with keepStatusBar true gives true and false.
        MainUtil.setSystemUi(getWindow(), hide, !listener.keepStatusBar() && hide);
    }

    /**
     * Runs the task once storage can be written, asking for the permission first where needed.
     */
    public void checkPermission(Runnable onGranted) {
        // With no permission needed, the task runs at once on the calling thread.
        if (!MainUtil.needPermission(this, 0)) {
            if (onGranted != null) {
                onGranted.run();
            }
            return;
        }
        // A second call before the answer replaces the waiting task.
        pendingGranted = onGranted;
        requestPermissions(new String[] {MainUtil.getPermission(0)}, REQUEST_STORAGE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_STORAGE) {
            Runnable runnable = pendingGranted;
            // Cleared before running, so a task runs at most once. A denial, or an empty result as
            // when the request is cancelled, drops the task.
            pendingGranted = null;
            if (runnable != null && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                runnable.run();
            }
        }
    }
}

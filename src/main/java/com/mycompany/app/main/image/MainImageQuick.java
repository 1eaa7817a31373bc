/*
 * Runs a two-image editing screen where a main and a sub image each have a side thumbnail and a
 * full-screen view used for cropping. onCreate builds the whole view tree in code. Tapping a side
 * opens a source popup (image, camera, URL) when that side is empty, or enters the crop flow
 * through startCrop, startCropLayout and expandCropView. subSelected is the shared switch that the
 * side getters, setCropMode and updateOrientation all read, so it must be set before those calls.
 * saveSideImage writes a side's bitmap to disk and refreshes the image loader's memory cache for
 * that path.
 */
package com.mycompany.app.main.image;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.transition.ChangeBounds;
import android.transition.Scene;
import android.transition.Transition;
import android.transition.TransitionManager;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.OrientationEventListener;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;

import com.mycompany.app.dialog.DialogEditText;
import com.mycompany.app.main.BitmapUtil;
import com.mycompany.app.main.MainActivity;
import com.mycompany.app.main.MainApp;
import com.mycompany.app.main.MainUtil;
import com.mycompany.app.pref.PrefMain;
import com.mycompany.app.pref.PrefPdf;
import com.mycompany.app.pref.PrefSync;
import com.mycompany.app.setting.SettingListAdapter;
import com.mycompany.app.soulbrowser.R;
import com.mycompany.app.view.MyAreaView;
import com.mycompany.app.view.MyButtonRelative;
import com.mycompany.app.view.MyCoverView;
import com.mycompany.app.view.MyDialogBottom;
import com.mycompany.app.view.MyDialogLinear;
import com.mycompany.app.view.MyFadeFrame;
import com.mycompany.app.view.MyLineText;
import com.mycompany.app.view.MyPopupAdapter;
import com.mycompany.app.view.MyPopupMenu;
import com.mycompany.app.view.MyRecyclerView;
import com.mycompany.app.view.MySizeFrame;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.utils.MemoryCacheUtils;

import java.util.ArrayList;

/**
 * The listener classes hold a reference to this activity and use its public fields and methods
 * directly, which is why onDestroy nulls the fields and most methods check them for null before
 * use.
 */
public class MainImageQuick extends MainActivity
{
    // constant
    public static final int zeroValue = 0;
    // widget
    public Context appContext;
    public MySizeFrame rootFrame;
    public MainImageView mainView;
    public MainImageView subView;
    public FrameLayout mainEmptyFrame;
    public MainImageView mainImage;
    public MyButtonRelative mainButton;
    public FrameLayout subEmptyFrame;
    public MainImageView subImage;
    public MyFadeFrame fadeFrame;
    public MyAreaView areaView;
    public LinearLayout buttonBar;
    public AppCompatTextView saveText;
    public MyButtonRelative applyButton;
    public MyLineText cancelText;
    public MyCoverView coverView;
    public MyPopupMenu popupMenu;
    public DialogEditText urlDialog;
    public MyDialogLinear linearDialog;
    public MyDialogBottom bottomDialog;
    public MyRecyclerView dialogRecycler;
    public SettingListAdapter settingAdapter;
    public OrientationEventListener orientationListener;
    public MyFadeFrame cropFadeFrame;
    // string
    public String imagePath;
    public String imageReferer;
    public String imageType;
    // value
    public int savedWidth;
    public int savedHeight;
    public int savedMarginStart;
    public int savedTopMargin;
    /**
     * True when the launching intent carried a path, which onCreate then preloads into the main
     * full view as its zoom item.
     */
    public boolean hasIntentPath;
    /**
     * Remembered so that onResume can switch dialog mode back on after onPause switched it off.
     */
    public boolean dialogShowing;
    public boolean cropMode;
    /**
     * Chooses the side every getter acts on: true means subView and subImage, false means mainView
     * and mainImage.
     */
    public boolean subSelected;
    /**
     * Tracks which thumbnail expandCropView last moved back in drawing order, so each switch
     * between sides moves only one view.
     */
    public boolean viewRaised;
    public boolean needsRotate;
    /**
     * When true, entering crop mode calls initCrop on the chosen full view; startCrop sets it,
     * while the popup and a capture result clear it.
     */
    public boolean needsReset;
    public boolean needsCropRefresh;
    /**
     * Compared with subSelected in startCropLayout: an equal value expands the thumbnail at once,
     * a different one only flags needsCropRefresh.
     */
    public boolean lastCropSide;
    /**
     * One-shot flag: the next entry into crop mode clears it and may post the crop guide.
     */
    public boolean pendingCropGuide;
    /**
     * When true, getSaveBitmap halves a bitmap that was already stored, but not one it just
     * captured from a view.
     */
    public boolean halfSize;
    public boolean orientationFlag;
    /**
     * While true, both finish and handleBack return without doing anything, so the activity cannot
     * close.
     */
    public boolean finishLocked;
    // external
    public Bitmap mainBitmap;
    public Bitmap subBitmap;
    /**
     * Uri handed out when a camera capture starts; handleActivityResult uses it when the result
     * intent carries no data uri.
     */
    public Uri pendingUri;
    public Bitmap cropMainBitmap;
    public Bitmap cropSubBitmap;
    public Bitmap rotatedMainBitmap;
    public Bitmap rotatedSubBitmap;
    /**
     * The thumbnail currently stretched to full screen by expandCropView, or null when none is
     * expanded.
     */
    public MainImageView cropTarget;

    /**
     * Entry point of the crop flow for one side. An empty side gets the source popup instead, a
     * side that is still loading gets a retry toast, and otherwise the full view is reset, laid
     * out for cropping and the orientation matched to the side.
     */
    public static void startCrop(MainImageQuick quick, boolean isSub) {
        View view = isSub ? quick.subEmptyFrame : quick.mainEmptyFrame;
        if (view == null) {
            return;
        }
        // A visible empty frame means this side has no image yet, so the user is asked to pick a
        // source rather than crop.
        if (view.getVisibility() == View.VISIBLE) {
            quick.showPopupMenu(view, isSub);
            return;
        }
        MainImageView image = quick.getSideImage(isSub);
        if (image == null) {
            return;
        }
        if (image.isLoading) {
            MainUtil.showToast(quick, R.string.wait_retry);
            return;
        }
        MainImageView target = quick.getMainView(isSub);
        if (target == null) {
            return;
        }
        // subSelected must be set before startCropLayout and updateOrientation, which read it;
        // needsReset stays true so a later setCropMode(true) calls initCrop again.
        quick.subSelected = isSub;
        quick.needsReset = true;
        quick.needsCropRefresh = false;
        target.initCrop();
        quick.startCropLayout();
        quick.updateOrientation();
    }

    /**
     * Returns true only when a valid bitmap for the side was written to the quick-image path for
     * that side; any exception is logged and gives false.
     */
    public static boolean saveSideImage(MainImageQuick quick, boolean isSub) {
        Context context = quick.appContext;
        if (context == null) {
            return false;
        }
        try {
            Bitmap bitmap = quick.getSaveBitmap(isSub);
            if (MainUtil.isBitmapValid(bitmap)) {
                String path = MainUtil.getImagePath(context, PrefSync.quickPath, isSub);
                // Bitmaps with an alpha channel are saved as PNG to keep transparency, opaque ones
                // as JPEG.
                if (MainUtil.saveBitmap(context, bitmap, path,
                        bitmap.hasAlpha() ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG)) {
                    Bitmap saved = BitmapUtil.decodeFile(path);
                    if (!TextUtils.isEmpty(path) && MainUtil.isBitmapValid(saved)) {
                        // refresh the cached image for the saved path
                        String key = MemoryCacheUtils.generateKey(path, new com.nostra13.universalimageloader.core.assist.ImageSize(0, 0));
                        ImageLoader.getInstance().getMemoryCache().put(key, saved);
                    }
                    // Success is reported once the file is written, even if decoding it back fails
                    // and the cache is left unchanged.
                    return true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // The application context is kept instead of the activity for later file and uri work, and
        // onDestroy clears it.
        super.onCreate(savedInstanceState);
        appContext = getApplicationContext();
        imagePath = getIntent().getStringExtra("EXTRA_PATH");
        if (!TextUtils.isEmpty(imagePath)) {
            imageReferer = getIntent().getStringExtra("EXTRA_REFERER");
            imageType = getIntent().getStringExtra("EXTRA_TYPE");
            hasIntentPath = true;
        }
        systemBarListener = new MainImageQuick$32();
        updateWindowMode();
        // 14 is the same request code that handleActivityResult and the camera capture in
        // onRequestPermissionsResult use.
        registerLauncher(null, 14);
        MySizeFrame rootFrame = new MySizeFrame(this);
        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        rootFrame.setLayoutParams(lp);
        FrameLayout.LayoutParams fl;
        // Children are added in drawing order: subView, then mainView on top of it, then the fade
        // frame, the button bar, and the cover view topmost.
        MainImageView subView = new MainImageView(this);
        subView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        subView.setVisibility(View.GONE);
        fl = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        fl.gravity = Gravity.CENTER;
        rootFrame.addView(subView, fl);
        MainImageView mainView = new MainImageView(this);
        mainView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        fl = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        fl.gravity = Gravity.CENTER;
        rootFrame.addView(mainView, fl);
        MyFadeFrame fadeFrame = new MyFadeFrame(this);
        fadeFrame.setTouchable(true);
        fadeFrame.setAutoHide(true);
        fadeFrame.setVisibility(View.GONE);
        fl = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        fl.topMargin = MainApp.fadeMargin;
        fl.setMarginEnd(fl.topMargin);
        rootFrame.addView(fadeFrame, fl);
        MyAreaView areaView = new MyAreaView(this);
        // The crop area view is a 160 dp square inside the fade frame, offset from its top and
        // start by the same areaMargin.
        int areaSize = (int) MainUtil.dpToPx(this, 160.0f);
        fl = new FrameLayout.LayoutParams(areaSize, areaSize);
        fl.topMargin = MainApp.areaMargin;
        fl.setMarginStart(fl.topMargin);
        fadeFrame.addView(areaView, fl);
        LinearLayout buttonBar = new LinearLayout(this);
        buttonBar.setBaselineAligned(false);
        buttonBar.setOrientation(LinearLayout.HORIZONTAL);
        // 0xa1000000 is black at alpha 0xa1 out of 0xff, about 63 percent opaque; the cover view
        // uses the same background.
        buttonBar.setBackgroundColor(0xa1000000);
        fl = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                MainApp.barHeight);
        fl.gravity = Gravity.BOTTOM | Gravity.START;
        rootFrame.addView(buttonBar, fl);
        MyLineText cancelText = new MyLineText(this);
        cancelText.setGravity(Gravity.CENTER);
        cancelText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16.0f);
        cancelText.setTextColor(Color.WHITE);
        cancelText.setText(R.string.cancel);
        cancelText.setBackgroundResource(R.drawable.selector_view);
        cancelText.setLineEnd(this);
        LinearLayout.LayoutParams ll;
        // Zero width with weight 1 on both cancel and save splits the bar into two equal halves.
        ll = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT);
        ll.weight = 1;
        buttonBar.addView(cancelText, ll);
        AppCompatTextView saveText = new AppCompatTextView(this, null);
        saveText.setGravity(Gravity.CENTER);
        saveText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16.0f);
        saveText.setTextColor(Color.WHITE);
        saveText.setBackgroundResource(R.drawable.selector_view);
        ll = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT);
        ll.weight = 1;
        buttonBar.addView(saveText, ll);
        MyCoverView coverView = new MyCoverView(this, Color.WHITE, MainApp.coverSize, MainApp.coverWidth);
        coverView.setBackColor(0xa1000000);
        coverView.setVisibility(View.GONE);
        rootFrame.addView(coverView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        // Fields are assigned only after the whole tree is built, since the locals above shadow
        // them during construction.
        this.rootFrame = rootFrame;
        this.mainView = mainView;
        this.subView = subView;
        this.fadeFrame = fadeFrame;
        this.areaView = areaView;
        this.buttonBar = buttonBar;
        this.saveText = saveText;
        this.cancelText = cancelText;
        this.coverView = coverView;
        rootFrame.setListener(new MainImageQuick$2(this));
        // image preview
        if (hasIntentPath) {
            // The intent's path, referer and type are attached to the main view before init runs,
            // so its first load can use them.
            MainImageView.ZoomItem item = new MainImageView.ZoomItem();
            item.path = imagePath;
            item.referer = imageReferer;
            item.type = imageType;
            this.mainView.zoomItem = item;
        }
        // Both full views start invisible and are initialised with ids 1 and 2 and their own
        // callbacks.
        this.mainView.setVisibility(View.INVISIBLE);
        this.mainView.init(this, true, 1, new MainImageQuick$3(this));
        this.subView.setVisibility(View.INVISIBLE);
        this.subView.init(this, true, 2, new MainImageQuick$4(this));
        // Posting runs MainImageQuick$5 after onCreate returns and the content view is set; it is
        // skipped when there is no handler.
        if (mMainHandler != null) {
            mMainHandler.post(new MainImageQuick$5(this));
        }
        setContentView(this.rootFrame);
        initMainScreenOn(this.rootFrame);
    }

    @Override
    public final void onPause() {
        super.onPause();
        // Dialog mode is dropped while paused and put back in onResume if a dialog is still up.
        if (dialogShowing) {
            MainUtil.setDialogMode(this, false);
        }

        // Popup and dialogs are torn down only when the activity is really finishing, not on every
        // pause; activePopup is cleared before dismissing.
        if (isFinishing()) {
            if (popupMenu != null) {
                activePopup = null;
                popupMenu.dismiss();
                popupMenu = null;
            }
            dismissUrlDialog();
            releaseDialogs();
            MainApp.quickImageData = null;
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // The orientation listener is disabled first so that no rotation callback reaches a
        // half-released activity.
        if (orientationListener != null) {
            orientationListener.disable();
            orientationListener = null;
        }
        MainUtil.clearActivity(this);
        if (rootFrame != null) {
            // Clearing the frame's listener stops it from calling back into this activity after
            // the views are released.
            rootFrame.listener = null;
            rootFrame = null;
        }
        if (mainView != null) {
            mainView.release();
            mainView = null;
        }
        if (subView != null) {
            subView.release();
            subView = null;
        }
        if (fadeFrame != null) {
            fadeFrame.release();
            fadeFrame = null;
        }
        if (areaView != null) {
            areaView.release();
            areaView = null;
        }
        if (cancelText != null) {
            cancelText.release();
            cancelText = null;
        }
        if (coverView != null) {
            coverView.release();
            coverView = null;
        }
        if (cropFadeFrame != null) {
            cropFadeFrame.release();
            cropFadeFrame = null;
        }
        appContext = null;
        imagePath = null;
        imageReferer = null;
        imageType = null;
        buttonBar = null;
        saveText = null;
        applyButton = null;
        mainEmptyFrame = null;
        mainImage = null;
        mainButton = null;
        subEmptyFrame = null;
        subImage = null;
        mainBitmap = null;
        subBitmap = null;
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Restores the dialog mode that onPause turned off while a dialog was open.
        if (dialogShowing) {
            MainUtil.setDialogMode(this, true);
        }

        if (mMainHandler == null) {
            return;
        }
        // The window preference is applied after resume completes. mMainHandler is checked again
        // because it may be null by the time the task runs.
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mMainHandler == null) {
                    return;
                }
                MainUtil.applyScreenPrefs(getWindow(), PrefPdf.windowMode, PrefPdf.windowFlag);
            }
        });
    }

    @Override
    public final void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // The window mode is reapplied on every focus change, gained or lost.
        updateWindowMode();
    }

    @Override
    public final void onBackPressed() {
        // If handleBackKey consumes the key, nothing else runs; otherwise handleBack decides
        // between leaving crop mode and closing.
        if (handleBackKey()) {
            return;
        }
        handleBack();
    }

    @Override
    public final void finish() {
        if (finishLocked) {
            return;
        }
        super.finish();
    }

    @Override
    public final void handleBack() {
        if (finishLocked) {
            return;
        }
        // In crop mode back only leaves crop mode, first putting the stretched thumbnail back to
        // its saved layout, instead of closing the activity.
        if (cropMode) {
            restoreCropView();
            setCropMode(false);
        } else {
            finish();
        }
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                                 @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            // Code 32: once the first requested permission is granted, the camera capture starts
            // under request code 14 and its output uri is kept for the result.
            case 32:
                if (grantResults != null && grantResults.length > 0 &&
                        grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    pendingUri = MainUtil.startCapture(14, MainImageQuick.this, false);
                }
                break;
        }
    }

    @Override
    public final void handleActivityResult(final int requestCode, final int resultCode,
                                           final Intent intent) {
        switch (requestCode) {
            case 14:
                if (appContext == null) {
                    break;
                }

                // pendingUri is taken and cleared before the result check, so a cancelled capture
                // leaves no stale uri behind.
                Uri uri = pendingUri;
                pendingUri = null;

                if (resultCode != RESULT_OK) {
                    break;
                }

                // A uri returned in the result intent wins over the pre-set capture uri.
                if (intent != null && intent.getData() != null) {
                    uri = intent.getData();
                }
                if (uri == null) {
                    MainUtil.showToast(this, R.string.invalid_path);
                    return;
                }

                MainUtil.takeUriPermission(appContext, uri);

                String mime = intent == null ? null : intent.getType();
                // The new image goes into the full view of the side chosen at popup time;
                // needsReset is cleared so entering crop mode does not call initCrop on the
                // freshly loaded view.
                MainImageView view = getMainView(subSelected);
                if (view != null) {
                    view.loadUri(uri, null, null, mime);
                    needsReset = false;
                    needsCropRefresh = false;
                    setCropMode(true);
                    updateOrientation();
                }
                break;
        }
    }

    /**
     * Does nothing when no URL dialog exists, so it is safe to call repeatedly, as onPause does.
     */
    public final void dismissUrlDialog() {
        if (urlDialog != null) {
            urlDialog.dismiss();
            urlDialog = null;
            dialogShowing = false;
            MainUtil.setDialogMode(this, false);
        }
    }

    /**
     * Stores and shows a side's bitmap unless that side already holds a valid one. Example: (null,
     * false) stores null and starts the spinner, (bmp, true) stores bmp and displays it, and any
     * later call for that side returns at once.
     */
    public final void setSideBitmap(Bitmap bitmap, boolean loadEnded, boolean isSub) {
        if (isSub) {
            if (MainUtil.isBitmapValid(subBitmap)) {
                return;
            }
            subBitmap = bitmap;
        } else {
            if (MainUtil.isBitmapValid(mainBitmap)) {
                return;
            }
            mainBitmap = bitmap;
        }
        MainImageView view = getSideImage(isSub);
        if (view == null) {
            return;
        }
        if (MainUtil.isBitmapValid(bitmap)) {
            view.setBitmap(bitmap);
        } else if (loadEnded) {
            view.stopLoading();
        } else {
            view.startLoading();
        }
        updateSideVisibility(bitmap, isSub);
    }

    /**
     * Undoes expandCropView with the saved size and margins; cropTarget is cleared first so
     * startCropLayout may expand a thumbnail again. The view's layout params must be FrameLayout
     * params.
     */
    public final void restoreCropView() {
        View view = cropTarget;
        if (view == null) {
            return;
        }
        cropTarget = null;
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) view.getLayoutParams();
        lp.width = savedWidth;
        lp.height = savedHeight;
        lp.setMarginStart(savedMarginStart);
        lp.topMargin = savedTopMargin;
        view.setLayoutParams(lp);
    }

    public final void setSaveEnabled(boolean enabled) {
        if (saveText == null) {
            return;
        }
        // A disabled save label is drawn in mid grey 0xff808080 instead of white.
        saveText.setTextColor(enabled ? Color.WHITE : 0xff808080);
        saveText.setEnabled(enabled);
    }

    public final void setCropMode(boolean isCrop) {
        // Returns without change while the buttons are not built yet or the mode is already the
        // requested one, so repeated calls do not rerun the setup or the fade.
        if (applyButton == null || cropMode == isCrop) {
            return;
        }
        cropMode = isCrop;
        MainImageView view = getMainView(subSelected);
        if (view == null) {
            return;
        }
        // Entering crop mode shows only the chosen full view with the crop area attached and hides
        // the other full view, both thumbnails and the apply and main buttons.
        if (cropMode) {
            if (needsReset) {
                view.initCrop();
            }
            view.setAreaView(fadeFrame, areaView);
            view.setVisibility(View.VISIBLE);
            if (subSelected) {
                mainView.setVisibility(View.INVISIBLE);
            } else {
                subView.setVisibility(View.INVISIBLE);
            }
            mainImage.setVisibility(View.INVISIBLE);
            subImage.setVisibility(View.INVISIBLE);
            applyButton.setVisibility(View.INVISIBLE);
            mainButton.setVisibility(View.INVISIBLE);
            saveText.setText(R.string.crop_save);
            setSaveEnabled(true);
            // The crop guide is shown at most once per pendingCropGuide, and only when the
            // preference is on and no guide frame exists yet.
            if (pendingCropGuide) {
                pendingCropGuide = false;
                if (PrefMain.cropGuide && cropFadeFrame == null && rootFrame != null) {
                    if (mMainHandler != null) {
                        mMainHandler.post(new MainImageQuick$20(this));
                    }
                }
            }
        } else {
            // Leaving crop mode rebuilds each thumbnail's visibility from the stored bitmaps and
            // brings back the buttons and the apply label.
            updateSideVisibility(mainBitmap, false);
            updateSideVisibility(subBitmap, true);
            applyButton.setVisibility(View.VISIBLE);
            mainButton.setVisibility(View.VISIBLE);
            saveText.setText(R.string.apply);
            if (subSelected) {
                mainView.setVisibility(View.INVISIBLE);
            } else {
                subView.setVisibility(View.INVISIBLE);
            }
            view.setAreaView(null, null);
            // fade out the crop view
            if (view.fadeAnimator == null && view.getVisibility() == View.VISIBLE) {
                float alpha = view.getAlpha();
                view.fadeAlpha = alpha;
                view.fadeIn = false;
                view.fadeAnimator = ValueAnimator.ofFloat(alpha, 0.0f);
                view.fadeAnimator.setDuration((long) (alpha * 400.0f));
                view.fadeAnimator.addUpdateListener(new MainImageView$12(view));
                view.fadeAnimator.addListener(new MainImageView$13(view));
                view.fadeAnimator.start();
            }
            if (mMainHandler != null) {
                mMainHandler.post(new MainImageQuick$18(this));
            }
        }
    }

    public final void updateOrientation() {
        // The sub side locks to sensor landscape and the main side to portrait; nothing is set
        // when that orientation is already requested.
        int orientation = subSelected ? ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
                : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
        try {
            if (orientation == getRequestedOrientation()) {
                return;
            }
        } catch (IllegalStateException e) {
            // A failure reading the current orientation is only logged, and the orientation is
            // still set below.
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        MainUtil.setOrientation(this, orientation);
    }

    public final void updateSideVisibility(Bitmap bitmap, boolean isSub) {
        MainImageView view = getSideImage(isSub);
        if (view == null) {
            return;
        }
        View emptyView = isSub ? subEmptyFrame : mainEmptyFrame;
        // Three states: no bitmap but loading keeps the thumbnail visible with its spinner; no
        // bitmap and not loading hides it and shows the empty frame; a valid bitmap shows it and
        // hides the empty frame.
        if (!MainUtil.isBitmapValid(bitmap)) {
            if (view.isLoading) {
                view.setVisibility(View.VISIBLE);
                emptyView.setVisibility(View.GONE);
                return;
            }
            view.stopLoading();
            view.setVisibility(View.INVISIBLE);
            emptyView.setVisibility(View.VISIBLE);
            return;
        }
        view.stopLoading();
        view.setVisibility(View.VISIBLE);
        emptyView.setVisibility(View.GONE);
        // Save is enabled by a loaded image only outside crop mode, where setCropMode already
        // controls the label.
        if (!cropMode) {
            setSaveEnabled(true);
        }
    }

    public final void showPopupMenu(View view, boolean isSub) {
        // Only one popup exists at a time; a second tap while it is open is ignored.
        if (popupMenu != null) {
            return;
        }
        if (view == null) {
            return;
        }
        // Choosing a new source resets the crop flags and drops any earlier capture uri.
        subSelected = isSub;
        needsReset = false;
        needsCropRefresh = false;
        pendingUri = null;
        ArrayList<MyPopupAdapter.PopMenuItem> list = new ArrayList<>();
        // Ids 0, 1 and 2 select image, camera and URL in the MainImageQuick$23 handler; the popup
        // is also kept in activePopup so onPause can clear it.
        list.add(new MyPopupAdapter.PopMenuItem(0, R.string.image));
        list.add(new MyPopupAdapter.PopMenuItem(1, R.string.camera));
        list.add(new MyPopupAdapter.PopMenuItem(2, R.string.url));
        activePopup = popupMenu = new MyPopupMenu(this, rootFrame, view, list, true,
                new MainImageQuick$23(this));
    }

    /**
     * Stretches the selected side's thumbnail over the whole root frame and marks it as
     * cropTarget, optionally animating the change.
     */
    public final void expandCropView(boolean animate) {
        MainImageView view = getSideImage(subSelected);
        if (view == null) {
            return;
        }
        cropTarget = view;
        // move the other side image one step back in the drawing order
        View moveView;
        // Switching to the sub side moves mainImage back once and switching to the main side moves
        // subImage back once, so the thumbnail being expanded is not drawn under the other.
        if (subSelected) {
            if (!viewRaised) {
                viewRaised = true;
                moveView = mainImage;
            } else {
                moveView = null;
            }
        } else if (viewRaised) {
            viewRaised = false;
            moveView = subImage;
        } else {
            moveView = null;
        }
        if (moveView != null) {
            // Removing and re-adding at index minus one draws the view one step earlier: at index
            // 5 it goes back in at 4, and the child that was at 4 moves to 5 above it.
            int index = rootFrame.indexOfChild(moveView);
            FrameLayout.LayoutParams moveParams = (FrameLayout.LayoutParams) moveView.getLayoutParams();
            rootFrame.removeView(moveView);
            rootFrame.addView(moveView, index - 1, moveParams);
        }
        if (animate) {
            Transition transition = new ChangeBounds();
            transition.addListener(new MainImageQuick$16(this));
            // TransitionManager.go records the current bounds first, so the layout change below
            // becomes the end state that ChangeBounds animates to.
            TransitionManager.go(new Scene(rootFrame), transition);
        }
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) view.getLayoutParams();
        // The old size and margins are saved before the view is stretched to the root frame's
        // current width and height.
        savedWidth = lp.width;
        savedHeight = lp.height;
        savedMarginStart = lp.getMarginStart();
        savedTopMargin = lp.topMargin;
        lp.width = rootFrame.getWidth();
        lp.height = rootFrame.getHeight();
        lp.setMarginStart(0);
        lp.topMargin = 0;
        view.setLayoutParams(lp);
    }

    public final void startCropLayout() {
        // A thumbnail that is already expanded is left as it is.
        if (cropTarget != null) {
            return;
        }
        // Cropping the same side as last time expands its thumbnail with animation; a different
        // side only sets needsCropRefresh and switches the save label to crop save.
        if (lastCropSide == subSelected) {
            expandCropView(true);
            return;
        }
        needsCropRefresh = true;
        if (saveText != null) {
            saveText.setText(R.string.crop_save);
            setSaveEnabled(true);
        }
    }

    public final MainImageView getMainView(boolean isSub) {
        if (isSub) {
            return subView;
        }
        return mainView;
    }

    public final MainImageView getSideImage(boolean isSub) {
        if (isSub) {
            return subImage;
        }
        return mainImage;
    }

    /**
     * Returns the bitmap to save for a side, capturing it from the full view when none is stored.
     * A capture is never halved; a stored bitmap is halved with integer division when halfSize is
     * set, for example 1201 by 800 becomes 600 by 400, and the full bitmap is returned if scaling
     * fails. The result may be invalid, which callers check.
     */
    public final Bitmap getSaveBitmap(boolean isSub) {
        if (mainView == null) {
            return null;
        }
        boolean half = halfSize;
        Bitmap bitmap;
        if (isSub) {
            if (!MainUtil.isBitmapValid(subBitmap)) {
                subBitmap = MainUtil.getViewBitmap(subView, subView.imageSource, isSub);
                half = false;
            }
            bitmap = subBitmap;
        } else {
            if (!MainUtil.isBitmapValid(mainBitmap)) {
                mainBitmap = MainUtil.getViewBitmap(mainView, mainView.imageSource, isSub);
                half = false;
            }
            bitmap = mainBitmap;
        }
        // a previously kept bitmap is saved at half size
        if (half) {
            try {
                Bitmap scaled = MainUtil.scaleBitmap(bitmap.getWidth() / 2, bitmap.getHeight() / 2, bitmap);
                if (MainUtil.isBitmapValid(scaled)) {
                    return scaled;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return bitmap;
    }

    /**
     * Releases the settings adapter and closes the bottom dialog; dialog mode is turned off only
     * when a bottom dialog was actually open.
     */
    public final void releaseDialogs() {
        if (settingAdapter != null) {
            settingAdapter.releaseAdapter();
            settingAdapter = null;
        }
        if (bottomDialog != null) {
            bottomDialog.dismiss();
            bottomDialog = null;
            linearDialog = null;
            dialogRecycler = null;
            dialogShowing = false;
            MainUtil.setDialogMode(this, false);
        }
    }
}

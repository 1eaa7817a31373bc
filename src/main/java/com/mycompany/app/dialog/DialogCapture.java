/*
 * Shows a full-screen black dialog where the user either crops a captured bitmap with a crop view
 * or, in full mode, pans and zooms a full-page bitmap, and then saves the result. The constructor
 * builds the view tree in a posted handler task and then posts initControls, which binds the
 * bitmaps and button listeners, shows the dialog and may add a one-time gesture guide. Tapping
 * save captures the cropped or rendered bitmap after a short delay and opens a DialogDownEdit.
 * When that dialog reports a path, SaveTask writes the image in the background, records it as a
 * download and reports the outcome. While the saving flag is up, dismiss, closeDialog and the save
 * button all return early; dismiss releases the views and nulls context, which several posted
 * tasks check before doing any work.
 */
package com.mycompany.app.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;

import com.mycompany.app.async.MyAsyncTask;
import com.mycompany.app.crop.CropImageView;
import com.mycompany.app.db.book.DbBookDown;
import com.mycompany.app.main.MainActivity;
import com.mycompany.app.main.MainApp;
import com.mycompany.app.main.MainUri;
import com.mycompany.app.main.MainUtil;
import com.mycompany.app.pref.PrefRead;
import com.mycompany.app.pref.PrefSet;
import com.mycompany.app.soulbrowser.R;
import com.mycompany.app.view.MyAreaView;
import com.mycompany.app.view.MyButtonImage;
import com.mycompany.app.view.MyCoverView;
import com.mycompany.app.view.MyDialogBottom;
import com.mycompany.app.view.MyDialogNormal;
import com.mycompany.app.view.MyFadeFrame;
import com.mycompany.app.view.MyFadeListener;
import com.mycompany.app.view.MyLineText;
import com.mycompany.app.view.MySizeImage;
import com.mycompany.app.view.MySnackbar;
import com.mycompany.app.zoom.ZoomImageAttacher;

import java.lang.ref.WeakReference;

public class DialogCapture extends MyDialogNormal {

    public static final int defaultValue = 0;
    public int topGap;
    public int bottomGap;
    public int maxSize;

    public MainActivity mainActivity;
    public Context context;

    /**
     * Chooses between the zoomable full-page image and the crop view; it is fixed for the life of
     * the dialog and decides which of fullImage or cropView is ever created.
     */
    public final boolean fullMode;
    public String fileName;
    public FrameLayout layout;
    public Bitmap originalBitmap;
    /**
     * Set only in full mode, where it is the same bitmap as originalBitmap; SaveTask cuts the rows
     * visible on screen out of it.
     */
    public Bitmap fullBitmap;
    public MySizeImage fullImage;
    public CropImageView cropView;
    public MyButtonImage enlargeButton;
    public MyButtonImage shrinkButton;
    public MyAreaView areaView;
    public ZoomImageAttacher zoomAttacher;

    public LinearLayout buttonLayout;
    public AppCompatTextView saveText;
    public MyLineText cancelText;
    public MyCoverView coverView;
    public MyFadeFrame guideFrame;
    public MySnackbar snackbar;

    /**
     * Raised by the SaveTask constructor and cleared in its onCancelled or onPostExecute; while it
     * is true, dismiss, closeDialog and the save button return without doing anything.
     */
    public boolean saving;
    public boolean canceled;
    public boolean editing;
    /**
     * Non-null while the edit step is open: further save taps stop early, and onActivityResult
     * forwards results to it.
     */
    public DialogDownEdit editDialog;
    /**
     * Carries the cropped image from the delayed save step to the posted step that opens the edit
     * dialog, and is cleared there.
     */
    public Bitmap cropBitmap;
    /**
     * Holds the value read from MainUtil.getMaxHeight in the delayed save step, which is later
     * passed to MainUtil.getViewBitmap when rendering fullImage.
     */
    public long cropTime;

    public DialogCapture(MainActivity activity, Bitmap bitmap, boolean full, String path) {
        super(activity, R.style.DialogBlackTheme);
        registerBackCallback();
        mainActivity = activity;
        context = getContext();

        fullMode = full;
        fileName = path;
        originalBitmap = bitmap;
        // In full mode the same bitmap also becomes fullBitmap, the source SaveTask crops by the
        // rows visible on screen.
        if (full) {
            fullBitmap = bitmap;
        }

        // Without a handler no views are built and initControls never runs, so the dialog is never
        // shown.
        if (mHandler == null) {
            return;
        }
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                // dismiss nulls context, so a dismiss that happens before this task runs stops the
                // view building here.
                if (context == null) {
                    return;
                }

                // 레이아웃 설정
                FrameLayout layout = new FrameLayout(context);
                layout.setBackgroundColor(Color.BLACK);
                // 전체 이미지
                MySizeImage fullImage = null;
                MyAreaView areaView = null;
                MyButtonImage shrinkButton = null;
                // 이미지 자르기
                CropImageView cropView = null;
                if (fullMode) {
                    fullImage = new MySizeImage(context);
                    fullImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
                    FrameLayout.LayoutParams imageParams = new FrameLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                    // A bottom margin of one bar height keeps the image clear of the button bar,
                    // which is placed at the bottom with that same height.
                    imageParams.bottomMargin = MainApp.barHeight;
                    layout.addView(fullImage, imageParams);

                    // Starts hidden as a 160dp square in the top-start corner, inset by edgeMargin
                    // on both sides.
                    areaView = new MyAreaView(context);
                    areaView.setFullMode(true);
                    areaView.setVisibility(View.GONE);
                    int areaSize = (int) MainUtil.dpToPx(context, 160f);
                    FrameLayout.LayoutParams areaParams =
                            new FrameLayout.LayoutParams(areaSize, areaSize);
                    areaParams.topMargin = MainApp.edgeMargin;
                    areaParams.setMarginStart(MainApp.edgeMargin);
                    layout.addView(areaView, areaParams);

                    shrinkButton = new MyButtonImage(context);
                    shrinkButton.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                    shrinkButton.setImageResource(R.drawable.outline_fullscreen_exit_white_24);
                    shrinkButton.setIconColors(MainApp.iconColor, MainApp.iconPressColor);
                    shrinkButton.setBackColors(0xA1000000, 0xA1757575);
                    shrinkButton.setVisibility(View.GONE);
                    FrameLayout.LayoutParams shrinkParams =
                            new FrameLayout.LayoutParams(MainApp.barHeight, MainApp.barHeight);
                    shrinkParams.gravity = Gravity.BOTTOM | Gravity.END;
                    // An end margin of itemGap plus one bar height puts this button directly
                    // beside the enlarge button, which uses itemGap alone; both sit edgeMargin
                    // plus one bar height above the bottom, so they clear the bar.
                    shrinkParams.setMarginEnd(MainApp.itemGap + MainApp.barHeight);
                    shrinkParams.bottomMargin = MainApp.edgeMargin + MainApp.barHeight;
                    layout.addView(shrinkButton, shrinkParams);
                } else {
                    cropView = new CropImageView(context);
                    // Top and bottom padding of edgeMargin keeps the crop frame away from the
                    // screen edge and the button bar.
                    cropView.setPadding(0, MainApp.edgeMargin, 0, MainApp.edgeMargin);
                    cropView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                    cropView.setAdjustViewBounds(true);
                    FrameLayout.LayoutParams cropViewParams = new FrameLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                    cropViewParams.bottomMargin = MainApp.barHeight;
                    layout.addView(cropView, cropViewParams);
                }

                // 확대 버튼
                MyButtonImage enlargeButton = new MyButtonImage(context);
                enlargeButton.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                enlargeButton.setImageResource(R.drawable.outline_fullscreen_white_24);
                enlargeButton.setIconColors(MainApp.iconColor, MainApp.iconPressColor);
                enlargeButton.setBackColors(0xA1000000, 0xA1757575);
                FrameLayout.LayoutParams enlargeParams =
                        new FrameLayout.LayoutParams(MainApp.barHeight, MainApp.barHeight);
                enlargeParams.gravity = Gravity.BOTTOM | Gravity.END;
                enlargeParams.setMarginEnd(MainApp.itemGap);
                enlargeParams.bottomMargin = MainApp.edgeMargin + MainApp.barHeight;
                layout.addView(enlargeButton, enlargeParams);

                // 하단 버튼
                LinearLayout buttonLayout = new LinearLayout(context);
                buttonLayout.setBaselineAligned(false);
                buttonLayout.setOrientation(LinearLayout.HORIZONTAL);
                buttonLayout.setBackgroundColor(Color.BLACK);
                FrameLayout.LayoutParams buttonParams =
                        new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                                MainApp.barHeight);
                buttonParams.gravity = Gravity.BOTTOM;
                layout.addView(buttonLayout, buttonParams);
                // 취소 버튼
                MyLineText cancelText = new MyLineText(context);
                cancelText.setGravity(Gravity.CENTER);
                cancelText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16f);
                cancelText.setTextColor(Color.WHITE);
                cancelText.setText(R.string.cancel);
                cancelText.setBackgroundResource(R.drawable.selector_view);
                cancelText.setLineEnd(context);
                // Width 0 with weight 1 on both texts splits the bar into two equal halves for
                // cancel and save.
                LinearLayout.LayoutParams cancelParams =
                        new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT);
                cancelParams.weight = 1;
                buttonLayout.addView(cancelText, cancelParams);
                // 저장 버튼
                AppCompatTextView saveText = new AppCompatTextView(context, null);
                saveText.setGravity(Gravity.CENTER);
                saveText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16f);
                saveText.setTextColor(Color.WHITE);
                saveText.setText(R.string.crop_save);
                saveText.setBackgroundResource(R.drawable.selector_view);
                LinearLayout.LayoutParams saveParams =
                        new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT);
                saveParams.weight = 1;
                buttonLayout.addView(saveText, saveParams);

                // Added after the buttons so it draws over them and, with touch blocking on, stops
                // input while SaveTask shows it during a save.
                MyCoverView coverView = new MyCoverView(context, -1, MainApp.progressSize, MainApp.progressWidth);
                coverView.setBackColor(0xA1000000);
                coverView.setBlockTouch(true);
                coverView.setVisibility(View.GONE);
                layout.addView(coverView, ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT);

                // The views go into fields only once the whole tree is built, because
                // initControls, dismiss and SaveTask read them from the fields.
                DialogCapture.this.layout = layout;
                DialogCapture.this.fullImage = fullImage;
                DialogCapture.this.areaView = areaView;
                DialogCapture.this.shrinkButton = shrinkButton;
                DialogCapture.this.cropView = cropView;
                DialogCapture.this.enlargeButton = enlargeButton;
                DialogCapture.this.buttonLayout = buttonLayout;
                DialogCapture.this.saveText = saveText;
                DialogCapture.this.cancelText = cancelText;
                DialogCapture.this.coverView = coverView;

                if (mHandler != null) {
                    // initControls is posted as a separate task, so it runs only after this
                    // building task has returned.
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            initControls();
                        }
                    });
                }
            }
        });
    }

    /**
     * Binds the bitmaps and listeners, then sets the content view before calling show, and only
     * then queues the guide, so the guide overlay lands on a layout that is already on screen.
     */
    private void initControls() {
        if (context == null) {
            return;
        }
        // 전체 이미지
        if (fullMode) {
            // In full mode a missing fullImage ends the method here, before any listener,
            // setContentView or show, so the dialog stays hidden.
            if (fullImage == null) {
                return;
            }
            // The attacher drives pinch and pan on fullImage; SaveTask later reads its display
            // rect to find which rows are on screen.
            zoomAttacher = new ZoomImageAttacher(fullImage);
            fullImage.setImageBitmap(fullBitmap);
        }
        // 이미지 자르기
        else if (cropView != null) {
            cropView.setImageBitmap(originalBitmap);
        }

        // 취소 버튼
        cancelText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                closeDialog();
            }
        });
        // 저장 버튼
        saveText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Taps during a save are ignored.
                if (canceled || saving) {
                    return;
                }
                // The capture waits 100 ms before it runs, then hands its result to a second
                // posted task that builds the edit dialog.
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (cropView != null) {
                            cropBitmap = cropView.getCroppedImage();
                        } else if (fullImage != null) {
                            // In full mode only the height value is read here; the bitmap itself
                            // is rendered in the next posted step.
                            cropTime = MainUtil.getMaxHeight(context);
                        }
                        if (mHandler == null) {
                            return;
                        }
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (mainActivity == null) {
                                    return;
                                }
                                // While an edit dialog is open, further save taps do nothing, so
                                // at most one edit dialog exists at a time.
                                if (editDialog != null) {
                                    return;
                                }
                                dismissEditDialog();
                                Bitmap bitmap = null;
                                if (cropView != null) {
                                    bitmap = cropBitmap;
                                } else if (fullImage != null) {
                                    // Renders fullImage through MainUtil.getViewBitmap, using the
                                    // cropTime value read in the previous step.
                                    bitmap = MainUtil.getViewBitmap(fullImage, 0, .5f, cropTime,
                                            null);
                                }
                                // Cleared so the field stops holding the bitmap once the bitmap
                                // has been handed to the edit dialog.
                                cropBitmap = null;
                                // INVISIBLE hides the cancel and save buttons while the edit
                                // dialog is open, but the bar keeps its space, so the image above
                                // it does not move.
                                buttonLayout.setVisibility(View.INVISIBLE);
                                editing = true;
                                MainApp.dialogShown = true;
                                editDialog = new DialogDownEdit(mainActivity, fileName, bitmap, new DialogDownPage.DownPageListener() {
                                    @Override
                                    public void onPageSaved(String title, String path, Bitmap bitmap) {
                                        SaveTask saveTask = new SaveTask(DialogCapture.this,
                                                path, bitmap);
                                        saveTask.execute2(context);
                                    }
                                });
                                editDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                    @Override
                                    public void onDismiss(DialogInterface dialog) {
                                        // 돌아왔을 때 초기화
                                        if (buttonLayout == null) {
                                            return;
                                        }
                                        // Restores the bar and clears editDialog, so that a later
                                        // save tap can open a new edit dialog.
                                        buttonLayout.setVisibility(View.VISIBLE);
                                        dismissEditDialog();
                                    }
                                });
                                MyDialogBottom bottom = editDialog;
                                // The edit sheet can be closed with back but not by touching
                                // outside it.
                                bottom.allowTouchClose = false;
                                bottom.allowBackClose = true;
                            }
                        });
                    }
                }, 100);
            }
        });

        setContentView(layout);
        show();

        // 가이드
        guide();
    }

    @Override
    public final void dismiss() {
        // Clearing mActive first makes dispatchTouchEvent drop touches from here on, also when the
        // saving check below keeps the dialog open.
        mActive = false;
        // A null context means dismiss has already run. While saving, nothing is released and the
        // dialog stays up, so SaveTask can still read context, fullBitmap and coverView.
        if (context == null || saving) {
            return;
        }
        dismissEditDialog();

        if (cropView != null) {
            // Nulls the crop view's source bitmap, paints, rects and matrix values so the view no
            // longer holds them after the dialog closes.
            cropView.initialized = false;
            cropView.sourceBitmap = null;
            cropView.framePaint = null;
            cropView.guidePaint = null;
            cropView.handlePaint = null;
            cropView.imageRect = null;
            cropView.frameRect = null;
            cropView.matrixValues = null;
            cropView = null;
        }
        if (fullImage != null) {
            fullImage.sizeListener = null;
            fullImage = null;
        }
        if (areaView != null) {
            areaView.release();
            areaView = null;
        }
        if (enlargeButton != null) {
            enlargeButton.release();
            enlargeButton = null;
        }
        if (shrinkButton != null) {
            shrinkButton.release();
            shrinkButton = null;
        }
        if (cancelText != null) {
            cancelText.release();
            cancelText = null;
        }
        if (coverView != null) {
            coverView.release();
            coverView = null;
        }
        if (zoomAttacher != null) {
            zoomAttacher.release();
            zoomAttacher = null;
        }
        if (guideFrame != null) {
            guideFrame.release();
            guideFrame = null;
        }
        if (mainActivity != null) {
            // Tells the activity that no capture dialog is open before the reference to it is
            // dropped.
            mainActivity.setCaptureDialog(null, false);
            mainActivity = null;
        }
        // With context null, a second dismiss and any still-queued construction or initControls
        // task return early.
        context = null;
        originalBitmap = null;
        fullBitmap = null;
        fileName = null;
        layout = null;

        buttonLayout = null;
        saveText = null;
        super.dismiss();
    }

    @Override
    public final boolean dispatchTouchEvent(MotionEvent ev) {
        if (!mActive) {
            return false;
        }
        // An exception thrown while the view tree handles a touch is logged, and the touch is
        // reported as unhandled instead of ending the app.
        try {
            return super.dispatchTouchEvent(ev);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public final void closeDialog() {
        // Cancel and back both come here; during a save the request is dropped.
        if (saving) {
            return;
        }
        dismiss();
    }

    /**
     * Returns true only when an edit dialog is open and that dialog handles the result itself;
     * with none open the result is reported unhandled.
     */
    public final boolean onActivityResult(int requestCode, int resultCode, Intent intent) {
        return editDialog != null && editDialog.onActivityResult(requestCode, resultCode, intent);
    }

    /**
     * Besides closing the edit dialog this clears the editing flag and lifts the gesture block on
     * the activity. The save step, the edit dialog's dismiss listener, dismiss and SaveTask's
     * onPostExecute all call it, and once editDialog is null a call does nothing.
     */
    public final void dismissEditDialog() {
        if (editDialog != null) {
            editDialog.dismiss();
            editDialog = null;
            editing = false;
            MainUtil.setBlockGesture(mainActivity, false);
        }
    }

    @Override
    public final void onBackPressed() {
        // An open popup is closed first and takes the back press, so the dialog itself closes only
        // on a later press.
        if (dismissPopup()) {
            return;
        }
        closeDialog();
    }

    @Override
    public final void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // The window size is applied again on every focus change, through the delayed
        // updateLayout.
        updateLayout();
    }

    public final void updateNightMode(boolean resConfig) {
        // When resConfig is false the edit dialog is always given false. When true, the night flag
        // comes from mActivity if present, else from MainUtil.isNightMode on the context.
        boolean newDarkMode = false;
        if (resConfig) {
            if (mActivity != null) {
                newDarkMode = mActivity.nightMode;
            } else {
                newDarkMode = MainUtil.isNightMode(getContext());
            }
        }
        updateLayout();
        if (editDialog != null) {
            editDialog.updateNightMode(newDarkMode);
        }
        clearPopup();
    }

    public final void updateLayout() {
        // After dismiss, mainActivity is null, so no resize is queued.
        if (mainActivity == null || mHandler == null) {
            return;
        }
        // The outer post runs after the tasks already queued, and the inner one waits another 100
        // ms before MainUtil.updateWindowSize is applied to this dialog's window.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            MainUtil.updateWindowSize(getWindow(), mainActivity, null);
                        }
                    }, 100);
            }
        });
    }

    private void guide() {
        if (mHandler == null) {
            return;
        }
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                // The guide appears only while PrefRead.guideCapture is on; the first touch on the
                // guide turns it off and stores it, so it is shown until the user touches it once.
                if (!PrefRead.guideCapture) {
                    return;
                }
                // Stops a second overlay from stacking on one already showing, and stops any guide
                // after dismiss has nulled layout or mainActivity.
                if (guideFrame != null || layout == null || mainActivity == null) {
                    return;
                }
                MyFadeFrame fadeFrame = new MyFadeFrame(mainActivity);
                fadeFrame.setPadding(MainApp.edgeMargin, MainApp.edgeMargin, MainApp.edgeMargin, MainApp.edgeMargin);

                FrameLayout guideLayout = new FrameLayout(mainActivity);
                guideLayout.setPadding(MainApp.innerPadding, MainApp.innerPadding, MainApp.innerPadding, MainApp.innerPadding);
                guideLayout.setBackgroundResource(R.drawable.round_guide_16);
                // The guide card is 132dp wide and centered on the screen.
                int width = (int) MainUtil.dpToPx(mainActivity, 132f);
                FrameLayout.LayoutParams guideParams = new FrameLayout.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT);
                guideParams.gravity = Gravity.CENTER;
                fadeFrame.addView(guideLayout, guideParams);

                View gestureImage = new View(mainActivity);
                int iconSize = (int) MainUtil.dpToPx(mainActivity, 84f);
                FrameLayout.LayoutParams iconParams = new FrameLayout.LayoutParams(iconSize, iconSize);
                iconParams.gravity = Gravity.CENTER_HORIZONTAL;
                guideLayout.addView(gestureImage, iconParams);

                AppCompatTextView titleText = new AppCompatTextView(mainActivity, null);
                titleText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16f);
                titleText.setTextColor(Color.WHITE);
                FrameLayout.LayoutParams titleParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                titleParams.gravity = Gravity.CENTER_HORIZONTAL;
                // A 92dp top margin puts the title 8dp below the 84dp gesture icon, which sits at
                // the top of the card.
                titleParams.topMargin = (int) MainUtil.dpToPx(mainActivity, 92f);
                guideLayout.addView(titleText, titleParams);

                FrameLayout messageFrame = new FrameLayout(mainActivity);
                messageFrame.setBackgroundResource(R.drawable.round_guide_8);
                FrameLayout.LayoutParams messageFrameParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                // The message box spans the full width at the bottom of the overlay, apart from
                // the card in the middle.
                messageFrameParams.gravity = Gravity.BOTTOM | Gravity.START;
                fadeFrame.addView(messageFrame, messageFrameParams);

                LinearLayout messageLayout = new LinearLayout(mainActivity);
                messageLayout.setPadding(MainApp.innerPadding, MainApp.innerPadding, MainApp.innerPadding, MainApp.innerPadding);
                messageLayout.setOrientation(LinearLayout.VERTICAL);
                FrameLayout.LayoutParams linearParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                linearParams.gravity = Gravity.CENTER_HORIZONTAL;
                messageFrame.addView(messageLayout, linearParams);

                AppCompatTextView messageText1 = new AppCompatTextView(mainActivity, null);
                messageText1.setLineSpacing(MainApp.itemGap, 1f);
                messageText1.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16f);
                messageText1.setTextColor(Color.WHITE);
                messageLayout.addView(messageText1, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

                AppCompatTextView messageText2 = new AppCompatTextView(mainActivity, null);
                messageText2.setLineSpacing(MainApp.itemGap, 1f);
                messageText2.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16f);
                messageText2.setTextColor(Color.WHITE);
                LinearLayout.LayoutParams text2Params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                text2Params.topMargin = MainApp.innerPadding;
                messageLayout.addView(messageText2, text2Params);

                guideFrame = fadeFrame;

                gestureImage.setBackgroundResource(R.drawable.outline_pinch);
                titleText.setText(R.string.guide_pinch);
                messageText1.setText(R.string.scroll_guide_1);
                messageText2.setText(R.string.scroll_guide_2);
                // After the fade-out ends the overlay is released, removed from the layout and the
                // field cleared; the end of a fade-in is ignored.
                guideFrame.setListener(new MyFadeListener() {
                    @Override
                    public void onFadeEnd(boolean fadeIn) {
                        if (fadeIn) {
                            return;
                        }
                        if (guideFrame == null || layout == null) {
                            return;
                        }
                        guideFrame.release();
                        layout.removeView(guideFrame);
                        guideFrame = null;
                    }
                    @Override
                    public void onFadeStart(boolean fadeIn, boolean finish) {}
                });
                // Any touch on the overlay turns the guide off in memory and in preferences under
                // the key mGuideCap2, then fades it out. Returning false means this listener does
                // not consume the event.
                guideFrame.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        if (PrefRead.guideCapture) {
                            PrefRead.guideCapture = false;
                            PrefSet.putBoolean(8, context, "mGuideCap2", false);
                        }
                        if (guideFrame != null) {
                            guideFrame.hide(true);
                        }
                        return false;
                    }
                });
                // A click on the message box does the same as a touch on the overlay: it turns the
                // guide off, stores the change and fades the overlay out.
                messageFrame.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (PrefRead.guideCapture) {
                            PrefRead.guideCapture = false;
                            PrefSet.putBoolean(8, context, "mGuideCap2", false);
                        }
                        if (guideFrame != null) {
                            guideFrame.hide(true);
                        }
                    }
                });
                // Added last and full size, so it lies above every other view in the layout.
                layout.addView(guideFrame, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            }
        });
    }

    /**
     * Holds the dialog only weakly, so a pending save does not keep a closed dialog alive. The
     * constructor reads on-screen state while still on the calling thread, and runInBackground
     * uses that state later.
     */
    public static class SaveTask extends MyAsyncTask {
        public final WeakReference<DialogCapture> captureRef;
        public String savePath;
        public Bitmap saveBitmap;
        public int viewHeight;
        public RectF cropRect;
        public boolean saved;

        /**
         * Raises saving and shows the cover as soon as the task is built, before it is executed,
         * so close and save are blocked at once.
         */
        public SaveTask(DialogCapture capture, String path, Bitmap bitmap) {
            captureRef = new WeakReference<>(capture);
            DialogCapture refCapture = captureRef.get();
            if (refCapture == null) {
                return;
            }
            savePath = path;
            refCapture.saving = true;
            if (refCapture.coverView != null) {
                refCapture.coverView.show(true);
            }
            // In full mode the edit dialog's bitmap is kept, and the view height and current
            // display rect are read. The fling is cancelled and the matrix checked first, so the
            // rect matches what is on screen.
            if (refCapture.fullMode) {
                saveBitmap = bitmap;
                View imageView = refCapture.fullImage;
                if (imageView != null) {
                    viewHeight = imageView.getHeight();
                    ZoomImageAttacher imageAttacher = refCapture.zoomAttacher;
                    if (imageAttacher != null) {
                        imageAttacher.cancelFling();
                        imageAttacher.checkMatrix();
                        cropRect = imageAttacher.getDisplayRect(imageAttacher.getDrawMatrix());
                    }
                }
            } else {
                // In crop mode the edit dialog's bitmap is used if valid; otherwise the crop view
                // is cropped again.
                if (MainUtil.isBitmapValid(bitmap)) {
                    saveBitmap = bitmap;
                } else if (refCapture.cropView != null) {
                    saveBitmap = refCapture.cropView.getCroppedImage();
                }
            }
        }

        @Override
        public final void runInBackground() {
            if (captureRef == null) {
                return;
            }
            DialogCapture capture = captureRef.get();
            if (capture == null) {
                return;
            }
            // Only full mode ever sets cropRect. The cut runs only when the displayed image's left
            // edge lies right of the view's left edge and fullBitmap is still valid.
            if (cropRect != null && cropRect.left > 0 && MainUtil.isBitmapValid(capture.fullBitmap)) {
                Bitmap source = capture.fullBitmap;
                int bitmapW = source.getWidth();
                int bitmapH = source.getHeight();
                // scale is displayed pixels per bitmap pixel, taken from the height of the display
                // rect.
                float scale = (cropRect.bottom - cropRect.top) / bitmapH;
                // topCut is the count of bitmap rows scrolled above the view's top edge.
                int topCut = Math.round((-cropRect.top) / scale);
                // The expression reduces to (bottom - viewHeight) / scale, the count of bitmap
                // rows below the view's bottom edge. For example, a 1000x4000 bitmap shown from
                // top -300 to bottom 1700 in a 1200-px view gives scale 0.5, topCut 600 and
                // bottomCut 1000.
                int bottomCut = Math.round((cropRect.bottom - cropRect.top + cropRect.top - viewHeight) / scale);

                Bitmap cropBitmap = null;
                // A cut is made only when at least one end is cut and the top cut is not negative;
                // in the example the new height is 4000 - 600 - 1000 = 2400, so rows 600 through
                // 2999 are kept.
                if ((topCut > 0 || bottomCut > 0) && topCut >= 0) {
                    int newBmHeight = bitmapH - topCut - bottomCut;
                    if (newBmHeight > 0) {
                        try {
                            // A failure is logged and leaves cropBitmap null, so the whole source
                            // bitmap is saved instead.
                            cropBitmap = Bitmap.createBitmap(source, 0, topCut, bitmapW, newBmHeight);
                        } catch (OutOfMemoryError e) {
                            e.printStackTrace();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
                // In this branch the result replaces the bitmap passed from the edit dialog.
                if (MainUtil.isBitmapValid(cropBitmap)) {
                    saveBitmap = cropBitmap;
                } else if (MainUtil.isBitmapValid(source)) {
                    saveBitmap = source;
                }
            }
            // With no valid bitmap nothing is written and saved stays false, so the result message
            // falls back to fileName.
            if (!MainUtil.isBitmapValid(saveBitmap)) {
                return;
            }
            boolean result = MainUtil.saveBitmap(capture.context, saveBitmap, savePath,
                    saveBitmap.hasAlpha() ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG);
            if (result) {
                // Only a successful write is recorded in the download table, and only when a URI
                // item can be built for the path.
                MainUri.UriItem item = MainUri.getUriItem(capture.context, savePath, MainUri.getDownType());
                if (item != null) {
                    DbBookDown.insertDownload(capture.context, savePath, null, item);
                }
            }
            saved = result;
        }

        @Override
        public final void onCancelled() {
            if (captureRef == null) {
                return;
            }
            DialogCapture capture = captureRef.get();
            if (capture == null) {
                return;
            }
            // A cancelled save lifts the block and hides the cover, but shows no result message
            // and leaves the edit dialog open.
            capture.saving = false;
            if (capture.coverView != null) {
                capture.coverView.hide(true);
            }
        }

        @Override
        public final void onPostExecute() {
            if (captureRef == null) {
                return;
            }
            DialogCapture capture = captureRef.get();
            if (capture == null) {
                return;
            }
            capture.saving = false;
            if (capture.coverView != null) {
                capture.coverView.hide(true);
            }
            // resPath is the written path on success and null on failure, in which case the
            // original fileName is shown instead.
            String resPath = saved ? savePath : null;
            if (capture.mHandler == null) {
                return;
            }
            capture.mHandler.post(new Runnable() {
                @Override
                public void run() {
                    // The edit dialog is closed on the handler after the save finishes, whether
                    // the write succeeded or not.
                    capture.dismissEditDialog();
                    if (capture.mainActivity == null) {
                        return;
                    }
                    if (!TextUtils.isEmpty(resPath)) {
                        MainUtil.showSaveResult(capture.mainActivity, resPath, true);
                    } else {
                        MainUtil.showSaveResult(capture.mainActivity, capture.fileName, true);
                    }
                }
            });
        }

    }
}

/*
 * Runs a barcode scanner screen that returns the first decoded barcode string to the caller as an
 * EXTRA_PATH result. onCreate checks Google Play services and builds a detector for all formats.
 * It then stacks a camera SurfaceView, a BarcodeFrame overlay, an image-picker button, an
 * ImageView and a touch-blocking cover in one FrameLayout, and requests permission if needed.
 * startScanning installs a processor and a surface callback that builds the CameraSource whenever
 * the surface is created and releases it when the surface goes away or the activity pauses. A
 * picked image is loaded with Glide, drawn into a bitmap and passed once to the same detector, and
 * both paths end in finishWithBarcode, guarded by mIsDone and mIsDecoding under the activity's
 * monitor.
 */
package com.mycompany.app.barcode;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.common.images.Size;
import com.google.android.gms.internal.vision.zzk;
import com.google.android.gms.internal.vision.zzm;
import com.google.android.gms.vision.CameraSource;
import com.google.android.gms.vision.Detector;
import com.google.android.gms.vision.Frame;
import com.google.android.gms.vision.barcode.Barcode;
import com.google.android.gms.vision.barcode.BarcodeDetector;
import com.mycompany.app.main.MainActivity;
import com.mycompany.app.main.MainApp;
import com.mycompany.app.main.MainUtil;
import com.mycompany.app.pref.PrefPdf;
import com.mycompany.app.soulbrowser.R;
import com.mycompany.app.view.GlideApp;
import com.mycompany.app.view.GlideRequests;
import com.mycompany.app.view.MyButtonImage;
import com.mycompany.app.view.MyCoverView;

public class BarcodeActivity extends MainActivity {
    public static final int NO_FLAGS = 0;

    public Context mContext;
    public SurfaceView mSurfaceView;
    public BarcodeFrame mBarcodeFrame;
    public MyButtonImage mImageButton;
    public ImageView mImageView;
    public MyCoverView mCoverView;
    /**
     * Null whenever no camera is running; surfaceCreated builds one only while this is null, and
     * onPause and surfaceDestroyed release it and set it back to null.
     */
    public CameraSource mCameraSource;
    public BarcodeDetector mDetector;

    /**
     * Set once a barcode string has been returned; after that, further detections, Glide callbacks
     * and posted decode steps all return early.
     */
    public boolean mIsDone;
    /**
     * True while a picked image is being decoded, so live camera detections are dropped meanwhile;
     * it is written under the activity's monitor.
     */
    public boolean mIsDecoding;
    /**
     * Set by the frame's margin callback, so that startScanning shows the image button only after
     * its bottom margin has been placed.
     */
    public boolean mButtonReady;
    /**
     * Created inside runBackground the first time an image is picked, then reused for later picks.
     */
    public GlideRequests mGlide;
    /**
     * Hand-off slots: each one carries a single value into a posted Runnable, which reads it and
     * clears it to null.
     */
    public Uri mImageUri;
    public Bitmap mImageBitmap;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = getApplicationContext();
        // If Play services are unavailable and the error is user-resolvable, the error dialog is
        // shown and the activity stays open until the dialog is cancelled, which finishes it;
        // otherwise a toast names the error and the activity closes.
        GoogleApiAvailability googleApiAvailability =
                GoogleApiAvailability.getInstance();
        if (googleApiAvailability != null) {
            int playServiceCheck =
                    googleApiAvailability.isGooglePlayServicesAvailable(this);
            if (playServiceCheck != ConnectionResult.SUCCESS) {
                if (googleApiAvailability.isUserResolvableError(playServiceCheck)) {
                    Dialog dialog = googleApiAvailability.getErrorDialog(
                            this, playServiceCheck, 9000,
                            new DialogInterface.OnCancelListener() {
                                @Override
                                public void onCancel(DialogInterface dialog) {
                                    finish();
                                }
                            });
                    if (dialog != null) {
                        dialog.show();
                        return;
                    }
                }
                MainUtil.showToastText(this, "Google Play Service Error\n" + googleApiAvailability.getErrorString(playServiceCheck), 1);
                finish();
                return;
            }
        }
        // The detector is configured to accept every barcode format; if the check on it right
        // after creation fails, a retry toast is shown and the activity closes before any view
        // exists.
        zzk barcodeFormat = new zzk();
        barcodeFormat.c = Barcode.ALL_FORMATS;
        zzm detector = new zzm(this, barcodeFormat);
        mDetector = new BarcodeDetector(detector);
        if (!mDetector.c.b()) {
            MainUtil.showToast(this, R.string.wait_retry);
            finish();
            return;
        }
        MainUtil.initScreen(this, 1);
        // Window changes are posted so they run after onCreate returns; each posted step rechecks
        // mMainHandler and does nothing once it has become null.
        Handler handler = mMainHandler;
        if (handler != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (mMainHandler == null) {
                        return;
                    }
                    // On Android 11 and later the layout goes full screen first and the system
                    // bars are hidden in a further post; older versions get translucent status and
                    // navigation bars through window flags instead.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                        MainUtil.setLayoutFullScreen(getWindow());
                        mMainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (mMainHandler == null) {
                                    return;
                                }
                                MainUtil.hideSystemBars(getWindow());
                            }
                        });
                    } else {
                        Window window = getWindow();
                        if (window == null) {
                            return;
                        }
                        WindowManager.LayoutParams params = window.getAttributes();
                        if (params == null) {
                            return;
                        }
                        params.flags |= WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
                                | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION;
                        window.setAttributes(params);
                    }
                }
            });
        }
        // Code 9 is the same request code the image picker uses and that handleActivityResult
        // handles.
        registerLauncher(null, 9);

        // Children are added in drawing order: the camera surface at the bottom, then the scan
        // frame, the picker button, the picked-image view and finally the cover, which blocks
        // touches while an image loads.
        FrameLayout frameView = new FrameLayout(this);
        frameView.setLayoutParams(
                new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT));

        SurfaceView surfaceView = new SurfaceView(this);
        // The surface and the frame stay GONE until startScanning makes them visible.
        surfaceView.setVisibility(View.GONE);
        frameView.addView(surfaceView, -1, -1);

        BarcodeFrame barcodeFrame = new BarcodeFrame(this);
        barcodeFrame.unitSize = MainApp.frameUnit;
        // halfStroke is half of the stroke width set below: with unitSize 16 the stroke is 4 and
        // halfStroke is 2.
        barcodeFrame.halfStroke = barcodeFrame.unitSize / 8.0F;
        barcodeFrame.fillPaint = new Paint();
        barcodeFrame.fillPaint.setAntiAlias(true);
        barcodeFrame.fillPaint.setStyle(Paint.Style.FILL);
        barcodeFrame.fillPaint.setColor(1879048192);
        barcodeFrame.strokePaint = new Paint();
        barcodeFrame.strokePaint.setAntiAlias(true);
        barcodeFrame.strokePaint.setStyle(Paint.Style.STROKE);
        barcodeFrame.strokePaint.setStrokeWidth(barcodeFrame.unitSize / 4.0F);
        barcodeFrame.setVisibility(View.GONE);
        frameView.addView(barcodeFrame, -1, -1);

        MyButtonImage imageButton = new MyButtonImage(this);
        imageButton.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        imageButton.setImageResource(R.drawable.outline_image_white_24);
        imageButton.setIconColors(MainApp.iconNormal, MainApp.iconPressed);
        imageButton.setBackColors(-1593835520, -1586137739);
        // The button starts INVISIBLE, so it is laid out but not shown until its margin is set and
        // scanning is visible.
        imageButton.setVisibility(View.INVISIBLE);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                MainApp.buttonSize, MainApp.buttonSize);
        layoutParams.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        frameView.addView(imageButton, layoutParams);

        ImageView imageView = new ImageView(this);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setVisibility(View.GONE);
        frameView.addView(imageView, -1, -1);

        MyCoverView coverView = new MyCoverView(this, -1,
                MainApp.coverSize, MainApp.coverWidth);
        coverView.setBackColor(-1593835520);
        coverView.setBlockTouch(true);
        coverView.setVisibility(View.GONE);
        frameView.addView(coverView, -1, -1);

        mSurfaceView = surfaceView;
        mBarcodeFrame = barcodeFrame;
        mImageButton = imageButton;
        mImageView = imageView;
        mCoverView = coverView;
        setContentView(frameView);
        Handler mainHandler = mMainHandler;
        if (mainHandler == null) {
            return;
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mBarcodeFrame != null) {
                    // The frame reports the bottom margin for the picker button; the button is
                    // shown here only if scanning has already made the frame visible, otherwise
                    // startScanning shows it later through mButtonReady.
                    mBarcodeFrame.setListener(new BarcodeFrame.BarcodeListener() {
                        @Override
                        public void onMarginChanged(final int margin) {
                            if (mImageButton == null) {
                                return;
                            }
                            mButtonReady = true;
                            FrameLayout.LayoutParams params =
                                    (FrameLayout.LayoutParams) mImageButton.getLayoutParams();
                            if (params != null) {
                                params.bottomMargin = margin;
                                mImageButton.requestLayout();
                            }
                            if (mBarcodeFrame.getVisibility() == View.VISIBLE) {
                                mImageButton.setVisibility(View.VISIBLE);
                            }
                        }
                    });
                    mImageButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            MainUtil.startImagePicker(BarcodeActivity.this, 9);
                        }
                    });
                    // If no permission request is needed, scanning starts at once; otherwise
                    // onRequestPermissionsResult starts it when permission is granted.
                    if (!MainUtil.requestPermissionIfNeeded(BarcodeActivity.this, 0)) {
                        startScanning();
                    }
                }
            }
        });
    }

    @Override
    public final void onPause() {
        super.onPause();
        // Releasing the camera and leaving mCameraSource null lets surfaceCreated build a fresh
        // one later; the surface becomes INVISIBLE rather than GONE, so onResume can tell it was
        // showing a scan and restore it.
        if (mCameraSource != null) {
            mCameraSource.b();
            mCameraSource = null;
        }
        if (mSurfaceView != null && mSurfaceView.getVisibility() == View.VISIBLE) {
            mSurfaceView.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        if (mSurfaceView != null && mSurfaceView.getVisibility() == View.INVISIBLE) {
            mSurfaceView.setVisibility(View.VISIBLE);
        }
        Handler handler = mMainHandler;
        if (handler == null) {
            return;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (mMainHandler == null) {
                    return;
                }
                // Keep-screen and screen-mode preferences are reapplied after each resume, in a
                // post checked against mMainHandler like the others.
                MainUtil.applyScreenPrefs(getWindow(), PrefPdf.keepScreen, PrefPdf.screenMode);
            }
        });
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Clearing the Glide target stops a pending load from delivering into the ImageView; the
        // fields are then nulled, so the posted runnables and listener callbacks that check them
        // return early.
        if (mGlide != null) {
            if (mImageView != null) {
                mGlide.clear(mImageView);
            }
            mGlide = null;
        }
        if (mBarcodeFrame != null) {
            mBarcodeFrame.listener = null;
            mBarcodeFrame.fillPaint = null;
            mBarcodeFrame.strokePaint = null;
            mBarcodeFrame.scanArea = null;
            mBarcodeFrame = null;
        }
        if (mImageButton != null) {
            mImageButton.release();
            mImageButton = null;
        }
        if (mCoverView != null) {
            mCoverView.release();
            mCoverView = null;
        }
        mSurfaceView = null;
        mImageView = null;
        mDetector = null;
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions,
                                                 int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first result is checked and the request code is ignored; a denial, or an empty
        // result array, closes the activity.
        if (grantResults != null && grantResults.length > 0 &&
                grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            startScanning();
            return;
        }
        finish();
    }

    @Override
    public final void handleActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            // image picked by the image button
            case 9:
                if (resultCode != RESULT_OK) {
                    return;
                }
                Uri uri = data == null ? null : data.getData();
                if (uri == null) {
                    MainUtil.showToast(this, R.string.invalid_path);
                    return;
                }
                MainUtil.takeUriPermission(mContext, uri);
                if (mCoverView == null) {
                    return;
                }
                // The cover goes up and blocks touches while the image view stays INVISIBLE; every
                // failure path in mRequestListener hides the cover again.
                mCoverView.show(false);
                mImageView.setVisibility(View.INVISIBLE);
                // When Glide already exists the load starts at once; otherwise the request manager
                // is created inside runBackground and the load is posted back to the main handler,
                // with mImageUri carrying the Uri across.
                if (mGlide != null) {
                    ((RequestBuilder) mGlide.load(uri).
                            diskCacheStrategy(DiskCacheStrategy.ALL)).
                            listener(mRequestListener).
                            into(mImageView);
                    return;
                }
                mImageUri = uri;
                runBackground(new Runnable() {
                    @Override
                    public void run() {
                        if (mGlide == null) {
                            mGlide = GlideApp.with(BarcodeActivity.this);
                        }
                        Handler handler = mMainHandler;
                        if (handler == null) {
                            return;
                        }
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                // The Uri is taken and cleared, so a later pick starts from an
                                // empty slot.
                                Uri photoUri = mImageUri;
                                mImageUri = null;
                                if (mGlide == null) {
                                    return;
                                }
                                ((RequestBuilder) mGlide.load(photoUri).
                                        diskCacheStrategy(DiskCacheStrategy.ALL)).
                                        listener(mRequestListener).
                                        into(mImageView);
                            }
                        });
                    }
                });
                break;
            default:
                break;
        }
    }

    public final void startScanning() {
        // A VISIBLE surface means scanning has already started, so repeated calls do not install a
        // second processor or surface callback.
        if (mDetector == null || mSurfaceView == null ||
                mSurfaceView.getVisibility() == View.VISIBLE) {
            return;
        }
        mSurfaceView.setVisibility(View.VISIBLE);
        mBarcodeFrame.setVisibility(View.VISIBLE);
        if (mButtonReady) {
            mImageButton.setVisibility(View.VISIBLE);
        }
        Detector.Processor<Barcode> processor = new Detector.Processor<Barcode>() {
            @Override
            public void a(Detector.Detections<Barcode> detections) {
                // The activity monitor turns the flag check and finishWithBarcode into one step,
                // so a result is returned once and never while a picked image is being decoded.
                synchronized (BarcodeActivity.this) {
                    if (mIsDone || mIsDecoding) {
                        return;
                    }
                    finishWithBarcode(BarcodeActivity.this, detections.a);
                }
            }
        };
        synchronized (mDetector.a) {
            mDetector.b = processor;
        }
        // The camera is tied to the surface's lifetime: surfaceCreated builds it and
        // surfaceDestroyed releases it, so hiding and showing the surface in onPause and onResume
        // restarts the camera.
        mSurfaceView.getHolder().addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                // A running camera, or a destroyed activity where mDetector is null, leaves
                // nothing to build.
                if (mCameraSource != null || mDetector == null) {
                    return;
                }
                if (mSurfaceView == null) {
                    return;
                }
                try {
                    int width = mSurfaceView.getWidth();
                    int height = mSurfaceView.getHeight();
                    CameraSource.Builder builder =
                            new CameraSource.Builder(BarcodeActivity.this, mDetector);
                    // Surface sizes outside 1 to 1000000 are rejected before the builder is used;
                    // the exception lands in the catch below, which shows a camera-failure toast
                    // and closes the activity.
                    if (height <= 0 || height > 1000000 || width <= 0 || width > 1000000) {
                        throw new IllegalArgumentException("Invalid preview size: " + height + "x" + width);
                    }
                    builder.b.f = height;
                    builder.b.g = width;
                    builder.b.h = true;
                    mCameraSource = builder.a();
                    mCameraSource.a(mSurfaceView.getHolder());
                    // When the camera source exposes a Size, its height over the surface width
                    // gives scaleX and its width over the surface height gives scaleY; for
                    // example, a 1920x1080 Size on a 1080x1920 surface gives 1080/1080 and
                    // 1920/1920, which is 1.0 on both axes.
                    Size size = mCameraSource.e;
                    if (size != null) {
                        mSurfaceView.setScaleX((float) size.getHeight() / (float) width);
                        mSurfaceView.setScaleY((float) size.getWidth() / (float) height);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    MainUtil.showToast(BarcodeActivity.this, R.string.camera_fail);
                    finish();
                }
            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
                if (mCameraSource != null) {
                    mCameraSource.b();
                    mCameraSource = null;
                }
            }
        });
    }

    /**
     * Returns the first detected barcode value to the caller and closes the activity.
     */
    public static void finishWithBarcode(BarcodeActivity activity, SparseArray barcodes) {
        // mIsDone makes a second call do nothing; a null or empty detection set returns without
        // finishing, so scanning continues.
        if (activity.mIsDone || barcodes == null || barcodes.size() == 0) {
            return;
        }
        // Only the entry at index 0 of the SparseArray is used when several barcodes are detected
        // together.
        Barcode barcode = (Barcode) barcodes.valueAt(0);
        if (barcode == null) {
            return;
        }
        String url = barcode.l;
        // A barcode with an empty string is ignored, which leaves mIsDone false so later
        // detections can still succeed.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        activity.mIsDone = true;
        Intent intent = new Intent();
        intent.putExtra("EXTRA_PATH", url);
        activity.setResult(RESULT_OK, intent);
        activity.finish();
    }

    /**
     * A failed load returns true, so Glide does not pass the failure on to the ImageView target; a
     * successful load returns false, so Glide still sets the drawable while a bitmap copy of it is
     * decoded.
     */
    public final RequestListener mRequestListener =
            new RequestListener<Drawable>() {
                @Override
                public final boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                    // Once the activity is destroyed or a barcode has already been returned,
                    // nothing more is done.
                    if (mCoverView == null || mIsDone) {
                        return true;
                    }
                    mCoverView.hide(true);
                    mImageView.setVisibility(View.GONE);
                    MainUtil.showToast(BarcodeActivity.this, R.string.image_fail);
                    return true;
                }

                @Override
                public final boolean onResourceReady(Drawable object, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                    Drawable resource = (Drawable) object;
                    if (mCoverView == null || mIsDone) {
                        return false;
                    }
                    Bitmap bitmap = null;
                    try {
                        int width = resource.getIntrinsicWidth();
                        int height = resource.getIntrinsicHeight();
                        if (width > 0 && height > 0) {
                            // RGB_565 has no alpha, so the canvas is filled white first and
                            // transparent pixels end up white instead of black; a non-positive
                            // intrinsic width or height leaves bitmap null and reports a failure.
                            Bitmap drawn = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);
                            Canvas canvas = new Canvas(drawn);
                            canvas.drawColor(Color.WHITE);
                            resource.setBounds(0, 0, width, height);
                            resource.draw(canvas);
                            bitmap = drawn;
                        }
                    } catch (OutOfMemoryError e) {
                        e.printStackTrace();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (!MainUtil.isBitmapValid(bitmap)) {
                        mCoverView.hide(true);
                        mImageView.setVisibility(View.GONE);
                        MainUtil.showToast(BarcodeActivity.this, R.string.image_fail);
                        return false;
                    }
                    // The decode is posted to the ImageView so it runs after this callback returns
                    // and Glide has set the drawable; mImageBitmap carries the bitmap into that
                    // Runnable.
                    mImageView.setBackgroundColor(Color.BLACK);
                    mImageView.setVisibility(View.VISIBLE);
                    mImageBitmap = bitmap;
                    mImageView.post(new Runnable() {
                        @Override
                        public void run() {
                            Bitmap testBitmap = mImageBitmap;
                            mImageBitmap = null;
                            if (mCoverView == null || mIsDone) {
                                return;
                            }
                            boolean isValidBitmap = MainUtil.isBitmapValid(testBitmap);
                            if (!isValidBitmap) {
                                mCoverView.hide(true);
                                mImageView.setVisibility(View.GONE);
                                MainUtil.showToast(BarcodeActivity.this, R.string.image_fail);
                                return;
                            }
                            // mIsDecoding is raised under the monitor, so live camera detections
                            // are dropped while the detector works on this frame.
                            synchronized (BarcodeActivity.this) {
                                mIsDecoding = true;
                            }
                            // A frame is built from the bitmap with its own pixel width and height
                            // and decoded synchronously; its detections go through the same
                            // finishWithBarcode path as live camera results.
                            Frame.Builder builder = new Frame.Builder();
                            int width = testBitmap.getWidth();
                            int height = testBitmap.getHeight();
                            Frame frame = builder.a;
                            frame.c = testBitmap;
                            frame.a.a = width;
                            frame.a.b = height;
                            finishWithBarcode(BarcodeActivity.this, mDetector.a(frame));
                            synchronized (BarcodeActivity.this) {
                                mIsDecoding = false;
                            }
                            // If no barcode was found, mIsDone stays false: the cover and image
                            // are removed and the camera view, which keeps running underneath, can
                            // be used again.
                            if (mIsDone) {
                                return;
                            }
                            mCoverView.hide(true);
                            mImageView.setVisibility(View.GONE);
                            MainUtil.showToast(BarcodeActivity.this, R.string.barcode_fail);
                        }
                    });
                    return false;
                }
            };
}

/*
 * Builds the editor's two slots once the root frame exists: each slot gets an empty placeholder,
 * an image view and a source button, all inserted below fadeFrame so the fade layer stays on top.
 * The bottom bar's cancel and save texts are wired, the slots are laid out for the current root
 * size, and the saved images are decoded on a background thread and handed back to the main
 * thread. layoutSlots is also run from the size listener, and onSave either commits a crop or
 * saves both slots.
 */
package com.mycompany.app.main.image;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mycompany.app.main.BitmapUtil;
import com.mycompany.app.main.MainApp;
import com.mycompany.app.main.MainUtil;
import com.mycompany.app.pref.PrefSync;
import com.mycompany.app.soulbrowser.R;
import com.mycompany.app.view.MyButtonRelative;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

/**
 * Builds the two slots (portrait main, landscape sub) with their empty placeholders and source
 * buttons, joins the bottom bar, and reads the saved images into them.
 */
class MainImageQuick$5 implements Runnable {
    public final MainImageQuick quick;

    public MainImageQuick$5(MainImageQuick quick) {
        this.quick = quick;
    }

    @Override
    public final void run() {
        // A null rootFrame means the editor's views are gone, so nothing is built.
        if (quick.rootFrame == null) {
            return;
        }
        quick.mainEmptyFrame = addEmpty(quick, R.string.portrait, new MainImageQuick$13(quick));
        quick.subEmptyFrame = addEmpty(quick, R.string.landscape, new MainImageQuick$14(quick));
        quick.mainImage = addImage(quick, new MainImageQuick$11(quick));
        quick.subImage = addImage(quick, new MainImageQuick$12(quick));
        quick.mainButton = addButton(quick, new MainImageQuick$13(quick));
        quick.applyButton = addButton(quick, new MainImageQuick$14(quick));
        // The image loader singleton is initialised only if it isn't already, with the default
        // configuration on the application context.
        ImageLoader loader = ImageLoader.getInstance();
        if (!loader.isInited()) {
            loader.init(ImageLoaderConfiguration.createDefault(quick.getApplicationContext()));
        }
        quick.cancelText.setOnClickListener(v -> quick.handleBack());
        quick.saveText.setText(R.string.apply);
        // Save starts disabled; its label reads apply for both the crop commit and the final save.
        quick.setSaveEnabled(false);
        quick.saveText.setOnClickListener(v -> onSave(quick));
        // The root frame's size can still be zero here; layoutSlots then returns early and the
        // size listener lays the slots out once the size is known.
        layoutSlots(quick, quick.rootFrame.getWidth(), quick.rootFrame.getHeight());
        // Both slots start empty until the saved images are read.
        quick.setSideBitmap(null, false, false);
        quick.setSideBitmap(null, false, true);
        // Decoding runs off the main thread; the views are touched only in the posted runnable,
        // which checks rootFrame again because the editor can close in between.
        quick.runBackground(() -> {
            Bitmap main = readSaved(quick, false);
            Bitmap sub = readSaved(quick, true);
            post(quick, () -> {
                if (quick.rootFrame == null) {
                    return;
                }
                quick.setSideBitmap(main, true, false);
                quick.setSideBitmap(sub, true, true);
                // When the editor was started with an image path, the main slot is selected and
                // crop mode starts for it at once.
                if (quick.hasIntentPath) {
                    quick.subSelected = false;
                    quick.setCropMode(true);
                    quick.updateOrientation();
                }
            });
        });
    }

    /**
     * Returns null when no path is stored or no file exists there, so a missing saved image leaves
     * the slot empty.
     */
    public static Bitmap readSaved(MainImageQuick quick, boolean isSub) {
        String path = MainUtil.getImagePath(quick, PrefSync.quickPath, isSub);
        return path != null && new java.io.File(path).isFile() ? BitmapUtil.decodeFile(path) : null;
    }

    /**
     * Without a main handler the runnable is dropped, not run.
     */
    public static void post(MainImageQuick quick, Runnable runnable) {
        if (quick.mMainHandler != null) {
            quick.mMainHandler.post(runnable);
        }
    }

    public static FrameLayout addEmpty(MainImageQuick quick, int textId, View.OnClickListener click) {
        FrameLayout frame = new FrameLayout(quick);
        frame.setBackgroundColor(0x40ffffff);
        TextView text = new TextView(quick);
        text.setText(textId);
        text.setTextColor(Color.WHITE);
        frame.addView(text, new FrameLayout.LayoutParams(-2, -2, Gravity.CENTER));
        frame.setOnClickListener(click);
        // Inserting at fadeFrame's index places the view just below fadeFrame; the 0 by 0 size is
        // replaced by layoutSlots.
        quick.rootFrame.addView(frame, quick.rootFrame.indexOfChild(quick.fadeFrame), new FrameLayout.LayoutParams(0, 0));
        return frame;
    }

    public static MainImageView addImage(MainImageQuick quick, View.OnClickListener click) {
        MainImageView image = new MainImageView(quick);
        image.setScaleType(ImageView.ScaleType.FIT_XY);
        image.setVisibility(View.INVISIBLE);
        // isCrop false and no listener make this a side image: onTouchEvent passes its touches on
        // instead of moving the image.
        image.init(quick, false, 0, null);
        image.setOnClickListener(click);
        quick.rootFrame.addView(image, quick.rootFrame.indexOfChild(quick.fadeFrame), new FrameLayout.LayoutParams(0, 0));
        return image;
    }

    public static MyButtonRelative addButton(MainImageQuick quick, View.OnClickListener click) {
        MyButtonRelative button = new MyButtonRelative(quick);
        ImageView icon = new ImageView(quick);
        icon.setImageResource(R.drawable.outline_more_vert_dark_24);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(-2, -2);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        button.addView(icon, params);
        button.setOnClickListener(click);
        quick.rootFrame.addView(button, quick.rootFrame.indexOfChild(quick.fadeFrame),
                new FrameLayout.LayoutParams(MainApp.iconSize, MainApp.iconSize));
        return button;
    }

    /**
     * The main slot takes the screen's portrait shape and the sub slot its landscape shape, side by
     * side above the bottom bar, each with its source button at its lower end corner.
     */
    public static void layoutSlots(MainImageQuick quick, int width, int height) {
        // Skipped until the views exist and the size is known, which covers calls before run and
        // zero-size layouts.
        if (quick.mainImage == null || width <= 0 || height <= 0) {
            return;
        }
        // Example with a 1080 by 1920 screen and padSize 8: ratio 1080/1920 = 0.5625, margin 16,
        // box (1080 - 48) / 2 = 516, so the main slot is 290 by 516 and the sub slot 516 by 290;
        // the ratio is the same whichever way the screen is turned.
        float ratio = (float) Math.min(width, height) / Math.max(width, height);
        int margin = MainApp.padSize * 2;
        int box = (width - margin * 3) / 2;
        int mainWidth = Math.round(box * ratio);
        int mainHeight = box;
        int subWidth = box;
        int subHeight = Math.round(box * ratio);
        // The taller main slot is centred in the height left above the bottom bar, but never
        // closer to the top than one margin; the sub slot is centred on the main slot's middle.
        int top = Math.max(margin, (height - MainApp.barHeight - mainHeight) / 2);
        place(quick, quick.mainEmptyFrame, mainWidth, mainHeight, margin + (box - mainWidth) / 2, top);
        place(quick, quick.mainImage, mainWidth, mainHeight, margin + (box - mainWidth) / 2, top);
        place(quick, quick.subEmptyFrame, subWidth, subHeight, margin * 2 + box, top + (mainHeight - subHeight) / 2);
        place(quick, quick.subImage, subWidth, subHeight, margin * 2 + box, top + (mainHeight - subHeight) / 2);
        // The main slot is centred in its box, so its end edge is margin + (box + mainWidth) / 2
        // and the button sits one icon inside it, at the slot's bottom.
        place(quick, quick.mainButton, MainApp.iconSize, MainApp.iconSize, margin + (box + mainWidth) / 2 - MainApp.iconSize,
                top + mainHeight - MainApp.iconSize);
        place(quick, quick.applyButton, MainApp.iconSize, MainApp.iconSize, margin * 2 + box * 2 - MainApp.iconSize,
                top + (mainHeight + subHeight) / 2 - MainApp.iconSize);
    }

    public static void place(MainImageQuick quick, View view, int width, int height, int start, int top) {
        // The view held in cropTarget keeps its own layout params, so a relayout does not move it
        // back into its slot.
        if (view == null || view == quick.cropTarget) {
            return;
        }
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) view.getLayoutParams();
        params.width = width;
        params.height = height;
        params.setMarginStart(start);
        params.topMargin = top;
        // TOP | START gravity makes the margins act as offsets from the root's top start corner.
        params.gravity = Gravity.TOP | Gravity.START;
        view.setLayoutParams(params);
    }

    /**
     * In crop mode the part on screen becomes the slot's image; else the slots' images are saved
     * as the quick page background and the editor closes.
     */
    public static void onSave(MainImageQuick quick) {
        if (quick.cropMode) {
            // The crop commit takes a bitmap of what the selected slot's view shows and makes it
            // that slot's image.
            boolean isSub = quick.subSelected;
            MainImageView view = quick.getMainView(isSub);
            Bitmap bitmap = MainUtil.getViewBitmap(view, view.imageSource, isSub);
            // An invalid bitmap returns before setCropMode(false), so crop mode stays on.
            if (!MainUtil.isBitmapValid(bitmap)) {
                MainUtil.showToast(quick, R.string.image_fail);
                return;
            }
            if (isSub) {
                quick.subBitmap = null;
            } else {
                quick.mainBitmap = null;
            }
            quick.setSideBitmap(bitmap, true, isSub);
            quick.restoreCropView();
            quick.setCropMode(false);
            return;
        }
        // Only slots holding a valid bitmap are saved; with neither valid the editor stays open.
        boolean main = MainUtil.isBitmapValid(quick.mainBitmap);
        boolean sub = MainUtil.isBitmapValid(quick.subBitmap);
        if (!main && !sub) {
            MainUtil.showToast(quick, R.string.no_image);
            return;
        }
        // The cover view and finishLocked stay set until the posted result clears them.
        quick.coverView.setVisibility(View.VISIBLE);
        quick.finishLocked = true;
        quick.runBackground(() -> {
            // The non-short-circuit & runs both saves even when the first fails, and a slot
            // without a bitmap counts as saved; for example, a valid main that saves and a valid
            // sub whose save returns false give false, and the editor stays open.
            boolean saved = (!main || MainImageQuick.saveSideImage(quick, false))
                    & (!sub || MainImageQuick.saveSideImage(quick, true));
            post(quick, () -> {
                quick.finishLocked = false;
                // coverView is checked again because the editor's views can be released while the
                // save runs.
                if (quick.coverView != null) {
                    quick.coverView.setVisibility(View.GONE);
                }
                MainUtil.showToast(quick, saved ? R.string.save_success : R.string.fail);
                if (saved) {
                    MainApp.quickImageData = null;
                    quick.finish();
                }
            });
        });
    }
}

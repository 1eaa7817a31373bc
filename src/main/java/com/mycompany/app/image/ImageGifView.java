/*
 * Full-size frame that holds one MyImageView on a black background; a thumbnail shows first, then
 * Glide plays the gif into the same view. The listener given to loadGif handles taps, closing and
 * thumbnail requests until release clears it, together with Glide's request.
 */
package com.mycompany.app.image;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.FrameLayout;

import com.bumptech.glide.Glide;
import com.mycompany.app.main.MainUtil;
import com.mycompany.app.view.MyImageView;

/**
 * Plays a gif page over the viewer. A tap hides or shows the viewer's controls, back closes it.
 */
public class ImageGifView extends FrameLayout {
    public interface GifListener {
        void onClose();

        void onControl(boolean hide);

        void onThumb(MyImageView view);
    }

    public MyImageView mImageView;
    public GifListener mListener;
    /**
     * Flipped on each tap. resetView sets it true, so the next tap reports false.
     */
    public boolean mControlHidden;

    public ImageGifView(Context context) {
        super(context);
        setBackgroundColor(-16777216);
        mImageView = new MyImageView(context);
        addView(mImageView, -1, -1);
        setOnClickListener(v -> {
            mControlHidden = !mControlHidden;
            if (mListener != null) mListener.onControl(mControlHidden);
        });
    }

    public void resetView() {
        mControlHidden = true;
        mImageView.setImageDrawable(null);
        setVisibility(View.VISIBLE);
    }

    public void loadGif(Activity activity, String path, String title, Bitmap thumb, boolean reload,
            GifListener listener) {
        mListener = listener;
        setContentDescription(title);
        // A valid thumbnail is shown at once unless reload is set; otherwise the listener gets the
        // view to fill.
        if (MainUtil.isBitmapValid(thumb) && !reload) {
            mImageView.setImageBitmap(thumb);
        } else if (listener != null) {
            listener.onThumb(mImageView);
        }
        // Glide is not started for a missing or finishing activity or a null path, so only the
        // thumbnail stays.
        if (activity == null || activity.isFinishing() || path == null) return;
        Glide.with(activity).asGif().load(path).into(mImageView);
    }

    public boolean close() {
        // Returns false when no listener is set, including after release, so the caller's back
        // handling can go on.
        if (mListener == null) return false;
        mListener.onClose();
        return true;
    }

    public void release() {
        mListener = null;
        // Uses the application context, so clearing does not depend on the activity's state.
        Glide.with(getContext().getApplicationContext()).clear(mImageView);
        mImageView.setImageDrawable(null);
    }
}

/*
 * Keeps the viewer's page state in public fields and shows it in a text label centred in the
 * frame, as a one-based page number over the page count. Most setters copy their values in and end
 * with updateText, which rebuilds the label from mIndex and mCount. updateSize only stores the
 * image size and asks for a new layout. The rotation is read from PrefImage when the bar is built
 * and again on updateRotate.
 */
package com.mycompany.app.image;

import android.content.Context;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.mycompany.app.compress.Compress;
import com.mycompany.app.pref.PrefImage;

/**
 * Control bar of the image viewers: shows the page number of the count ("3 / 10").
 */
public class ImageViewControl extends FrameLayout {
    public TextView mPageText;
    public boolean mReverse;
    public int mType;
    public int mLoadType;
    public int mIconType;
    public int mRotate;
    public int mCount;
    public int mIndex;
    public int mSub;
    public int mImageWidth;
    public int mImageHeight;

    public ImageViewControl(Context context) {
        super(context);
        mPageText = new TextView(context);
        mPageText.setTextColor(-1);
        mPageText.setShadowLayer(2, 0, 0, -16777216);
        // -2 is LayoutParams.WRAP_CONTENT for both sides, so the label takes its text's size and
        // stays centred in the frame.
        addView(mPageText, new LayoutParams(-2, -2, Gravity.CENTER));
        mRotate = PrefImage.mRotate;
    }

    /**
     * True only while the bar is visible and y lies between its top and bottom edges in the
     * parent's coordinates, with both edges counted as inside.
     */
    public boolean isControlArea(float y) {
        return getVisibility() == VISIBLE && y >= getTop() && y <= getBottom();
    }

    public void setIconType(int type) {
        mIconType = type;
    }

    public void setLoadInfo(int type, int loadType, Compress compress) {
        mType = type;
        mLoadType = loadType;
        // A null compress gives a count of 0, which blanks the label.
        mCount = compress == null ? 0 : compress.getCount();
        updateText();
    }

    public void setViewInfo(boolean reverse, int type, int loadType, Compress compress, int count,
            int index, int sub) {
        mReverse = reverse;
        mType = type;
        mLoadType = loadType;
        // A positive count passed in wins. Otherwise the book's own count is used, unless compress
        // is null; then count (zero or less) is kept and the label is blank.
        mCount = count > 0 || compress == null ? count : compress.getCount();
        mIndex = index;
        mSub = sub;
        updateText();
    }

    public void setPageInfo(boolean reverse, int oldIndex, int oldSub, int index, int sub) {
        mReverse = reverse;
        mIndex = index;
        mSub = sub;
        updateText();
    }

    public void updateSize(boolean land, int width, int height, int imageWidth, int imageHeight) {
        mImageWidth = imageWidth;
        mImageHeight = imageHeight;
        requestLayout();
    }

    public void updateRotate() {
        mRotate = PrefImage.mRotate;
    }

    public void updateText() {
        if (mCount <= 0) {
            mPageText.setText(null);
            return;
        }
        // mIndex is zero-based, so index 2 of 10 pages reads "3 / 10".
        mPageText.setText((mIndex + 1) + " / " + mCount);
    }
}

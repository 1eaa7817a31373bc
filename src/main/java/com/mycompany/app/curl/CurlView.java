/*
 * Shows book pages one at a time and animates turning them. Three CurlMesh slots hold the
 * previous, current and next page; updatePages asks the listener to fill any slot whose page
 * changed, and only once the view is prepared, sized and has a listener. A horizontal drag picks a
 * direction and sets mFold, the x of the fold; onDraw draws the page underneath whole, then the
 * current page clipped at mFold with a shadow strip. On release settle animates mFold to an edge
 * and, when the page turns, rotates the slots, moves mIndex and reports the new page.
 */
package com.mycompany.app.curl;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Book pages that turn with a curl: dragging from one side folds the current page over and shows
 * the next one (the previous one when dragging the other way; sides swap with setReverse).
 * Letting go past the middle turns the page. The page listener fills each page's image and hears
 * which page is shown.
 */
public class CurlView extends View {
    public interface PageListener {
        /**
         * Expected to set mesh's bitmap for page index at the view's width and height; the view
         * draws only what the mesh holds.
         */
        void updatePage(CurlMesh mesh, int width, int height, int index);

        void onPageChanged(int index);
    }

    /**
     * Page count; slots for indexes outside 0 to maxPage - 1 stay empty.
     */
    public int maxPage;
    public PageListener pageListener;
    public boolean mReverse;
    public boolean mPrepared;
    /**
     * The page in mCurr; mPrev and mNext hold mIndex - 1 and mIndex + 1 after updatePages.
     */
    public int mIndex;
    public CurlMesh mPrev = new CurlMesh();
    public CurlMesh mCurr = new CurlMesh();
    public CurlMesh mNext = new CurlMesh();
    public final ArrayList<CurlMesh> mPageList = new ArrayList<>();
    public float mDownX;
    /**
     * The x of the fold line, -1 when no turn is drawn.
     */
    public float mFold = -1;
    /**
     * +1 while turning to the next page, -1 to the previous, 0 before a direction is chosen.
     */
    public int mDirection;
    public ValueAnimator mAnimator;
    public Paint mPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
    public Paint mShadow = new Paint();
    public Rect mSrc = new Rect();
    public RectF mDst = new RectF();

    public CurlView(Context context) {
        super(context);
        // settle swaps the fields among these same three objects, so after a turn the list order
        // no longer matches prev, curr, next.
        mPageList.add(mPrev);
        mPageList.add(mCurr);
        mPageList.add(mNext);
    }

    public List<CurlMesh> getPageList() {
        return mPageList;
    }

    public void setReverse(boolean reverse) {
        mReverse = reverse;
        invalidate();
    }

    /**
     * Pages are asked for and turned only once prepared.
     */
    public void setPrepared(boolean prepared) {
        mPrepared = prepared;
        // Without a width yet, onSizeChanged fills the pages instead.
        if (prepared) updatePages();
    }

    public void updatePages() {
        if (!mPrepared || pageListener == null || getWidth() == 0) return;
        updateMesh(mPrev, mIndex - 1);
        updateMesh(mCurr, mIndex);
        updateMesh(mNext, mIndex + 1);
        invalidate();
    }

    public void updateMesh(CurlMesh mesh, int index) {
        // A slot already holding its page is kept; e.g. turning from 3 to 4 moves loaded slots 3
        // and 4 into mPrev and mCurr, and only the recycled slot, still at 2, is asked for page 5.
        if (mesh.index == index && mesh.bitmap != null) return;
        mesh.index = index;
        mesh.bitmap = null;
        mesh.viewItem = null;
        if (index >= 0 && index < maxPage) pageListener.updatePage(mesh, getWidth(), getHeight(), index);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Resetting every index makes each page be asked for again at the new size.
        mPrev.index = mCurr.index = mNext.index = -1;
        updatePages();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Touches are ignored while settle animates, so the slots and mDirection can't change
        // mid-turn.
        if (!mPrepared || (mAnimator != null && mAnimator.isRunning())) return false;
        float x = event.getX();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = x;
                mDirection = 0;
                return true;
            case MotionEvent.ACTION_MOVE:
                // The direction is chosen once per gesture, after 8 px of travel and only if the
                // target page exists; until then moves are consumed without folding. E.g. at page
                // 0, not reversed, a rightward drag aims at -1 and never folds.
                if (mDirection == 0) {
                    boolean left = x < mDownX;
                    int step = left != mReverse ? 1 : -1;
                    int target = mIndex + step;
                    if (target < 0 || target >= maxPage || Math.abs(x - mDownX) < 8) return true;
                    mDirection = step;
                }
                mFold = x;
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mDirection == 0) return true;
                // Only a lift past the middle, toward the side the page folds to, turns it; a
                // cancel always springs back. E.g. width 1000, forward, not reversed: lifting at
                // 400 turns, at 600 springs back.
                boolean turn = event.getActionMasked() == MotionEvent.ACTION_UP
                        && (((mDirection == 1) != mReverse) ? x < getWidth() / 2f : x > getWidth() / 2f);
                settle(turn);
                return true;
        }
        return false;
    }

    public void settle(boolean turn) {
        boolean toLeft = (mDirection == 1) != mReverse;
        // The fold slides to the far edge to finish the turn, or back to the edge it came from.
        float end = turn ? (toLeft ? 0 : getWidth()) : (toLeft ? getWidth() : 0);
        mAnimator = ValueAnimator.ofFloat(mFold, end);
        mAnimator.setDuration(250);
        mAnimator.addUpdateListener(animation -> {
            mFold = (float) animation.getAnimatedValue();
            invalidate();
        });
        mAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (turn) {
                    CurlMesh old;
                    // Slot references rotate instead of reloading, so the page just revealed is
                    // already in mCurr.
                    if (mDirection == 1) {
                        old = mPrev;
                        mPrev = mCurr;
                        mCurr = mNext;
                        mNext = old;
                    } else {
                        old = mNext;
                        mNext = mCurr;
                        mCurr = mPrev;
                        mPrev = old;
                    }
                    // The index moves after the rotation and before updatePages, so the slots line
                    // up with their new pages.
                    mIndex += mDirection;
                    updatePages();
                    if (pageListener != null) pageListener.onPageChanged(mIndex);
                }
                // Reset after every animation, so onDraw goes back to showing mCurr alone.
                mDirection = 0;
                mFold = -1;
                invalidate();
            }
        });
        mAnimator.start();
    }

    public void drawPage(Canvas canvas, CurlMesh mesh) {
        Bitmap bitmap = mesh == null ? null : mesh.bitmap;
        if (bitmap == null || bitmap.isRecycled()) return;
        // Fits the page inside the view keeping its aspect ratio, centred.
        float scale = Math.min(getWidth() / (float) bitmap.getWidth(), getHeight() / (float) bitmap.getHeight());
        float width = bitmap.getWidth() * scale;
        float height = bitmap.getHeight() * scale;
        mSrc.set(0, 0, bitmap.getWidth(), bitmap.getHeight());
        mDst.set((getWidth() - width) / 2, (getHeight() - height) / 2, (getWidth() + width) / 2, (getHeight() + height) / 2);
        canvas.drawBitmap(bitmap, mSrc, mDst, mPaint);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mDirection == 0 || mFold < 0) {
            drawPage(canvas, mCurr);
            return;
        }
        CurlMesh under = mDirection == 1 ? mNext : mPrev;
        boolean toLeft = (mDirection == 1) != mReverse;
        int width = getWidth();
        // The revealed page is drawn whole; the current page covers only the part on the near side
        // of mFold, so more of the revealed page shows as the fold moves.
        drawPage(canvas, under);
        int save = canvas.save();
        if (toLeft) {
            canvas.clipRect(0, 0, mFold, getHeight());
        } else {
            canvas.clipRect(mFold, 0, width, getHeight());
        }
        drawPage(canvas, mCurr);
        canvas.restoreToCount(save);
        // The shadow widens away from the edges: a fold at 500 of 1000 gives 133 px, at an edge 8
        // px.
        float shadow = Math.min(width - mFold, mFold) / 4 + 8;
        // Fades from translucent black at the fold to clear over the revealed page.
        mShadow.setShader(new LinearGradient(mFold, 0, toLeft ? mFold + shadow : mFold - shadow, 0,
                0x60000000, 0x00000000, Shader.TileMode.CLAMP));
        if (toLeft) {
            canvas.drawRect(mFold, 0, mFold + shadow, getHeight(), mShadow);
        } else {
            canvas.drawRect(mFold - shadow, 0, mFold, getHeight(), mShadow);
        }
    }
}

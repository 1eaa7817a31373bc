package com.mycompany.app.view;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.mycompany.app.main.MainUtil;

/**
 * A row of menu icon buttons, one per id, sharing the width; a click or long click reports the
 * id to the listener.
 */
public class MyBarView extends LinearLayout {
    public interface BarListener {
        void onBarClick(int id, View view, boolean longClick);
    }

    public BarListener mListener;
    public int[] mIds;

    public MyBarView(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setBaselineAligned(false);
    }

    /**
     * ids: the menu items in order; icons (or null) gives each its own icon resource instead of
     * the menu icon; names (or null) its description. iconSize, preColor and flags go to the menu
     * icon lookup and the pressed colour; pads are the row's start and end padding.
     */
    public void init(Context context, int[] ids, int[] icons, String[] names, int iconSize, boolean center,
                     int startPad, int endPad, boolean longClick, int flags, int norColor, int preColor, int iconPad) {
        removeAllViews();
        mIds = ids;
        setPaddingRelative(startPad, 0, endPad, 0);
        if (ids == null) return;
        for (int i = 0; i < ids.length; i++) {
            final int id = ids[i];
            MyButtonImage button = new MyButtonImage(context);
            int res = icons != null && i < icons.length ? icons[i] : MainUtil.getMenuIconRes(id, iconSize);
            if (res != 0) button.setImageResource(res);
            if (names != null && i < names.length) button.setContentDescription(names[i]);
            if (norColor != 0) button.setBgNorColor(norColor);
            button.setBgPreColor(preColor != 0 ? preColor : MainUtil.getIconBgColor(iconSize, 0));
            if (iconPad != 0) button.setPadSize(iconPad, true);
            button.setOnClickListener(v -> {
                if (mListener != null) mListener.onBarClick(id, v, false);
            });
            button.setOnLongClickListener(v -> {
                if (mListener == null) return false;
                mListener.onBarClick(id, v, true);
                return true;
            });
            addView(button, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
        }
    }

    public void setListener(BarListener listener) {
        mListener = listener;
    }

    public void release() {
        mListener = null;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof MyButtonImage) ((MyButtonImage) child).release();
        }
        removeAllViews();
    }

    // a dot at the bar's top end tells of something new (the translated page's control, PrefAlbum.mTransNoti)
    public boolean mAddrNoti;
    public android.graphics.Paint mNotiPaint;

    public void setAddrNoti(boolean noti) {
        mAddrNoti = noti;
        invalidate();
    }

    @Override
    protected void dispatchDraw(android.graphics.Canvas canvas) {
        super.dispatchDraw(canvas);
        if (mAddrNoti) {
            if (mNotiPaint == null) {
                mNotiPaint = new android.graphics.Paint(android.graphics.Paint.ANTI_ALIAS_FLAG);
                mNotiPaint.setColor(0xFFE53935);
            }
            float radius = 4 * getResources().getDisplayMetrics().density;
            canvas.drawCircle(getWidth() - radius * 2, radius * 2, radius, mNotiPaint);
        }
    }
}

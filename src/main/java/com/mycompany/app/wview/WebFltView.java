/*
 * Floating round icon button that can be tapped, long-pressed or dragged within its parent.
 * initView picks the icon from mType and wires the click and long-click callbacks to the listener.
 * onTouchEvent turns drags beyond the touch slop into translation changes clamped to the parent.
 * It reports the end of a drag with onFltUpdate instead of a click. busy or mHideBlocked makes
 * dismiss do nothing, and release detaches the listeners so the view no longer calls out.
 */
package com.mycompany.app.wview;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;

import com.mycompany.app.soulbrowser.R;

/**
 * Floating round button over the page for one feature (its type: 1 news, 2 passwords,
 * 3 translation, 5 comic). It can be dragged; a tap reports its type, a long press asks for its
 * menu and moves go to the listener. While busy or hide blocked it is not dismissed.
 */
public class WebFltView extends AppCompatImageView {
    public interface FltViewListener {
        void onFltClick(View view, int type);

        default void onClose() {
        }

        default void onMenu(View view) {
        }

        default void onFltUpdate() {
        }

        default void onFltTouch(View view) {
        }
    }

    /**
     * Set at construction. It is passed to onFltClick, and initView uses it to pick the icon; any
     * value outside 1 to 5 gets the more-vert icon.
     */
    public int mType;
    public boolean busy;
    public boolean mActive;
    public boolean mHideBlocked;
    public FltViewListener mListener;
    /**
     * Stores the touch-down point minus the current translation, so during a move rawX - mDownX
     * gives the new translation directly.
     */
    public float mDownX;
    public float mDownY;
    public boolean mMoved;
    /**
     * System touch slop in pixels. A drag starts only after the finger moves this far.
     */
    public int mSlop;

    public WebFltView(Context context, int type) {
        super(context);
        mType = type;
        mSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /**
     * Icon and round back of the button for its type.
     */
    public void initView() {
        int res;
        switch (mType) {
            case 1:
                res = R.drawable.outline_campaign_black_24;
                break;
            case 2:
                res = R.drawable.outline_vpn_key_black_24;
                break;
            case 3:
                res = R.drawable.outline_translate_black_24;
                break;
            case 4:
                res = R.drawable.outline_swipe_down_black_24;
                break;
            case 5:
                res = R.drawable.outline_chrome_reader_mode_black_24;
                break;
            default:
                res = R.drawable.outline_more_vert_black_24;
                break;
        }
        setImageResource(res);
        setScaleType(ScaleType.CENTER);
        GradientDrawable back = new GradientDrawable();
        back.setShape(GradientDrawable.OVAL);
        // The background is always a near-opaque white and the icons are the black variants,
        // whatever the night mode.
        back.setColor(0xF0FFFFFF);
        setBackground(back);
        setElevation(4 * getResources().getDisplayMetrics().density);
        setOnClickListener(v -> {
            if (mListener != null) mListener.onFltClick(v, mType);
        });
        setOnLongClickListener(v -> {
            // Without a listener the long press is left unhandled, so the click can still follow
            // on release.
            if (mListener == null) return false;
            mListener.onMenu(v);
            return true;
        });
    }

    public void setFltListener(FltViewListener listener) {
        mListener = listener;
    }

    public void setActive(boolean active) {
        mActive = active;
        setSelected(active);
        // Inactive buttons are drawn slightly faded; the selected state is updated along with the
        // alpha.
        setAlpha(active ? 1f : 0.85f);
    }

    // while the news loads, a tap asks to wait
    public void setLoad(boolean load) {
        busy = load;
        // Half alpha marks loading. Clearing it sets alpha to 1, even if setActive(false) had set
        // 0.85.
        setAlpha(load ? 0.5f : 1f);
    }

    public void setHideBlocked(boolean blocked) {
        mHideBlocked = blocked;
    }

    /**
     * Hides the button unless it is busy or hiding is blocked.
     */
    public void dismiss(boolean anim) {
        // Returns before touching any animation, so a running fade is left alone while busy or
        // blocked.
        if (busy || mHideBlocked) return;
        animate().cancel();
        if (anim && getVisibility() == View.VISIBLE) {
            // Alpha is restored to 1 after hiding, so the view is not transparent when it is next
            // made visible.
            animate().alpha(0f).setDuration(200).withEndAction(() -> {
                setVisibility(View.GONE);
                setAlpha(1f);
            }).start();
        } else {
            setVisibility(View.GONE);
        }
    }

    public void release() {
        animate().cancel();
        setOnClickListener(null);
        setOnLongClickListener(null);
        mListener = null;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Example: with translation 30 and raw x 200, mDownX is 170; a later raw x of 250
                // then gives a translation of 80.
                mDownX = event.getRawX() - getTranslationX();
                mDownY = event.getRawY() - getTranslationY();
                mMoved = false;
                if (mListener != null) mListener.onFltTouch(this);
                break;
            case MotionEvent.ACTION_MOVE:
                float x = event.getRawX() - mDownX;
                float y = event.getRawY() - mDownY;
                // Until a drag starts, moves within the slop go to the base class, so taps and
                // long presses still work. The distance is measured from the current translation.
                if (!mMoved && Math.hypot(x - getTranslationX(), y - getTranslationY()) < mSlop) break;
                mMoved = true;
                if (getParent() instanceof ViewGroup) {
                    ViewGroup parent = (ViewGroup) getParent();
                    // Keeps the view inside the parent. Translation x ranges from -getLeft() to
                    // the parent width minus getRight(); for example, left 100, right 160 and
                    // parent width 400 give -100 to 240.
                    x = Math.max(-getLeft(), Math.min(parent.getWidth() - getRight(), x));
                    y = Math.max(-getTop(), Math.min(parent.getHeight() - getBottom(), y));
                }
                setTranslationX(x);
                setTranslationY(y);
                // Stops a drag from also opening the long-press menu.
                cancelLongPress();
                return true;
            case MotionEvent.ACTION_UP:
                // After a drag, the up event is consumed and the pressed state cleared, so no
                // click fires; the listener is told the position changed.
                if (mMoved) {
                    mMoved = false;
                    setPressed(false);
                    if (mListener != null) mListener.onFltUpdate();
                    return true;
                }
                break;
        }
        // Down events, moves within the slop and ups without a drag go to the base class, which
        // handles press state, clicks and long presses.
        return super.onTouchEvent(event);
    }
}

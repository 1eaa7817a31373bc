/*
 * Subclasses set mListener, build their content view and call showPopup. Both the window's own
 * dismiss and dismiss() end in onClosed, which mDismissed lets run only once. onDismissed then
 * hands the listener its single onDismiss.
 */
package com.mycompany.app.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/**
 * A list popup below an anchor, shared by MyPopupMenu and MyEngineMenu. Closing tells the menu's listener once
 * (onDismissed); clear closes without telling it.
 */
public abstract class MyPopupBase<L extends MyPopupBase.DismissListener> implements MyPopupWrap {
    public interface DismissListener {
        void onDismiss();
    }

    public PopupWindow mPopup;
    public L mListener;
    public boolean mDismissed;

    public void onDismissed() {
        // Cleared before the call, so a close during onDismiss finds no listener.
        L listener = mListener;
        mListener = null;
        if (listener != null) listener.onDismiss();
    }

    public void clearListener() {
        mListener = null;
    }

    public void showPopup(Context context, View base, View content, boolean isDark) {
        float density = context.getResources().getDisplayMetrics().density;
        // 220 dp wide and as tall as its content; focusable, so it takes keys and an outside tap
        // closes it.
        mPopup = new PopupWindow(content, Math.round(220 * density), ViewGroup.LayoutParams.WRAP_CONTENT, true);
        mPopup.setBackgroundDrawable(new ColorDrawable(isDark ? 0xFF303030 : 0xFFFFFFFF));
        mPopup.setOutsideTouchable(true);
        mPopup.setElevation(8 * density);
        mPopup.setOnDismissListener(this::onClosed);
        // A failure to show is printed and swallowed, and the popup stays unshown.
        try {
            mPopup.showAsDropDown(base);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void onClosed() {
        if (mDismissed) return;
        mDismissed = true;
        onDismissed();
    }

    @Override
    public void dismiss() {
        PopupWindow popup = mPopup;
        // A showing popup is closed through the window, whose dismiss listener calls onClosed;
        // otherwise onClosed runs directly.
        if (popup != null && popup.isShowing()) {
            popup.dismiss();
        } else {
            onClosed();
        }
    }

    @Override
    public void clear() {
        clearListener();
        // Set first so the window's dismiss callback returns early.
        mDismissed = true;
        PopupWindow popup = mPopup;
        mPopup = null;
        if (popup != null && popup.isShowing()) popup.dismiss();
    }
}

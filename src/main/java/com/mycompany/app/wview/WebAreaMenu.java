package com.mycompany.app.wview;

import android.content.Context;

import com.mycompany.app.soulbrowser.R;

/**
 * Menu at a touched point of the page: show the link there, or open the cleaning settings for
 * the site. It is placed with showAt and can be dragged.
 */
public class WebAreaMenu extends WebAreaBar {
    public interface WebAreaMenuListener {
        void onLinkClick();

        void onCleanClick();
    }

    public WebAreaMenuListener mListener;

    public WebAreaMenu(Context context) {
        super(context);
        addButton(context, R.drawable.outline_link_black_24, 0);
        addButton(context, R.drawable.outline_delete_sweep_black_24, 1);
        updateColor();
    }

    public void addButton(Context context, int res, int which) {
        addButton(context, res, v -> {
            WebAreaMenuListener listener = mListener;
            if (listener == null) return;
            if (which == 0) {
                listener.onLinkClick();
            } else {
                listener.onCleanClick();
            }
        });
    }

    public void setFltListener(WebAreaMenuListener listener) {
        mListener = listener;
    }

    @Override
    public int getViewWidth() {
        return mButtonSize * 2;
    }
}

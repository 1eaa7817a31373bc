// Cast stand-in: the one-time introduction shown over the cast button, as a plain popup with its title
// over the overlay colour; a tap dismisses it.
package com.google.android.gms.cast.framework;

import android.app.Activity;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

public class IntroductoryOverlay {
    private final Builder builder;
    private PopupWindow popup;

    IntroductoryOverlay(Builder builder) {
        this.builder = builder;
    }

    public void show() {
        TextView text = new TextView(builder.activity);
        text.setText(builder.title);
        text.setBackgroundResource(builder.color);
        text.setOnClickListener(v -> remove());
        popup = new PopupWindow(text, -2, -2, true);
        popup.setOnDismissListener(() -> {
            if (builder.dismissedListener != null) {
                builder.dismissedListener.onOverlayDismissed();
            }
        });
        popup.showAsDropDown(builder.anchor);
    }

    public void remove() {
        if (popup != null) {
            popup.dismiss();
            popup = null;
        }
    }

    public interface OnOverlayDismissedListener {
        void onOverlayDismissed();
    }

    public static class Builder {
        final Activity activity;
        final View anchor;
        CharSequence title;
        int color;
        OnOverlayDismissedListener dismissedListener;

        public Builder(Activity activity, View anchor) {
            this.activity = activity;
            this.anchor = anchor;
        }

        public Builder setTitleText(CharSequence title) {
            this.title = title;
            return this;
        }

        public Builder setOverlayColor(int colorRes) {
            this.color = colorRes;
            return this;
        }

        /**
         * This stub ignores the setting, so every show() displays the popup, while the Cast
         * framework shows a single-time overlay only once and remembers that across launches.
         */
        public Builder setSingleTime() {
            return this;
        }

        public Builder setOnOverlayDismissedListener(OnOverlayDismissedListener listener) {
            this.dismissedListener = listener;
            return this;
        }

        public IntroductoryOverlay build() {
            return new IntroductoryOverlay(this);
        }
    }
}

/*
 * initView builds a rounded horizontal panel, pinned to the bottom of this frame with a margin.
 * The panel holds an icon, a one-line ellipsized text and four round buttons. All button taps go
 * to one FltViewListener: play and stop as onFltClick with types 0 and 1, the more button as
 * onMenu, and the close button as onClose. showTts and hideTts slide the panel, the frame's first
 * child, in from and out to one panel height below. isActive decides whether a finished hide
 * animation may still hide the frame.
 */
package com.mycompany.app.wview;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.mycompany.app.main.MainApp;
import com.mycompany.app.soulbrowser.R;
import com.mycompany.app.view.MyButtonImage;

/**
 * Read-aloud panel at the bottom of the screen: an icon, the text being read, and play, stop,
 * move and close buttons that report to the listener. It slides in and out.
 */
public class WebTtsView extends FrameLayout {
    public WebFltView.FltViewListener ttsListener;
    /**
     * Set by showTts and cleared by hideTts. It is checked when the hide animation ends, so a show
     * that comes during the slide-out keeps the view visible.
     */
    public boolean isActive;
    public ImageView iconView;
    public AppCompatTextView textView;
    public MyButtonImage playButton;
    public MyButtonImage stopButton;
    public MyButtonImage closeButton;
    public MyButtonImage moveButton;
    /**
     * Both animations are created by initView. Before that they are null, and showing and hiding
     * skip the slide.
     */
    public Animation showAnim;
    public Animation hideAnim;

    public WebTtsView(Context context) {
        super(context);
    }

    public void initView() {
        Context context = getContext();
        float density = context.getResources().getDisplayMetrics().density;
        // 48 dp sets the panel height and each button's side. Half of it is the corner radius, so
        // the panel ends are fully round.
        int size = Math.round(48 * density);
        LinearLayout panel = new LinearLayout(context);
        panel.setOrientation(LinearLayout.HORIZONTAL);
        panel.setGravity(Gravity.CENTER_VERTICAL);
        GradientDrawable back = new GradientDrawable();
        back.setColor(MainApp.nightMode ? 0xF0303030 : 0xF0FFFFFF);
        back.setCornerRadius(size / 2f);
        panel.setBackground(back);
        panel.setElevation(4 * density);
        iconView = new AppCompatImageView(context);
        iconView.setScaleType(ImageView.ScaleType.CENTER);
        iconView.setImageResource(MainApp.nightMode ? R.drawable.outline_text_to_speech_dark_24 : R.drawable.outline_text_to_speech_black_24);
        panel.addView(iconView, size, size);
        textView = new AppCompatTextView(context);
        textView.setSingleLine(true);
        textView.setEllipsize(TextUtils.TruncateAt.END);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        textView.setTextColor(MainApp.nightMode ? 0xFFFAFAFA : 0xFF000000);
        // Zero width with weight 1 gives the text all the width the icon and buttons leave; the
        // ellipsis cuts off what does not fit.
        panel.addView(textView, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
        playButton = addButton(panel, size, MainApp.nightMode ? R.drawable.baseline_play_arrow_dark_24 : R.drawable.baseline_play_arrow_black_24);
        playButton.setOnClickListener(v -> {
            // Type 0 for play and type 1 for stop tell the listener which button was tapped.
            if (ttsListener != null) ttsListener.onFltClick(v, 0);
        });
        stopButton = addButton(panel, size, MainApp.nightMode ? R.drawable.outline_remove_dark_24 : R.drawable.outline_remove_black_24);
        stopButton.setOnClickListener(v -> {
            if (ttsListener != null) ttsListener.onFltClick(v, 1);
        });
        moveButton = addButton(panel, size, MainApp.nightMode ? R.drawable.outline_more_vert_dark_24 : R.drawable.outline_more_vert_black_24);
        moveButton.setOnClickListener(v -> {
            if (ttsListener != null) ttsListener.onMenu(v);
        });
        closeButton = addButton(panel, size, MainApp.nightMode ? R.drawable.outline_close_dark_18 : R.drawable.outline_close_black_18);
        closeButton.setOnClickListener(v -> {
            if (ttsListener != null) ttsListener.onClose();
        });
        // Full width at a fixed 48 dp height, at the bottom of the frame, inside a 16 dp margin on
        // every side.
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, size, Gravity.BOTTOM);
        int margin = Math.round(16 * density);
        params.setMargins(margin, margin, margin, margin);
        addView(panel, params);
        // Slides from one panel height below (a y delta of 1 relative to itself) up to the resting
        // place.
        showAnim = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 1, Animation.RELATIVE_TO_SELF, 0);
        showAnim.setDuration(200);
        // The reverse slide, from the resting place down by one panel height.
        hideAnim = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 1);
        hideAnim.setDuration(200);
    }

    public MyButtonImage addButton(LinearLayout panel, int size, int res) {
        MyButtonImage button = new MyButtonImage(getContext());
        button.setImageResource(res);
        button.setBgPreColor(0x21000000);
        // The pressed highlight is a circle the size of the button.
        button.setBgPreRadius(size / 2f);
        panel.addView(button, size, size);
        return button;
    }

    public void setTtsListener(WebFltView.FltViewListener listener) {
        ttsListener = listener;
    }

    public void showTts(boolean anim) {
        // isActive is set before stopAnim. Clearing a running hide animation can fire its end
        // callback, which then sees true and leaves the view visible.
        isActive = true;
        stopAnim();
        setVisibility(View.VISIBLE);
        // Slides only when asked, and only after initView has created the animation and the panel.
        if (anim && showAnim != null && getChildCount() > 0) getChildAt(0).startAnimation(showAnim);
    }

    public void hideTts() {
        isActive = false;
        stopAnim();
        // Without an animation or a panel, or when already not visible, it hides at once.
        if (hideAnim == null || getChildCount() == 0 || getVisibility() != View.VISIBLE) {
            setVisibility(View.GONE);
            return;
        }
        // The listener is set on each hide. It hides the frame only if no showTts came in between,
        // since that would set isActive again.
        hideAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (!isActive) setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        getChildAt(0).startAnimation(hideAnim);
    }

    public void stopAnim() {
        // Only the panel (child 0) is animated, so its animation is the only one cleared.
        if (getChildCount() > 0) getChildAt(0).clearAnimation();
    }
}

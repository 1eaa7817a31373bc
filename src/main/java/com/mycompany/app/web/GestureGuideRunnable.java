/*
 * Builds and shows a one-time gesture guide overlay on the activity's main layout when
 * PrefRead.mGuideGesture is set and no guide is already present. The overlay is a full-screen
 * MyFadeFrame holding a rounded panel pinned to its bottom, which stacks a message, a Settings
 * button and an OK button. Either button clears the preference and fades the overlay out. The fade
 * listener then releases and removes the overlay and nulls activity.gestureGuide, so a later run
 * can build a new one. Each run ends by clearing activity.guidePending.
 */
package com.mycompany.app.web;

import android.content.Intent;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;

import com.mycompany.app.image.ImageSizeListener;
import com.mycompany.app.main.MainApp;
import com.mycompany.app.main.MainUtil;
import com.mycompany.app.pref.PrefRead;
import com.mycompany.app.pref.PrefSet;
import com.mycompany.app.setting.SettingGesture;
import com.mycompany.app.soulbrowser.R;
import com.mycompany.app.view.MyButtonText;
import com.mycompany.app.view.MyFadeFrame;
import com.mycompany.app.view.MyFadeListener;
import com.mycompany.app.view.MyRoundFrame;

/**
 * ============================================================================
 * WebViewActivity 제스처 가이드 Runnable
 * ============================================================================
 */
class GestureGuideRunnable implements Runnable {

    public final WebViewActivity activity;

    public GestureGuideRunnable(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        if (PrefRead.mGuideGesture) {
            if (activity.gestureGuide == null && activity.mainLayout != null) {
                final MyFadeFrame guideFrame = new MyFadeFrame(activity);
                // The horizontal inset comes from the activity and is recomputed by the size
                // listener below, so the panel's side padding follows later size changes.
                int padding = activity.getGuidePadding();
                guideFrame.setPadding(padding, 0, padding, 0);
                // paddingTop and paddingBot each serve twice. They are the panel's top and bottom
                // inner padding, and they are also the top margins of the Settings and OK buttons
                // respectively.
                int paddingTop = (int) MainUtil.dpToPx(activity.appContext, 30.0F);
                int paddingBot = (int) (MainApp.padExtra / 2f);

                MyRoundFrame roundView = new MyRoundFrame(activity);
                roundView.setPadding(MainApp.padLarge, paddingTop, MainApp.padLarge, paddingBot);
                // The corner radius reuses padLarge, the same value used for the panel's side
                // padding.
                roundView.setRoundBg(-14983648, MainApp.padLarge);
                FrameLayout.LayoutParams viewLayoutParams = new FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
                // Full width with wrapped height and bottom gravity anchors the panel to the
                // bottom-start of the overlay's padded area.
                viewLayoutParams.gravity = Gravity.START | Gravity.BOTTOM;
                guideFrame.addView(roundView, viewLayoutParams);

                LinearLayout guideView = new LinearLayout(activity);
                guideView.setOrientation(LinearLayout.VERTICAL);
                FrameLayout.LayoutParams guideLayoutParams = new FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.WRAP_CONTENT,
                        FrameLayout.LayoutParams.WRAP_CONTENT);
                guideLayoutParams.gravity = Gravity.CENTER_HORIZONTAL;
                roundView.addView(guideView, guideLayoutParams);

                AppCompatTextView textView = new AppCompatTextView(activity, null);
                textView.setLineSpacing(MainApp.lineGap, 1.0F);
                textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16.0F);
                textView.setTextColor(Color.WHITE);
                guideView.addView(textView, LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);

                // Both buttons get the same styling; they differ only in text, top margin and
                // click action.
                MyButtonText buttonSetting = new MyButtonText(activity);
                buttonSetting.setPadding(0, MainApp.padMedium, 0, MainApp.padMedium);
                buttonSetting.setGravity(Gravity.CENTER_HORIZONTAL);
                buttonSetting.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14.0F);
                buttonSetting.setTextColor(Color.WHITE);
                buttonSetting.setRoundRect(true);
                buttonSetting.setRoundRadius(MainApp.padMedium);
                buttonSetting.setStroke(Color.WHITE, MainApp.lineWidth);
                buttonSetting.setBgPreColor(0x44E0E0E0);
                LinearLayout.LayoutParams buttonLayoutParams1 = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                buttonLayoutParams1.topMargin = paddingTop;
                buttonLayoutParams1.setMarginStart(MainApp.sideMargin);
                buttonLayoutParams1.setMarginEnd(MainApp.sideMargin);
                guideView.addView(buttonSetting, buttonLayoutParams1);

                MyButtonText buttonOk = new MyButtonText(activity);
                buttonOk.setPadding(0, MainApp.padMedium, 0, MainApp.padMedium);
                buttonOk.setGravity(Gravity.CENTER_HORIZONTAL);
                buttonOk.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14.0F);
                buttonOk.setTextColor(Color.WHITE);
                buttonOk.setRoundRect(true);
                buttonOk.setRoundRadius(MainApp.padMedium);
                buttonOk.setStroke(Color.WHITE, MainApp.lineWidth);
                buttonOk.setBgPreColor(0x44E0E0E0);
                LinearLayout.LayoutParams buttonLayoutParams2 = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                buttonLayoutParams2.topMargin = paddingBot;
                buttonLayoutParams2.setMarginStart(MainApp.sideMargin);
                buttonLayoutParams2.setMarginEnd(MainApp.sideMargin);
                guideView.addView(buttonOk, buttonLayoutParams2);

                // Assigned before the listeners are attached because every listener reads
                // activity.gestureGuide rather than a local. Each one checks it for null, since
                // the fade-end handler clears it.
                activity.gestureGuide = guideFrame;
                textView.setText(R.string.gesture_guide);
                buttonSetting.setText(R.string.setting);
                buttonOk.setText(R.string.ok);
                buttonSetting.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The in-memory flag and the stored preference change only on the first
                        // dismissal. Once the flag is false, later runs build nothing.
                        if (PrefRead.mGuideGesture) {
                            PrefRead.mGuideGesture = false;
                            PrefSet.putBoolean(8, activity.appContext, "mGuideGesture",
                                    false);
                        }
                        if (activity.gestureGuide != null) {
                            activity.gestureGuide.hide(true);
                        }
                        if (activity.mMainHandler == null) {
                            return;
                        }
                        // The settings screen is started from a later posted message, after hide
                        // has begun. It is skipped if the handler or appContext is gone by then.
                        activity.mMainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (activity.appContext == null) {
                                    return;
                                }
                                Intent intent = new Intent(activity.appContext, SettingGesture.class);
                                intent.putExtra("EXTRA_NOTI", true);
                                intent.putExtra("EXTRA_INDEX", 1);
                                activity.startActivity(intent);
                            }
                        });
                    }
                });
                buttonOk.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (PrefRead.mGuideGesture) {
                            PrefRead.mGuideGesture = false;
                            PrefSet.putBoolean(8, activity.appContext, "mGuideGesture",
                                    false);
                        }
                        if (activity.gestureGuide != null) {
                            activity.gestureGuide.hide(true);
                        }
                    }
                });
                activity.gestureGuide.setSizeListener(new ImageSizeListener() {
                    @Override
                    public void onSizeChanged(View view, int width, int height) {
                        // Padding is recomputed in a posted message after each size change. If the
                        // new value equals the current left padding, setPadding and requestLayout
                        // are skipped, which avoids a needless relayout.
                        if (activity.mMainHandler == null) {
                            return;
                        }
                        activity.mMainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (activity.gestureGuide != null) {
                                    int padding = activity.getGuidePadding();
                                    if (padding == activity.gestureGuide.getPaddingLeft()) {
                                        return;
                                    }
                                    activity.gestureGuide.setPadding(padding, 0, padding, 0);
                                    activity.gestureGuide.requestLayout();
                                }
                            }
                        });
                    }
                });
                activity.gestureGuide.setListener(new MyFadeListener() {
                    @Override
                    public void onFadeEnd(boolean fadeIn) {
                        // Only the end of a fade-out tears the overlay down. release runs before
                        // removeView, and the field is nulled so the check at the top of run lets
                        // a new guide be built.
                        if (!fadeIn && activity.gestureGuide != null && activity.mainLayout != null) {
                            activity.gestureGuide.release();
                            activity.mainLayout.removeView(activity.gestureGuide);
                            activity.gestureGuide = null;
                        }
                    }

                    @Override
                    public void onFadeStart(boolean fadeIn, boolean done) {
                    }
                });
                // An empty click listener makes the full-screen frame clickable, so taps outside
                // the panel are consumed instead of reaching the views beneath it.
                activity.gestureGuide.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                });
                // Added only after all listeners are set, at full size, appended after
                // mainLayout's existing children.
                activity.mainLayout.addView(activity.gestureGuide, ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT);
            }
        }
        // Reset whether or not a guide was built, including when the preference is off or a guide
        // already exists.
        activity.guidePending = false;
    }
}

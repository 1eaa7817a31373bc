/*
 * Builds the dimmed cover that hides the page during a scroll capture, then queues the step that
 * saves the scroll position and starts capturing. The cover is a one-fifth scale snapshot of the
 * main layout darkened by translucent black, or that black alone when the snapshot fails. It is
 * made only while the activity holds no cover.
 */
package com.mycompany.app.web;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;

import com.mycompany.app.main.MainApp;
import com.mycompany.app.main.MainUtil;
import com.mycompany.app.view.MyCoverView;

class ScrollCaptureTask implements Runnable {

    public final ScrollModeSwitchTask parent;

    public ScrollCaptureTask(ScrollModeSwitchTask parent) {
        this.parent = parent;
    }

    @Override
    public final void run() {
        WebViewActivity activity = parent.parent.activity;
        final long captureLimit = activity.maxCoverHeight;
        // 커버 뷰가 없을 경우에만 생성한다.
        if (activity.coverView == null) {
            View contentView = activity.mainLayout;
            Bitmap coverBitmap = null;
            if (contentView != null) {
                try {
                    int width = contentView.getWidth();
                    int height = contentView.getHeight();
                    if (width != 0 && height != 0) {
                        // This is the same height cap as the capture uses, limit over width times
                        // 32; e.g. 64,000,000 at width 1000 allows 2000 rows.
                        if (captureLimit > 0) {
                            int maxHeight = (int) (captureLimit / ((long) width * 32));
                            if (height > maxHeight) {
                                height = maxHeight;
                            }
                        }
                        // Scaling by 0.2 keeps the snapshot small: a 1080 by 2000 layout gives a
                        // 216 by 400 RGB_565 bitmap.
                        width = Math.round(width * 0.2f);
                        height = Math.round(height * 0.2f);
                        if (width != 0 && height != 0) {
                            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);
                            Canvas canvas = new Canvas(bitmap);
                            canvas.scale(0.2f, 0.2f);
                            contentView.draw(canvas);
                            // Drawn after the layout, so the dark tint lies over the snapshot.
                            canvas.drawColor(0xA1000000);
                            coverBitmap = bitmap;
                        }
                    }
                } catch (OutOfMemoryError e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            activity.coverView = new MyCoverView(
                    activity, 0xFFFAFAFA, MainApp.screenWidth, MainApp.screenHeight);
            if (MainUtil.isBitmapValid(coverBitmap)) {
                activity.coverView.setBackground(new BitmapDrawable(
                        activity.getResources(), coverBitmap));
            } else {
                activity.coverView.setBackgroundColor(0xA1000000);
            }
            // 빈 화면 터치 이벤트 연결
            activity.coverView.setOnClickListener(new EmptyClickListener());
            // Both sizes are -1, the match-parent value, so the cover spans the whole layout.
            activity.mainLayout.addView(activity.coverView, -1, -1);
        }

        if (activity.mMainHandler == null) {
            return;
        }
        activity.mMainHandler.post(new ScrollPositionTask(this));
    }
}

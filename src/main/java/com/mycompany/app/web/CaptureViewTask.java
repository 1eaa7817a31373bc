/*
 * Draws the page into a bitmap and opens the capture dialog with it. In scroll mode on a normal
 * page it draws the web view at half scale and ends the cover check. Otherwise it draws the web
 * frame's parent at full size, shifted up by the status bar height. Both paths cap the height from
 * the capture limit, swallow drawing and memory errors, and end in a failure toast when no valid
 * bitmap results.
 */
package com.mycompany.app.web;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.mycompany.app.dialog.DialogCapture;
import com.mycompany.app.main.MainApp;
import com.mycompany.app.main.MainUtil;
import com.mycompany.app.soulbrowser.R;

class CaptureViewTask implements Runnable {

    public final CaptureTask parent;

    public CaptureViewTask(CaptureTask parent) {
        this.parent = parent;
    }

    @Override
    public final void run() {
        WebViewActivity activity = parent.activity;
        boolean scrollMode = activity.scrollMode;
        long captureLimit = activity.captureLimit;

        if (activity.webView == null || activity.destroyed || activity.isClosing()) {
            return;
        }
        activity.clearCaptureDialog();
        if (activity.captureDialog != null) {
            activity.captureDialog.dismiss();
            activity.captureDialog = null;
        }

        // 스크롤 모드용 (특수 웹페이지는 스크롤 캡쳐 불가)
        Bitmap bitmap = null;
        // Scroll capture needs the cover built by the scroll setup; without it the cover check is
        // ended and nothing is captured.
        if (scrollMode && !activity.isSpecialPage) {
            if (activity.coverView == null) {
                activity.finishCoverCheck();
                return;
            }
            // 스크롤 정보를 포함한 비트맵 객체 생성
            WebNestView webView = activity.webView;
            if (webView != null) {
                try {
                    int width = webView.getWidth();
                    int height = webView.getHeight();
                    if (width != 0 && height != 0) {
                        // The limit divided by width times 32 gives the largest height, e.g. a
                        // limit of 96,000,000 at width 1000 allows 3000 rows before halving.
                        if (captureLimit > 0) {
                            int maxHeight = (int) (captureLimit / ((long) width * 32));
                            if (height > maxHeight) {
                                height = maxHeight;
                            }
                        }
                        // Bitmap and canvas are both halved, so a 1080 by 3000 view yields a 540
                        // by 1500 bitmap with the same content.
                        width = Math.round(width * 0.5f);
                        height = Math.round(height * 0.5f);
                        if (width != 0 && height != 0) {
                            webView.invalidate();
                            Bitmap captured = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                            Canvas canvas = new Canvas(captured);
                            canvas.drawColor(MainApp.nightMode ? Color.BLACK : Color.WHITE);
                            canvas.scale(0.5f, 0.5f);
                            webView.draw(canvas);
                            bitmap = captured;
                        }
                    }
                } catch (OutOfMemoryError e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // Reached on every scroll path, even when drawing failed or the web view was gone.
            activity.finishCoverCheck();
        }
        else {
            // 컨텐츠 전체를 담은 비트맵 객체 생성
            WebNestFrame webFrame = activity.webFrame;
            if (webFrame != null) {
                try {
                    int width = webFrame.getWidth();
                    int height = webFrame.getHeight();
                    if (width != 0 && height != 0) {
                        if (captureLimit > 0) {
                            int maxHeight = (int) (captureLimit / ((long) width * 32));
                            if (height > maxHeight) {
                                height = maxHeight;
                            }
                        }
                        // The status bar height is taken off the height and the canvas moved up by
                        // it: a 2000-pixel frame with a 60-pixel bar gives a 1940-high bitmap
                        // starting 60 pixels down.
                        float locate = -MainUtil.getStatusBarHeight();
                        width = Math.round(width);
                        height = Math.round(height + locate);
                        if (width != 0 && height > 0) {
                            ViewParent parent = webFrame.getParent();
                            // Drawing goes through the parent view group after the frame is
                            // prepared for capture; with no such parent no bitmap is made.
                            if (parent != null && parent instanceof ViewGroup) {
                                webFrame.detachForCapture();
                                // ViewParent 에서는 제한이 있어서 ViewGroup 사용
                                ViewGroup viewGroup = (ViewGroup) parent;
                                Bitmap captured = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                                Canvas canvas = new Canvas(captured);
                                canvas.drawColor(MainApp.nightMode ? Color.BLACK : Color.WHITE);
                                if (locate != 0) {
                                    canvas.translate(0, locate);
                                }
                                viewGroup.draw(canvas);
                                bitmap = captured;
                            }
                        }
                    }
                } catch (OutOfMemoryError e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        // Also catches the null bitmap left by every skipped or failed path above.
        if (!MainUtil.isBitmapValid(bitmap)) {
            MainUtil.showToast(activity, R.string.image_fail);
            return;
        }

        // The capture name comes from the current web view and page URL; the dismiss listener
        // clears this state again.
        activity.prepareCaptureDialog();
        activity.captureDialog = new DialogCapture(activity, bitmap, scrollMode,
                activity.makeCaptureName(activity.webView, activity.mPageUrl));
        activity.captureDialog.setOnDismissListener(new CaptureDismissListener(activity));
    }
}

/*
 * Second posted step in showing the OCR bar. It takes the pending control and anchor from the page
 * scroll, clearing both, and installs the control unless one is already installed. It then
 * computes the bar's position from the anchor's place in the page view and wraps the bar in a
 * full-size FrameLayout that closes it on a click. That layout is added to the page view and
 * OcrCheckRunnable is posted to show the bar. An exception is printed and the remaining steps are
 * skipped.
 */
package com.mycompany.app.image;

import android.view.View;
import android.widget.FrameLayout;

import com.mycompany.app.main.MainApp;
import com.mycompany.app.main.MainUtil;
import com.mycompany.app.web.WebTransOcrCtrl;

class OcrPlaceRunnable implements Runnable {
    public final OcrRunnable parent;


    public OcrPlaceRunnable(OcrRunnable ocrRunnable) {
        this.parent = ocrRunnable;
    }

    @Override
    public final void run() {
        ImageViewPageScroll pageScroll = this.parent.pageScroll;
        WebTransOcrCtrl ocrCtrl = pageScroll.pendingOcrCtrl;
        View view = pageScroll.pendingOcrAnchor;
        // The pending fields are cleared first, so a repeated run finds a null control and does
        // nothing.
        pageScroll.pendingOcrCtrl = null;
        pageScroll.pendingOcrAnchor = null;
        // An already-installed control wins and the pending one is dropped.
        if (ocrCtrl == null || pageScroll.ocrCtrl != null) {

        } else {
            pageScroll.ocrCtrl = ocrCtrl;
            if (!pageScroll.rtlChecked) {
                // RTL direction is looked up once per page scroll and then cached.
                pageScroll.rtlChecked = true;
                pageScroll.rtl = MainUtil.isRtl(pageScroll.context);
            }
            try {
                // Place the OCR bar relative to the anchor view, kept inside the page view
                int[] iArr = new int[2];
                int[] iArr2 = new int[2];
                pageScroll.pageView.getLocationOnScreen(iArr);
                view.getLocationOnScreen(iArr2);
                // The anchor's offset inside the page view is found by subtracting the two screen
                // positions.
                int i = iArr2[0] - iArr[0];
                int i2 = iArr2[1] - iArr[1];
                int width = view.getWidth();
                int height = view.getHeight();
                int width2 = pageScroll.pageView.getWidth();
                int height2 = pageScroll.pageView.getHeight();
                // The point is the anchor's right edge less half an icon, clamped to the page
                // width. For example, an anchor at x 300 with width 100 and an icon size of 48
                // gives 376.
                int i3 = (i + width) - (MainApp.iconSize / 2);
                if (i3 > width2) {
                    i3 = width2;
                }
                if (i3 < 0) {
                    i3 = 0;
                }
                int i4 = -1;
                int i5 = 0;
                // Only when the page view is wider than it is tall is the bar given a fixed width.
                // Otherwise i4 stays -1, which means MATCH_PARENT, and the margin stays 0.
                if (width2 > height2) {
                    // The bar is seven icons wide and centred on the point, then kept inside the
                    // page. For example, 48 times 7 is 336, so a page 1000 wide with point 376
                    // gives i5 = 376 - 168 = 208 and a point of 168 relative to the bar.
                    int i6 = MainApp.iconSize * 7;
                    if (width2 > i6) {
                        i5 = i3 - (i6 / 2);
                        int i7 = width2 - i6;
                        if (i5 > i7) {
                            i5 = i7;
                        }
                        if (i5 < 0) {
                            i5 = 0;
                        }
                        i3 -= i5;
                        int i8 = width2 - i5;
                        if (i3 > i8) {
                            i3 = i8;
                        }
                        if (i3 < 0) {
                            i3 = 0;
                        }
                        i4 = i6;
                    } else {
                        // When the page is not wider than seven icons, the bar uses the full
                        // width.
                        i5 = 0;
                    }
                }
                // The bar is 120dp tall, rounded to pixels, and is normally placed with its bottom
                // at the anchor's top. It is capped so it fits above the page bottom, and in that
                // case ctrlTop equals the bar height.
                int round = Math.round(MainUtil.dpToPx(pageScroll.context, 120.0f));
                int ctrlTop = round;
                int i9 = i2 - round;
                int i10 = height2 - round;
                if (i9 > i10) {
                    i9 = i10;
                }
                // If the anchor is too near the top, the bar goes to 0 and ctrlTop becomes the
                // anchor's vertical middle. That value is capped at the bar and page heights and
                // floored at 0. For example, a bar of 360 with the anchor at 100 and height 80
                // gives ctrlTop 140.
                if (i9 < 0) {
                    int i11 = i2 + (height / 2);
                    if (i11 > round) {
                        i11 = round;
                    }
                    if (i11 > height2) {
                        i11 = height2;
                    }
                    if (i11 < 0) {
                        i11 = 0;
                    }
                    ctrlTop = i11;
                    i9 = 0;
                }
                WebTransOcrCtrl webTransOcrCtrl = pageScroll.ocrCtrl;
                // posX and posY hold the point in the bar's own coordinates, because the margins
                // already moved the bar.
                webTransOcrCtrl.posX = i3;
                webTransOcrCtrl.posY = ctrlTop;
                // 4 is View.INVISIBLE, so the bar takes part in layout but stays hidden until
                // OcrCheckRunnable calls show.
                webTransOcrCtrl.setVisibility(4);
                pageScroll.ocrCtrl.setListener(new OcrListener(pageScroll));
                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(i4, round);
                if (i4 != -1) {
                    if (pageScroll.rtl) {
                        // In RTL the fixed-width bar is offset from the right edge to reach the
                        // same spot. For example, 1000 - (208 + 336) = 456.
                        layoutParams.rightMargin = width2 - (i5 + i4);
                    } else {
                        layoutParams.leftMargin = i5;
                    }
                }
                layoutParams.topMargin = i9;
                pageScroll.ocrLayout = new FrameLayout(pageScroll.activity);
                pageScroll.ocrLayout.addView(pageScroll.ocrCtrl, layoutParams);
                pageScroll.ocrLayout.setOnClickListener(new OcrClickListener(pageScroll));
                // The wrapper fills the page view, so a tap anywhere outside the bar reaches
                // OcrClickListener and closes it.
                pageScroll.pageView.addView(pageScroll.ocrLayout, -1, -1);
                // The check is posted, so it runs on a later turn of the view's message queue,
                // after this view is added.
                pageScroll.pageView.post(new OcrCheckRunnable(pageScroll));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}

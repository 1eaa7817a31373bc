/*
 * Second stage of showing the OCR control, posted by $58. It takes the pending control and its
 * anchor view, positions them relative to mainLayout, wraps the control in a full-size frame whose
 * clicks dismiss it, and adds that frame. It then posts $61 to set state and reveal the control
 * once the layout has run.
 */
package com.mycompany.app.image;

import android.view.View;
import android.widget.FrameLayout;

import com.mycompany.app.main.MainApp;
import com.mycompany.app.main.MainUtil;
import com.mycompany.app.web.WebTransOcrCtrl;

class ImageViewPageEffect$58$1 implements Runnable {
    public final ImageViewPageEffect$58 parent;

    public ImageViewPageEffect$58$1(ImageViewPageEffect$58 parent) {
        this.parent = parent;
    }

    @Override
    public final void run() {
        ImageViewPageEffect effect = this.parent.effect;
        // The pending control and anchor are one-shot: both fields are cleared even when the
        // control is not installed.
        WebTransOcrCtrl tempCtrl = effect.pendingOcrCtrl;
        View anchorView = effect.ocrAnchor;
        effect.pendingOcrCtrl = null;
        effect.ocrAnchor = null;
        // A control is installed only if none is already showing.
        if (tempCtrl != null && effect.ocrCtrl == null) {
            effect.ocrCtrl = tempCtrl;
            // RTL is looked up once per page and then cached.
            if (!effect.rtlChecked) {
                effect.rtlChecked = true;
                effect.isRtl = MainUtil.isRtl(effect.context);
            }
            try {
                int[] orgLoc = new int[2];
                int[] anchorLoc = new int[2];
                // Screen coordinates of both views are subtracted to get the anchor's offset
                // inside mainLayout.
                effect.mainLayout.getLocationOnScreen(orgLoc);
                anchorView.getLocationOnScreen(anchorLoc);
                int ctrlPosY = 0;
                int orgX = anchorLoc[0] - orgLoc[0];
                int orgY = anchorLoc[1] - orgLoc[1];
                int anchorWidth = anchorView.getWidth();
                int anchorHeight = anchorView.getHeight();
                int orgWidth = effect.mainLayout.getWidth();
                int orgHeight = effect.mainLayout.getHeight();
                int iconSize = MainApp.iconSize;
                // tempX starts at the anchor's right edge minus half an icon and is clamped to the
                // layout width.
                int tempX = orgX + anchorWidth - iconSize / 2;
                if (tempX > orgWidth) {
                    tempX = orgWidth;
                }
                if (tempX < 0) {
                    tempX = 0;
                }
                int ctrlX;
                int ctrlWidth;
                // in landscape the control gets a fixed width placed near the anchor
                if (orgWidth > orgHeight) {
                    ctrlWidth = iconSize * 7;
                    // Example with iconSize 100, a 2000 by 1000 layout and an anchor at x 1900
                    // that is 100 wide: tempX is 1950, the width is 700 and ctrlX is 1600, which
                    // is clamped to 1300. tempX then becomes 650.
                    if (orgWidth > ctrlWidth) {
                        ctrlX = tempX - ctrlWidth / 2;
                        int maxX = orgWidth - ctrlWidth;
                        if (ctrlX > maxX) {
                            ctrlX = maxX;
                        }
                        if (ctrlX < 0) {
                            ctrlX = 0;
                        }
                        // From here on tempX is relative to the control's left edge, not the
                        // layout's.
                        tempX -= ctrlX;
                        int maxPosX = orgWidth - ctrlX;
                        if (tempX > maxPosX) {
                            tempX = maxPosX;
                        }
                        if (tempX < 0) {
                            tempX = 0;
                        }
                    } else {
                        ctrlX = 0;
                        // In portrait, or when the layout is narrower than seven icons, -1
                        // (MATCH_PARENT) makes the control span the layout, and tempX stays
                        // layout-relative.
                        ctrlWidth = -1;
                    }
                } else {
                    ctrlX = 0;
                    ctrlWidth = -1;
                }
                int ctrlHeight = Math.round(MainUtil.dpToPx(effect.context, 120.0f));
                // The control is placed directly above the anchor, and it may go no lower than the
                // bottom of the layout.
                int ctrlY = orgY - ctrlHeight;
                int maxY = orgHeight - ctrlHeight;
                if (ctrlY > maxY) {
                    ctrlY = maxY;
                }
                // When there is no room above, the control is pinned to the top. posY becomes the
                // anchor's vertical middle, capped at the control height and kept within 0 to the
                // layout height. Example: height 300, anchor y 100 and anchor height 80 give posY
                // 140.
                if (ctrlY < 0) {
                    int tempY = orgY + anchorHeight / 2;
                    if (tempY > ctrlHeight) {
                        tempY = ctrlHeight;
                    }
                    if (tempY <= orgHeight) {
                        orgHeight = tempY;
                    }
                    ctrlY = 0;
                    if (orgHeight >= 0) {
                        ctrlPosY = orgHeight;
                    }
                } else {
                    // With room above, posY is the control's bottom edge.
                    ctrlPosY = ctrlHeight;
                }
                WebTransOcrCtrl ocrCtrl = effect.ocrCtrl;
                ocrCtrl.posX = tempX;
                ocrCtrl.posY = ctrlPosY;
                // 4 is View.INVISIBLE. The control is laid out hidden and revealed later by $61.
                ocrCtrl.setVisibility(4);
                effect.ocrCtrl.setListener(new ImageViewPageEffect$59(effect));
                FrameLayout.LayoutParams wrapParams = new FrameLayout.LayoutParams(ctrlWidth, ctrlHeight);
                // Margins apply only to a fixed width, and RTL mirrors the offset into
                // rightMargin.
                if (ctrlWidth != -1) {
                    if (effect.isRtl) {
                        wrapParams.rightMargin = orgWidth - (ctrlX + ctrlWidth);
                    } else {
                        wrapParams.leftMargin = ctrlX;
                    }
                }
                wrapParams.topMargin = ctrlY;
                effect.ocrFrame = new FrameLayout(effect.activity);
                effect.ocrFrame.addView(effect.ocrCtrl, wrapParams);
                effect.ocrFrame.setOnClickListener(new ImageViewPageEffect$60(effect));
                // The frame fills mainLayout, so any tap outside the control reaches $60 and
                // dismisses it.
                effect.mainLayout.addView(effect.ocrFrame, -1, -1);
                // Posting defers the reveal until after the frame has been laid out.
                effect.mainLayout.post(new ImageViewPageEffect$61(effect));
            } catch (Exception e) {
                // Any failure during measuring or adding is printed and swallowed, so no frame is
                // added.
                e.printStackTrace();
            }
        }
    }
}

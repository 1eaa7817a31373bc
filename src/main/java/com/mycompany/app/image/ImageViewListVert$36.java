/*
 * Builds the crop-guide overlay once, the first time it is needed, and only while the guide
 * preference is on. It stacks a fade frame, a rounded background and a vertical text column
 * holding the guide string. It then adds the overlay over the whole content view, and wires the
 * fade, touch and click handlers that hide and release it.
 */
package com.mycompany.app.image;

import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;

import com.mycompany.app.main.MainApp;
import com.mycompany.app.pref.PrefPdf;
import com.mycompany.app.soulbrowser.R;
import com.mycompany.app.view.MyFadeFrame;

class ImageViewListVert$36
implements Runnable {
   public final ImageViewListVert owner;

   public ImageViewListVert$36(ImageViewListVert owner) {
      this.owner = owner;
   }

   @Override
   public final void run() {
      if (PrefPdf.mGuideCrop) {
         ImageViewListVert owner = this.owner;
         // An existing guideFrame means the overlay is already shown, so nothing is rebuilt.
         if (owner.guideFrame == null) {
            if (owner.contentView == null) {
               return;
            }

            if (owner.activity == null) {
               return;
            }

            // Overlay that shows the crop guide text at the bottom of the screen
            MyFadeFrame frame = new MyFadeFrame(owner.activity);
            int padding = MainApp.padLarge;
            frame.setPadding(padding, padding, padding, padding);
            FrameLayout layout = new FrameLayout(owner.activity);
            layout.setBackgroundResource(R.drawable.round_guide_8);
            // -1 and -2 are MATCH_PARENT and WRAP_CONTENT, so the background spans the width and
            // only wraps the text height.
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(-1, -2);
            // This value is Gravity.BOTTOM | Gravity.START, which pins the box to the bottom edge.
            params.gravity = 8388691;
            frame.addView(layout, params);
            LinearLayout textLayout = new LinearLayout(owner.activity);
            padding = MainApp.padMedium;
            textLayout.setPadding(padding, padding, padding, padding);
            // Orientation 1 is VERTICAL; text size unit 1 below is DIP, and color -1 is opaque
            // white.
            textLayout.setOrientation(1);
            FrameLayout.LayoutParams textParams = new FrameLayout.LayoutParams(-2, -2);
            textParams.gravity = 1;
            layout.addView(textLayout, textParams);
            AppCompatTextView textView = new AppCompatTextView(owner.activity, null);
            textView.setLineSpacing(MainApp.lineSpacing, 1.0F);
            textView.setTextSize(1, 16.0F);
            textView.setTextColor(-1);
            textLayout.addView(textView, -2, -2);
            // guideFrame is stored before the listeners are attached, because $37, $38 and $39
            // read owner.guideFrame rather than a captured reference.
            owner.guideFrame = frame;
            textView.setText(R.string.pdf_crop_guide);
            owner.guideFrame.setListener(new ImageViewListVert$37(owner));
            owner.guideFrame.setOnTouchListener(new ImageViewListVert$38(owner));
            layout.setOnClickListener(new ImageViewListVert$39(owner));
            // The frame fills the content view, so its touch listener sees touches anywhere on the
            // screen.
            owner.contentView.addView(owner.guideFrame, -1, -1);
         }
      }

   }
}

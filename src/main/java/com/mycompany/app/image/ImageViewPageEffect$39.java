/*
 * Builds the crop guide overlay and adds it over the main view. The overlay is a fading frame that
 * holds a rounded background frame, a padded linear layout and a text view showing the crop guide
 * string. The fade listener removes the overlay once it has faded out. A touch anywhere on the
 * overlay, or a click on the inner frame, turns the guide setting off and hides it.
 */
package com.mycompany.app.image;

import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;

import com.mycompany.app.main.MainApp;
import com.mycompany.app.pref.PrefPdf;
import com.mycompany.app.soulbrowser.R;
import com.mycompany.app.view.MyFadeFrame;

class ImageViewPageEffect$39 implements Runnable {
    public final ImageViewPageEffect effect;

    public ImageViewPageEffect$39(ImageViewPageEffect imageViewPageEffect) {
        this.effect = imageViewPageEffect;
    }

    @Override
    public final void run() {
        // Adds the crop guide overlay at the bottom of the view
        if (PrefPdf.mGuideCrop && this.effect.guideFrame == null && this.effect.mainView != null && this.effect.activity != null) {
            MyFadeFrame myFadeFrame = new MyFadeFrame(this.effect.activity);
            myFadeFrame.setPadding(MainApp.padLarge, MainApp.padLarge, MainApp.padLarge, MainApp.padLarge);
            FrameLayout frameLayout = new FrameLayout(this.effect.activity);
            frameLayout.setBackgroundResource(R.drawable.round_guide_8);
            FrameLayout.LayoutParams frameParams = new FrameLayout.LayoutParams(-1, -2);
            frameParams.gravity = 8388691;
            myFadeFrame.addView(frameLayout, frameParams);
            LinearLayout linearLayout = new LinearLayout(this.effect.activity);
            linearLayout.setPadding(MainApp.padMedium, MainApp.padMedium, MainApp.padMedium, MainApp.padMedium);
            linearLayout.setOrientation(1);
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(-2, -2);
            layoutParams.gravity = 1;
            frameLayout.addView(linearLayout, layoutParams);
            AppCompatTextView appCompatTextView = new AppCompatTextView(this.effect.activity, null);
            appCompatTextView.setLineSpacing(MainApp.lineSpacing, 1.0f);
            appCompatTextView.setTextSize(1, 16.0f);
            appCompatTextView.setTextColor(-1);
            linearLayout.addView(appCompatTextView, -2, -2);
            // The field is set before the listeners are attached and the view is added, so the
            // fade, touch and click handlers find it in guideFrame.
            this.effect.guideFrame = myFadeFrame;
            appCompatTextView.setText(R.string.pdf_crop_guide);
            this.effect.guideFrame.setListener(new ImageViewPageEffect$40(this.effect));
            this.effect.guideFrame.setOnTouchListener(new ImageViewPageEffect$41(this.effect));
            // Only the inner frame gets a click listener; a tap elsewhere on the overlay reaches
            // only the outer touch listener.
            frameLayout.setOnClickListener(new ImageViewPageEffect$42(this.effect));
            // Added to the main view last, so it is drawn over the existing children and receives
            // touches before them.
            this.effect.mainView.addView(this.effect.guideFrame, -1, -1);
        }
    }
}

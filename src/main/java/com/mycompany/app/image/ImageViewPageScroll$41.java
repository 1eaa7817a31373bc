/*
 * Builds the crop guide overlay and adds it to rootView. It stops unless the guide preference is
 * on, no guide exists yet, and both rootView and activity are present, so repeated posts add at
 * most one guide. The view tree is a padded MyFadeFrame holding a rounded FrameLayout box, which
 * holds a vertical LinearLayout with one text view. The frame gets fade listener $42 and touch
 * listener $43, and the box gets click listener $44. A touch or click turns the preference off and
 * hides the guide, and $42 removes the guide once it has faded out.
 */
package com.mycompany.app.image;

import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;

import com.mycompany.app.main.MainApp;
import com.mycompany.app.pref.PrefPdf;
import com.mycompany.app.soulbrowser.R;
import com.mycompany.app.view.MyFadeFrame;

    class ImageViewPageScroll$41 implements Runnable {

        public final ImageViewPageScroll scroll;

        public ImageViewPageScroll$41(ImageViewPageScroll pageScroll) {
            this.scroll = pageScroll;
        }

        @Override
        public final void run() {
            if (!PrefPdf.mGuideCrop) {
                return;
            }

            if (this.scroll.cropGuide != null) {
                return;
            }

            if (this.scroll.rootView == null) {
                return;
            }

            if (this.scroll.activity == null) {
                return;
            }

            // Build the crop guide overlay shown at the bottom of the screen
            MyFadeFrame myFadeFrame = new MyFadeFrame(this.scroll.activity);
            myFadeFrame.setPadding(MainApp.PADDING_OUTER, MainApp.PADDING_OUTER, MainApp.PADDING_OUTER, MainApp.PADDING_OUTER);
            FrameLayout guideLayout = new FrameLayout(this.scroll.activity);
            guideLayout.setBackgroundResource(R.drawable.round_guide_8);
            // -1 and -2 are MATCH_PARENT and WRAP_CONTENT, so the box spans the frame's width and
            // takes its content's height.
            FrameLayout.LayoutParams guideParams = new FrameLayout.LayoutParams(-1, -2);
            guideParams.gravity = 8388691;
            myFadeFrame.addView(guideLayout, guideParams);

            LinearLayout linearLayout = new LinearLayout(this.scroll.activity);
            linearLayout.setPadding(MainApp.PADDING_INNER, MainApp.PADDING_INNER, MainApp.PADDING_INNER, MainApp.PADDING_INNER);
            linearLayout.setOrientation(LinearLayout.VERTICAL);
            // The text column wraps its content in both directions inside the box.
            FrameLayout.LayoutParams textParams = new FrameLayout.LayoutParams(-2, -2);
            textParams.gravity = 1;
            guideLayout.addView(linearLayout, textParams);

            AppCompatTextView textView = new AppCompatTextView(this.scroll.activity, null);
            textView.setLineSpacing(MainApp.lineSpacing, 1.0f);
            // The size is given in unit 1 with value 16.
            textView.setTextSize(1, 16.0f);
            // -1 as an ARGB int is opaque white.
            textView.setTextColor(-1);
            linearLayout.addView(textView, -2, -2);

            // cropGuide is assigned before the listeners are attached. Once it is non-null, later
            // runs of this Runnable return early and do not add a second guide.
            this.scroll.cropGuide = myFadeFrame;
            textView.setText(R.string.pdf_crop_guide);
            this.scroll.cropGuide.setListener(new ImageViewPageScroll$42(this.scroll));
            this.scroll.cropGuide.setOnTouchListener(new ImageViewPageScroll$43(this.scroll));
            guideLayout.setOnClickListener(new ImageViewPageScroll$44(this.scroll));
            // The frame fills rootView in both directions, so its touch listener gets touches
            // anywhere on the screen.
            this.scroll.rootView.addView(this.scroll.cropGuide, -1, -1);
        }
    }

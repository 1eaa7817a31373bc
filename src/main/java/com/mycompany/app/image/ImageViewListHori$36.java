package com.mycompany.app.image;

import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;

import com.mycompany.app.main.MainApp;
import com.mycompany.app.pref.PrefPdf;
import com.mycompany.app.soulbrowser.R;
import com.mycompany.app.view.MyFadeFrame;

/**
 * Bu sınıf, kırpma rehberini göstermek için bir Runnable sınıfıdır.
 */
class ImageViewListHori$36 implements Runnable {
    // ImageViewListHori örneği burada tutulur
    public final ImageViewListHori owner;

    // Yapıcı metod
    public ImageViewListHori$36(ImageViewListHori owner) {
        this.owner = owner;
    }

    // Runnable arayüzünün run metodu
    @Override
    public void run() {
        // PrefPdf sınıfından guideCrop özelliği kontrol ediliyor
        if (PrefPdf.mGuideCrop) {
            // Eğer guideFrame null ise ve mainLayout null değilse işlemleri gerçekleştir
            if (owner.guideFrame == null && owner.mainLayout != null) {
                // ImageViewActivity örneği burada alınır
                final ImageViewActivity activity = owner.activity;

                // Eğer activity null ise işlemi sonlandır
                if (activity == null)
                    return;

                // Yeni bir MyFadeFrame örneği oluşturuluyor
                final MyFadeFrame fadeFrame = new MyFadeFrame(activity);
                // The guide is built only while PrefPdf.mGuideCrop is set and guideFrame is still
                // null. With no activity, nothing is built, and a later run may try again. The
                // outer fade frame covers mainLayout, and its padding keeps the guide box off the
                // screen edges.
                int framePadding = MainApp.padLarge;
                fadeFrame.setPadding(framePadding, framePadding, framePadding, framePadding);

                // Yeni bir FrameLayout örneği oluşturuluyor ve arka planı ayarlanıyor
                final FrameLayout frameView = new FrameLayout(activity);
                frameView.setBackgroundResource(R.drawable.round_guide_8);
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                // The rounded box spans the full width and sits at the bottom of the fade frame.
                params.gravity = Gravity.START | Gravity.BOTTOM;
                fadeFrame.addView(frameView, params);

                // Yeni bir LinearLayout örneği oluşturuluyor ve yönlendirme ayarlanıyor
                LinearLayout linearLayout = new LinearLayout(activity);
                int textPadding = MainApp.padMedium;
                linearLayout.setPadding(textPadding, textPadding, textPadding, textPadding);
                linearLayout.setOrientation(LinearLayout.VERTICAL);
                FrameLayout.LayoutParams paramsL = new FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                // The text block is centred horizontally inside the box.
                paramsL.gravity = Gravity.CENTER_HORIZONTAL;
                frameView.addView(linearLayout, paramsL);

                // Yeni bir AppCompatTextView örneği oluşturuluyor ve özellikleri ayarlanıyor
                final AppCompatTextView textView = new AppCompatTextView(activity);
                textView.setLineSpacing(MainApp.lineSpacing, 1.0f);
                textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
                textView.setTextColor(Color.WHITE);
                linearLayout.addView(textView, LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);

                // The next lines reach the frame through owner.guideFrame, so it must be assigned
                // first. Once it is set, later runs skip the build through the null check above.
                owner.guideFrame = fadeFrame;
                textView.setText(R.string.pdf_crop_guide);
                owner.guideFrame.setListener(new ImageViewListHori$37(owner));
                // A touch on the overlay or a tap on the box turns the guide off, stores that, and
                // fades the frame out.
                owner.guideFrame.setOnTouchListener(new ImageViewListHori$38(owner));
                frameView.setOnClickListener(new ImageViewListHori$39(owner));
                // The frame is added last, at full size, so it is drawn above mainLayout's
                // existing children.
                owner.mainLayout.addView(owner.guideFrame, ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT);
            }
        }
    }
}

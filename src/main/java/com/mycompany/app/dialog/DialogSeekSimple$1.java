/*
 * Builds the dialog's view tree after the constructor posts this task to handler. The tree is a
 * vertical content layout holding optional guide text or a brightness preview, a title and value
 * row, a seek row with minus and plus buttons, optional extra text, and the Apply button, plus
 * Reset for most types. Views are kept in locals and copied into the dialog fields only once the
 * tree is complete; then DialogSeekSimple$2 is posted to colour, fill and wire them. Which
 * optional views exist depends only on mType, and later code relies on that, reading a null field
 * as a view not built for this type.
 */
package com.mycompany.app.dialog;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import androidx.appcompat.widget.AppCompatTextView;

import com.google.android.gms.internal.mlkit_vision_text_common.RecyclerUtil;
import com.mycompany.app.main.MainApp;
import com.mycompany.app.main.MainUtil;
import com.mycompany.app.soulbrowser.R;
import com.mycompany.app.view.MyButtonImage;
import com.mycompany.app.view.MyDialogLinear;
import com.mycompany.app.view.MyImageFilter;
import com.mycompany.app.view.MyLineFrame;
import com.mycompany.app.view.MyLineLinear;
import com.mycompany.app.view.MyLineText;

class DialogSeekSimple$1 implements Runnable {
    public final DialogSeekSimple dialog;

    public DialogSeekSimple$1(DialogSeekSimple dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void run() {
        DialogSeekSimple dialog = this.dialog;
        // A null context means dismiss already ran before this task was reached, so nothing is
        // built and no follow-up is posted.
        if(dialog.mContext == null) {
        } else {
            // The value text gets this id so the seek row can be placed relative to it; without
            // the id the rule on seekParams would have no anchor.
            int vid_text = R.id.item_seek_text;
            MyDialogLinear contentView = RecyclerUtil.createDialogLinear(dialog.mContext, 1);
            // Optional views start as null and stay null for types that do not use them;
            // DialogSeekSimple$2, updateTheme and dismiss all test these fields for null.
            MyLineText textGuide = null;
            MyImageFilter filterView = null;
            MyLineText textExtra = null;
            MyLineText textApply;
            MyLineText textReset = null;
            // Only types 1 and 2 get the guide text above the slider; updateTheme recolours it
            // when the value crosses mThreshold.
            if(dialog.mType == 1 || dialog.mType == 2) {
                textGuide = new MyLineText(dialog.mContext);
                textGuide.setPadding(MainApp.padSize, MainApp.padSize, MainApp.padSize, MainApp.padSize);
                textGuide.setGravity(17);
                textGuide.setLineSpacing(MainApp.lineSpacing, 1.0F);
                textGuide.setTextSize(1, 14.0F);
                textGuide.setMinHeight((int)MainUtil.dpToPx(dialog.mContext, 72.0F));
                textGuide.setLineDown(MainApp.padSize);
                contentView.addView(textGuide, -1, -2);
            }

            // Type 3 gets a framed image preview whose brightness follows the slider through
            // setImageBright.
            if(dialog.mType == 3) {
                MyLineFrame filterFrame = new MyLineFrame(dialog.mContext);
                filterFrame.setPadding(MainApp.padSize, MainApp.padSize, MainApp.padSize, MainApp.padSize);
                filterFrame.setLineDown(MainApp.padSize);
                contentView.addView(filterFrame, -1, -2);
                filterView = new MyImageFilter(dialog.mContext);
                filterFrame.addView(filterView, -1, -2);
            }

            RelativeLayout textFrame = new RelativeLayout(dialog.mContext);
            contentView.addView(textFrame, -1, -2);
            // 12 dp converted to pixels, used as the top margin of both the title and the value so
            // the two texts line up.
            int margin = (int)MainUtil.dpToPx(dialog.mContext, 12.0F);
            AppCompatTextView textTitle = RecyclerUtil.createTitleText(dialog.mContext, null, 1, 16.0F);
            RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(-2, -2);
            titleParams.topMargin = margin;
            titleParams.setMarginStart(MainApp.padSize);
            textFrame.addView(textTitle, titleParams);

            AppCompatTextView textValue = new AppCompatTextView(dialog.mContext, null);
            textValue.setId(vid_text);
            textValue.setGravity(1);
            textValue.setTextSize(1, 16.0F);
            textValue.setMinWidth(MainApp.padSize);
            RelativeLayout.LayoutParams valueParams = new RelativeLayout.LayoutParams(-2, -2);
            valueParams.addRule(21);
            valueParams.topMargin = margin;
            valueParams.setMarginEnd(MainApp.padSize);
            textFrame.addView(textValue, valueParams);

            FrameLayout seekFrame = new FrameLayout(dialog.mContext);
            // The seek row is iconSize tall, so the square minus and plus buttons fill its height.
            RelativeLayout.LayoutParams seekParams = new RelativeLayout.LayoutParams(-1, MainApp.iconSize);
            seekParams.addRule(3, vid_text);
            textFrame.addView(seekFrame, seekParams);

            MyButtonImage buttonMinus = new MyButtonImage(dialog.mContext);
            buttonMinus.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            seekFrame.addView(buttonMinus, MainApp.iconSize, MainApp.iconSize);

            SeekBar seekView = new SeekBar(dialog.mContext);
            FrameLayout.LayoutParams seekViewParams = new FrameLayout.LayoutParams(-1, -2);
            seekViewParams.gravity = 8388627;
            // Start and end margins of one iconSize each leave room for the two iconSize-wide
            // buttons, so the bar never sits under them.
            seekViewParams.setMarginStart(MainApp.iconSize);
            seekViewParams.setMarginEnd(MainApp.iconSize);
            seekFrame.addView(seekView, seekViewParams);

            MyButtonImage buttonPlus = ViewHelper.createImageButton(dialog.mContext, ImageView.ScaleType.CENTER_INSIDE);
            FrameLayout.LayoutParams plusParams = new FrameLayout.LayoutParams(MainApp.iconSize, MainApp.iconSize);
            plusParams.gravity = 8388613;
            seekFrame.addView(buttonPlus, plusParams);

            // Only type 2 adds a second text under the slider, filled with the zoom notes in
            // DialogSeekSimple$2.
            if(dialog.mType == 2) {
                textExtra = new MyLineText(dialog.mContext);
                textExtra.setPadding(MainApp.padSize, MainApp.padSize, MainApp.padSize, MainApp.padSize);
                textExtra.setTextSize(1, 14.0F);
                textExtra.setLineUp(MainApp.padSize);
                contentView.addView(textExtra, -1, -2);
            }

            // Types 9, 10, 11 and 12 get only a full-width Apply button, so mTextReset stays null
            // for them; every other type gets Reset and Apply in one row.
            if(dialog.mType != 9 && dialog.mType != 10 && dialog.mType != 11 && dialog.mType != 12) {
                MyLineLinear linearReset = new MyLineLinear(dialog.mContext);
                linearReset.setBaselineAligned(false);
                linearReset.setOrientation(0);
                linearReset.setLinePad(MainApp.padSize);
                linearReset.setLineUp(true);
                textReset = RecyclerUtil.createLinearLineText(contentView, linearReset, -1, MainApp.iconSize, dialog.mContext);
                textReset.setGravity(17);
                textReset.setTextSize(1, 16.0F);
                LinearLayout.LayoutParams resetParams = ViewHelper.createLineTextLayoutParams(textReset, R.string.reset, dialog.mContext, 0, -1);
                // Both Reset and Apply carry weight 1, and Apply is given zero width, so the two
                // split the row between them.
                resetParams.weight = 1.0F;
                linearReset.addView(textReset, resetParams);
                textApply = new MyLineText(dialog.mContext);
                textApply.setGravity(17);
                textApply.setTextSize(1, 16.0F);
                textApply.setText(R.string.apply);
                LinearLayout.LayoutParams applyParams = new LinearLayout.LayoutParams(0, -1);
                applyParams.weight = 1.0F;
                linearReset.addView(textApply, applyParams);
            } else {
                textApply = ViewHelper.createLineText(dialog.mContext, 17, 1, 16.0F);
                textApply.setText(R.string.apply);
                textApply.setLineUp(MainApp.padSize);
                contentView.addView(textApply, -1, MainApp.iconSize);
            }

            // Assigned together after the tree is complete; a non-null mContentView is what
            // DialogSeekSimple$2 and DialogSeekSimple$8 take as the sign that the views exist.
            dialog.mContentView = contentView;
            dialog.mTextGuide = textGuide;
            dialog.mFilterView = filterView;
            dialog.mTextTitle = textTitle;
            dialog.mTextValue = textValue;
            dialog.mSeekView = seekView;
            dialog.mButtonMinus = buttonMinus;
            dialog.mButtonPlus = buttonPlus;
            dialog.mTextExtra = textExtra;
            dialog.mTextApply = textApply;
            dialog.mTextReset = textReset;
            // Theming and listener setup are posted as a separate step; with no handler the views
            // are built but never bound or shown.
            if(dialog.handler == null) {
            } else {
                dialog.handler.post(new DialogSeekSimple$2(dialog));
            }
        }
    }
}

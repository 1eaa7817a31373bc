/*
 * Second build step, posted by DialogSeekSimple$1 once the views exist. It applies night or day
 * colours and icons, fills the guide and extra texts for types 1 and 2, sets the title and
 * formatted value, maps the value range onto the seek bar, and attaches the listeners
 * DialogSeekSimple$3 to $7. For type 3 it also starts loading the preview image through
 * DialogSeekSimple$9. It ends by handing mContentView to showViewNow with DialogSeekSimple$8,
 * which shows the dialog.
 */
package com.mycompany.app.dialog;

import com.mycompany.app.main.MainApp;
import com.mycompany.app.main.MainUtil;
import com.mycompany.app.ocr.OcrDetector;
import com.mycompany.app.soulbrowser.R;
import com.google.android.gms.internal.mlkit_vision_text_common.RecyclerUtil;

class DialogSeekSimple$2 implements Runnable {
    public final DialogSeekSimple dialog;

    public DialogSeekSimple$2(DialogSeekSimple dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void run() {
        DialogSeekSimple dialog = this.dialog;
        // Either field is null once dismiss has run, so a dismissed dialog is never themed or
        // shown.
        if(dialog.mContentView == null) {
        } else if(dialog.mContext == null) {
        } else {
            if(MainApp.nightMode) {
                dialog.mTextTitle.setTextColor(-328966);
                dialog.mTextValue.setTextColor(-328966);
                dialog.mButtonMinus.setImageResource(R.drawable.outline_remove_dark_24);
                dialog.mButtonPlus.setImageResource(R.drawable.outline_add_dark_24);
                dialog.mTextApply.setBackgroundResource(R.drawable.selector_normal_dark);
                dialog.mTextApply.setTextColor(-328966);
                dialog.mButtonMinus.setBgPreColor(-12632257);
                dialog.mButtonPlus.setBgPreColor(-12632257);
            } else {
                dialog.mTextTitle.setTextColor(-16777216);
                dialog.mTextValue.setTextColor(-16777216);
                dialog.mButtonMinus.setImageResource(R.drawable.outline_remove_black_24);
                dialog.mButtonPlus.setImageResource(R.drawable.outline_add_black_24);
                dialog.mTextApply.setBackgroundResource(R.drawable.selector_normal);
                dialog.mTextApply.setTextColor(-14784824);
                dialog.mButtonMinus.setBgPreColor(-2039584);
                dialog.mButtonPlus.setBgPreColor(-2039584);
            }

            // Types 1 and 2 compute mOverThreshold from scratch here; later changes only re-theme
            // when the flag flips, so this first value is the baseline.
            int threshold = dialog.mThreshold;
            StringBuilder info;
            if(dialog.mType == 1) {
                // A missing guide ends the task here, before the listeners are attached and before
                // the dialog is shown.
                if(dialog.mTextGuide == null) {
                    return;
                }
                dialog.mOverThreshold = dialog.mValue > threshold;
                dialog.updateTheme();
                info = new StringBuilder();
                RecyclerUtil.appendResourceLine(dialog.mContext, R.string.fast_down_guide, info, "\n");
                info.append(dialog.mContext.getString(R.string.dark_mode_info_2));
                dialog.mTextGuide.setText(info.toString());
            } else if(dialog.mType == 2) {
                // Type 2 fills both the guide text and the extra text, since DialogSeekSimple$1
                // builds both for this type.
                if(dialog.mTextExtra == null) {
                    return;
                }
                if(MainApp.nightMode) {
                    dialog.mTextExtra.setTextColor(-4079167);
                } else {
                    dialog.mTextExtra.setTextColor(-10395295);
                }

                dialog.mOverThreshold = dialog.mValue > threshold;
                dialog.updateTheme();
                info = new StringBuilder();
                RecyclerUtil.appendResourceLine(dialog.mContext, R.string.fast_down_guide, info, "\n");
                info.append(dialog.mContext.getString(R.string.dark_mode_info_2));
                dialog.mTextGuide.setText(info.toString());
                info = new StringBuilder();
                RecyclerUtil.appendResourceLine(dialog.mContext, R.string.ocr_zoom_info_1, info, "\n");
                info.append(dialog.mContext.getString(R.string.ocr_zoom_info_2));
                dialog.mTextExtra.setText(info.toString());
            } else {
                // Types without a threshold always use the _a drawables; types 1 and 2 got theirs
                // from updateTheme above.
                dialog.mSeekView.setProgressDrawable(MainUtil.getDrawable(dialog.mContext, R.drawable.seek_progress_a));
                dialog.mSeekView.setThumb(MainUtil.getDrawable(dialog.mContext, R.drawable.seek_thumb_a));
            }

            if(dialog.mType == 0) {
                dialog.mTextTitle.setText(R.string.swipe_sense);
            } else if(dialog.mType == 1) {
                dialog.mTextTitle.setText(R.string.multi);
            } else if(dialog.mType == 2) {
                dialog.mTextTitle.setText(R.string.zoom_title);
            } else if(dialog.mType == 3) {
                dialog.mTextTitle.setText(R.string.img_bright);
            } else if(dialog.mType == 4) {
                dialog.mTextTitle.setText(R.string.retry_count);
            } else if(dialog.mType == 5) {
                dialog.mTextTitle.setText(R.string.down_limit);
            } else if(dialog.mType == 6) {
                dialog.mTextTitle.setText(R.string.time_limit);
            } else if(dialog.mType == 7) {
                dialog.mTextTitle.setText(R.string.recent_search);
            } else if(dialog.mType == 8) {
                dialog.mTextTitle.setText(R.string.recent_lang);
            } else if(dialog.mType == 10) {
                dialog.mTextTitle.setText(R.string.open_limit);
            } else if(dialog.mType == 11) {
                dialog.mTextTitle.setText(R.string.mem_limit);
            } else if(dialog.mType == 12) {
                dialog.mTextTitle.setText(R.string.mem_keep);
            } else {
                dialog.mTextTitle.setText(R.string.mem_limit);
            }

            // Value format by type: 0 and 3 append %, 1 prefixes x, 2 prefixes x to the formatZoom
            // text, 6 and 12 append mUnit, and the rest show the bare number; applyValue and
            // DialogSeekSimple$10 use the same cases.
            if(dialog.mType == 0) {
                ViewHelper.appendIntAndStringToText(new StringBuilder(), dialog.mValue, "%", dialog.mTextValue);
            } else if(dialog.mType == 1) {
                ViewHelper.appendIntToText(new StringBuilder("x"), dialog.mValue, dialog.mTextValue);
            } else if(dialog.mType == 2) {
                dialog.mTextValue.setText("x" + OcrDetector.formatZoom(dialog.mValue));
            } else if(dialog.mType == 3) {
                ViewHelper.appendIntAndStringToText(new StringBuilder(), dialog.mValue, "%", dialog.mTextValue);
            } else if(dialog.mType != 6 && dialog.mType != 12) {
                ViewHelper.appendIntToText(new StringBuilder(""), dialog.mValue, dialog.mTextValue);
            } else {
                dialog.mTextValue.setText(dialog.mValue + dialog.mUnit);
            }

            dialog.mSeekView.setSplitTrack(false);
            // The bar runs from 0 to mMax - mMin and the value is stored offset by mMin: for type
            // 0 (10 to 200) the max is 190 and a value of 100 sits at progress 90.
            dialog.mSeekView.setMax(dialog.mMax - dialog.mMin);
            dialog.mSeekView.setProgress(dialog.mValue - dialog.mMin);
            // Listeners are attached only after max and progress are set, so placing the initial
            // position does not call applyValue.
            dialog.mSeekView.setOnSeekBarChangeListener(new DialogSeekSimple$3(dialog));
            dialog.mButtonMinus.setOnClickListener(new DialogSeekSimple$4(dialog));
            dialog.mButtonPlus.setOnClickListener(new DialogSeekSimple$5(dialog));
            dialog.mTextApply.setOnClickListener(new DialogSeekSimple$6(dialog));
            // Reset exists only for types other than 9 to 12.
            if(dialog.mTextReset != null) {
                if(MainApp.nightMode) {
                    dialog.mTextReset.setBackgroundResource(R.drawable.selector_normal_dark);
                    dialog.mTextReset.setTextColor(-328966);
                } else {
                    dialog.mTextReset.setBackgroundResource(R.drawable.selector_normal);
                    dialog.mTextReset.setTextColor(-16777216);
                }

                dialog.mTextReset.setOnClickListener(new DialogSeekSimple$7(dialog));
            }

            // Only type 3 has a filter view, so only it loads the preview bitmap.
            if(dialog.mFilterView != null) {
                dialog.execute(new DialogSeekSimple$9(dialog));
            }

            // The dialog is shown from DialogSeekSimple$8's callback rather than directly here.
            dialog.showViewNow(dialog.mContentView, new DialogSeekSimple$8(dialog));
        }
    }
}

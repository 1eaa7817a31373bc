/*
 * Confirm action of the reset dialog opened by DialogSeekSimple$7: it closes that dialog, picks a
 * fixed default value for mType, shows it in the value text and slider, and reports it to the
 * listener at once without waiting for Apply.
 */
package com.mycompany.app.dialog;

import com.mycompany.app.ocr.OcrDetector;

class DialogSeekSimple$10 implements DialogSetFull.DialogApplyListener {
    public final DialogSeekSimple dialog;

    public DialogSeekSimple$10(DialogSeekSimple dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onApply() {
        DialogSeekSimple dialog = this.dialog;
        // Closes and clears the confirmation dialog before any early return below.
        dialog.dismissResetDialog();
        // After dismiss the value text is null, and then nothing is reset or reported.
        if(dialog.mTextValue == null) {
        } else {
            // Defaults by type, traced through the branches: 0 gives 100, 1 and 4 give 10, 2 gives
            // 1, 3 gives 70, 5, 6 and 12 give 2, 7 gives 20, 8 to 11 give 5, and any other type
            // falls back to mMin. The value is used without clamping, so a changed range in the
            // constructor has to keep its default inside it.
            int value = dialog.mMin;
            if(dialog.mType == 0) {
                value = 100;
            } else {
                value = 10;
                if(dialog.mType == 1) {
                } else {
                    if(dialog.mType == 2) {
                        value = 1;
                    } else {
                        if(dialog.mType == 3) {
                            value = 70;
                        } else if(dialog.mType != 4) {
                            if(dialog.mType != 5 && dialog.mType != 6) {
                                if(dialog.mType == 7) {
                                    value = 20;
                                } else if(dialog.mType != 8 && dialog.mType != 9 && dialog.mType != 10 && dialog.mType != 11) {
                                    if(dialog.mType != 12) {
                                        value = dialog.mMin;
                                    } else {
                                        value = 2;
                                    }
                                } else {
                                    value = 5;
                                }
                            } else {
                                value = 2;
                            }
                        }
                    }
                }
            }

            // The display only changes when the default differs from the current value; the
            // formatting branches match applyValue, so a new type needs the same case in both.
            if(dialog.mValue != value) {
                dialog.mValue = value;
                boolean count;
                if(dialog.mType == 0) {
                    ViewHelper.appendIntAndStringToText(new StringBuilder(), dialog.mValue, "%", dialog.mTextValue);
                } else {
                    int threshold = dialog.mThreshold;
                    if(dialog.mType == 1) {
                        ViewHelper.appendIntToText(new StringBuilder("x"), dialog.mValue, dialog.mTextValue);
                        count = dialog.mOverThreshold;
                        // Type 1 example: threshold 20, current 25, default 10, so the flag turns
                        // false and updateTheme restores the normal guide colour and slider
                        // drawables.
                        dialog.mOverThreshold = dialog.mValue > threshold;
                        if(count != dialog.mOverThreshold) {
                            dialog.updateTheme();
                        }
                    } else if(dialog.mType == 2) {
                        dialog.mTextValue.setText("x" + OcrDetector.formatZoom(dialog.mValue));
                        count = dialog.mOverThreshold;
                        dialog.mOverThreshold = dialog.mValue > threshold;
                        if(count != dialog.mOverThreshold) {
                            dialog.updateTheme();
                        }
                    } else if(dialog.mType == 3) {
                        ViewHelper.appendIntAndStringToText(new StringBuilder(), dialog.mValue, "%", dialog.mTextValue);
                        if(dialog.mFilterView != null) {
                            dialog.mFilterView.setImageBright(dialog.mValue);
                        }
                    } else if(dialog.mType != 6 && dialog.mType != 12) {
                        ViewHelper.appendIntToText(new StringBuilder(""), dialog.mValue, dialog.mTextValue);
                    } else {
                        dialog.mTextValue.setText(dialog.mValue + dialog.mUnit);
                    }
                }

                // mValue is set before this call, so the progress listener's applyValue sees an
                // equal value and returns without formatting again.
                dialog.mSeekView.setProgress(dialog.mValue - dialog.mMin);
            }

            // The listener hears the default even when it equals the old value.
            if(dialog.mListener != null) {
                dialog.mListener.onSeek(dialog.mValue);
            }

        }
    }
}

/*
 * Finishes setup once the views exist: applies the night or day palette to every text, background
 * and check image, wires the four click listeners, starts the first load of dialog.url and asks
 * the bottom sheet to show the root view. It returns at once when dismiss() has already nulled
 * linearView or context, so a dismissed dialog is neither loaded nor shown.
 */
package com.mycompany.app.dialog;

import com.mycompany.app.main.MainApp;
import com.mycompany.app.soulbrowser.R;

class DialogWebBookLoad$2 implements Runnable {
    public final DialogWebBookLoad dialog;

    public DialogWebBookLoad$2(DialogWebBookLoad dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void run() {
        DialogWebBookLoad dialog = this.dialog;
        if (dialog.linearView == null || dialog.context == null) {
            return;
        }
        // Both branches touch the same set of views, so a view added to the layout needs a line in
        // each branch; the color ints are used as given.
        if (MainApp.nightMode) {
            dialog.loadingView.setTextColor(-328966);
            dialog.existLabelView.setBackgroundColor(-12632257);
            dialog.existLabelView.setTextColor(-2434342);
            dialog.beforeLabelView.setTextColor(-4079167);
            dialog.beforeTitleView.setTextColor(-328966);
            dialog.beforeUrlView.setTextColor(-328966);
            dialog.afterLabelView.setTextColor(-4079167);
            dialog.afterTitleView.setTextColor(-328966);
            dialog.afterUrlView.setTextColor(-328966);
            dialog.buttonLayout.setBackgroundResource(R.drawable.selector_normal_dark);
            dialog.checkLabelView.setTextColor(-328966);
            dialog.skipView.setBackgroundResource(R.drawable.selector_normal_dark);
            dialog.skipView.setTextColor(-328966);
            dialog.actionView.setBackgroundResource(R.drawable.selector_normal_dark);
            dialog.actionView.setTextColor(-328966);
            dialog.applyCheck.setCheckImages(R.drawable.baseline_check_circle_dark_24, R.drawable.outline_radio_button_unchecked_dark_24);
            dialog.applyCheck.setBgPreColor(-12632257);
        } else {
            dialog.loadingView.setTextColor(-16777216);
            dialog.existLabelView.setBackgroundColor(-460552);
            dialog.existLabelView.setTextColor(-12303292);
            dialog.beforeLabelView.setTextColor(-10395295);
            dialog.beforeTitleView.setTextColor(-16777216);
            dialog.beforeUrlView.setTextColor(-16777216);
            dialog.afterLabelView.setTextColor(-10395295);
            dialog.afterTitleView.setTextColor(-16777216);
            dialog.afterUrlView.setTextColor(-16777216);
            dialog.buttonLayout.setBackgroundResource(R.drawable.selector_normal);
            dialog.checkLabelView.setTextColor(-16777216);
            dialog.skipView.setBackgroundResource(R.drawable.selector_normal);
            dialog.skipView.setTextColor(-14784824);
            dialog.actionView.setBackgroundResource(R.drawable.selector_normal);
            dialog.actionView.setTextColor(-14784824);
            dialog.applyCheck.setCheckImages(R.drawable.baseline_check_circle_black_24, R.drawable.outline_radio_button_unchecked_black_24);
            dialog.applyCheck.setBgPreColor(-2039584);
        }
        // The row and the check share the same toggle; skip and action post their work and use
        // actionBusy to drop taps while that work is pending.
        dialog.buttonLayout.setOnClickListener(new DialogWebBookLoad$3(dialog));
        dialog.applyCheck.setOnClickListener(new DialogWebBookLoad$4(dialog));
        dialog.skipView.setOnClickListener(new DialogWebBookLoad$5(dialog));
        dialog.actionView.setOnClickListener(new DialogWebBookLoad$6(dialog));
        // startTask runs the DialogTask constructor right here, which shows the cover and the
        // loading text, so the sheet opens already in its loading state; showViewNow's callback
        // DialogWebBookLoad$7 then calls show().
        dialog.startTask(dialog.url);
        dialog.showViewNow(dialog.linearView, new DialogWebBookLoad$7(dialog));
    }
}

/*
 * Adds a close button along the bottom of the dialog's coordinator once the bottom view is ready,
 * then shows the dialog. The button is a MyLineText styled for night or day mode, and a click on
 * it dismisses the dialog through DialogTabMenu$5. If adding the button throws, DialogTabMenu$6
 * dismisses the dialog; otherwise DialogTabMenu$7 is posted to show it.
 */
package com.mycompany.app.dialog;

import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.mycompany.app.main.MainApp;
import com.mycompany.app.main.MainUtil;
import com.mycompany.app.soulbrowser.R;
import com.mycompany.app.view.MyDialogBottom;

class DialogTabMenu$4 implements MyDialogBottom.BotViewListener {
    public final DialogTabMenu dialog;

    public DialogTabMenu$4(DialogTabMenu dialogTabMenu) {
        this.dialog = dialogTabMenu;
    }

    @Override
    public final void onBotView(View view) {
        // coordinator, dialogLayout and context must all still exist; after dismiss the last two
        // are null and nothing is added.
        if (this.dialog.coordinator != null) {
            if (this.dialog.dialogLayout != null) {
                if (this.dialog.context != null) {
                    this.dialog._closeText = ViewHelper.createLineText(this.dialog.context, 17, 1, 16.0f);
                    this.dialog._closeText.setLinePad(MainApp.linePad);
                    this.dialog._closeText.setLineUp(true);
                    if (MainApp.nightMode) {
                        this.dialog._closeText.setBackgroundResource(R.drawable.selector_list_back_dark);
                        this.dialog._closeText.setTextColor(-328966);
                    } else {
                        this.dialog._closeText.setBackgroundResource(R.drawable.selector_list_back);
                        this.dialog._closeText.setTextColor(-14784824);
                    }
                    this.dialog._closeText.setFilterColor(MainUtil.getFilterColor());
                    this.dialog._closeText.setText(R.string.close);
                    this.dialog._closeText.setOnClickListener(new DialogTabMenu$5(this.dialog));
                    try {
                        // Full width and barHeight tall, with gravity 80 (bottom), so the button
                        // sits under the list.
                        CoordinatorLayout.LayoutParams layoutParams = new CoordinatorLayout.LayoutParams(-1, MainApp.barHeight);
                        layoutParams.gravity = 80;
                        this.dialog.coordinator.addView(this.dialog._closeText, layoutParams);
                    } catch (Exception e) {
                        // A failed addView leads to a dismiss instead of showing the dialog
                        // without a close button.
                        e.printStackTrace();
                        if (this.dialog.handler != null) {
                            this.dialog.handler.post(new DialogTabMenu$6(this.dialog));
                        }
                        return;
                    }
                    // show() is posted rather than called, so it runs after this callback returns.
                    if (this.dialog.handler != null) {
                        this.dialog.handler.post(new DialogTabMenu$7(this.dialog));
                    }
                }
            }
        }
    }
}

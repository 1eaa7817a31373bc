/*
 * Builds the whole layout in the constructor, with addCheck making each row's label and
 * end-aligned check, and shows the dialog only through the showViewNow callback. The check states
 * stay in the public fields, since onApply passes no arguments.
 */
package com.mycompany.app.dialog;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;

import com.mycompany.app.main.MainApp;
import com.mycompany.app.soulbrowser.R;
import com.mycompany.app.view.MyButtonCheck;
import com.mycompany.app.view.MyDialogBottom;
import com.mycompany.app.view.MyDialogLinear;
import com.mycompany.app.view.MyLineText;

/**
 * What to take from a backup: a check row for the settings and one for the bookmarks, both checked at first. A tap
 * on the first button or on its row toggles the first check, a tap on the second row toggles the second. Apply
 * tells the listener when either is checked.
 */
public class DialogBackupLoad extends MyDialogBottom {
    public MyButtonCheck firstCheckButton;
    public MyButtonCheck secondCheckButton;
    public MyLineText applyView;

    public DialogBackupLoad(Activity activity, DialogSetFull.DialogApplyListener listener) {
        super(activity);
        Context context = getContext();
        MyDialogLinear layout = new MyDialogLinear(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        FrameLayout firstRow = new FrameLayout(context);
        // Rows are full width (-1) and one standard row height tall.
        layout.addView(firstRow, -1, MainApp.rowHeight);
        firstCheckButton = addCheck(firstRow, R.string.setting);
        FrameLayout secondRow = new FrameLayout(context);
        layout.addView(secondRow, -1, MainApp.rowHeight);
        secondCheckButton = addCheck(secondRow, R.string.bookmark);
        firstCheckButton.setOnClickListener(new DialogBackupLoad$7(this));
        firstRow.setOnClickListener(new DialogBackupLoad$8(this));
        secondRow.setOnClickListener(new DialogBackupLoad$9(this));
        // With the second check not clickable, a tap on it falls through to the second row's
        // listener, so it needs none of its own.
        secondCheckButton.setClickable(false);
        applyView = DialogSetFull.addApplyView(context, layout, R.string.apply);
        applyView.setOnClickListener(view -> {
            // Both unchecked simply closes the dialog without calling the listener.
            boolean any = firstCheckButton.checked || secondCheckButton.checked;
            if (any && listener != null) {
                listener.onApply();
            }
            dismiss();
        });
        showViewNow(layout, view -> show());
    }

    private static MyButtonCheck addCheck(FrameLayout row, int textRes) {
        Context context = row.getContext();
        AppCompatTextView textView = new AppCompatTextView(context);
        textView.setGravity(Gravity.CENTER_VERTICAL);
        textView.setTextSize(16);
        textView.setTextColor(MainApp.nightMode ? -328966 : -16777216);
        // The end padding equals the check's width, so long labels stop before the icon placed at
        // the row's end.
        textView.setPadding(MainApp.padSize, 0, MainApp.iconSize, 0);
        textView.setText(textRes);
        row.addView(textView, -1, -1);
        MyButtonCheck check = new MyButtonCheck(context);
        check.setCheckImages(
                MainApp.nightMode ? R.drawable.baseline_check_circle_dark_24 : R.drawable.baseline_check_circle_black_24,
                MainApp.nightMode ? R.drawable.outline_radio_button_unchecked_dark_24 : R.drawable.outline_radio_button_unchecked_black_24);
        check.setChecked(true, false);
        // Added after the label so it is drawn on top, with the icon width and the full row
        // height.
        row.addView(check, new FrameLayout.LayoutParams(MainApp.iconSize, -1, Gravity.END));
        return check;
    }
}

package com.mycompany.app.dialog;

import android.app.Activity;
import android.content.Context;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.mycompany.app.main.MainApp;
import com.mycompany.app.view.MyButtonCheck;
import com.mycompany.app.view.MyDialogBottom;
import com.mycompany.app.view.MyDialogLinear;

/**
 * Backup load options: two check rows. A tap on the first button or on its row toggles the first
 * check, a tap on the second row toggles the second.
 */
public class DialogBackupLoad extends MyDialogBottom {
    public MyButtonCheck firstCheckButton;
    public MyButtonCheck secondCheckButton;

    public DialogBackupLoad(Activity activity) {
        super(activity);
        Context context = getContext();
        MyDialogLinear layout = new MyDialogLinear(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        FrameLayout firstRow = new FrameLayout(context);
        layout.addView(firstRow, -1, MainApp.iconSize);
        firstCheckButton = new MyButtonCheck(context);
        firstRow.addView(firstCheckButton, MainApp.iconSize, MainApp.iconSize);
        FrameLayout secondRow = new FrameLayout(context);
        layout.addView(secondRow, -1, MainApp.iconSize);
        secondCheckButton = new MyButtonCheck(context);
        secondRow.addView(secondCheckButton, MainApp.iconSize, MainApp.iconSize);
        firstCheckButton.setOnClickListener(new DialogBackupLoad$7(this));
        firstRow.setOnClickListener(new DialogBackupLoad$8(this));
        secondRow.setOnClickListener(new DialogBackupLoad$9(this));
        secondCheckButton.setClickable(false);
        showViewNow(layout, view -> show());
    }
}

/*
 * Lays out an explanation with Allow and Cancel inside a runnable posted to the handler, so
 * mApplyView and mCancelView are set only after the constructor has returned. Allow passes 5 to
 * the activity's requestPermission and then dismisses. Cancel only dismisses. Either way the sheet
 * closes after one tap.
 */
package com.mycompany.app.dialog;

import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;

import com.mycompany.app.main.MainApp;
import com.mycompany.app.soulbrowser.R;
import com.mycompany.app.view.MyDialogBottom;
import com.mycompany.app.view.MyDialogLinear;
import com.mycompany.app.view.MyLineText;
import com.mycompany.app.web.WebViewActivity;

/**
 * Tells why the app wants to post notifications (the downloads' progress); Allow asks the system for it.
 */
public class DialogGuideNoti extends MyDialogBottom {
    public WebViewActivity mActivity;
    public MyLineText mApplyView;
    public MyLineText mCancelView;

    public DialogGuideNoti(WebViewActivity activity) {
        super(activity);
        mActivity = activity;
        handler.post(new Runnable() {
            @Override
            public void run() {
                Context context = getContext();
                MyDialogLinear layout = new MyDialogLinear(context);
                layout.setOrientation(LinearLayout.VERTICAL);
                layout.setPadding(MainApp.sideMargin, MainApp.padLarge, MainApp.sideMargin, 0);
                AppCompatTextView textView = new AppCompatTextView(context);
                textView.setGravity(Gravity.CENTER);
                // Unit 1 is COMPLEX_UNIT_DIP, giving 16dp text.
                textView.setTextSize(1, 16);
                textView.setText(R.string.guide_noti);
                layout.addView(textView, -1, -2);
                LinearLayout buttonLayout = new LinearLayout(context);
                layout.addView(buttonLayout, -1, MainApp.iconSize);
                mApplyView = DialogSetFull.addRowButton(buttonLayout, R.string.allow);
                mCancelView = DialogSetFull.addRowButton(buttonLayout, R.string.cancel);
                mApplyView.setOnClickListener(view -> {
                    if (mActivity != null) {
                        mActivity.requestPermission(5);
                    }
                    // Dismisses even when mActivity is null, so Allow always closes the sheet.
                    dismiss();
                });
                mCancelView.setOnClickListener(view -> dismiss());
                showViewNow(layout, view -> show());
            }
        });
    }
}

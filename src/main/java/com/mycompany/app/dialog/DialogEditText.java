/*
 * Builds the title, a single-line field pre-filled with text, and a Cancel/Apply row. Each button
 * takes mListener, clears the field, calls the listener at most once, then dismisses. Apply
 * refuses empty input by setting an error on the field and keeping the dialog open.
 */
package com.mycompany.app.dialog;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mycompany.app.main.MainApp;
import com.mycompany.app.soulbrowser.R;
import com.mycompany.app.view.MyDialogBottom;
import com.mycompany.app.view.MyEditText;

/**
 * One line of text to type under a title: apply hands the text on, cancel drops it.
 */
public class DialogEditText extends MyDialogBottom {
    public interface EditTextListener {
        void onEditDone(String text);

        void onEditCancel();
    }

    public Context mContext;
    public EditTextListener mListener;
    public TextView mTitleView;
    public MyEditText mEditText;
    public TextView mApplyView;
    public TextView mCancelView;

    public DialogEditText(Activity activity, int titleId, String text, EditTextListener listener) {
        super(activity);
        mContext = getContext();
        mListener = listener;
        LinearLayout layout = new LinearLayout(mContext);
        layout.setOrientation(LinearLayout.VERTICAL);
        int pad = MainApp.padSize * 2;
        layout.setPadding(pad, pad, pad, 0);
        mTitleView = new TextView(mContext);
        mTitleView.setText(titleId);
        // Unit 1 is TypedValue.COMPLEX_UNIT_DIP, so the title is 18dp.
        mTitleView.setTextSize(1, 18);
        layout.addView(mTitleView, -1, -2);
        mEditText = new MyEditText(mContext);
        mEditText.setSingleLine(true);
        mEditText.setText(text);
        layout.addView(mEditText, -1, -2);
        LinearLayout row = new LinearLayout(mContext);
        // Math.max keeps the button row at least 1 pixel tall even when rowHeight is 0.
        layout.addView(row, -1, Math.max(MainApp.rowHeight, 1));
        mCancelView = DialogSetFull.addRowButton(row, R.string.cancel);
        mApplyView = DialogSetFull.addRowButton(row, R.string.apply);
        mCancelView.setOnClickListener(v -> {
            // Clearing mListener before the callback means a second tap, on either button, finds
            // null and reports nothing.
            EditTextListener cancel = mListener;
            mListener = null;
            if (cancel != null) {
                cancel.onEditCancel();
            }
            dismiss();
        });
        mApplyView.setOnClickListener(v -> {
            // Trimmed, so spaces alone count as empty; a null Editable also ends as empty and gets
            // the error.
            String value = mEditText.getText() == null ? null : mEditText.getText().toString().trim();
            if (TextUtils.isEmpty(value)) {
                mEditText.setError(mContext.getString(R.string.empty));
                return;
            }
            EditTextListener done = mListener;
            mListener = null;
            if (done != null) {
                done.onEditDone(value);
            }
            dismiss();
        });
        showViewNow(layout, view -> show());
    }
}

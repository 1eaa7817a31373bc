/*
 * Turns one item into name/value text pairs, taking each value from the first source that is set:
 * for the title, name when title is empty (text for memos); for the url, path when url is empty;
 * for the date, dateTime when time is 0; for the size, size when fileSize is not positive. addRow
 * skips empty values, and the date and size rows need a positive number. Only rows with data
 * appear, above a close button.
 */
package com.mycompany.app.dialog;

import android.app.Activity;
import android.text.TextUtils;
import android.util.TypedValue;

import androidx.appcompat.widget.AppCompatTextView;

import com.google.android.gms.internal.mlkit_vision_text_common.RecyclerUtil;
import com.mycompany.app.main.MainApp;
import com.mycompany.app.main.MainItem;
import com.mycompany.app.main.MainUtil;
import com.mycompany.app.soulbrowser.R;
import com.mycompany.app.view.MyDialogBottom;
import com.mycompany.app.view.MyDialogLinear;
import com.mycompany.app.view.MyLineText;

/**
 * Bottom dialog with the details of a list item: its title, address or path, date and size, each
 * shown when the item has it. Memos (view mode 37) show their text.
 */
public class DialogInfo extends MyDialogBottom {
    public int mViewMode;
    public MainItem.ChildItem mItem;
    public MyDialogLinear mDialogLayout;
    public MyLineText mCloseView;

    public DialogInfo(Activity activity, int viewMode, MainItem.ChildItem item) {
        super(activity);
        mViewMode = viewMode;
        mItem = item;
        mDialogLayout = RecyclerUtil.createDialogLinear(getContext(), 1);
        mDialogLayout.setPadding(MainApp.padSize, MainApp.padSize, MainApp.padSize, 0);
        // In mode 37 the memo text is used even when empty, and then the title row is dropped
        // instead of falling back to title or name.
        addRow(R.string.title, viewMode == 37 ? item.text : !TextUtils.isEmpty(item.title) ? item.title : item.name);
        addRow(R.string.url, !TextUtils.isEmpty(item.url) ? item.url : item.path);
        // time wins whenever it is non-zero, even when negative: time -1 with dateTime 5000 gives
        // -1, and the check below then shows no date.
        long time = item.time != 0 ? item.time : item.dateTime;
        if (time > 0) {
            addRow(R.string.date, MainUtil.formatDate(time, null, "yyyy.MM.dd HH:mm"));
        }
        long size = item.fileSize > 0 ? item.fileSize : item.size;
        if (size > 0) {
            addRow(R.string.size, MainUtil.formatSize(size));
        }
        mCloseView = DialogSetFull.addApplyView(getContext(), mDialogLayout, R.string.close);
        mCloseView.setOnClickListener(view -> dismiss());
        showViewNow(mDialogLayout, view -> show());
    }

    private void addRow(int nameId, String value) {
        if (TextUtils.isEmpty(value)) {
            return;
        }
        AppCompatTextView name = new AppCompatTextView(getContext());
        name.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        name.setText(nameId);
        name.setTextColor(MainApp.nightMode ? -4079167 : -10395295);
        mDialogLayout.addView(name, -1, -2);
        AppCompatTextView text = new AppCompatTextView(getContext());
        text.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        // Selectable, so the value can be copied.
        text.setTextIsSelectable(true);
        text.setText(value);
        text.setTextColor(MainApp.nightMode ? -328966 : -16777216);
        text.setPadding(0, 0, 0, MainApp.padSize);
        mDialogLayout.addView(text, -1, -2);
    }
}

/*
 * Builds one radio list per permission from the site's allow and block masks, keeping each list's
 * choice in mChoices (0 ask, 1 allow, 2 block). The apply row folds mChoices back into two masks.
 * Only when either mask differs from the item's does it update the item in memory and its database
 * row by id, then call the listener. The dialog closes in both cases, and dismiss drops the
 * listener.
 */
package com.mycompany.app.dialog;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.util.TypedValue;

import androidx.appcompat.widget.AppCompatTextView;

import com.google.android.gms.internal.mlkit_vision_text_common.RecyclerUtil;
import com.google.android.gms.internal.mlkit_vision_text_common.ViewUtil;
import com.mycompany.app.db.DbUtil;
import com.mycompany.app.db.book.DbBookPms;
import com.mycompany.app.main.MainApp;
import com.mycompany.app.main.MainItem;
import com.mycompany.app.setting.SettingListAdapter;
import com.mycompany.app.soulbrowser.R;
import com.mycompany.app.view.MyDialogBottom;
import com.mycompany.app.view.MyDialogLinear;
import com.mycompany.app.view.MyLineText;
import com.mycompany.app.view.MyManagerLinear;
import com.mycompany.app.view.MyRecyclerView;

import java.util.ArrayList;

/**
 * Bottom dialog with the stored permissions of one site (a DbBookPms row): for camera, microphone,
 * media and location it picks ask, always allow or always block. Apply writes the row's allow and
 * block flags (the bits the page client reads: 2 camera, 4 audio, 16 media, 8 location).
 */
public class DialogSetPms extends MyDialogBottom {
    /**
     * PMS_FLAGS and PMS_TITLES are read by the same index, and mChoices has one slot per flag.
     */
    public static final int[] PMS_FLAGS = {2, 4, 16, 8};
    public static final int[] PMS_TITLES = {R.string.camera, R.string.microphone, R.string.media, R.string.location};

    public Context mContext;
    public MainItem.ChildItem mItem;
    public DialogSetFull.DialogApplyListener mListener;
    public MyDialogLinear mDialogLayout;
    public MyLineText mApplyView;
    public int[] mChoices = new int[PMS_FLAGS.length];

    public DialogSetPms(Activity activity, MainItem.ChildItem item, DialogSetFull.DialogApplyListener listener) {
        super(activity);
        mContext = getContext();
        mItem = item;
        mListener = listener;
        mDialogLayout = RecyclerUtil.createDialogLinear(mContext, 1);

        AppCompatTextView title = new AppCompatTextView(mContext);
        title.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        title.setPadding(MainApp.padSize, MainApp.padSize, MainApp.padSize, 0);
        title.setText(item.path);
        title.setTextColor(MainApp.nightMode ? -328966 : -16777216);
        mDialogLayout.addView(title, -1, -2);
        for (int i = 0; i < PMS_FLAGS.length; i++) {
            int flag = PMS_FLAGS[i];
            // Allow wins when a bit is set in both masks, and a bit in neither is ask. Example:
            // allowFlags 2 and blockFlags 8 give choices {1, 0, 0, 2} for camera, audio, media and
            // location.
            mChoices[i] = (item.allowFlags & flag) == flag ? 1 : (item.blockFlags & flag) == flag ? 2 : 0;
            addList(i);
        }
        mApplyView = DialogSetFull.addApplyView(mContext, mDialogLayout, R.string.apply);
        mApplyView.setOnClickListener(view -> {
            // The masks are rebuilt from zero, so an ask choice clears the bit from both. Example:
            // choices {2, 1, 0, 0} give allow 4 and block 2.
            int allow = 0;
            int block = 0;
            for (int i = 0; i < PMS_FLAGS.length; i++) {
                if (mChoices[i] == 1) {
                    allow |= PMS_FLAGS[i];
                } else if (mChoices[i] == 2) {
                    block |= PMS_FLAGS[i];
                }
            }
            // Nothing is written and the listener is not called when both masks are unchanged.
            if (allow != mItem.allowFlags || block != mItem.blockFlags) {
                mItem.allowFlags = allow;
                mItem.blockFlags = block;
                ContentValues values = new ContentValues();
                values.put("_allow", allow);
                values.put("_block", block);
                // The row is found by the item's id, given as a string argument.
                DbUtil.update(DbBookPms.getInstance(mContext).getWritableDatabase(), "DbBookPms_table", values,
                        "_id=?", new String[]{Long.toString(mItem.id)});
                if (mListener != null) {
                    mListener.onApply();
                }
            }
            dismiss();
        });
        showViewNow(mDialogLayout, view -> show());
    }

    /**
     * The radio rows of one permission, headed by its name.
     */
    private void addList(int index) {
        MyRecyclerView list = ViewUtil.createRecyclerView(mContext, true, false);
        ArrayList<SettingListAdapter.SettingItem> items = new ArrayList<>();
        // The head row has id -1, so the listener below ignores taps on it.
        SettingListAdapter.SettingItem head = new SettingListAdapter.SettingItem(-1, PMS_TITLES[index], null, 0);
        items.add(head);
        int[] names = {R.string.ask, R.string.always_allow, R.string.always_block};
        for (int i = 0; i < names.length; i++) {
            // Row ids and values 0, 1 and 2 match the ask, allow and block codes kept in mChoices.
            SettingListAdapter.SettingItem item = new SettingListAdapter.SettingItem(i, names[i], null, 23);
            item.value = i;
            item.checked = i == mChoices[index];
            items.add(item);
        }
        MyManagerLinear manager = new MyManagerLinear(1);
        list.setLayoutManager(manager);
        list.setAdapter(new SettingListAdapter(items, true, manager, (holder, id, check, value) -> {
            // index is the permission this list belongs to; the picked row's value becomes its
            // choice.
            if (id >= 0) {
                mChoices[index] = value;
            }
        }));
        mDialogLayout.addView(list, -1, -2);
    }

    @Override
    public void dismiss() {
        // The listener is cleared so the dialog no longer holds the caller after closing.
        mListener = null;
        super.dismiss();
    }
}

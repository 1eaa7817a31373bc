/*
 * Edits the name and colour of one tab group. The constructor keeps the lists and posts the view
 * building to the handler: a single-line title field, a horizontally scrolling row of folder
 * icons, and apply and cancel buttons. A colour is an index into MainConst.folderIconIds, which
 * setColor marks by selecting and brightening that icon. Apply writes the trimmed name and the
 * colour into every item of mGroupList, then saves mTabList through DbBookTab and calls the
 * listener.
 */
package com.mycompany.app.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.mycompany.app.db.book.DbBookTab;
import com.mycompany.app.main.MainApp;
import com.mycompany.app.main.MainConst;
import com.mycompany.app.soulbrowser.R;
import com.mycompany.app.view.MyDialogBottom;
import com.mycompany.app.view.MyDialogLinear;
import com.mycompany.app.view.MyEditText;
import com.mycompany.app.view.MyLineText;
import com.mycompany.app.web.WebTabAdapter;
import com.mycompany.app.web.WebViewActivity;

import java.util.ArrayList;

/**
 * Edits a tab group: its title and its colour (one of the folder icons). Apply gives both to every tab of the group,
 * saves the tabs and tells the listener.
 */
public class DialogTabEdit extends MyDialogBottom {
    public Context mContext;
    public ArrayList<WebTabAdapter.WebTabItem> mTabList;
    public ArrayList<WebTabAdapter.WebTabItem> mGroupList;
    public DialogSetFull.DialogApplyListener mListener;
    public MyEditText mEditView;
    public LinearLayout mColorLayout;
    public MyLineText mApplyView;
    public MyLineText mCancelView;
    public int mColor;

    public DialogTabEdit(WebViewActivity activity, ArrayList tabList, ArrayList<WebTabAdapter.WebTabItem> groupList,
            String name, int color, DialogSetFull.DialogApplyListener listener) {
        super(activity);
        mContext = getContext();
        mTabList = tabList;
        mGroupList = groupList;
        mColor = color;
        mListener = listener;
        // Until this posted runnable runs, mEditView and mColorLayout are null, so setColor and
        // apply must not be called before the views exist.
        handler.post(new Runnable() {
            @Override
            public void run() {
                Context context = mContext;
                MyDialogLinear layout = new MyDialogLinear(context);
                layout.setOrientation(LinearLayout.VERTICAL);
                layout.setPadding(MainApp.sideMargin, MainApp.padSmall, MainApp.sideMargin, 0);
                mEditView = new MyEditText(context);
                mEditView.setSingleLine(true);
                mEditView.setHint(R.string.group_title);
                mEditView.setText(name);
                layout.addView(mEditView, -1, -2);
                HorizontalScrollView scroll = new HorizontalScrollView(context);
                mColorLayout = new LinearLayout(context);
                scroll.addView(mColorLayout);
                layout.addView(scroll, -1, MainApp.iconSize);
                // Icon i stands for colour i, so the stored colour is a position in folderIconIds.
                for (int i = 0; i < MainConst.folderIconIds.length; i++) {
                    final int index = i;
                    ImageView colorView = new ImageView(context);
                    colorView.setImageResource(MainConst.folderIconIds[i]);
                    colorView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                    colorView.setOnClickListener(view -> setColor(index));
                    mColorLayout.addView(colorView, MainApp.iconSize, MainApp.iconSize);
                }
                // Called after every icon is added, because setColor walks the row's children.
                setColor(mColor);
                LinearLayout buttonLayout = new LinearLayout(context);
                layout.addView(buttonLayout, -1, MainApp.iconSize);
                mApplyView = DialogSetFull.addRowButton(buttonLayout, R.string.apply);
                mCancelView = DialogSetFull.addRowButton(buttonLayout, R.string.cancel);
                mApplyView.setOnClickListener(view -> apply());
                // Cancel dismisses without touching the tabs.
                mCancelView.setOnClickListener(view -> dismiss());
                showViewNow(layout, view -> show());
            }
        });
    }

    // the chosen colour's icon is the one selected
    public void setColor(int color) {
        mColor = color;
        for (int i = 0; i < mColorLayout.getChildCount(); i++) {
            // A colour with no matching icon, such as -1 or one past the last index, leaves every
            // icon unselected at 0.4 alpha while mColor still keeps it.
            mColorLayout.getChildAt(i).setSelected(i == color);
            mColorLayout.getChildAt(i).setAlpha(i == color ? 1.0f : 0.4f);
        }
    }

    public void apply() {
        String name = mEditView.getText().toString().trim();
        for (WebTabAdapter.WebTabItem item : mGroupList) {
            // A title that is blank after trimming sets the group name to null instead of storing
            // an empty string.
            item.groupName = TextUtils.isEmpty(name) ? null : name;
            item.groupColor = mColor;
        }
        // DbBookTab.saveTabs gets the whole tab list, not the group list.
        DbBookTab.saveTabs(mContext, mTabList);
        if (mListener != null) {
            mListener.onApply();
        }
    }
}

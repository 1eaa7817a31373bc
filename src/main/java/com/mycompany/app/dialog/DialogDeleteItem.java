/*
 * Builds a bottom dialog that shows one item's icon and title above delete and cancel buttons,
 * with all of the layout done in a task posted to the dialog's handler. Once the views exist, the
 * listener fills in the icon and title, and it later receives the delete tap; cancel only closes
 * the dialog. setDeleting can lock both buttons while a deletion runs, and it does nothing if the
 * layout has not been built yet.
 */
package com.mycompany.app.dialog;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;

import com.mycompany.app.main.MainApp;
import com.mycompany.app.soulbrowser.R;
import com.mycompany.app.view.MyDialogBottom;
import com.mycompany.app.view.MyDialogLinear;
import com.mycompany.app.view.MyLineText;
import com.mycompany.app.view.MyRoundImage;

/**
 * Asks before deleting one item: the listener binds the item's icon and name, and the delete
 * button hands the deletion to the listener, which dismisses the dialog when it is done.
 */
public class DialogDeleteItem extends MyDialogBottom {
    public interface DelItemListener {
        void onDelete();

        void bindItem(MyRoundImage iconView, AppCompatTextView titleView);
    }

    public Context mContext;
    public DelItemListener mListener;
    /**
     * Null until the posted layout task has run.
     */
    public MyRoundImage mIconView;
    public AppCompatTextView mTitleView;
    public MyLineText mDeleteView;
    public MyLineText mCancelView;

    public DialogDeleteItem(Activity activity, DelItemListener listener) {
        super(activity);
        mContext = getContext();
        mListener = listener;
        // The views are created later on the handler, so every view field stays null right after
        // the constructor returns.
        handler.post(new Runnable() {
            @Override
            public void run() {
                Context context = mContext;
                MyDialogLinear layout = new MyDialogLinear(context);
                layout.setOrientation(LinearLayout.VERTICAL);
                LinearLayout itemLayout = new LinearLayout(context);
                itemLayout.setGravity(Gravity.CENTER_VERTICAL);
                itemLayout.setPadding(MainApp.sideMargin, MainApp.padSmall, MainApp.sideMargin, MainApp.padSmall);
                // -1 is match parent, so the row spans the dialog's width and is one icon size
                // tall.
                layout.addView(itemLayout, -1, MainApp.iconSize);
                mIconView = new MyRoundImage(context);
                itemLayout.addView(mIconView, MainApp.iconSize, MainApp.iconSize);
                mTitleView = new AppCompatTextView(context);
                mTitleView.setSingleLine(true);
                // Unit 1 is dip, so the title is 16 dp.
                mTitleView.setTextSize(1, 16.0f);
                mTitleView.setPaddingRelative(MainApp.padSmall, 0, 0, 0);
                itemLayout.addView(mTitleView, -1, -2);
                LinearLayout buttonLayout = new LinearLayout(context);
                layout.addView(buttonLayout, -1, MainApp.iconSize);
                mDeleteView = DialogSetFull.addRowButton(buttonLayout, R.string.delete);
                mCancelView = DialogSetFull.addRowButton(buttonLayout, R.string.cancel);
                // Bound only after both views exist, so the listener can set the image and text
                // directly.
                if (mListener != null) {
                    mListener.bindItem(mIconView, mTitleView);
                }
                // Delete does not close the dialog here; closing is left to the listener.
                mDeleteView.setOnClickListener(view -> {
                    if (mListener != null) {
                        mListener.onDelete();
                    }
                });
                mCancelView.setOnClickListener(view -> dismiss());
                showViewNow(layout, view -> show());
            }
        });
    }

    // while the items go the buttons wait
    public void setDeleting(boolean deleting) {
        // Only the delete button is checked, because both buttons are created together in the
        // posted task; before that task runs, the call does nothing.
        if (mDeleteView != null) {
            mDeleteView.setEnabled(!deleting);
            mCancelView.setEnabled(!deleting);
        }
    }
}

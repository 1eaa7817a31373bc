package com.mycompany.app.dialog;

import android.app.Activity;
import android.widget.LinearLayout;

import com.mycompany.app.soulbrowser.R;
import com.mycompany.app.view.MyDialogBottom;

/**
 * Where a page's file input takes its file from. type holds the media kinds the page accepts (2 image,
 * 4 video, 8 audio, 0x10 other; 0 all): the camera (10 photo, 11 video) and the files of a kind (4 image,
 * 5 video, 6 audio, 7 any) are offered. The pick goes to onSelect; closing without one to onCancel.
 */
public class DialogWebSelect extends MyDialogBottom {

    public interface WebSelectListener {
        void onSelect(int which);

        void onCancel();
    }

    public WebSelectListener mListener;
    public boolean mSelected;

    public DialogWebSelect(Activity activity, int themeId, int type, WebSelectListener listener) {
        super(activity, themeId);
        mListener = listener;
        boolean all = type == 0;
        LinearLayout layout = new LinearLayout(getContext());
        layout.setOrientation(LinearLayout.VERTICAL);
        if (all || (type & 2) != 0) {
            addItem(layout, 10, R.string.camera);
            addItem(layout, 4, R.string.image);
        }
        if (all || (type & 4) != 0) {
            addItem(layout, 11, R.string.capture);
            addItem(layout, 5, R.string.video);
        }
        if (all || (type & 8) != 0) {
            addItem(layout, 6, R.string.audio);
        }
        addItem(layout, 7, R.string.file);
        showViewNow(layout, view -> show());
    }

    public void addItem(LinearLayout layout, int which, int textId) {
        addMenuRow(layout, getContext().getString(textId), null, which, v -> select(which));
    }

    // one answer a dialog: the pick (-1 none) goes to the listener, then the dialog closes
    public void select(int which) {
        WebSelectListener listener = mListener;
        if (!mSelected && listener != null) {
            mSelected = true;
            if (which < 0) {
                listener.onCancel();
            } else {
                listener.onSelect(which);
            }
        }
        dismiss();
    }

    // back or a touch outside
    @Override
    public void cancel() {
        select(-1);
    }

    @Override
    public void dismiss() {
        mListener = null;
        super.dismiss();
    }
}

package com.mycompany.app.dialog;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.LinearLayout;

import com.mycompany.app.main.MainConst;
import com.mycompany.app.soulbrowser.R;
import com.mycompany.app.view.MyDialogBottom;

/**
 * What to do with a pop-up the page opened by itself (its address url, opened from referer): open it here (0),
 * in a new tab (1), copy (2) or share (3) its address, or see the page in the popup window (4). noti adds the
 * notice that the pop-up was held back.
 */
public class DialogPopupMenu extends MyDialogBottom {

    public interface PopupMenuListener {
        void onPopupItemSelected(int which, String url, String referer);
    }

    public static final int[] ITEM_TITLES = {MainConst.linkMenuTitleIds[2], MainConst.linkMenuTitleIds[3],
            MainConst.linkMenuTitleIds[7], MainConst.linkMenuTitleIds[8], R.string.pop_more};

    public PopupMenuListener mListener;
    public String mUrl;
    public String mReferer;
    public LinearLayout mLayout;

    public DialogPopupMenu(Activity activity, int themeId, String url, String referer, boolean noti,
                           PopupMenuListener listener) {
        super(activity, themeId);
        mUrl = url;
        mReferer = referer;
        mListener = listener;
        mLayout = new LinearLayout(getContext());
        mLayout.setOrientation(LinearLayout.VERTICAL);
        addText(url, -1);
        if (noti) {
            addText(getContext().getString(R.string.pop_noti), -1);
        }
        for (int i = 0; i < ITEM_TITLES.length; i++) {
            addText(getContext().getString(ITEM_TITLES[i]), i);
        }
        showViewNow(mLayout, view -> show());
    }

    public void addText(String text, int which) {
        if (TextUtils.isEmpty(text)) {
            return;
        }
        addMenuRow(mLayout, text, TextUtils.TruncateAt.END, which, v -> {
            if (mListener != null) {
                mListener.onPopupItemSelected(which, mUrl, mReferer);
            }
        });
    }

    @Override
    public void dismiss() {
        mListener = null;
        super.dismiss();
    }
}

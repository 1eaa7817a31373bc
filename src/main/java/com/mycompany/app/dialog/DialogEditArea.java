package com.mycompany.app.dialog;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;

import com.mycompany.app.main.MainApp;
import com.mycompany.app.main.MainUtil;
import com.mycompany.app.pref.PrefWeb;
import com.mycompany.app.soulbrowser.R;
import com.mycompany.app.view.MyDialogBottom;
import com.mycompany.app.view.MyDialogLinear;
import com.mycompany.app.view.MyEditText;
import com.mycompany.app.view.MyLineText;
import com.mycompany.app.web.WebClean;

/**
 * Edits the picked area of the page before it is blocked on the site (tag, the host): html is what the page
 * told, the selector of the picked element, then the other ways to name it, joined by "!@!". Each other name
 * is a row that puts it in the field. Apply hands the listener the site, the selector and the script that
 * hides it now. With fontScale the field follows the page's text size.
 */
public class DialogEditArea extends MyDialogBottom {
    public interface EditAreaListener {
        void onEdited(String tag, String html, String css);
    }

    public Context mContext;
    public String mTag;
    public EditAreaListener mListener;
    public MyEditText mEditText;
    public MyLineText mApplyView;

    public DialogEditArea(Activity activity, String tag, String key, String html, boolean fontScale,
            EditAreaListener listener) {
        super(activity);
        mContext = getContext();
        mTag = tag;
        mListener = listener;
        int textColor = MainApp.nightMode ? 0xFFFAFAFA : 0xFF000000;
        MyDialogLinear layout = new MyDialogLinear(mContext);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setPadding(MainApp.sideMargin, MainApp.padSmall, MainApp.sideMargin, 0);
        AppCompatTextView titleView = new AppCompatTextView(mContext);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        titleView.setTextColor(textColor);
        titleView.setSingleLine(true);
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        titleView.setText(mContext.getString(R.string.block_area) + "  " + (TextUtils.isEmpty(key) ? tag : key));
        layout.addView(titleView, -1, MainApp.iconSize);
        String[] names = html.split("!@!");
        mEditText = new MyEditText(mContext);
        mEditText.setSingleLine(true);
        mEditText.setText(names[0]);
        mEditText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, fontScale ? 16 * PrefWeb.textZoom / 100f : 16);
        layout.addView(mEditText, -1, -2);
        for (int i = 1; i < names.length; i++) {
            final String name = names[i];
            if (TextUtils.isEmpty(name) || "null".equals(name) || name.equals(names[0])) {
                continue;
            }
            MyLineText nameView = new MyLineText(mContext);
            nameView.setGravity(Gravity.CENTER_VERTICAL);
            nameView.setTextColor(textColor);
            nameView.setText(name);
            nameView.setOnClickListener(view -> {
                mEditText.setText(name);
                mEditText.setSelection(name.length());
            });
            layout.addView(nameView, -1, MainApp.iconSize);
        }
        mApplyView = new MyLineText(mContext);
        mApplyView.setGravity(Gravity.CENTER);
        mApplyView.setTextColor(textColor);
        mApplyView.setText(R.string.apply);
        mApplyView.setOnClickListener(view -> {
            String selector = MainUtil.getEditText(mEditText, true);
            if (TextUtils.isEmpty(selector)) {
                return;
            }
            if (mListener != null) {
                mListener.onEdited(mTag, selector, WebClean.getHiddenScript(selector));
            }
            dismiss();
        });
        layout.addView(mApplyView, -1, MainApp.iconSize);
        showViewNow(layout, view -> show());
    }

    @Override
    public void dismiss() {
        mListener = null;
        super.dismiss();
    }
}

package com.mycompany.app.dialog;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;

import com.mycompany.app.main.MainApp;
import com.mycompany.app.soulbrowser.R;
import com.mycompany.app.view.MyDialogBottom;
import com.mycompany.app.view.MyDialogLinear;
import com.mycompany.app.view.MyLineText;

/**
 * Guide of the area picker. Type 0 tells what it does, with buttons to its setting and to the how-to (type 1),
 * which lists the steps. fromArea is set when the picker's own guide button opened it.
 */
public class DialogGuideArea extends MyDialogBottom {
    public interface DialogAreaListener {
        void onSetting();

        void onGuide();
    }

    public Context mContext;
    public DialogAreaListener mListener;
    public boolean fromArea;

    public DialogGuideArea(Activity activity, int type, DialogAreaListener listener) {
        super(activity);
        mContext = getContext();
        mListener = listener;
        MyDialogLinear layout = new MyDialogLinear(mContext);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setPadding(MainApp.sideMargin, MainApp.padSize, MainApp.sideMargin, 0);
        AppCompatTextView textView = new AppCompatTextView(mContext);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        textView.setTextColor(MainApp.nightMode ? 0xFFFAFAFA : 0xFF000000);
        textView.setLineSpacing(MainApp.padSmall, 1f);
        textView.setText(type == 0 ? mContext.getString(R.string.area_guide_1) + "\n" + mContext.getString(R.string.area_guide_3)
                : "1. " + mContext.getString(R.string.area_guide_1) + "\n2. " + mContext.getString(R.string.area_guide_2)
                + "\n3. " + mContext.getString(R.string.area_guide_3) + "\n4. " + mContext.getString(R.string.area_guide_4));
        layout.addView(textView, -1, -2);
        LinearLayout buttons = new LinearLayout(mContext);
        layout.addView(buttons, -1, MainApp.iconSize);
        if (type == 0 && listener != null) {
            // Setting leaves the dialog open; whatever follows is up to the listener.
            addButton(buttons, R.string.setting).setOnClickListener(view -> {
                if (mListener != null) {
                    mListener.onSetting();
                }
            });
            addButton(buttons, R.string.area_guide).setOnClickListener(view -> {
                DialogAreaListener guide = mListener;
                dismiss();
                // after the dismiss has been handed on, so the how-to is not taken for this guide still open
                if (guide != null) {
                    new Handler(Looper.getMainLooper()).post(guide::onGuide);
                }
            });
        }
        addButton(buttons, R.string.close).setOnClickListener(view -> dismiss());
        showViewNow(layout, view -> show());
    }

    /**
     * Width 0 with weight 1 splits the row equally: three buttons for type 0 with a listener,
     * otherwise Close fills it alone.
     */
    public MyLineText addButton(LinearLayout buttons, int textId) {
        MyLineText button = new MyLineText(mContext);
        button.setGravity(Gravity.CENTER);
        button.setText(textId);
        button.setTextColor(MainApp.nightMode ? 0xFFFAFAFA : 0xFF000000);
        buttons.addView(button, new LinearLayout.LayoutParams(0, -1, 1f));
        return button;
    }

    @Override
    public void dismiss() {
        // Cleared before closing, so a Setting tap that arrives after dismissal calls nothing.
        mListener = null;
        super.dismiss();
    }
}

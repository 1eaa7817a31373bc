/*
 * Builds a permission prompt in code: each non-empty text of title, url and type becomes a centred
 * row, followed by a two-button bar. Cancel reports false and ok reports true through onResult.
 * The buttons do not close the dialog themselves; dismiss clears the listener, so later taps
 * report nothing.
 */
package com.mycompany.app.dialog;

import android.app.Activity;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mycompany.app.main.MainApp;
import com.mycompany.app.soulbrowser.R;
import com.mycompany.app.view.MyDialogBottom;

/**
 * Asks whether the page (title, host) may use what it requested (camera, audio, media or location
 * label): OK answers true, cancel false.
 */
public class DialogPermission extends MyDialogBottom {
    public DialogSetDesk.SetDeskListener mListener;

    public DialogPermission(Activity activity, String title, String url, String type, DialogSetDesk.SetDeskListener listener) {
        super(activity);
        mListener = listener;
        LinearLayout layout = new LinearLayout(getContext());
        layout.setOrientation(LinearLayout.VERTICAL);
        for (String text : new String[]{title, url, type}) {
            if (!TextUtils.isEmpty(text)) {
                TextView view = new TextView(getContext());
                view.setGravity(Gravity.CENTER);
                view.setText(text);
                layout.addView(view, new LinearLayout.LayoutParams(-1, -2));
            }
        }
        LinearLayout buttons = new LinearLayout(getContext());
        int[] ids = {R.string.cancel, R.string.ok};
        for (int i = 0; i < 2; i++) {
            // ids lists cancel first and ok second, so allow is false for the first button and
            // true for the second.
            final boolean allow = i == 1;
            TextView button = new TextView(getContext());
            button.setGravity(Gravity.CENTER);
            button.setText(ids[i]);
            button.setOnClickListener(v -> {
                if (mListener != null) {
                    mListener.onResult(allow);
                }
            });
            // Width 0 with weight 1 gives each of the two buttons half of the bar.
            buttons.addView(button, new LinearLayout.LayoutParams(0, MainApp.barHeight, 1));
        }
        layout.addView(buttons, new LinearLayout.LayoutParams(-1, -2));
        // The dialog is shown once showViewNow has taken the layout.
        showViewNow(layout, view -> show());
    }

    @Override
    public void dismiss() {
        mListener = null;
        super.dismiss();
    }
}

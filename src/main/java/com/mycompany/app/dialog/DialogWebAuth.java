/*
 * Asks for a user name and password for a host, in a dialog that the constructor builds and shows
 * at once.
 */
package com.mycompany.app.dialog;

import android.app.Activity;
import android.text.InputType;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mycompany.app.soulbrowser.R;
import com.mycompany.app.view.MyDialogBottom;

/**
 * The user name and password a site asks for (HTTP authentication), for the host and its realm. OK hands them to the
 * listener; a cancel or dismiss leaves the answer to the activity's listeners.
 */
public class DialogWebAuth extends MyDialogBottom {
    public EditText mUserEdit, mPassEdit;

    public DialogWebAuth(Activity activity, String host, String realm, DialogSetFull.DialogApplyListener listener) {
        super(activity);
        // 16 dp converted to pixels and rounded, e.g. 44 at density 2.75; it pads the layout's
        // edges and the space before OK.
        int pad = Math.round(16 * activity.getResources().getDisplayMetrics().density);
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setPadding(pad, pad, pad, pad);
        TextView titleView = new TextView(activity);
        // Shows only the host when the realm is null or empty, otherwise "host - realm".
        titleView.setText(realm == null || realm.isEmpty() ? host : host + " - " + realm);
        layout.addView(titleView);
        mUserEdit = new EditText(activity);
        mUserEdit.setHint(R.string.user_name);
        mUserEdit.setSingleLine(true);
        layout.addView(mUserEdit, -1, -2);
        mPassEdit = new EditText(activity);
        mPassEdit.setHint(R.string.password);
        // The password variation masks the typed characters.
        mPassEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        layout.addView(mPassEdit, -1, -2);
        TextView okView = new TextView(activity);
        okView.setText(R.string.ok);
        okView.setGravity(Gravity.END);
        okView.setPadding(pad, pad, 0, 0);
        // OK calls onApply with no arguments and doesn't close the dialog; the entered text stays
        // in mUserEdit and mPassEdit. With no listener, OK does nothing.
        okView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onApply();
            }
        });
        layout.addView(okView, -1, -2);
        setContentView(layout);
        show();
    }
}

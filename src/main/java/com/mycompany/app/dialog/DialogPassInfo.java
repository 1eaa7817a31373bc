/*
 * Collects a login the page submitted, builds its card in code and shows it at once, so the caller
 * makes no further call. The listener supplies the site icon while the card is built. Ok runs
 * savePass, which writes one row keyed by mode, path and user and then reports onSaved. Skip
 * reports onSkip and closes the dialog.
 */
package com.mycompany.app.dialog;

import android.app.Activity;
import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mycompany.app.db.book.DbBookPass;
import com.mycompany.app.main.MainUtil;
import com.mycompany.app.pref.PrefSync;
import com.mycompany.app.soulbrowser.R;
import com.mycompany.app.view.MyDialogBottom;

/**
 * Offers to save a login the page submitted: the site with its icon, the user and the masked password. Save
 * (ok) stores it in DbBookPass_table for the current mode, skip tells the listener to offer nothing more for the
 * path.
 */
public class DialogPassInfo extends MyDialogBottom {
    public interface PassInfoListener {
        void onSaved(String path, String user);

        void onSkip(String path);

        Bitmap getIcon();
    }

    public long mId;
    public String mPath, mUser, mPass, mExtra;
    public PassInfoListener mListener;

    public DialogPassInfo(Activity activity, long id, String path, String user, String pass, String extra,
                          PassInfoListener listener) {
        super(activity);
        mId = id;
        mPath = path;
        mUser = user;
        mPass = pass;
        mExtra = extra;
        mListener = listener;

        // 16 dp in pixels, rounded: at density 2.5 this is 40 px, so the icon is 80 px square and
        // the title gets 20 px of left padding.
        int pad = Math.round(16 * activity.getResources().getDisplayMetrics().density);
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setPadding(pad, pad, pad, pad);
        LinearLayout titleRow = new LinearLayout(activity);
        titleRow.setGravity(Gravity.CENTER_VERTICAL);
        // With a null listener or a null icon, the title row holds only the text.
        Bitmap icon = listener == null ? null : listener.getIcon();
        if (icon != null) {
            ImageView iconView = new ImageView(activity);
            iconView.setImageBitmap(icon);
            titleRow.addView(iconView, pad * 2, pad * 2);
        }
        TextView titleView = new TextView(activity);
        titleView.setText(path);
        titleView.setPadding(pad / 2, 0, 0, 0);
        titleRow.addView(titleView);
        layout.addView(titleRow);
        TextView userView = new TextView(activity);
        userView.setText(user);
        layout.addView(userView);
        TextView passView = new TextView(activity);
        StringBuilder mask = new StringBuilder(activity.getString(R.string.password)).append(' ');
        // One star per character, capped at 20, so a long password's length is not shown: 7
        // characters give seven stars, 30 give twenty. A null password leaves only the label.
        for (int i = 0; i < Math.min(pass == null ? 0 : pass.length(), 20); i++) {
            mask.append('*');
        }
        passView.setText(mask);
        layout.addView(passView);
        LinearLayout buttons = new LinearLayout(activity);
        buttons.setGravity(Gravity.END);
        TextView skipView = new TextView(activity);
        skipView.setText(R.string.skip);
        skipView.setPadding(pad, pad, pad, 0);
        // The listener hears the skip before the dialog closes; mPath is read at click time, not
        // when the dialog was built.
        skipView.setOnClickListener(v -> {
            if (mListener != null) {
                mListener.onSkip(mPath);
            }
            dismiss();
        });
        buttons.addView(skipView);
        TextView okView = new TextView(activity);
        okView.setText(R.string.ok);
        okView.setPadding(pad, pad, pad, 0);
        okView.setOnClickListener(v -> savePass());
        buttons.addView(okView);
        layout.addView(buttons);
        setContentView(layout);
        show();
    }

    /**
     * Stores the login: the row of the same path and user in this mode gets the new password, else a row is added.
     */
    public void savePass() {
        try {
            // The secret flag comes from the mode at save time, not from when the dialog opened.
            SQLiteDatabase db = DbBookPass.getInstance(getContext()).getWritableDatabase();
            ContentValues values = new ContentValues();
            values.put("_secret", PrefSync.mSecretMode ? 1 : 0);
            values.put("_path", mPath);
            values.put("_user_val", mUser);
            values.put("_pass_val", mPass);
            values.put("_extra", mExtra);
            values.put("_time", System.currentTimeMillis());
            // Update comes first and an insert follows only when no row matched (0 changed), so
            // saving the same site and user again replaces its password and time instead of adding
            // a duplicate.
            if (db.update("DbBookPass_table", values, "_secret=? AND _path=? AND _user_val=?",
                    new String[]{PrefSync.mSecretMode ? "1" : "0", mPath, mUser}) == 0) {
                db.insert("DbBookPass_table", null, values);
            }
        } catch (Exception e) {
            // On any failure the toast shows and the method returns, so onSaved follows only a
            // write that threw nothing.
            e.printStackTrace();
            MainUtil.showToast(getContext(), R.string.fail);
            return;
        }
        if (mListener != null) {
            mListener.onSaved(mPath, mUser);
        }
    }
}

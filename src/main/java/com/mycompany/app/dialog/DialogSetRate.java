/*
 * Builds its layout in a Runnable posted to handler, so the views exist only after the constructor
 * has returned; setRate and apply check for that. The checkbox holds the on/off state and mRate
 * holds the picked speed, both starting from PrefZtwo. Each speed button calls setRate, which
 * updates mRate and the label. apply copies both values into PrefZtwo, saves, dismisses and calls
 * the listener last.
 */
package com.mycompany.app.dialog;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatTextView;

import com.mycompany.app.main.MainApp;
import com.mycompany.app.pref.PrefZtwo;
import com.mycompany.app.soulbrowser.R;
import com.mycompany.app.view.MyDialogBottom;
import com.mycompany.app.view.MyDialogLinear;
import com.mycompany.app.view.MyLineText;

import java.util.Locale;

/**
 * The playback speed of the page's videos: on or off, and the speed, one of RATES; apply keeps both and tells the
 * listener. setRate shows the speed the page's video plays at now.
 */
public class DialogSetRate extends MyDialogBottom {
    /**
     * One button is made per value, in this order.
     */
    public static final float[] RATES = {0.5f, 0.75f, 1.0f, 1.25f, 1.5f, 2.0f};

    public Context mContext;
    public DialogSetFull.DialogApplyListener mListener;
    public float mRate;

    public MyDialogLinear mMainLayout;
    public AppCompatCheckBox mEnableView;
    public AppCompatTextView mRateView;
    public LinearLayout mRateLayout;
    public MyLineText mApplyView;

    public DialogSetRate(Context context, DialogSetFull.DialogApplyListener listener) {
        super(context);
        mContext = getContext();
        mListener = listener;
        // mRate starts at the saved speed, which need not be one of RATES.
        mRate = PrefZtwo.rateValue;
        handler.post(() -> {
            // The posted build is skipped when no context was obtained.
            if (mContext == null) {
                return;
            }
            mMainLayout = new MyDialogLinear(mContext);
            mMainLayout.setOrientation(LinearLayout.VERTICAL);
            mMainLayout.setPadding(MainApp.sideMargin, MainApp.padSmall, MainApp.sideMargin, 0);
            mMainLayout.setBackgroundColor(MainApp.nightMode ? Color.BLACK : Color.WHITE);
            mEnableView = new AppCompatCheckBox(mContext);
            mEnableView.setText(R.string.use_play_speed);
            mEnableView.setChecked(PrefZtwo.rateEnabled);
            mMainLayout.addView(mEnableView, -1, MainApp.itemHeight);
            mRateView = new AppCompatTextView(mContext);
            mRateView.setGravity(Gravity.CENTER);
            mMainLayout.addView(mRateView, -1, -2);
            mRateLayout = new LinearLayout(mContext);
            for (float rate : RATES) {
                MyLineText button = DialogSetFull.addRowButton(mRateLayout, R.string.play_speed);
                button.setText(getRateText(rate));
                // rate is the loop's own value, so each button sets its own speed.
                button.setOnClickListener(view -> setRate(rate));
            }
            mMainLayout.addView(mRateLayout, -1, MainApp.itemHeight);
            mApplyView = DialogSetFull.addApplyView(mContext, mMainLayout, R.string.apply);
            mApplyView.setOnClickListener(view -> apply());
            // Shows the starting speed in the label before the dialog appears; a setRate that ran
            // before the build only kept mRate.
            setRate(mRate);
            showViewNow(mMainLayout, view -> show());
        });
    }

    public static String getRateText(float rate) {
        // Locale.US keeps the dot as decimal separator with two decimals, e.g. 0.75f gives "0.75x"
        // and 2.0f gives "2.00x".
        return String.format(Locale.US, "%.2fx", rate);
    }

    public void setRate(float rate) {
        mRate = rate;
        if (mRateView != null) {
            mRateView.setText(getRateText(rate));
        }
    }

    public void apply() {
        // Does nothing until the posted build has made the checkbox.
        if (mEnableView == null) {
            return;
        }
        PrefZtwo.rateEnabled = mEnableView.isChecked();
        PrefZtwo.rateValue = mRate;
        PrefZtwo.save(mContext);
        // The listener is copied so it is still at hand after dismiss, and it is called once the
        // dialog is closed.
        DialogSetFull.DialogApplyListener listener = mListener;
        dismiss();
        if (listener != null) {
            listener.onApply();
        }
    }
}

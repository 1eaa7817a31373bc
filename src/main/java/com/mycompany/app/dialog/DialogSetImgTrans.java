/*
 * Shows a bottom dialog of four tappable rows, each with a translation or OCR setting and its
 * current value. The language and zoom rows open child dialogs (DialogTransLang,
 * DialogSeekSimple), while the confirm and translate rows flip a boolean and save it at once.
 * Every change goes through changed, which redraws all rows from the static prefs and then tells
 * the listener. The rows therefore reflect PrefAlbum and PrefZone rather than any local copy.
 */
package com.mycompany.app.dialog;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mycompany.app.main.MainApp;
import com.mycompany.app.ocr.OcrDetector;
import com.mycompany.app.pref.PrefAlbum;
import com.mycompany.app.pref.PrefSet;
import com.mycompany.app.pref.PrefZone;
import com.mycompany.app.soulbrowser.R;
import com.mycompany.app.view.MyDialogBottom;

/**
 * Settings of reading and translating an image's text: the translation language, the OCR zoom
 * whether a translation asks first and whether the page viewer shows its translate bar (PrefZone.useTrans). Each
 * change is saved and told to the listener.
 */
public class DialogSetImgTrans extends MyDialogBottom {
    public Activity mActivity;
    public Context mContext;
    public DialogSetImage.ChangedListener mListener;
    public TextView mLangView;
    public TextView mZoomView;
    public TextView mConfirmView;
    public TextView mTransView;
    public DialogTransLang mLangDialog;
    public DialogSeekSimple mZoomDialog;

    public DialogSetImgTrans(Context context, DialogSetImage.ChangedListener listener) {
        super(context);
        // The cast needs an Activity as the context; any other Context throws ClassCastException
        // here.
        mActivity = (Activity) context;
        mContext = getContext();
        mListener = listener;
        LinearLayout layout = new LinearLayout(mContext);
        layout.setOrientation(LinearLayout.VERTICAL);
        mLangView = addRow(layout);
        // The language callback only redraws and notifies; storing the language is left to
        // DialogTransLang. Each tap makes a new dialog and replaces the reference.
        mLangView.setOnClickListener(v -> mLangDialog = new DialogTransLang(mActivity, false, lang -> changed()));
        mZoomView = addRow(layout);
        // The seek dialog starts from the current zoom; the picked value is stored in PrefAlbum
        // and saved before the rows are redrawn.
        mZoomView.setOnClickListener(v -> mZoomDialog = new DialogSeekSimple(mActivity, 2, PrefAlbum.ocrZoom, value -> {
            PrefAlbum.ocrZoom = value;
            PrefSet.putInt(mContext, 0, value, "mOcrZoom");
            changed();
        }));
        mConfirmView = addRow(layout);
        mConfirmView.setOnClickListener(v -> {
            // The flag is flipped in memory first and then the new value is written, so the saved
            // and in-memory values agree.
            PrefAlbum.transConfirm = !PrefAlbum.transConfirm;
            PrefSet.putBoolean(0, mContext, "mTransConfirm", PrefAlbum.transConfirm);
            changed();
        });
        mTransView = addRow(layout);
        mTransView.setOnClickListener(v -> {
            PrefZone.useTrans = !PrefZone.useTrans;
            PrefSet.putBoolean(15, mContext, "mUseTrans", PrefZone.useTrans);
            changed();
        });
        // Rows get their text here once before the dialog shows; afterwards only changed refreshes
        // them.
        updateRows();
        showViewNow(layout, view -> show());
    }

    public TextView addRow(LinearLayout layout) {
        TextView view = new TextView(mContext);
        view.setGravity(Gravity.CENTER_VERTICAL);
        view.setPadding(MainApp.padSize * 2, 0, MainApp.padSize * 2, 0);
        view.setTextColor(MainApp.nightMode ? -328966 : -16777216);
        layout.addView(view, -1, Math.max(MainApp.rowHeight, 1));
        return view;
    }

    public void updateRows() {
        // A null language shows as the automatic choice.
        mLangView.setText(mContext.getString(R.string.select_lang) + " : " + (PrefAlbum.transLang == null
                ? mContext.getString(R.string.trans_auto) : DialogTransLang.getName(PrefAlbum.transLang)));
        mZoomView.setText(mContext.getString(R.string.zoom_size) + " : x" + OcrDetector.formatZoom(PrefAlbum.ocrZoom));
        // A check mark is appended and the row is selected when the flag is on, so both show the
        // same state.
        mConfirmView.setText(mContext.getString(R.string.trans_confirm) + (PrefAlbum.transConfirm ? " \u2713" : ""));
        mConfirmView.setSelected(PrefAlbum.transConfirm);
        mTransView.setText(mContext.getString(R.string.translate) + (PrefZone.useTrans ? " \u2713" : ""));
        mTransView.setSelected(PrefZone.useTrans);
    }

    /**
     * Called by every row after its value changes; it redraws first, then notifies the listener.
     */
    public void changed() {
        updateRows();
        if (mListener != null) {
            mListener.onChanged();
        }
    }
}

/*
 * Prints the current page from a one-row list dialog. The constructor builds the list, whose row
 * shows the print label and the page title; a tap on it calls printPage and then dismisses.
 * printPage asks the activity's print manager to print the WebView through its print document
 * adapter and names the job after the title. dismiss releases the adapter and drops the WebView
 * and listener references, so a later printPage shows the failure toast.
 */
package com.mycompany.app.dialog;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.print.PrintManager;
import android.webkit.WebView;

import com.google.android.gms.internal.mlkit_vision_text_common.RecyclerUtil;
import com.google.android.gms.internal.mlkit_vision_text_common.ViewUtil;
import com.mycompany.app.main.MainUtil;
import com.mycompany.app.setting.SettingListAdapter;
import com.mycompany.app.soulbrowser.R;
import com.mycompany.app.view.MyDialogBottom;
import com.mycompany.app.view.MyDialogLinear;
import com.mycompany.app.view.MyManagerLinear;
import com.mycompany.app.view.MyRecyclerView;
import com.mycompany.app.web.WebViewActivity;

import java.util.ArrayList;

/**
 * Bottom dialog of the print command: its row hands the screen's page to the system's print service, under
 * the page's title. A path the print step makes for the page goes to the listener.
 */
public class DialogPrintPage extends MyDialogBottom {
    public interface PathChangeListener {
        void onPathChanged(String path);
    }

    public Activity mActivity;
    public Context mContext;
    public WebView mWebView;
    public String mTitle;
    public Bitmap mIcon;
    public PathChangeListener mListener;
    public MyDialogLinear mDialogLayout;
    public MyRecyclerView mRecyclerView;
    public SettingListAdapter mListAdapter;

    public DialogPrintPage(WebViewActivity activity, String title, Bitmap icon, PathChangeListener listener) {
        super(activity);
        mActivity = activity;
        mContext = getContext();
        // The WebView is taken from the activity when the dialog opens; that view is what gets
        // printed.
        mWebView = activity.webView;
        mTitle = title;
        mIcon = icon;
        mListener = listener;

        mDialogLayout = RecyclerUtil.createDialogLinear(mContext, 1);
        mRecyclerView = DialogSetFull.addListView(mContext, mDialogLayout);
        ArrayList<SettingListAdapter.SettingItem> list = new ArrayList<>();
        MyManagerLinear manager = ViewUtil.addCreateManager(list, new SettingListAdapter.SettingItem(0, R.string.print, title, 0), 1);
        // Any click on the list prints and then closes, whatever the holder, id or check value.
        mListAdapter = new SettingListAdapter(list, true, manager, (holder, id, check, value) -> {
            printPage();
            dismiss();
        });
        mRecyclerView.setLayoutManager(manager);
        mRecyclerView.setAdapter(mListAdapter);
        showViewNow(mDialogLayout, view -> show());
    }

    public void printPage() {
        PrintManager manager = (PrintManager) mActivity.getSystemService(Context.PRINT_SERVICE);
        // A missing print service, or a WebView already cleared by dismiss, ends with the failure
        // toast.
        if (manager == null || mWebView == null) {
            MainUtil.showToast(mContext, R.string.fail);
            return;
        }
        try {
            // Null print attributes leave the page size and other options to the system print
            // dialog.
            manager.print(mTitle, mWebView.createPrintDocumentAdapter(mTitle), null);
        } catch (Exception e) {
            e.printStackTrace();
            MainUtil.showToast(mContext, R.string.fail);
        }
    }

    @Override
    public void dismiss() {
        if (mListAdapter != null) {
            mListAdapter.releaseAdapter();
            mListAdapter = null;
        }
        mListener = null;
        mWebView = null;
        super.dismiss();
    }
}

/*
 * Listener that links the read view dialog to the activity and its web view. On dismiss it
 * releases the dialog field, keeps any change flag and posts a reload of the last loaded path; on
 * close it releases the dialog, resets the change flag and restores the normal view. Pause and
 * resume bracket the reading: pause leaves full mode, hides controls and pauses the web view,
 * while resume restarts the web view and posts $575$2 only when speed, pitch or language differ.
 * updateQuick refreshes the icon of one matching visible quick-access entry.
 */
package com.mycompany.app.web;

import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.mycompany.app.dialog.DialogViewRead;
import com.mycompany.app.quick.QuickAdapter;
import com.mycompany.app.quick.QuickView;

class WebViewActivity$575 implements DialogViewRead.DialogReadListener {
    public final WebViewActivity activity;

    public WebViewActivity$575(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final WebNestView getWebView() {
        return activity.webView;
    }

    @Override
    public final void onDismissRead(String lastLoad) {
        DialogViewRead dialog = activity.dialogViewRead;
        // The field is cleared first, so any callback that runs later sees no open read view.
        activity.dialogViewRead = null;
        // readChanged is sticky: a true value is kept, and only a false one is replaced by the
        // dialog's isChanged().
        if (dialog != null && !activity.readChanged) {
            activity.readChanged = dialog.isChanged();
        }
        activity.readPending = false;
        activity.pendingRead = null;
        // Without the main layout the reload of lastLoad is dropped; the pending state is already
        // cleared by then.
        if (activity.mainLayout == null) {
            return;
        }
        // Posted rather than run inline, so the load happens after this dismiss callback has
        // returned.
        activity.mainLayout.post(new WebViewActivity$575$1(this, lastLoad));
    }

    @Override
    public final void updateQuick(String url) {
        // Each missing piece, from the web view down to the layout manager, ends the update
        // quietly, as does a null or empty url.
        if (activity.webView == null) {
            return;
        }
        QuickView view = activity.webView.quickView;
        if (view == null) {
            return;
        }
        QuickAdapter adapter = view.quickAdapter;
        if (adapter == null) {
            return;
        }
        if (TextUtils.isEmpty(url)) {
            return;
        }
        LinearLayoutManager layoutManager = adapter.layoutManager;
        if (layoutManager == null) {
            return;
        }
        // When nothing is visible both positions are RecyclerView.NO_POSITION (-1), so the loop
        // runs once, for position -1.
        int start = layoutManager.findFirstVisibleItemPosition();
        // The loop covers start through the last visible position inclusive: start 2 and last 5
        // visit 2, 3, 4 and 5.
        int end = layoutManager.findLastVisibleItemPosition() + 1;
        for (int i = start; i < end; i++) {
            View child = layoutManager.findViewByPosition(i);
            if (child == null) {
                continue;
            }
            // Rows without a holder or a frame view are skipped.
            QuickAdapter.QuickHolder qHolder = QuickAdapter.getHolder(child);
            if (qHolder == null || qHolder.frameView == null) {
                continue;
            }
            // The item comes from the holder's binding position rather than i, so it matches what
            // that row is bound to.
            QuickAdapter.QuickItem qItem = adapter.getItem(qHolder.getBindingAdapterPosition());
            if (qItem == null) {
                continue;
            }
            // Only items of type 7 whose url equals the given one qualify; the first match is
            // updated with its icon view and position, and the loop stops, so a duplicate url
            // further down stays as it is.
            if (qItem.type == 7 && url.equals(qItem.url)) {
                adapter.updateItem(qItem, qHolder.iconView, i);
                break;
            }
        }
    }

    @Override
    public final void pauseWebView() {
        // Full mode and the controls are handled first; the web view is paused only if it still
        // exists.
        activity.exitFullMode();
        activity.hideControls();
        if (activity.webView != null) {
            activity.webView.pauseView();
        }
    }

    @Override
    public final void resumeWebView(final int speed, final int pitch, final int lang) {
        if (activity.webView != null) {
            // The web view resumes whether or not any setting changed.
            activity.webView.onResume();
        }
        // Example: same speed and pitch but a different lang fails this check, so $575$2 is posted
        // and only calls updateReadLang.
        if (activity.readSpeed == speed && activity.readPitch == pitch && activity.readLang == lang) {
            return;
        }
        if (activity.mainLayout == null) {
            return;
        }
        // The new values are captured in the runnable, which compares them against the activity
        // again when it runs.
        activity.mainLayout.post(new WebViewActivity$575$2(this, speed, pitch, lang));
    }

    @Override
    public final void onPageLoad(WebView view, final String path) {
        WebViewActivity.onReadPageLoad(activity, view, path);
    }

    @Override
    public final void onCloseRead() {
        // Unlike onDismissRead, closing releases the dialog, sets readChanged to false and posts
        // no reload.
        DialogViewRead dialog = activity.dialogViewRead;
        activity.dialogViewRead = null;
        if (dialog != null) {
            dialog.release(null);
        }
        activity.readChanged = false;
        activity.readPending = false;
        activity.restoreView();
    }

    @Override
    public final boolean handleBack() {
        // In full mode, back only leaves full mode and reports the press as handled; otherwise
        // false leaves back handling to the caller.
        if (activity.fullMode) {
            activity.exitFullMode();
            return true;
        }
        return false;
    }
}

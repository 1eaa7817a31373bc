/*
 * Runs on the UI thread after $49 has worked out a MIME type, and opens the download dialog for
 * the image address. It hides the cover view and drops any earlier download dialog first. The new
 * dialog's actions go to $50, and its dismissal goes to $51.
 */
package com.mycompany.app.image;

import android.webkit.URLUtil;

import com.mycompany.app.dialog.DialogDownUrl;
import com.mycompany.app.main.MainApp;
import com.mycompany.app.main.MainUtil;
import com.mycompany.app.soulbrowser.R;
import com.mycompany.app.view.MyCoverView;

class ImageViewPageEffect$49$1 implements Runnable {
    public final ImageViewPageEffect$49 loader;
    public final String mime;

    public ImageViewPageEffect$49$1(ImageViewPageEffect$49 loader, String mime) {
        this.loader = loader;
        this.mime = mime;
    }

    @Override
    public final void run() {
        ImageViewPageEffect effect = this.loader.effect;
        MyCoverView coverView = effect.coverView;
        if (coverView == null) {
            return;
        }
        // The cover is hidden before the guards below, so it is removed even when no dialog opens.
        coverView.hide(true);
        if (effect.activity == null || effect.isDialogShown()) {
            return;
        }
        effect.dismissDownUrl();
        // The view is paused only after the guards pass, so a rejected request leaves it running.
        effect.pauseView(true);
        String url = this.loader.url;
        // URLUtil.isNetworkUrl accepts only http and https addresses, so local or data paths get
        // the invalid-path toast.
        if (URLUtil.isNetworkUrl(url)) {
            // Both the page's flag and the app-wide flag are set, so other code can tell that a
            // dialog now owns the screen.
            effect.dialogOpen = true;
            MainApp.dialogOpen = true;
            effect.dialogDownUrl = new DialogDownUrl(effect.activity, url, effect.pageUrl, null, null, mime,
                    0L, 4, 0, null, 0, null, false, 0, new ImageViewPageEffect$50(effect));
            effect.dialogDownUrl.setOnDismissListener(new ImageViewPageEffect$51(effect));
        } else {
            MainUtil.showToast(effect.context, R.string.invalid_path);
        }
    }
}

/*
 * Receives the actions of the download dialog opened by $49$1 for the current image. Every action
 * except the preview first closes that dialog, then routes elsewhere: to the external downloader,
 * to the shared saveFile helper, to a permission-gated save into the open archive, or to the app's
 * download service. onPreview instead layers a preview dialog, which reports to $54 and $55.
 */
package com.mycompany.app.image;

import android.text.TextUtils;

import com.mycompany.app.compress.Compress;
import com.mycompany.app.dialog.DialogDownUrl;
import com.mycompany.app.dialog.DialogPreview;
import com.mycompany.app.main.MainActivity;
import com.mycompany.app.main.MainApp;
import com.mycompany.app.main.MainUri;
import com.mycompany.app.main.MainUtil;
import com.mycompany.app.soulbrowser.R;
import com.mycompany.app.web.WebNestView;

class ImageViewPageEffect$50 implements DialogDownUrl.DownUrlListener {
    public final ImageViewPageEffect effect;

    public ImageViewPageEffect$50(ImageViewPageEffect effect) {
        this.effect = effect;
    }

    @Override
    public final WebNestView getWebView() {
        return null;
    }

    @Override
    public final void onOpen(String path, String file) {
        // The dialog is closed before the downloader opens, so its state never outlives the
        // choice.
        effect.dismissDownUrl();
        MainUtil.openDownloader(effect.activity, path, file);
    }

    @Override
    public final void onSetDown(String apiKey, String file, String mime) {
        effect.dismissDownUrl();
        ImageViewPageEffect.saveFile(effect, apiKey, file, mime);
    }

    @Override
    public final void onDownloadItem(String apiKey, MainUri.UriItem uriItem, int size, boolean srcPswd, String pswd, String file) {
        effect.dismissDownUrl();
        if (uriItem == null) {
            return;
        }
        // When an archive is open and yields a save path for the current page, the request is
        // parked in the pending fields. The $85 continuation is then run through the activity's
        // permission check instead of starting a download here.
        Compress compress = effect.compress;
        if (compress != null) {
            String savePath = compress.getPath(effect.curPage);
            String saveFile = effect.compress.getSavePath(savePath);
            if (!TextUtils.isEmpty(saveFile)) {
                effect.pendingPath = saveFile;
                effect.pendingUrl = apiKey;
                effect.pendingItem = uriItem;
                effect.pendingMode = size;
                MainActivity mainActivity = effect.activity;
                if (mainActivity != null) {
                    mainActivity.checkPermission(new ImageViewPageEffect$85(effect));
                    // Returning here skips the direct download below, so one item never starts
                    // twice.
                    return;
                }
            }
        }
        // The code reaches this point when there is no archive, an empty save path or no activity.
        // The item then goes to the app-wide downloader, and a missing app object ends in a
        // failure toast.
        MainApp app = MainApp.getApp(effect.context);
        if (app == null) {
            MainUtil.showToast(effect.context, R.string.down_fail);
            return;
        }
        ImageViewActivity activity = effect.activity;
        // The activity gets onDownStart before the download is queued, and nothing is queued
        // without an activity.
        if (activity != null) {
            activity.onDownStart();
            app.startDownload(apiKey, effect.pageUrl, uriItem, false);
        }
    }

    @Override
    public final void onError(int size, String file) {
    }

    @Override
    public final void onPreview(String apiKey, String address, String regex, boolean add) {
        // At most one preview dialog exists at a time, and a second request is ignored while
        // dialogPreview is set.
        if (effect.activity != null && effect.dialogPreview == null) {
            effect.dismissPreview();
            effect.pauseView(true);
            effect.dialogPreview = new DialogPreview(effect.activity, apiKey, effect.pageUrl,
                    null, "image/*", new ImageViewPageEffect$54(effect));
            effect.dialogPreview.setOnDismissListener(new ImageViewPageEffect$55(effect));
        }
    }

    @Override
    public final void onOpen(String webTitle, String path, String mime) {
    }
}

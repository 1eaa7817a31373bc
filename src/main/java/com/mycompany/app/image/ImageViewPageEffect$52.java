package com.mycompany.app.image;

import com.mycompany.app.dialog.DialogSetDown;
import com.mycompany.app.main.MainUtil;

class ImageViewPageEffect$52 implements DialogSetDown.SetDownListener {
    public final ImageViewPageEffect effect;

    public ImageViewPageEffect$52(ImageViewPageEffect effect) {
        this.effect = effect;
    }

    @Override
    public final void onApply(String mimeType, String dirPath, String fileName) {
        // Address, cookie and type are single-use. They are cleared before the download starts,
        // so a later download never reuses them.
        String tempUrl = effect.downUrl;
        String tempCookie = effect.downCookie;
        effect.downUrl = null;
        effect.downCookie = null;
        effect.downMime = null;
        MainUtil.startDownload(effect.activity, dirPath, fileName, tempUrl,
                effect.pageUrl, tempCookie, mimeType);
    }
}

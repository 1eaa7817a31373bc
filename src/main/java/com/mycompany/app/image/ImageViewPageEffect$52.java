package com.mycompany.app.image;

import com.mycompany.app.dialog.DialogSetDown;
import com.mycompany.app.main.MainUtil;

class ImageViewPageEffect$52 implements DialogSetDown.SetDownListener {
    public final ImageViewPageEffect effect;

    public ImageViewPageEffect$52(ImageViewPageEffect effect) {
        this.effect = effect;
    }

    @Override
    public final void onApply(String url, String userAgent, String contentDisposition) {
        // Header, cookie and referer are single-use. They are cleared before the download starts,
        // so a later download never reuses them.
        String tempHeader = effect.downHeader;
        String tempCookie = effect.downCookie;
        effect.downHeader = null;
        effect.downCookie = null;
        effect.downReferer = null;
        MainUtil.startDownload(effect.activity, userAgent, contentDisposition, tempHeader,
                effect.pageUrl, tempCookie, url);
    }
}

package com.mycompany.app.web;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.webkit.CookieManager;

import com.mycompany.app.main.MainUtil;
import com.mycompany.app.soulbrowser.R;
import com.mycompany.app.view.MyPopupMenu;

/**
 * The address popup's items: 0 copy, 1 share, 2 paste into the address bar, 3 open the copied
 * address, 4 open with another app, 5 delete the site's cookies, 6 show the certificate.
 */
class UrlPopupListener implements MyPopupMenu.MyPopupListener {
    public final WebViewActivity activity;

    public UrlPopupListener(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onMenuItemClick(View view, int which) {
        String url = activity.getPageUrl(true);
        if (which == 0) {
            MainUtil.copyText(R.string.copied_clipboard, activity, "Copied URL", url);
        } else if (which == 1) {
            activity.shareUrl(url, true);
        } else if (which == 2 || which == 3) {
            ClipboardManager manager = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData clip = manager == null ? null : manager.getPrimaryClip();
            CharSequence text = clip == null || clip.getItemCount() == 0 ? null : clip.getItemAt(0).getText();
            if (TextUtils.isEmpty(text)) {
                MainUtil.showToast(activity, R.string.empty);
                return true;
            }
            if (which == 2) {
                activity.pasteText = text.toString();
                activity.applyPasteText(true);
            } else {
                activity.loadPasteText(text.toString(), null);
            }
        } else if (which == 4) {
            activity.openExternal(url, true);
        } else if (which == 5) {
            CookieManager manager = CookieManager.getInstance();
            String cookies = manager.getCookie(activity.mPageUrl);
            if (cookies != null) {
                for (String cookie : cookies.split(";")) {
                    int pos = cookie.indexOf('=');
                    String name = (pos < 0 ? cookie : cookie.substring(0, pos)).trim();
                    manager.setCookie(activity.mPageUrl, name + "=; Max-Age=0");
                }
                manager.flush();
            }
        } else if (which == 6) {
            android.net.http.SslCertificate certificate = activity.webView == null ? null
                    : activity.webView.getCertificate();
            if (certificate != null) {
                if (activity.certiDialog != null) {
                    activity.certiDialog.dismiss();
                }
                activity.certiDialog = new com.mycompany.app.dialog.DialogWebCerti(activity, certificate);
                activity.certiDialog.setOnDismissListener(new WebCertiDismissListener(activity));
            }
        }
        return true;
    }

    @Override
    public void onDismiss() {
        activity.urlPopup = null;
        activity.currentMenu = null;
    }
}

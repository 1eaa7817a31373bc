package com.mycompany.app.dialog;

import android.content.Context;

import com.mycompany.app.main.MainUtil;

import java.util.Collections;

/**
 * A web font the page pointed at, listed to be downloaded: a tap on it hands it to the listener's play with its type.
 * secret keeps the download out of the list of a normal session.
 */
public class DialogDownFont extends DialogVideoList {
    public boolean mSecret;

    public DialogDownFont(Context context, String fontUrl, String pageUrl, boolean secret, VideoListListener listener) {
        super(context, pageUrl, Collections.singletonList(fontUrl), getFontType(fontUrl), 0, listener);
        mSecret = secret;
    }

    public static String getFontType(String url) {
        String ext = MainUtil.getExtension(url);
        if (ext == null) {
            return "font/ttf";
        }
        return "font/" + ext;
    }

    public static boolean isFont(String url, String mimeType) {
        if (mimeType != null && (mimeType.startsWith("font/") || mimeType.contains("font-"))) {
            return true;
        }
        String ext = MainUtil.getExtension(url);
        return "ttf".equals(ext) || "otf".equals(ext) || "woff".equals(ext) || "woff2".equals(ext);
    }
}

package com.mycompany.app.cast;

import android.content.Context;
import android.text.TextUtils;
import android.webkit.URLUtil;

import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.MediaLoadRequestData;
import com.google.android.gms.cast.MediaMetadata;
import com.google.android.gms.cast.framework.CastContext;
import com.google.android.gms.cast.framework.CastSession;
import com.google.android.gms.cast.framework.media.RemoteMediaClient;
import com.mycompany.app.main.MainUtil;

import java.util.List;

/**
 * Sends a page's image or a downloaded file to the connected cast session; a local file is served by
 * CastLocal. The listener hears whether the receiver took it.
 */
public class CastUtil {
    public interface CastSendListener {
        void onResult(boolean isSuccess);
    }

    public Context context;
    public CastSession session;
    public boolean darkMode;
    public CastSendListener listener;

    public CastUtil(Context context, CastSession session, boolean darkMode, CastSendListener listener) {
        this.context = context;
        this.session = session;
        this.darkMode = darkMode;
        this.listener = listener;
    }

    /**
     * Casts the image at index of the page's list, or url when the list has none there.
     */
    public void castImage(int index, String pageUrl, String url, List pathList) {
        String path = url;
        if (pathList != null && index >= 0 && index < pathList.size() && pathList.get(index) != null) {
            path = pathList.get(index).toString();
        }
        castFile(4, path, pageUrl);
    }

    /**
     * Casts a file path or network address; type is MainUtil.getFileType's kind (4 image, 6 audio,
     * else video).
     */
    public void castFile(int type, String path, String title) {
        RemoteMediaClient client = session == null || !session.isConnected() ? null : session.getRemoteMediaClient();
        String mime = MainUtil.getUrlMime(path, true);
        String address = URLUtil.isNetworkUrl(path) ? path : CastLocal.getInstance().serveFile(path, mime);
        if (client == null || TextUtils.isEmpty(address)) {
            sendResult(false);
            return;
        }
        MediaMetadata metadata = new MediaMetadata(type == 4 ? MediaMetadata.MEDIA_TYPE_PHOTO
                : type == 6 ? MediaMetadata.MEDIA_TYPE_MUSIC_TRACK : MediaMetadata.MEDIA_TYPE_MOVIE);
        metadata.putString(MediaMetadata.KEY_TITLE, TextUtils.isEmpty(title) ? MainUtil.getFileName(path) : title);
        MediaInfo info = new MediaInfo.Builder(address)
                .setContentType(mime != null ? mime : type == 4 ? "image/*" : type == 6 ? "audio/*" : "video/*")
                .setStreamType(MediaInfo.STREAM_TYPE_BUFFERED)
                .setMetadata(metadata)
                .build();
        try {
            client.load(new MediaLoadRequestData.Builder().setMediaInfo(info).setAutoplay(true).build())
                    .setResultCallback(result -> sendResult(result.getStatus().isSuccess()));
        } catch (Exception e) {
            e.printStackTrace();
            sendResult(false);
        }
    }

    /**
     * Ends the cast session and stops serving local files.
     */
    public void disconnect() {
        CastLocal.getInstance().stop();
        if (context != null) {
            CastContext.getSharedInstance(context, Runnable::run).addOnSuccessListener(
                    castContext -> castContext.getSessionManager().endCurrentSession(true));
        }
        release();
    }

    /**
     * Drops the session and listener; the receiver keeps playing (the local file stays served).
     */
    public void release() {
        session = null;
        listener = null;
        context = null;
    }

    private void sendResult(boolean isSuccess) {
        if (listener != null) {
            listener.onResult(isSuccess);
        }
    }
}

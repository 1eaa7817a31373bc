/*
 * Reads the whole content at the download URL and checks whether it decodes as a torrent, then
 * records the result on the dialog. Network URLs are read over an HTTP connection that carries the
 * referer, and other URLs go through MainUtil.openStream. A decoded torrent switches the dialog to
 * downType 13 with a torrent: prefixed URL, the torrent's name and its summed file size. Anything
 * else, including any failure, resets downType to 0. Finally it posts DialogDownUrl$40$1 to the
 * list frame, so the view refresh runs on the UI thread.
 */
package com.mycompany.app.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.webkit.URLUtil;

import com.frostwire.jlibtorrent.FileStorage;
import com.frostwire.jlibtorrent.TorrentInfo;
import com.mycompany.app.main.MainUtil;
import com.mycompany.app.torrent.TorrentUtil;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;

class DialogDownUrl$40 implements Runnable {
    public final DialogDownUrl dialog;

    public DialogDownUrl$40(DialogDownUrl dialogDownUrl) {
        this.dialog = dialogDownUrl;
    }

    @Override
    public final void run() {
        DialogDownUrl dialogDownUrl = this.dialog;
        // Without a list frame nothing is fetched, and downType and downUrl stay unchanged.
        if (dialogDownUrl.listFrame != null) {
            String url = MainUtil.trimUrl(dialogDownUrl.downUrl);
            Context context = dialogDownUrl.context;
            String referer = dialogDownUrl.refererUrl;
            ByteArrayOutputStream byteArrayOutputStream = null;
            TorrentUtil.TorrentItem torrentItem = null;
            HttpURLConnection connection = null;
            InputStream inputStream = null;
            try {
                // isNetworkUrl is true only for http and https URLs; anything else, such as a file
                // or content path, is opened as a local stream.
                if (URLUtil.isNetworkUrl(url)) {
                    connection = MainUtil.getHttpConnection(-1, -1, context, url, referer, false);
                    connection.setDoInput(true);
                    connection.connect();
                    inputStream = connection.getInputStream();
                } else {
                    inputStream = MainUtil.openStream(context, url);
                }
                // The whole body is buffered in memory through 1024-byte reads, because bdecode
                // needs the complete byte array.
                ByteArrayOutputStream buffer = new ByteArrayOutputStream();
                try {
                    byte[] bytes = new byte[1024];
                    while (true) {
                        int i = inputStream.read(bytes, 0, bytes.length);
                        if (i != -1) {
                            buffer.write(bytes, 0, i);
                        } else {
                            byte[] byteArray = buffer.toByteArray();
                            // An empty body yields no torrent item. A body that bdecode rejects
                            // throws and is caught below, which also leaves torrentItem null.
                            if (byteArray.length > 0) {
                                // parse the torrent and add up the sizes of its files
                                TorrentInfo torrentInfo = TorrentInfo.bdecode(byteArray);
                                FileStorage fileStorage = torrentInfo.files();
                                long total = 0;
                                int numFiles = fileStorage.numFiles();
                                for (int i2 = 0; i2 < numFiles; i2++) {
                                    // The total is a long, so large multi-file torrents do not
                                    // overflow; for example, files of 100 and 250 bytes give 350.
                                    total += fileStorage.fileSize(i2);
                                }
                                TorrentUtil.TorrentItem newItem = new TorrentUtil.TorrentItem();
                                torrentItem = newItem;
                                newItem.info = torrentInfo;
                                newItem.name = torrentInfo.name();
                                newItem.size = total;
                            }
                            byteArrayOutputStream = buffer;
                            break;
                        }
                    }
                }
                catch (UnsatisfiedLinkError e) {
                    // Each inner catch keeps the buffer reference so it is still closed below.
                    // UnsatisfiedLinkError covers a failure of the native torrent library.
                    byteArrayOutputStream = buffer;
                    e.printStackTrace();
                }
                catch (OutOfMemoryError e2) {
                    byteArrayOutputStream = buffer;
                    e2.printStackTrace();
                }
                catch (Exception e3) {
                    byteArrayOutputStream = buffer;
                    e3.printStackTrace();
                }
            }
            catch (UnsatisfiedLinkError e4) {
                e4.printStackTrace();
            }
            catch (OutOfMemoryError e5) {
                e5.printStackTrace();
            }
            catch (Exception e6) {
                e6.printStackTrace();
            }
            // The buffer, the stream and the connection are each closed on their own, so a failure
            // closing one does not skip the others.
            if (byteArrayOutputStream != null) {
                try {
                    byteArrayOutputStream.close();
                }
                catch (Exception e7) {
                    e7.printStackTrace();
                }
            }
            if (inputStream != null) {
                try {
                    inputStream.close();
                }
                catch (Exception e8) {
                    e8.printStackTrace();
                }
            }
            if (connection != null) {
                connection.disconnect();
            }
            // With no torrent, downUrl is replaced by its trimmed form; with a torrent, the
            // untrimmed downUrl is kept and only prefixed.
            if (torrentItem == null) {
                dialogDownUrl.downType = 0;
                dialogDownUrl.downUrl = url;
            }
            else {
                dialogDownUrl.downType = 13;
                String downUrl = dialogDownUrl.downUrl;
                if (!TextUtils.isEmpty(downUrl) && !downUrl.startsWith("torrent:")) {
                    downUrl = "torrent:".concat(downUrl);
                }
                dialogDownUrl.downUrl = downUrl;
                dialogDownUrl.torrentName = torrentItem.name;
                dialogDownUrl.torrentSize = torrentItem.size;
                // torrentUrl and torrentInfo are recorded only for network sources; a local source
                // leaves them as they were.
                if (URLUtil.isNetworkUrl(url)) {
                    dialogDownUrl.torrentUrl = url;
                    dialogDownUrl.torrentInfo = torrentItem.info;
                }
            }
            View view = dialogDownUrl.listFrame;
            if (view != null) {
                view.post(new DialogDownUrl$40$1(this));
            }
        }
    }
}

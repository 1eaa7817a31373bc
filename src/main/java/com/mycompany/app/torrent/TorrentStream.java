/*
 * Declares only the callback through which a torrent's completion and its download progress are
 * reported.
 */
package com.mycompany.app.torrent;

public class TorrentStream {

    public interface InternalTorrentListener {
        void onTorrentFinished(Torrent torrent);

        void onTorrentProgress(Torrent torrent, float progress);
    }
}

/*
 * Tracks one torrent's download by reacting to libtorrent alerts and passing progress and
 * completion to an InternalTorrentListener. types() subscribes to block-finished and
 * torrent-finished alerts. Once state becomes 2, later alerts of both kinds are ignored, so
 * onTorrentFinished fires at most once and no progress report follows it.
 */
package com.mycompany.app.torrent;

import com.frostwire.jlibtorrent.AlertListener;
import com.frostwire.jlibtorrent.TorrentHandle;
import com.frostwire.jlibtorrent.TorrentStatus;
import com.frostwire.jlibtorrent.alerts.Alert;
import com.frostwire.jlibtorrent.alerts.AlertType;

public class Torrent implements AlertListener {
    public TorrentHandle handle;
    public TorrentStream.InternalTorrentListener listener;

    // 2: finished
    public int state;

    @Override
    public final void alert(Alert<?> alert) {
        switch (alert.type()) {
            case TORRENT_FINISHED:
                if (state == 2) {
                    return;
                }
                state = 2;
                if (listener != null) {
                    listener.onTorrentFinished(this);
                }
                break;
            case BLOCK_FINISHED:
                if (handle == null || state == 2) {
                    return;
                }
                // status() refreshes the cached status at most every 500 ms. Between fetches the
                // cached one is reused, so consecutive progress callbacks can repeat the same value.
                TorrentStatus status = handle.status();
                if (status != null) {
                    float progress = status.progress();
                    // A progress of 0 is not reported, and nothing is reported while handle is
                    // null.
                    if (progress > 0 && listener != null) {
                        listener.onTorrentProgress(this, progress);
                    }
                }
                break;
        }
    }

    @Override
    public final int[] types() {
        return new int[] { AlertType.BLOCK_FINISHED.swig(), AlertType.TORRENT_FINISHED.swig() };
    }
}

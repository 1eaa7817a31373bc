package com.mycompany.app.torrent;

import com.frostwire.jlibtorrent.AlertListener;
import com.frostwire.jlibtorrent.TorrentHandle;
import com.frostwire.jlibtorrent.TorrentStatus;
import com.frostwire.jlibtorrent.alerts.Alert;
import com.frostwire.jlibtorrent.alerts.AlertType;
import com.frostwire.jlibtorrent.swig.libtorrent_jni;
import com.frostwire.jlibtorrent.swig.status_flags_t;
import com.frostwire.jlibtorrent.swig.torrent_handle;
import com.frostwire.jlibtorrent.swig.torrent_status;

/**
 * Tracks one torrent's progress and completion from libtorrent alerts and forwards both to the
 * listener.
 */
public class Torrent implements AlertListener {
    public TorrentHandle handle;
    public TorrentStream.InternalTorrentListener listener;

    // 2: finished
    public int state;

    @Override
    public final void alert(Alert<?> alert) {
        switch (alert.type()) {
            case TORRENT_FINISHED:
                // The finished callback fires at most once per instance. Once state is 2, block
                // alerts are ignored as well, so no progress arrives after completion.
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
                // refresh the cached status at most every 500 ms
                long now = System.currentTimeMillis();
                // handle.b holds the time of the last status fetch. Between fetches the cached
                // handle.c is reused, so consecutive progress callbacks can repeat the same value.
                if (now - handle.b >= 500L) {
                    handle.b = now;
                    status_flags_t flags = TorrentHandle.d;
                    torrent_handle swigHandle = handle.a;
                    // A null flag set is passed to native code as a zero pointer.
                    long statusPtr = libtorrent_jni.torrent_handle_status__SWIG_0(swigHandle.a, swigHandle,
                            flags == null ? 0L : flags.a, flags);
                    torrent_status swigStatus = new torrent_status(statusPtr);
                    handle.c = new TorrentStatus(swigStatus);
                }
                TorrentStatus status = handle.c;
                if (status != null) {
                    torrent_status swigStatus = status.c;
                    float progress = libtorrent_jni.torrent_status_progress_get(swigStatus.a, swigStatus);
                    // Zero progress is never reported.
                    if (progress > 0 && listener != null) {
                        listener.onTorrentProgress(this, progress);
                    }
                }
                break;
        }
    }

    @Override
    public final int[] types() {
        return new int[] { AlertType.BLOCK_FINISHED.c, AlertType.TORRENT_FINISHED.c };
    }
}

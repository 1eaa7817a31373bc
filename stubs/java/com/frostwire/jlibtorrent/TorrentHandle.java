// jlibtorrent stand-in (its native library is not served): a torrent added to a session; no peer is ever reached.
package com.frostwire.jlibtorrent;

public final class TorrentHandle {
    public final TorrentStatus status = new TorrentStatus();

    public TorrentStatus status() {
        return status;
    }
}

// jlibtorrent stand-in (its native library is not served): a torrent's status; with no peers it never progresses.
package com.frostwire.jlibtorrent;

public final class TorrentStatus {
    public float progress;

    public float progress() {
        return progress;
    }
}

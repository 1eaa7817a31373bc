// jlibtorrent stand-in (its native library is not served): the kinds of alert the app listens for.
package com.frostwire.jlibtorrent.alerts;

public enum AlertType {
    BLOCK_FINISHED,
    TORRENT_FINISHED,
    DHT_STATS;

    public int swig() {
        return ordinal();
    }
}

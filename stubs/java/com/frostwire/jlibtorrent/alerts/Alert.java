// jlibtorrent stand-in (its native library is not served): an alert a torrent session reports.
package com.frostwire.jlibtorrent.alerts;

public interface Alert<T> {
    AlertType type();
}

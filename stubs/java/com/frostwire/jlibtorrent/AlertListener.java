// jlibtorrent stand-in (its native library is not served): what listens to a torrent session's alerts.
package com.frostwire.jlibtorrent;

import com.frostwire.jlibtorrent.alerts.Alert;

public interface AlertListener {
    int[] types();

    void alert(Alert<?> alert);
}

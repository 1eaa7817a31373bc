package com.mycompany.app.torrent;

import com.frostwire.jlibtorrent.AlertListener;
import com.frostwire.jlibtorrent.DhtRoutingBucket;
import com.frostwire.jlibtorrent.alerts.Alert;
import com.frostwire.jlibtorrent.alerts.AlertType;
import com.frostwire.jlibtorrent.alerts.DhtStatsAlert;

import java.util.ArrayList;

/**
 * Handles only DHT stats alerts and walks the routing table buckets.
 */
public abstract class TorAlertDhtListener implements AlertListener {
    @Override
    public final void alert(Alert<?> alert) {
        if (alert instanceof DhtStatsAlert) {
            // read the routing table buckets and their node counts
            ArrayList<DhtRoutingBucket> buckets = ((DhtStatsAlert) alert).routingTable();
            int size = buckets.size();
            for (int i = 0; i < size; i++) {
                buckets.get(i).numNodes();
            }
        }
    }

    @Override
    public final int[] types() {
        // Registers for DHT_STATS only, so alert() is not called for other types.
        return new int[] { AlertType.DHT_STATS.swig() };
    }
}

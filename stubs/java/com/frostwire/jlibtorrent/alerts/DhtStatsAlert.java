// jlibtorrent stand-in (its native library is not served): the DHT stats alert; with no peers its table is empty.
package com.frostwire.jlibtorrent.alerts;

import com.frostwire.jlibtorrent.DhtRoutingBucket;

import java.util.ArrayList;

public final class DhtStatsAlert implements Alert<Object> {
    public final ArrayList<DhtRoutingBucket> buckets = new ArrayList<>();

    @Override
    public AlertType type() {
        return AlertType.DHT_STATS;
    }

    public ArrayList<DhtRoutingBucket> routingTable() {
        return buckets;
    }
}

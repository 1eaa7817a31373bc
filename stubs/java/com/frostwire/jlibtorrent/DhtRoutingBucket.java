// jlibtorrent stand-in (its native library is not served): one bucket of the DHT routing table.
package com.frostwire.jlibtorrent;

public final class DhtRoutingBucket {
    public int numNodes;

    public int numNodes() {
        return numNodes;
    }
}

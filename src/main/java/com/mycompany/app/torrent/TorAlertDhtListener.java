package com.mycompany.app.torrent;

import com.frostwire.jlibtorrent.AlertListener;
import com.frostwire.jlibtorrent.DhtRoutingBucket;
import com.frostwire.jlibtorrent.alerts.Alert;
import com.frostwire.jlibtorrent.alerts.AlertType;
import com.frostwire.jlibtorrent.alerts.DhtStatsAlert;
import com.frostwire.jlibtorrent.swig.dht_routing_bucket;
import com.frostwire.jlibtorrent.swig.dht_routing_bucket_vector;
import com.frostwire.jlibtorrent.swig.dht_stats_alert;
import com.frostwire.jlibtorrent.swig.libtorrent_jni;

import java.util.ArrayList;

/**
 * Handles only DHT stats alerts and walks the routing table buckets through the raw JNI accessors
 * rather than the wrapper API.
 */
public abstract class TorAlertDhtListener implements AlertListener {
    @Override
    public final void alert(Alert<?> alert) {
        if (alert instanceof DhtStatsAlert) {
            dht_stats_alert statsAlert = (dht_stats_alert) ((DhtStatsAlert) alert).a;
            // read the routing table buckets and their node counts
            long tablePtr = libtorrent_jni.dht_stats_alert_routing_table_get(statsAlert.A, statsAlert);
            dht_routing_bucket_vector bucketVector;
            // A zero native address means the alert carried no routing table.
            if (tablePtr == 0L) {
                bucketVector = null;
            } else {
                bucketVector = new dht_routing_bucket_vector();
                // The wrapper's pointer field is set directly to the native address.
                bucketVector.a = tablePtr;
            }
            int count = (int) libtorrent_jni.dht_routing_bucket_vector_size(bucketVector.a, bucketVector);
            // The list is presized to the native element count, so the loop adds exactly count
            // buckets.
            ArrayList<DhtRoutingBucket> buckets = new ArrayList<>(count);
            for (int i = 0; i < count; i++) {
                long bucketPtr = libtorrent_jni.dht_routing_bucket_vector_get(bucketVector.a, bucketVector, i);
                dht_routing_bucket bucket = new dht_routing_bucket();
                bucket.a = bucketPtr;
                buckets.add(new DhtRoutingBucket(bucket));
            }
            int size = buckets.size();
            for (int i = 0; i < size; i++) {
                dht_routing_bucket bucket = buckets.get(i).a;
                libtorrent_jni.dht_routing_bucket_num_nodes_get(bucket.a, bucket);
            }
        }
    }

    @Override
    public final int[] types() {
        // Registers for DHT_STATS only, so alert() is not called for other types.
        return new int[] { AlertType.DHT_STATS.c };
    }
}

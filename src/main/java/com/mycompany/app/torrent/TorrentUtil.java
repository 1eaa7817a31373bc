/*
 * Holds a lazily created shared instance and a map of torrent metadata keyed by string, from which
 * takeInfo hands out each entry.
 */
package com.mycompany.app.torrent;

import com.frostwire.jlibtorrent.TorrentInfo;

import java.util.HashMap;

public class TorrentUtil {
    public static TorrentUtil instance;
    public HashMap<String, TorrentInfo> infos;

    public static TorrentUtil getInstance() {
        if (instance == null) {
            synchronized (TorrentUtil.class) {
                if (instance == null) {
                    instance = new TorrentUtil();
                }
            }
        }
        return instance;
    }

    /**
     * Removes the entry as it returns it, so a second call with the same key gets null; also
     * returns null when the map was never set.
     */
    public final TorrentInfo takeInfo(String torrent) {
        TorrentInfo info = null;
        try {
            if (infos == null) {
                return null;
            }
            info = infos.get(torrent);
            infos.remove(torrent);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return info;
    }


    public static class TorrentItem {
        public TorrentInfo info;
        public String name;
        public long size;
    }
}

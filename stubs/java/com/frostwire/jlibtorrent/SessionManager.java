// jlibtorrent stand-in (its native library is not served): a torrent session. Without the native engine it reaches
// no peer and the DHT, so it sends its listeners no alert, and a torrent added to it never progresses.
package com.frostwire.jlibtorrent;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

public class SessionManager {
    public final ArrayList<AlertListener> listeners = new ArrayList<>();
    public final HashMap<Sha1Hash, TorrentHandle> torrents = new HashMap<>();
    public boolean running;

    public void start() {
        running = true;
    }

    public void stop() {
        running = false;
        torrents.clear();
    }

    public boolean isRunning() {
        return running;
    }

    public void addListener(AlertListener listener) {
        listeners.add(listener);
    }

    public void removeListener(AlertListener listener) {
        listeners.remove(listener);
    }

    public void download(TorrentInfo info, File saveDir) {
        torrents.put(info.infoHash(), new TorrentHandle(info, saveDir));
    }

    public void remove(TorrentHandle handle) {
        torrents.values().remove(handle);
    }

    public TorrentHandle find(Sha1Hash hash) {
        return torrents.get(hash);
    }
}

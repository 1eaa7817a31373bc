// jlibtorrent stand-in (its native library is not served): a torrent added to a session; no peer is ever reached, so
// its status counts only the bytes of its files already in the save folder.
package com.frostwire.jlibtorrent;

import java.io.File;

public final class TorrentHandle {
    public final TorrentInfo info;
    public final File saveDir;

    public TorrentHandle(TorrentInfo info, File saveDir) {
        this.info = info;
        this.saveDir = saveDir;
    }

    public TorrentStatus status() {
        FileStorage files = info.files();
        long done = 0;
        for (int i = 0; i < files.numFiles(); i++) {
            done += Math.min(new File(saveDir, files.filePath(i)).length(), files.fileSize(i));
        }
        long total = info.totalSize();
        TorrentStatus status = new TorrentStatus();
        status.progress = total > 0 ? (float) done / total : 0;
        return status;
    }
}

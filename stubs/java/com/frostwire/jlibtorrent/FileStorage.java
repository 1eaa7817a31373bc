// jlibtorrent stand-in (its native library is not served): the sizes of a torrent's files.
package com.frostwire.jlibtorrent;

import java.util.ArrayList;

public final class FileStorage {
    public final ArrayList<Long> sizes = new ArrayList<>();

    public int numFiles() {
        return sizes.size();
    }

    public long fileSize(int index) {
        return sizes.get(index);
    }
}

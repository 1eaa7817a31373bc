// jlibtorrent stand-in (its native library is not served): the sizes and paths of a torrent's files.
package com.frostwire.jlibtorrent;

import java.util.ArrayList;

public final class FileStorage {
    public final ArrayList<Long> sizes = new ArrayList<>();
    public final ArrayList<String> paths = new ArrayList<>();

    public int numFiles() {
        return sizes.size();
    }

    public long fileSize(int index) {
        return sizes.get(index);
    }

    public String filePath(int index) {
        return paths.get(index);
    }
}

// jlibtorrent stand-in (its native library is not served): reads a .torrent file's name and file sizes from its
// bencoded "info" dictionary, plainly, here in Java.
package com.frostwire.jlibtorrent;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class TorrentInfo {
    public String name;
    public Sha1Hash infoHash;
    public final FileStorage files = new FileStorage();

    public static TorrentInfo bdecode(byte[] data) {
        int[] pos = new int[1];
        int[] span = new int[2];
        Object root = decode(data, pos, span);
        Object info = root instanceof Map ? ((Map<?, ?>) root).get("info") : null;
        // Only an "info" dictionary with a string "name" is required here, whereas libtorrent also
        // rejects an info dictionary with no piece length or piece hashes, which this stub never
        // reads.
        if (!(info instanceof Map) || !(((Map<?, ?>) info).get("name") instanceof byte[])) {
            throw new IllegalArgumentException("not a torrent");
        }
        Map<?, ?> dict = (Map<?, ?>) info;
        TorrentInfo torrentInfo = new TorrentInfo();
        torrentInfo.name = new String((byte[]) dict.get("name"), StandardCharsets.UTF_8);
        torrentInfo.infoHash = Sha1Hash.of(data, span[0], span[1] - span[0]);
        if (dict.get("files") instanceof List) {
            for (Object file : (List<?>) dict.get("files")) {
                Map<?, ?> entry = (Map<?, ?>) file;
                StringBuilder path = new StringBuilder(torrentInfo.name);
                for (Object part : (List<?>) entry.get("path")) {
                    path.append('/').append(new String((byte[]) part, StandardCharsets.UTF_8));
                }
                torrentInfo.files.sizes.add((Long) entry.get("length"));
                torrentInfo.files.paths.add(path.toString());
            }
        } else {
            torrentInfo.files.sizes.add((Long) dict.get("length"));
            torrentInfo.files.paths.add(torrentInfo.name);
        }
        return torrentInfo;
    }

    // bencoding: i<n>e a number, <len>:<bytes> a string, l...e a list, d...e a dictionary of string keys; span takes
    // where the top dictionary's "info" value starts and ends
    private static Object decode(byte[] data, int[] pos, int[] span) {
        // Truncated or mistyped input can fail here with an ArrayIndexOutOfBoundsException or a
        // ClassCastException, where jlibtorrent's bdecode reports bad data with an
        // IllegalArgumentException.
        byte b = data[pos[0]];
        if (b == 'i') {
            int end = indexOf(data, 'e', pos[0]);
            long value = Long.parseLong(new String(data, pos[0] + 1, end - pos[0] - 1, StandardCharsets.US_ASCII));
            pos[0] = end + 1;
            return value;
        }
        if (b == 'l' || b == 'd') {
            pos[0]++;
            ArrayList<Object> list = new ArrayList<>();
            HashMap<String, Object> map = new HashMap<>();
            while (data[pos[0]] != 'e') {
                if (b == 'l') {
                    list.add(decode(data, pos, null));
                } else {
                    String key = new String((byte[]) decode(data, pos, null), StandardCharsets.UTF_8);
                    int start = pos[0];
                    map.put(key, decode(data, pos, null));
                    if (span != null && key.equals("info")) {
                        span[0] = start;
                        span[1] = pos[0];
                    }
                }
            }
            pos[0]++;
            return b == 'l' ? list : map;
        }
        int colon = indexOf(data, ':', pos[0]);
        int len = Integer.parseInt(new String(data, pos[0], colon - pos[0], StandardCharsets.US_ASCII));
        byte[] value = new byte[len];
        System.arraycopy(data, colon + 1, value, 0, len);
        pos[0] = colon + 1 + len;
        return value;
    }

    private static int indexOf(byte[] data, char c, int from) {
        for (int i = from; i < data.length; i++) {
            if (data[i] == c) {
                return i;
            }
        }
        throw new IllegalArgumentException("bad bencoding");
    }

    public String name() {
        return name;
    }

    public FileStorage files() {
        return files;
    }

    public Sha1Hash infoHash() {
        return infoHash;
    }

    public long totalSize() {
        long total = 0;
        for (long size : files.sizes) {
            total += size;
        }
        return total;
    }
}

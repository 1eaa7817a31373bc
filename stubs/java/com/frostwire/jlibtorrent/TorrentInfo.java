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
    public final FileStorage files = new FileStorage();

    public static TorrentInfo bdecode(byte[] data) {
        int[] pos = new int[1];
        Object root = decode(data, pos);
        Object info = root instanceof Map ? ((Map<?, ?>) root).get("info") : null;
        if (!(info instanceof Map) || !(((Map<?, ?>) info).get("name") instanceof byte[])) {
            throw new IllegalArgumentException("not a torrent");
        }
        Map<?, ?> dict = (Map<?, ?>) info;
        TorrentInfo torrentInfo = new TorrentInfo();
        torrentInfo.name = new String((byte[]) dict.get("name"), StandardCharsets.UTF_8);
        if (dict.get("files") instanceof List) {
            for (Object file : (List<?>) dict.get("files")) {
                torrentInfo.files.sizes.add((Long) ((Map<?, ?>) file).get("length"));
            }
        } else {
            torrentInfo.files.sizes.add((Long) dict.get("length"));
        }
        return torrentInfo;
    }

    // bencoding: i<n>e a number, <len>:<bytes> a string, l...e a list, d...e a dictionary of string keys
    private static Object decode(byte[] data, int[] pos) {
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
                    list.add(decode(data, pos));
                } else {
                    String key = new String((byte[]) decode(data, pos), StandardCharsets.UTF_8);
                    map.put(key, decode(data, pos));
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
}

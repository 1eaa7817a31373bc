// jlibtorrent stand-in (its native library is not served): a torrent's info hash, the SHA-1 of its info dictionary.
package com.frostwire.jlibtorrent;

import java.security.MessageDigest;

public final class Sha1Hash {
    public final String hex;

    /**
     * The hex text is kept as given and compared as text, so the same hash written in upper and
     * lower case gives two unequal values here, while jlibtorrent parses the hex into the hash
     * bytes.
     */
    public Sha1Hash(String hex) {
        this.hex = hex;
    }

    public static Sha1Hash of(byte[] data, int offset, int length) {
        try {
            MessageDigest digest = MessageDigest.getInstance("SHA-1");
            digest.update(data, offset, length);
            StringBuilder builder = new StringBuilder();
            for (byte b : digest.digest()) {
                builder.append(String.format("%02x", b));
            }
            return new Sha1Hash(builder.toString());
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    public String toHex() {
        return hex;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof Sha1Hash && hex.equals(((Sha1Hash) other).hex);
    }

    @Override
    public int hashCode() {
        return hex.hashCode();
    }
}

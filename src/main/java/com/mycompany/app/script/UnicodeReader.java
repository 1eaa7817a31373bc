/*
 * Reads up to four bytes, picks the charset from a byte order mark, and pushes back the bytes
 * after the mark. An InputStreamReader over the pushback stream then decodes the rest, and every
 * read and close go to that reader.
 */
package com.mycompany.app.script;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PushbackInputStream;
import java.io.Reader;

/**
 * Reads text in the charset its byte order mark names (UTF-8, UTF-16 or UTF-32), else in the one
 * given, else in UTF-8. The mark itself is not part of the text.
 */
public class UnicodeReader extends Reader {
    public final Reader innerReader;

    public UnicodeReader(InputStream in, String defaultEncoding) throws IOException {
        // A pushback buffer of 4 can take back all the bytes read while peeking.
        PushbackInputStream pushback = new PushbackInputStream(in, 4);
        byte[] bom = new byte[4];
        int read = pushback.read(bom, 0, 4);
        String encoding;
        int skip;
        if (read >= 4 && bom[0] == 0 && bom[1] == 0 && (bom[2] & 0xFF) == 0xFE && (bom[3] & 0xFF) == 0xFF) {
            encoding = "UTF-32BE";
            skip = 4;
        } else if (read >= 4 && (bom[0] & 0xFF) == 0xFF && (bom[1] & 0xFF) == 0xFE && bom[2] == 0 && bom[3] == 0) {
            encoding = "UTF-32LE";
            skip = 4;
        } else if (read >= 3 && (bom[0] & 0xFF) == 0xEF && (bom[1] & 0xFF) == 0xBB && (bom[2] & 0xFF) == 0xBF) {
            encoding = "UTF-8";
            skip = 3;
        } else if (read >= 2 && (bom[0] & 0xFF) == 0xFE && (bom[1] & 0xFF) == 0xFF) {
            encoding = "UTF-16BE";
            skip = 2;
        } else if (read >= 2 && (bom[0] & 0xFF) == 0xFF && (bom[1] & 0xFF) == 0xFE) {
            encoding = "UTF-16LE";
            skip = 2;
        } else {
            // A null or unsupported default falls back to UTF-8.
            encoding = defaultEncoding != null && java.nio.charset.Charset.isSupported(defaultEncoding)
                    ? defaultEncoding : "UTF-8";
            skip = 0;
        }
        // Only bytes past the mark are pushed back. read is -1 for an empty stream, so nothing is
        // unread; a two-byte stream FF FE gives skip 2 and nothing to unread.
        if (read > skip) {
            pushback.unread(bom, skip, read - skip);
        }
        innerReader = new InputStreamReader(pushback, encoding);
    }

    @Override
    public int read(char[] buffer, int offset, int length) throws IOException {
        return innerReader.read(buffer, offset, length);
    }

    @Override
    public void close() throws IOException {
        innerReader.close();
    }
}

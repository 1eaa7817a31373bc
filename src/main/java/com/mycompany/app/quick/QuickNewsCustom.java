/*
 * Downloads the feed at url over HTTP on a new thread, reports download progress, and hands the
 * parsed items to setLoaded. Any exception, including a parse error, reports a failed load.
 */
package com.mycompany.app.quick;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * The news of the feed the user set (PrefZtwo.customNewsUrl): read on a thread of its own, its items parsed.
 */
public class QuickNewsCustom extends QuickNews {
    public QuickNewsCustom(boolean custom) {
        super(custom);
    }

    @Override
    public void start() {
        new Thread(() -> {
            HttpURLConnection conn = null;
            try {
                conn = (HttpURLConnection) new URL(url).openConnection();
                conn.setConnectTimeout(10000);
                conn.setReadTimeout(10000);
                int total = conn.getContentLength();
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                try (InputStream in = conn.getInputStream()) {
                    byte[] buf = new byte[8192];
                    // Reading stops once the load is released, and the partial text is still
                    // parsed. Progress is reported as a percentage only when the length is known:
                    // 4096 of 16384 bytes gives 25.
                    for (int n; (n = in.read(buf)) != -1 && !released; ) {
                        out.write(buf, 0, n);
                        if (total > 0) {
                            setProgress(out.size() * 100 / total);
                        }
                    }
                }
                // The body is decoded as UTF-8 whatever charset the server declares.
                setLoaded(parseFeed(out.toString("UTF-8")));
            } catch (Exception e) {
                e.printStackTrace();
                setLoaded(null);
            } finally {
                if (conn != null) {
                    conn.disconnect();
                }
            }
        }).start();
    }
}

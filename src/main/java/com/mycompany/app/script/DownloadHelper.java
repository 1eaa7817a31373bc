/*
 * Fetches a URL over HTTP GET into memory and resolves relative URLs against a base. download
 * returns the full body with the response's Content-Encoding header only for status 200. It
 * returns null on an empty URL, any other status or any exception. After an I/O failure it reads
 * the connection's error stream, and the connection is then disconnected in the finally block.
 * resolveUrl is independent of download and returns null on any failure.
 */
package com.mycompany.app.script;

import android.text.TextUtils;
import android.webkit.URLUtil;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class DownloadHelper {

    /**
     * Holds the raw body bytes, undecoded, and the Content-Encoding header value, which is null
     * when the response has none.
     */
    public static final class DownloadData {
        public byte[] bytes;
        public String contentEncoding;
    }

    public static DownloadData download(String url)
    {
        if (TextUtils.isEmpty(url)) {
            return  null;
        }

        HttpURLConnection connection = null;
        DownloadData data = null;

        try {
            URL urlObj = new URL(url);
            connection = (HttpURLConnection) urlObj.openConnection();
            connection.setRequestMethod("GET");
            connection.setDoOutput(false);
            connection.setDoInput(true);
            connection.setUseCaches(false);
            // The 5000 ms read timeout makes a stalled read throw an I/O exception, which is
            // caught and ends in null.
            connection.setReadTimeout(5000);
            connection.connect();

            int responseCode = connection.getResponseCode();
            if (responseCode == HttpURLConnection.HTTP_OK) {
                InputStream is = connection.getInputStream();
                ByteArrayOutputStream bos = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                int read;
                // The header is captured before the body loop, and the bytes are stored exactly as
                // received.
                String contentEncoding = connection.getContentEncoding();

                while ((read = is.read(buffer)) != -1) {
                    bos.write(buffer, 0, read);
                }
                byte[] result = bos.toByteArray();
                is.close();

                data = new DownloadData();
                data.bytes = result;
                data.contentEncoding = contentEncoding;
            } else {
                // This is a plain Exception, not an IOException, so the catch below returns null
                // without touching the error stream.
                throw new Exception("HTTP Response: " + responseCode);
            }

        } catch (Exception e) {
            // Drain the error stream of a failed connection
            if ((e instanceof IOException) && (connection != null)) {
                UnicodeReader reader = null;
                try {
                    InputStream inputStream = connection.getErrorStream();
                    if (inputStream != null) {
                        reader = new UnicodeReader(inputStream, null);
                        char[] buffer = new char[4096];
                        int read;
                        StringBuilder builder = new StringBuilder();
                        while ((read = reader.innerReader.read(buffer, 0, buffer.length)) != -1) {
                            if (read > 0) {
                                builder.append(buffer, 0, read);
                            }
                        }
                    }
                } catch (Exception e2) {
                    e2.printStackTrace();

                } finally {
                    try {
                        if (reader != null) {
                            reader.close();
                        }
                    } catch (Exception e3) {
                        e3.printStackTrace();
                    }
                }
            }
        } finally {
            try {
                // Runs on success and failure alike, after any error stream has been read.
                if (connection != null) {
                    connection.disconnect();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return data;
    }

    public static String resolveUrl(String url, String baseUrl) {

        if(TextUtils.isEmpty(url))
            return null;

        try {
            URL baseUrlObj = null;

            // isNetworkUrl accepts only http and https bases; any other base is ignored, so the
            // url must then be absolute or the constructor throws and null is returned.
            if(URLUtil.isNetworkUrl(baseUrl)) {
                    baseUrlObj = new URL(baseUrl);
            }

            URL resolveUrlObj = new URL(baseUrlObj, url);
            // toURI rejects characters illegal in a URI, such as unescaped spaces, which also ends
            // in null.
            return resolveUrlObj.toURI().toString();

        } catch (Exception ignored) {
        }

        return null;
    }
}

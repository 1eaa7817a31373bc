/*
 * Job that parseAsync submits to the executor; on a worker thread it parses the given URL with
 * parseList and hands the outcome to $1$1, which may deliver it or retry.
 */
package com.mycompany.app.down;

class DownParseM3u8$1 implements Runnable {
    public final DownParseM3u8 parser;
    public final String url;
    public final String baseUrl;
    public final String query;
    public final DownParseM3u8.DownParseListener listener;

    public DownParseM3u8$1(DownParseM3u8 parser, String url, String baseUrl, String query, DownParseM3u8.DownParseListener listener) {
        this.parser = parser;
        this.url = url;
        this.baseUrl = baseUrl;
        this.query = query;
        this.listener = listener;
    }

    @Override
    public final void run() {
        DownParseM3u8.parseList(this.parser, this.url, this.baseUrl, this.query, new DownParseM3u8$1$1(this));
    }
} // end of class DownParseM3u8$1

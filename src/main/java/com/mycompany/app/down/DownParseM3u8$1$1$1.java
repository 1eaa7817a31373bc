/*
 * Retry job that $1$1 submits to the executor; it parses the task's URL and query again with the
 * body URL set to null and reports through $1$1$1$1.
 */
package com.mycompany.app.down;

import com.mycompany.app.main.MainConst;

class DownParseM3u8$1$1$1 implements Runnable {
    public final DownParseM3u8$1$1 parent;

    public DownParseM3u8$1$1$1(DownParseM3u8$1$1 parent) {
        this.parent = parent;
    }

    @Override
    public final void run() {
        boolean debug = MainConst.DEBUG;
        DownParseM3u8.parseList(this.parent.task.parser, this.parent.task.url, null, this.parent.task.query, new DownParseM3u8$1$1$1$1(this));
    }
} // end of class DownParseM3u8$1$1$1

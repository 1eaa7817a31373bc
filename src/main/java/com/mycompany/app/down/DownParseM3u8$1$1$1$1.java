/*
 * Final callback of the retry parse: if the parser was stopped, the task's listener gets null;
 * otherwise loaded is copied into wasLoaded and the result is passed on unchanged.
 */
package com.mycompany.app.down;

import java.util.List;

class DownParseM3u8$1$1$1$1 implements DownParseM3u8.DownParseListener {
    public final DownParseM3u8$1$1$1 parent;

    public DownParseM3u8$1$1$1$1(DownParseM3u8$1$1$1 parent) {
        this.parent = parent;
    }

    @Override
    public final void onResult(List resultList) {
        DownParseM3u8 parse = this.parent.parent.task.parser;
        if (parse.stopped) {
            parent.parent.task.listener.onResult(null);
            return;
        }
        parse.wasLoaded = parse.loaded;
        parent.parent.task.listener.onResult(resultList);
    }
} // end of class DownParseM3u8$1$1$1$1

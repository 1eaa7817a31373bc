/*
 * Decides what happens to the result of a parseAsync task: it is delivered at once, replaced by
 * null, or set aside for a retry job on the executor that parses the same URL without the body
 * URL.
 */
package com.mycompany.app.down;

import android.text.TextUtils;

import java.util.List;
import java.util.concurrent.Executor;

class DownParseM3u8$1$1 implements DownParseM3u8.DownParseListener {
    public final DownParseM3u8$1 task;

    public DownParseM3u8$1$1(DownParseM3u8$1 task) {
        this.task = task;
    }

    @Override
    public final void onResult(List resultList) {
        DownParseM3u8.DownParseListener listener = this.task.listener;
        DownParseM3u8 parse = this.task.parser;
        try {
            if (parse.stopped) {
                listener.onResult(null);
                return;
            }
            // Once fetchLines has opened a response, the result stands, even when it is null, and
            // no retry follows.
            if (parse.loaded) {
                listener.onResult(resultList);
                return;
            }
            // Only a task that has a body URL gets a retry.
            if (TextUtils.isEmpty(task.baseUrl)) {
                listener.onResult(resultList);
                return;
            }
            if (parse.depth > 50) {
                listener.onResult(null);
                return;
            }
            DownParseM3u8$1$1$1 loadRun = new DownParseM3u8$1$1$1(this);
            Executor executor = parse.executor;
            // With no executor, or when execute throws, no retry is scheduled.
            if (executor != null) {
                try {
                    executor.execute(loadRun);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (StackOverflowError e) {
            e.printStackTrace();
            listener.onResult(null);
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
            listener.onResult(null);
        } catch (Exception e) {
            e.printStackTrace();
            listener.onResult(null);
        }
    }
} // end of class DownParseM3u8$1$1

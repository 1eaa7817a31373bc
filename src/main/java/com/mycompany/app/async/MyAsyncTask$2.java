/*
 * Background step run on the executor: calls runInBackground unless cancelled, then posts the
 * completion step to the handler.
 */
package com.mycompany.app.async;

import android.os.Handler;

class MyAsyncTask$2 implements Runnable {
    public final MyAsyncTask task;

    public MyAsyncTask$2(MyAsyncTask my) {
        this.task = my;
    }

    @Override // java.lang.Runnable
    public final void run() {
        try {
            if (!this.task.cancelled) {
                this.task.runInBackground();
            }
        } catch (Throwable e) {
            this.task.cancelled = true;
        }
        Handler handler = this.task.handler;
        if (handler != null) {
            handler.post(new MyAsyncTask$2$1(this));
        }
    }
}

/*
 * Main-thread step that calls onPreExecute unless the task is cancelled, then always hands the
 * task to executeOnExecutor with its stored context.
 */
package com.mycompany.app.async;

class MyAsyncTask$1 implements Runnable {
    public final MyAsyncTask task;

    public MyAsyncTask$1(MyAsyncTask my) {
        this.task = my;
    }

    @Override // java.lang.Runnable
    public final void run() {
        if (!this.task.cancelled) {
            this.task.onPreExecute();
        }
        this.task.executeOnExecutor(this.task.context);
    }
}

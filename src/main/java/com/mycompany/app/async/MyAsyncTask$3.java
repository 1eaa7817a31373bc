/*
 * Main-thread progress step that calls onProgressUpdate only while the task is not cancelled and
 * still has a handler, rechecked because both may change after posting.
 */
package com.mycompany.app.async;

class MyAsyncTask$3 implements Runnable {
    public final MyAsyncTask task;

    public MyAsyncTask$3(MyAsyncTask my) {
        this.task = my;
    }

    @Override // java.lang.Runnable
    public final void run() {
        if (!this.task.cancelled) {
            if (this.task.handler != null) {
                this.task.onProgressUpdate();
            }
        }
    }
}

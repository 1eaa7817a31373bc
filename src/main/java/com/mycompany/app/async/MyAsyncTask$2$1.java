/*
 * Final main-thread step of a task: clears and drops the handler, then calls onCancelled if the
 * task was cancelled and otherwise onPostExecute.
 */
package com.mycompany.app.async;

import com.mycompany.app.main.MainUtil;

class MyAsyncTask$2$1 implements Runnable {
    public final MyAsyncTask$2 backgroundTask;

    public MyAsyncTask$2$1(MyAsyncTask$2 backgroundTask) {
        this.backgroundTask = backgroundTask;
    }

    @Override // java.lang.Runnable
    public final void run() {
        MainUtil.clearHandler(this.backgroundTask.task.handler);
        // With the handler null, later publishProgress calls and queued progress steps do nothing.
        this.backgroundTask.task.handler = null;
        if (this.backgroundTask.task.cancelled) {
            this.backgroundTask.task.onCancelled();
        } else {
            this.backgroundTask.task.onPostExecute();
        }
    }
}

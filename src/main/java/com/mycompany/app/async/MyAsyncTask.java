/*
 * Base for a small async task: subclasses override the empty hooks, and the final methods move
 * work between the main thread and an executor. execute2 posts a step that runs onPreExecute, and
 * that step calls executeOnExecutor, which submits runInBackground to an executor. The finishing
 * step is then posted back to the main thread, where it clears the handler and calls onCancelled
 * or onPostExecute. The cancelled flag, handler and context are shared fields read by every step.
 */
package com.mycompany.app.async;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.mycompany.app.main.MainApp;

import java.util.concurrent.ExecutorService;

public abstract class MyAsyncTask {
    public boolean cancelled;
    public Context context;
    public ExecutorService executor;
    public Handler handler;

    public void runInBackground() {
    }

    public void onCancelled() {
    }

    public void onPostExecute() {
    }

    public void onPreExecute() {
    }

    public void onProgressUpdate() {
    }

    public final void publishProgress() {
        if (!this.cancelled) {
            if (this.handler != null) {
                this.handler.post(new MyAsyncTask$3(this));
            }
        }
    }

    // Runs onPreExecute on the main thread, then starts the background work
    public final void execute2(Context context) {
        initContext(context);
        if (this.handler != null) {
            this.handler.post(new MyAsyncTask$1(this));
        }
    }

    public final void executeOnExecutor(Context context) {
        initContext(context);
        if (this.handler == null) {
            return;
        }
        final Runnable runnable = new MyAsyncTask$2(this);
        // The stored executor is reused unless it is missing, shut down or terminated; if
        // MainApp.getExecutor returns null, the background step is never submitted and no hook
        // after onPreExecute runs.
        if (this.executor == null || this.executor.isShutdown() || this.executor.isTerminated()) {
            this.executor = MainApp.getExecutor(this.context);
        }
        ExecutorService executorService = this.executor;
        if (executorService == null) {
            return;
        }
        try {
            executorService.execute(runnable);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Prefers the application context, keeping the given one if that is null or the lookup throws,
     * and creates the main-looper handler only on first use.
     */
    public final void initContext(Context context) {
        if (context != null) {
            try {
                Context applicationContext = context.getApplicationContext();
                if (applicationContext != null) {
                    context = applicationContext;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        this.context = context;
        if (this.handler == null) {
            this.handler = new Handler(Looper.getMainLooper());
        }
    }
}

/*
 * Runnable that closes one AutoCloseable when run; any Exception from closing is handed to
 * Platform.a and then logged at WARNING through ClosingFuture's logger instead of propagating.
 */
package com.google.common.util.concurrent;

import java.util.logging.Level;

public final class b implements Runnable {
    public final AutoCloseable c;

    public b(AutoCloseable closeable) {
        this.c = closeable;
    }

    @Override // java.lang.Runnable
    public final void run() {
        AutoCloseable closeable = this.c;
        LazyLogger lazyLogger = ClosingFuture.logger;
        try {
            com.google.android.gms.internal.mlkit_vision_text_common.ViewUtil.close(closeable);
        } catch (Exception e) {
            Platform.a(e);
            ClosingFuture.logger.get().log(Level.WARNING, "thrown by close()", e);
        }
    }
}

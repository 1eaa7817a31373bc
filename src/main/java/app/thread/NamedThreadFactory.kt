/*
 * Makes threads that all get the same fixed name and daemon flag, so every thread a pool creates
 * through it looks alike.
 */
package app.thread

import java.util.concurrent.ThreadFactory

class NamedThreadFactory(
        @JvmField val threadName: String,
        @JvmField val daemon: Boolean,
) : ThreadFactory {

    override fun newThread(runnable: Runnable): Thread {
        val thread = Thread(runnable, threadName)
        thread.isDaemon = daemon
        return thread
    }
}

/*
 * Holds the executors that the process shares; every default SerialExecutorFactory runs its
 * serial queues on background().
 */
package libraries.marauder.analytics.utils.concurrent;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

final class DefaultExecutors {

    private static final Executor BACKGROUND = Executors.newCachedThreadPool(new ThreadFactory() {
        @Override
        public Thread newThread(final Runnable runnable) {
            final Thread thread = new Thread(runnable, "background");
            thread.setDaemon(true);
            return thread;
        }
    });

    private DefaultExecutors() {}

    static Executor background() {
        return BACKGROUND;
    }

}

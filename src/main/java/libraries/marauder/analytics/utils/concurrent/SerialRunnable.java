/*
 * Wraps one task submitted to a SerialExecutor; once the task has run, or thrown, it has the
 * executor hand off the next queued task.
 */
package libraries.marauder.analytics.utils.concurrent;

final class SerialRunnable implements Runnable {

    private final SerialExecutor serialExecutor;

    private final Runnable runnable;

    SerialRunnable(final SerialExecutor serialExecutor, final Runnable runnable) {
        this.serialExecutor = serialExecutor;
        this.runnable = runnable;
    }

    @Override
    public void run() {
        try {
            runnable.run();
        } finally {
            serialExecutor.scheduleNext();
        }
    }

}

/*
 * Queues submitted tasks and hands them one at a time to the factory's executor, keeping at most
 * one task (activeTask) handed off until scheduleNext is called again.
 */
package libraries.marauder.analytics.utils.concurrent;

import java.util.LinkedList;
import java.util.Queue;
import java.util.concurrent.Executor;

/**
 * A {@link Executor} that executes tasks in a serial (FIFO) manner.
 */
public class SerialExecutor implements Executor {

    private final Queue<SerialRunnable> taskQueue;

    private final Executor executor;

    private SerialRunnable activeTask;

    SerialExecutor(final SerialExecutorFactory factory) {
        this.executor = factory.executor;
        this.taskQueue = new LinkedList<SerialRunnable>();
    }

    /**
     * Takes the head of the queue; an empty queue sets activeTask to null, so the next execute
     * call starts work at once.
     */
    final synchronized void scheduleNext() {
        this.activeTask = taskQueue.poll();
        if (this.activeTask != null) {
            executor.execute(this.activeTask);
        }
    }

    @Override
    public synchronized void execute(Runnable runnable) {
        taskQueue.add(new SerialRunnable(this, runnable));
        // Starts a task only when idle; otherwise the new task waits behind the one already handed
        // off.
        if (activeTask == null) {
            scheduleNext();
        }
    }

}

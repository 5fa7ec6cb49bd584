/*
 * Holds one backing executor that every SerialExecutor it creates shares, so separate serial
 * queues run on the same threads.
 */
package libraries.marauder.analytics.utils.concurrent;

import java.util.concurrent.Executor;

/**
 * Factory for {@link SerialExecutor}s.
 */
public class SerialExecutorFactory {

    final Executor executor;

    SerialExecutorFactory(final Executor executor) {
        this.executor = executor;
    }

    ///// STATIC CONSTRUCTORS

    public static SerialExecutorFactory createDefault() {
        // Default factories run their serial queues on the executor returned by
        // DefaultExecutors.background().
        return new SerialExecutorFactory(DefaultExecutors.background());
    }


    ///// FACTORY METHODS

    public SerialExecutor newSerialExecutor() {
        return new SerialExecutor(this);
    }
}

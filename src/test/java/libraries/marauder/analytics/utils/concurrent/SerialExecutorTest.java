/*
 * Checks the default serial executors: one queue runs its tasks in order on the background
 * threads, a second queue runs while the first is blocked, and a throwing task still lets the next
 * one run.
 */
package libraries.marauder.analytics.utils.concurrent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

public class SerialExecutorTest {

	@Test
	public void runsTasksOneAtATimeInOrderBesideAnotherQueue() throws Exception {
		Executor serial = SerialExecutorFactory.createDefault().newSerialExecutor();
		Executor other = SerialExecutorFactory.createDefault().newSerialExecutor();
		CountDownLatch serialStarted = new CountDownLatch(1);
		CountDownLatch otherRan = new CountDownLatch(1);
		CountDownLatch done = new CountDownLatch(20);
		// Only the serial tasks write these lists, one at a time; each countDown happens-before
		// done.await returns, so the test thread sees every write.
		List<Integer> order = new ArrayList<>();
		List<String> threads = new ArrayList<>();

		for (int i = 0; i < 20; i++) {
			int task = i;
			serial.execute(() -> {
				serialStarted.countDown();
				try {
					// The first task holds the queue until the other queue has run beside it.
					assertTrue(task > 0 || otherRan.await(5, TimeUnit.SECONDS));
				} catch (InterruptedException e) {
					throw new AssertionError(e);
				}
				order.add(task);
				threads.add(Thread.currentThread().getName());
				done.countDown();
			});
		}
		// Submitting only once task 0 is running shows that the other queue does not wait behind
		// it; if it did, task 0's five-second await would fail.
		assertTrue(serialStarted.await(5, TimeUnit.SECONDS));
		other.execute(otherRan::countDown);

		assertTrue(done.await(5, TimeUnit.SECONDS));
		assertEquals(20, order.size());
		for (int i = 0; i < 20; i++) {
			assertEquals(i, (int) order.get(i));
			assertEquals("background", threads.get(i));
		}
	}

	@Test
	public void aThrowingTaskDoesNotStopTheNext() throws Exception {
		Executor serial = SerialExecutorFactory.createDefault().newSerialExecutor();
		CountDownLatch next = new CountDownLatch(1);

		// SerialRunnable schedules the next task in its finally block, so this throw does not
		// stall the queue.
		serial.execute(() -> {
			throw new IllegalStateException("task failed");
		});
		serial.execute(next::countDown);

		assertTrue(next.await(5, TimeUnit.SECONDS));
	}
}

/*
 * Helpers that let background loads finish while a test holds the main thread. They repeatedly run
 * the main looper's pending tasks, with short sleeps in between.
 */
package tsou;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.AsyncTask;
import android.os.Looper;

import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

/** Runs the main looper while background loads answer. */
public class Wait {

	public static void until(BooleanSupplier done) {
		// Ten-second limit; fail throws an AssertionError that ends the test.
		long end = System.currentTimeMillis() + 10000;
		while (!done.getAsBoolean()) {
			if (System.currentTimeMillis() > end) {
				fail("timed out");
			}
			idleFor(20);
		}
	}

	public static void idleFor(long millis) {
		long end = System.currentTimeMillis() + millis;
		// The do-while runs the looper at least once, even for zero millis. The sleep gives worker
		// threads time to post.
		do {
			shadowOf(Looper.getMainLooper()).idle();
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
		} while (System.currentTimeMillis() < end);
	}

	/** Waits for the AsyncTasks started so far, which run one at a time, and for what they post. */
	public static void forTasks() throws Exception {
		FutureTask<Void> done = new FutureTask<Void>(() -> null);
		// SERIAL_EXECUTOR runs tasks in submission order, so this empty task finishes only after
		// those queued before it; get throws after 60 seconds.
		AsyncTask.SERIAL_EXECUTOR.execute(done);
		done.get(60, TimeUnit.SECONDS);
		idleFor(20);
	}
}

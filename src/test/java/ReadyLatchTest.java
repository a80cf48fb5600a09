/*
 * Tests ReadyLatch's awaitReady/setReady handshake: each test parks a waiter thread, changes
 * readiness, then joins and checks the result the waiter stored, covering a notify wakeup, a timed
 * recheck with no notify, and a false flag or an interrupt leaving it waiting.
 */
import static org.junit.Assert.assertTrue;

import android.app.Application;
import org.junit.Test;

public class ReadyLatchTest {
    private final ReadyLatch latch = new ReadyLatch(new Application());
    private volatile boolean result;

    private Thread startWaiter(int timeout) {
        Thread waiter = new Thread(() -> result = latch.awaitReady(timeout));
        waiter.start();
        // Acts only once the waiter is WAITING or TIMED_WAITING (or has ended).
        while (waiter.getState().compareTo(Thread.State.WAITING) < 0) {
            Thread.yield();
        }
        return waiter;
    }

    @Test(timeout = 5000)
    public void setReadyWakesWaiter() throws InterruptedException {
        Thread waiter = startWaiter(0);
        latch.setReady(true);
        waiter.join();
        assertTrue(result);
    }

    @Test(timeout = 5000)
    public void timeoutRechecksFlagWithoutNotify() throws InterruptedException {
        Thread waiter = startWaiter(10);
        // Sets the flag under the latch's monitor but sends no notify, so only the 10 ms timed
        // wake can observe it.
        synchronized (latch) {
            latch.ready = true;
        }
        waiter.join();
        assertTrue(result);
    }

    @Test(timeout = 5000)
    public void falseAndInterruptKeepWaiting() throws InterruptedException {
        Thread waiter = startWaiter(0);
        latch.setReady(false);
        waiter.interrupt();
        // Bounded join: after 100 ms the waiter should still be blocked.
        waiter.join(100);
        assertTrue(waiter.isAlive());
        latch.setReady(true);
        waiter.join();
        assertTrue(result);
    }
}

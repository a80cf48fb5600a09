import android.app.Application;

/**
 * Synchronizes one thread waiting on a ready flag with another thread that sets it.
 *
 * <p>Call {@link #setReady} from the other thread to wake the waiting thread.</p>
 */
public final class ReadyLatch {
    public boolean ready;

    /** Create a new {@link ReadyLatch} that's not ready yet. */
    public ReadyLatch(Application app) {
        ready = false;
    }

    /**
     * Sets the ready flag and wakes one waiting thread.
     *
     * @see #awaitReady
     */
    public final synchronized void setReady(boolean ready) {
        this.ready = ready;
        // Wakes only one waiter, even when ready is false.
        notify();
    }

    /**
     * Block until the ready flag is set by {@link #setReady}. The flag is checked again each
     * time the given number of milliseconds elapse or the thread is woken.
     *
     * <p>A {@code timeout} of 0 waits for a notification between checks.</p>
     *
     * @see #setReady
     */
    public final synchronized boolean awaitReady(int timeout) {
        // Loops because wait can return on timeout, interrupt or spurious wakeup; the interrupt is
        // swallowed, so waiting continues until ready is true.
        while (!ready) {
            try {
                wait(timeout);
            } catch (InterruptedException e)    { }
        }

        // Always true here.
        return ready;
    }
}

package j1;

import java.util.Queue;
import java.util.concurrent.Executor;

/** The after-step of a serial executor: {@link #a} hands the next queued command to the executor. */
public class i_2 {
    private final Executor executor;
    private final Queue<Runnable> tasks;

    public i_2(Executor executor, Queue<Runnable> tasks) {
        this.executor = executor;
        this.tasks = tasks;
    }

    public synchronized void a() {
        // Synchronized, so two callers never hand commands out of order; an empty queue does
        // nothing.
        Runnable next = tasks.poll();
        if (next != null) {
            executor.execute(next);
        }
    }
}

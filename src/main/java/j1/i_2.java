package j1;

import app.pigeon.DispatchRunnable;

import java.util.ArrayDeque;
import java.util.concurrent.Executor;

/** Runs commands one after another on an executor; {@link #a} starts the next queued one. */
public class i_2 implements Executor {
    private final Executor executor;
    private final ArrayDeque<Runnable> tasks = new ArrayDeque<>();
    private Runnable active;

    public i_2(Executor executor) {
        this.executor = executor;
    }

    @Override
    public synchronized void execute(Runnable command) {
        tasks.offer(new DispatchRunnable(-1, command, this));
        if (active == null) {
            a();
        }
    }

    /** Hands the next queued command to the executor, if there is one. */
    public synchronized void a() {
        active = tasks.poll();
        if (active != null) {
            executor.execute(active);
        }
    }
}

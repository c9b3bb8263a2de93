package v2;

import java.util.concurrent.CompletableFuture;

/** A future completed from outside: {@link #k} sets its value, {@link #l} its failure. */
public class h_2 extends CompletableFuture<Object> {
    /**
     * Returns false if the future was already completed; only the first completion counts.
     */
    public boolean k(Object value) {
        return complete(value);
    }

    public boolean l(Throwable error) {
        return completeExceptionally(error);
    }
}

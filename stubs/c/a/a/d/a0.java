package c.a.a.d;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** Stand-in for an outside helper that hands out one shared background executor. */
public final class a0 {
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();

    public static ExecutorService b() {
        return EXECUTOR;
    }
}

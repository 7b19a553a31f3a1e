package c.a.a.d;

import android.annotation.SuppressLint;
import android.app.Application;

/** Stand-in for an outside helper that hands out the running Application. */
public final class c0 {

    @SuppressLint("PrivateApi")
    public static Application a() {
        try {
            return (Application) Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication").invoke(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}

package c.a.a.d;

import android.text.TextUtils;
import android.util.Log;

/** Stand-in for an outside logging helper: every argument joined on one line, through android.util.Log. */
public final class q {
    private static final String TAG = "q";

    public static void j(Object... contents) {
        Log.d(TAG, TextUtils.join(" ", contents));
    }

    public static void l(Object... contents) {
        Log.e(TAG, TextUtils.join(" ", contents));
    }
}

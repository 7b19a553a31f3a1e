/*
 * Holds small UI helpers: a process-wide tap debounce, and dialog calls that do nothing on null or
 * when the dialog is already in the wanted state.
 */
package com.changeicon.app.util;

import android.app.Dialog;
import android.os.SystemClock;

public final class UiUtils {
    /** Taps closer together than this count as one. */
    private static final long FAST_CLICK_INTERVAL = 500;
    /**
     * This starts one interval back so a first tap counts even at elapsed time 0, since 0 - (-500)
     * = 500 is not under 500. Taps at 1000, 1300 and 1600 give counted, fast, counted, because a
     * fast tap leaves this value unchanged.
     */
    private static long lastClickTime = -FAST_CLICK_INTERVAL;

    /** True when this tap follows the last counted one too closely; a counted tap is remembered. */
    public static boolean isFastClick() {
        long now = SystemClock.elapsedRealtime();
        long elapsed = now - lastClickTime;
        // A clock that started again (a new process's) makes elapsed negative: a first tap.
        if (elapsed >= 0 && elapsed < FAST_CLICK_INTERVAL) {
            return true;
        }
        lastClickTime = now;
        return false;
    }

    public static void showDialog(Dialog dialog) {
        if (dialog != null && !dialog.isShowing()) {
            dialog.show();
        }
    }

    public static void dismissDialog(Dialog dialog) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}

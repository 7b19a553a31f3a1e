/*
 * Helpers that the tests share: taps that advance the paused main looper before and after the
 * click, the next activity the app launched, and the app's debug and error log lines.
 */
package com.lanbenia.change_icon;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.stream.Collectors;

/** What the tests do as a user would, and what they read of the log. */
public final class UserActions {

    /** A user's tap: some time after the last one. */
    public static void tap(View view) {
        // Advancing the clock a second first keeps this tap from landing right after the previous
        // one. The idle() afterwards runs what the click posted.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        view.performClick();
        shadowOf(getMainLooper()).idle();
    }

    /**
     * The holder exists only once the list has laid out the scrolled-to row, so the looper runs
     * first. A row that is not bound, or a position of -1, gives null here and a
     * NullPointerException.
     */
    public static void tapItem(RecyclerView list, int position) {
        list.scrollToPosition(position);
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        tap(list.findViewHolderForAdapterPosition(position).itemView);
    }

    /** The activity that the app started last, checked to be of the given class. */
    public static Intent nextStarted(Class<?> activity) {
        // getNextStartedActivity takes the intent out of the queue, so each call reads the next
        // launch only once. With no launch left, it returns null and the next line throws.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(activity.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** What the app logged through c.a.a.d.q. */
    public static String log() {
        // Messages are joined with newlines, so tests check them with contains. With no logs it
        // gives an empty string.
        return ShadowLog.getLogsForTag("q").stream().map(log -> log.msg).collect(Collectors.joining("\n"));
    }
}

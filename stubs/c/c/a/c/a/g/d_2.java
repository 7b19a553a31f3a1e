package c.c.a.c.a.g;

import android.view.View;

import c.c.a.c.a.b_2;

/** Stand-in for an outside list adapter's item click listener. */
public interface d_2 {
    void a(b_2<?, ?> adapter, View view, int position);
}

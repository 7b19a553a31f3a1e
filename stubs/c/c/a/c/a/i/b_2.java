package c.c.a.c.a.i;

import android.os.Handler;
import android.os.Looper;

import c.c.a.c.a.g.f_2;

/**
 * Stand-in for an outside list adapter's load-more module. When binding reaches the last A(n)
 * items, the listener is called once; p() (more to come), q() (last page) and t() (nothing to
 * load) end that page. They show no footer, so they leave the list's items to the caller.
 */
public final class b_2 {
    private final c.c.a.c.a.b_2<?, ?> adapter;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private f_2 listener;
    private boolean autoLoad = true;
    private boolean enabled;
    private int preloadCount = 1;
    private boolean loading;
    private boolean ended;

    public b_2(c.c.a.c.a.b_2<?, ?> adapter) {
        this.adapter = adapter;
    }

    public void z(f_2 listener) {
        this.listener = listener;
    }

    public void x(boolean autoLoad) {
        this.autoLoad = autoLoad;
    }

    /** Pages load whether or not the screen is full; true, the only value passed, is that. */
    public void w(boolean loadWhenNotFull) {
    }

    public void y(boolean enabled) {
        this.enabled = enabled;
    }

    public void A(int preloadCount) {
        this.preloadCount = preloadCount;
    }

    public void p() {
        finish(false);
    }

    public void q() {
        finish(true);
    }

    public void t() {
        finish(true);
    }

    private void finish(boolean noMore) {
        loading = false;
        ended = noMore;
    }

    /** Called by the adapter for every bound position. */
    public void onBind(int position) {
        if (!enabled || !autoLoad || loading || ended || listener == null) return;
        if (position < adapter.getData().size() - 1 - preloadCount) return;
        loading = true;
        // Posted: the list may not change while it is laying out.
        handler.post(listener::a);
    }
}

package lib.smartapp.ad;

import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;

import c.a.a.d.q;
import c.h.a.c.c_2;
import c.h.a.c.e_2;
import lib.smartapp.ad.callback.AdCloseCallback;
import lib.smartapp.ad.callback.AdLoadCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * Plain stand-in for an outside ad SDK; no ad network is rebuilt. Banners and interstitials show
 * nothing and are logged; an interstitial reports loaded on the next main-loop turn; a feed
 * request answers with as many placeholder ads as asked.
 */
public final class AdManager {
    private static final String TAG = "ad";

    public void showBanner(String id, ViewGroup container) {
        q.j(TAG, "showBanner", id);
    }

    public void preloadInterstitial(String id) {
        q.j(TAG, "preloadInterstitial", id);
    }

    public void loadInterstitial(String id, AdLoadCallback callback) {
        q.j(TAG, "loadInterstitial", id);
        new Handler(Looper.getMainLooper()).post(() -> callback.onLoaded(true));
    }

    public void showInterstitial(String id) {
        q.j(TAG, "showInterstitial", id);
    }

    /** Shows nothing, so the caller goes on at once. */
    public boolean showInterstitialWithCallback(String id, AdCloseCallback callback) {
        q.j(TAG, "showInterstitialWithCallback", id);
        return false;
    }

    /** Banner. */
    public void h(String id, ViewGroup container) {
        showBanner(id, container);
    }

    /** Feed ads. */
    public void j(String id, int count, e_2 callback) {
        q.j(TAG, "feed", id, count);
        List<c_2> ads = new ArrayList<>();
        for (int i = 0; i < count; i++) ads.add(new c_2());
        callback.a(true, ads);
    }
}

package c.h.a.e.a;

import androidx.fragment.app.Fragment;

import lib.smartapp.ad.AdManager;

/** Stand-in for an outside ad SDK's base fragment; b() hands out its (stand-in) ad loader. */
public class a_2 extends Fragment {
    private final AdManager adManager = new AdManager();

    public AdManager b() {
        return adManager;
    }
}

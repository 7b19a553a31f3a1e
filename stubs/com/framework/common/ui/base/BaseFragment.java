package com.framework.common.ui.base;

import androidx.fragment.app.Fragment;

import c.a.a.d.q;
import lib.smartapp.ad.AdManager;

import java.util.Map;

/** Stand-in for an outside app framework's base fragment: (stand-in) ads, and analytics events that are logged. */
public class BaseFragment extends Fragment {
    private final AdManager adLoader = new AdManager();

    public AdManager getAdLoader() {
        return adLoader;
    }

    public void reportEvent(String event) {
        q.j("event", event);
    }

    public void reportEventWithParams(String event, Map<String, Object> params) {
        q.j("event", event, params);
    }
}

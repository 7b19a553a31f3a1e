package com.qixinginc.module.smartapp.app;

import androidx.appcompat.app.AppCompatActivity;

import lib.smartapp.ad.AdManager;

/** Stand-in for an outside app framework's base activity; getAdManager() hands out the (stand-in) ads. */
public class QXActivity extends AppCompatActivity {
    private final AdManager adManager = new AdManager();

    public AdManager getAdManager() {
        return adManager;
    }
}

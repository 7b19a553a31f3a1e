package com.blankj.utilcode.util;

import android.widget.Toast;

import c.a.a.d.c0;

/** Stand-in for an outside toast helper: a short Toast on the Application. */
public final class ToastUtils {

    public static void y(CharSequence text) {
        Toast.makeText(c0.a(), text, Toast.LENGTH_SHORT).show();
    }
}

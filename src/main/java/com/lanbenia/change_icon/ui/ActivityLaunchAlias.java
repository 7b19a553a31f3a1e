/*
 * Plain screen that shows the activity_launchalias layout with a translucent status bar and passes
 * tag strings to q.j on create and on destroy.
 */
package com.lanbenia.change_icon.ui;

import android.os.Bundle;
import android.view.WindowManager;

import androidx.annotation.Nullable;

import c.a.a.d.q;

import com.lanbenia.change_icon.R;
import com.qixinginc.module.smartapp.app.QXActivity;

public class ActivityLaunchAlias extends QXActivity {
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The window flag makes the status bar translucent so the content can draw behind it.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        setContentView(R.layout.activity_launchalias);
        q.j("shortcut","ActivityLaunchAlias---onCreate");
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        q.j("shortcut","ActivityLaunchAlias---onDestroy");
    }
}

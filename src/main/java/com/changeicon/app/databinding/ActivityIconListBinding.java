/*
 * Inflates activity_icon_list and binds its back button, icon list and ad container, each found by
 * id once when the binding is made. The root comes back with no parent, so the screen that uses it
 * must add getRoot to its window or container.
 */
package com.changeicon.app.databinding;

import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.lanbenia.change_icon.R;

/** View binding of layout activity_icon_list: its views by id. */
public final class ActivityIconListBinding {
    private final LinearLayout rootView;
    public final ImageView ivBack;
    public final RecyclerView rvIcons;
    public final FrameLayout adContainer;

    private ActivityIconListBinding(LinearLayout rootView) {
        this.rootView = rootView;
        ivBack = rootView.findViewById(R.id.iv_back);
        rvIcons = rootView.findViewById(R.id.rv_icons);
        adContainer = rootView.findViewById(R.id.ad_container);
    }

    public static ActivityIconListBinding inflate(LayoutInflater inflater) {
        // The cast needs activity_icon_list's root to be a LinearLayout; any other root throws
        // ClassCastException here.
        return new ActivityIconListBinding((LinearLayout) inflater.inflate(R.layout.activity_icon_list, null, false));
    }

    public LinearLayout getRoot() {
        return rootView;
    }
}

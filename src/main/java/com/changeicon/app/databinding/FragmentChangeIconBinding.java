/*
 * Inflates fragment_change_icon and binds eight of its views by id: two image views, a button, an
 * edit text, two text views, a plain View and an ad frame. All lookups run once in the private
 * constructor, and inflate hands back a binding whose root has no parent yet.
 */
package com.changeicon.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanbenia.change_icon.R;

/** View binding of layout fragment_change_icon: its views by id. */
public final class FragmentChangeIconBinding {
    private final LinearLayout rootView;
    /**
     * This field is typed only as View, so widget-specific methods need a cast.
     */
    public final View extraButton;
    public final ImageView ivSelectApp;
    public final ImageView ivSelectIcon;
    public final Button btnDo;
    public final TextView tvSetPermission;
    public final EditText etName;
    public final TextView tvAppName;
    public final FrameLayout adContainer;

    private FragmentChangeIconBinding(LinearLayout rootView) {
        this.rootView = rootView;
        extraButton = rootView.findViewById(R.id.extra_button);
        ivSelectApp = rootView.findViewById(R.id.iv_select_app);
        ivSelectIcon = rootView.findViewById(R.id.iv_select_icon);
        btnDo = rootView.findViewById(R.id.btn_do);
        tvSetPermission = rootView.findViewById(R.id.tv_set_permission);
        etName = rootView.findViewById(R.id.et_name);
        tvAppName = rootView.findViewById(R.id.tv_app_name);
        adContainer = rootView.findViewById(R.id.ad_container);
    }

    public static FragmentChangeIconBinding inflate(LayoutInflater inflater) {
        // With a null parent, the XML layout params of the root are not applied until the root is
        // added somewhere.
        return new FragmentChangeIconBinding((LinearLayout) inflater.inflate(R.layout.fragment_change_icon, null, false));
    }

    public LinearLayout getRoot() {
        return rootView;
    }
}

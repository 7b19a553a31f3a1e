/*
 * Inflates icon_sheet and binds its four text views (tv_from_builtin, tv_from_pictures,
 * tv_from_other_app, tv_cancel), found by id once in the private constructor. getRoot returns the
 * unattached LinearLayout for whatever container shows the sheet.
 */
package com.changeicon.app.databinding;

import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanbenia.change_icon.R;

/** View binding of layout icon_sheet: its views by id. */
public final class IconSheetBinding {
    private final LinearLayout rootView;
    public final TextView tvFromBuiltin;
    public final TextView tvFromPictures;
    public final TextView tvFromOtherApp;
    public final TextView tvCancel;

    private IconSheetBinding(LinearLayout rootView) {
        this.rootView = rootView;
        tvFromBuiltin = rootView.findViewById(R.id.tv_from_builtin);
        tvFromPictures = rootView.findViewById(R.id.tv_from_pictures);
        tvFromOtherApp = rootView.findViewById(R.id.tv_from_other_app);
        tvCancel = rootView.findViewById(R.id.tv_cancel);
    }

    public static IconSheetBinding inflate(LayoutInflater inflater) {
        // Without a parent, the root's layout params from the XML are not applied here.
        return new IconSheetBinding((LinearLayout) inflater.inflate(R.layout.icon_sheet, null, false));
    }

    public LinearLayout getRoot() {
        return rootView;
    }
}

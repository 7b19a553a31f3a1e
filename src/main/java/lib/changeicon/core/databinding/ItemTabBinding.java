/*
 * Inflates item_tab, whose root must itself be a TextView; tabText and getRoot return the same
 * view.
 */
package lib.changeicon.core.databinding;

import android.view.LayoutInflater;
import android.widget.TextView;

import com.lanbenia.change_icon.R;

/** View binding of layout item_tab: its root is the tab's text. */
public final class ItemTabBinding {
    public final TextView tabText;

    private ItemTabBinding(TextView rootView) {
        tabText = rootView;
    }

    public static ItemTabBinding inflate(LayoutInflater inflater) {
        // No parent is given here, so whoever uses the view must attach it.
        return new ItemTabBinding((TextView) inflater.inflate(R.layout.item_tab, null, false));
    }

    public TextView getRoot() {
        return tabText;
    }
}

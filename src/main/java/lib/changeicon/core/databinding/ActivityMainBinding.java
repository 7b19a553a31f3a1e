/*
 * Inflates activity_main and binds the TabLayout and ViewPager2 that the main screen uses for its
 * tabs; both are found once by id, and the root is returned unattached.
 */
package lib.changeicon.core.databinding;

import android.view.LayoutInflater;
import android.widget.LinearLayout;

import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.lanbenia.change_icon.R;

/** View binding of layout activity_main: its views by id. */
public final class ActivityMainBinding {
    private final LinearLayout rootView;
    public final TabLayout tabLayout;
    public final ViewPager2 viewPager;

    private ActivityMainBinding(LinearLayout rootView) {
        this.rootView = rootView;
        tabLayout = rootView.findViewById(R.id.tab_layout);
        viewPager = rootView.findViewById(R.id.view_pager);
    }

    public static ActivityMainBinding inflate(LayoutInflater inflater) {
        // With a null parent, the root's layout params from the XML are not applied.
        return new ActivityMainBinding((LinearLayout) inflater.inflate(R.layout.activity_main, null, false));
    }

    public LinearLayout getRoot() {
        return rootView;
    }
}

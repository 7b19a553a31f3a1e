/*
 * Fragment's layout-id constructor makes onCreateView inflate fragment_mine, with no other setup.
 */
package lib.changeicon.core.mine;

import androidx.fragment.app.Fragment;

import com.lanbenia.change_icon.R;

/**
 * The mine tab: its layout holds the CollectionFragment.
 */
public class MineFragment extends Fragment {

    public MineFragment() {
        super(R.layout.fragment_mine);
    }
}

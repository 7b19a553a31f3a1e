/*
 * Inflates collection_fragment and finds its list and ad container by id once, when the binding is
 * built. The only way to get a binding is inflate, and the caller then places getRoot in its own
 * hierarchy.
 */
package app.icon.main.databinding;

import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.lanbenia.change_icon.R;

/** View binding of layout collection_fragment: its views by id. */
public final class CollectionFragmentBinding {
    private final LinearLayout rootView;
    public final RecyclerView recyclerView;
    public final FrameLayout adContainer;

    private CollectionFragmentBinding(LinearLayout rootView) {
        this.rootView = rootView;
        recyclerView = rootView.findViewById(R.id.recycler_view);
        adContainer = rootView.findViewById(R.id.ad_container);
    }

    public static CollectionFragmentBinding inflate(LayoutInflater inflater) {
        // The null parent leaves the root unattached, so its XML layout params are not applied;
        // the cast needs the layout's root to be a LinearLayout.
        return new CollectionFragmentBinding((LinearLayout) inflater.inflate(R.layout.collection_fragment, null, false));
    }

    public LinearLayout getRoot() {
        return rootView;
    }
}

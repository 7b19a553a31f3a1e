/*
 * Inflates home_fragment and binds its refresh layout, the dimension, tag and wallpaper lists, and
 * the ad container, each resolved by id once in the private constructor. A binding comes only from
 * inflate, and because nothing here gives the root a parent, the caller must attach getRoot
 * itself.
 */
package app.icon.main.databinding;

import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.lanbenia.change_icon.R;

/** View binding of layout home_fragment: its views by id. */
public final class HomeFragmentBinding {
    private final LinearLayout rootView;
    public final SwipeRefreshLayout refreshLayout;
    public final RecyclerView dimensionList;
    public final RecyclerView tagList;
    public final RecyclerView wallpaperList;
    public final FrameLayout adContainer;

    private HomeFragmentBinding(LinearLayout rootView) {
        this.rootView = rootView;
        // findViewById yields null for an id the layout lacks, so each field is non-null only
        // while home_fragment keeps that id.
        refreshLayout = rootView.findViewById(R.id.refresh_layout);
        dimensionList = rootView.findViewById(R.id.dimension_list);
        tagList = rootView.findViewById(R.id.tag_list);
        wallpaperList = rootView.findViewById(R.id.wallpaper_list);
        adContainer = rootView.findViewById(R.id.ad_container);
    }

    public static HomeFragmentBinding inflate(LayoutInflater inflater) {
        return new HomeFragmentBinding((LinearLayout) inflater.inflate(R.layout.home_fragment, null, false));
    }

    public LinearLayout getRoot() {
        return rootView;
    }
}

/*
 * Inflates activity_app_list and binds its back button, title, refresh layout, search text and
 * field, app list and banner frame, each found by id once. Unlike the other bindings, its ad frame
 * is banner_container, so code written for ad_container must use bannerContainer here.
 */
package lib.changeicon.core.databinding;

import android.view.LayoutInflater;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.lanbenia.change_icon.R;

/** View binding of layout activity_app_list: its views by id. */
public final class ActivityAppListBinding {
    private final LinearLayout rootView;
    public final ImageView ivBack;
    public final TextView tvTitle;
    public final SwipeRefreshLayout refreshLayout;
    public final TextView tvSearch;
    public final EditText etSearch;
    public final RecyclerView rvApps;
    public final FrameLayout bannerContainer;

    private ActivityAppListBinding(LinearLayout rootView) {
        this.rootView = rootView;
        ivBack = rootView.findViewById(R.id.iv_back);
        tvTitle = rootView.findViewById(R.id.tv_title);
        refreshLayout = rootView.findViewById(R.id.refresh_layout);
        tvSearch = rootView.findViewById(R.id.tv_search);
        etSearch = rootView.findViewById(R.id.et_search);
        rvApps = rootView.findViewById(R.id.rv_apps);
        bannerContainer = rootView.findViewById(R.id.banner_container);
    }

    public static ActivityAppListBinding inflate(LayoutInflater inflater) {
        // No parent is given, so the root's XML layout params are not applied until the caller
        // attaches getRoot; the cast needs a LinearLayout root.
        return new ActivityAppListBinding((LinearLayout) inflater.inflate(R.layout.activity_app_list, null, false));
    }

    public LinearLayout getRoot() {
        return rootView;
    }
}

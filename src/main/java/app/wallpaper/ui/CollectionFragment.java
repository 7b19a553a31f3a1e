/*
 * Shows the stored wallpaper collection in a two-column grid, 16 items per page. observeData asks
 * WallpaperViewModel.loadCollection for the first page, which reaches onPageLoaded within the same
 * call. Later pages come from loadNextPage, which continues that ViewModel's page counter and
 * appends through appendPage. onAddCollect only sets needsRefresh, and onResume reloads the
 * collection once when the flag is set, while onCollectRemove acts on the adapter at once. Tapping
 * an item opens WallPaperDetailActivity with that WallPaperRes.
 */
package app.wallpaper.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;

import app.icon.main.databinding.CollectionFragmentBinding;
import app.icon.main.wallpaper.adapter.SpaceItemDecoration;
import app.icon.main.wallpaper.adapter.WallpaperAdapter;

import c.a.a.d.g_2;
import c.c.a.c.a.b_2;
import c.c.a.c.a.g.f_2;
import c.h.a.e.a.a_2;

import com.lanbenia.change_icon.R;
import com.lanbenia.change_icon.wallpaper.datemodel.WallPaperRes;
import com.lanbenia.change_icon.wallpaper.ui.WallPaperDetailActivity;

import java.util.List;

public class CollectionFragment extends a_2 {

    public CollectionFragmentBinding binding;
    public WallpaperAdapter adapter;
    public WallpaperViewModel viewModel;

    /**
     * Set by the TAG_ADD_COLLECT handler and cleared in onResume once the collection has been
     * reloaded.
     */
    public boolean needsRefresh;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = CollectionFragmentBinding.inflate(getLayoutInflater());
        setupRecyclerView();
        observeData();
        // Hands this fragment to c.a.a.d.f_2.t. The Bus annotation on the tagged handlers below
        // comes from the same class, and onDestroy passes the fragment to f_2.w.
        c.a.a.d.f_2.t(this);
        return binding.getRoot();
    }

    /**
     * Items with no original_resource are ignored. The whole WallPaperRes object, not a URL
     * string, goes under the WP_URL extra.
     */
    private void onItemClick(b_2 adapter, View view, int position) {
        WallPaperRes res = this.adapter.getItem(position);
        if (res == null) return;
        if (TextUtils.isEmpty(res.getOriginal_resource())) return;
        Intent intent = new Intent(getActivity(), WallPaperDetailActivity.class);
        intent.putExtra("WP_URL", res);
        startActivity(intent);
    }

    public void observeData() {
        // The ViewModel is obtained only on the first call, so later calls from onResume reuse it
        // and only reread the stored collection.
        if (viewModel == null) {
            viewModel = new ViewModelProvider(this).get(WallpaperViewModel.class);
        }
        viewModel.loadCollection((resources, loadType, currPage) -> {
            onPageLoaded(resources, loadType, currPage);
        });
    }

    public final void setupRecyclerView() {
        binding.recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2));
        adapter = new WallpaperAdapter();
        binding.recyclerView.setAdapter(adapter);
        adapter.L(true);
        int space = g_2.c(18.0F);
        binding.recyclerView.addItemDecoration(new SpaceItemDecoration(space, space));
        adapter.P(R.layout.layout_empty);
        adapter.X(this::onItemClick);
        binding.recyclerView.setAdapter(adapter);
        c.c.a.c.a.i.b_2 loadMoreModule = adapter.w();
        // The anonymous f_2 routes its a() to loadNextPage, which pages on through the list that
        // loadCollection last loaded.
        loadMoreModule.z(new f_2() {
            @Override
            public void a() {
                loadNextPage();
            }
        });
        loadMoreModule.x(true);
        loadMoreModule.w(true);
        loadMoreModule.y(true);
    }

    // 第一页：替换列表数据并更新加载更多状态
    public final void onPageLoaded(List<WallPaperRes> resources, int loadType, int currPage) {
        // LOAD_ADD means more pages remain, LOAD_LAST marks the last page, and LOAD_EMPTY means
        // no data. LOAD_EMPTY passes a null list.
        adapter.S(resources);
        if (loadType == WallpaperViewModel.LOAD_ADD){
            adapter.w().p();
        }else if (loadType == WallpaperViewModel.LOAD_LAST){
            adapter.w().q();
        }else if (loadType == WallpaperViewModel.LOAD_EMPTY){
            adapter.w().t();
        }
    }

    public final void loadNextPage() {
        viewModel.loadPage((resources, loadType, currPage) -> {
            appendPage(resources, loadType, currPage);
        });
    }

    private void appendPage(List<WallPaperRes> resources, int loadType, int currPage) {
        if (loadType == WallpaperViewModel.LOAD_ADD){
            // Only LOAD_ADD and LOAD_LAST carry a list. The null list of LOAD_EMPTY is never
            // appended.
            adapter.getData().addAll(resources);
            // The inserted range starts at the size after addAll minus the added count: 16 shown
            // plus 4 added gives size 20, so positions 16 to 19.
            adapter.notifyItemRangeInserted(adapter.getData().size() - resources.size(), resources.size());
            adapter.w().p();
        }else if (loadType == WallpaperViewModel.LOAD_LAST){
            adapter.getData().addAll(resources);
            adapter.notifyItemRangeInserted(adapter.getData().size() - resources.size(), resources.size());
            adapter.w().q();
        }else if (loadType == WallpaperViewModel.LOAD_EMPTY){
            // Nothing is appended in this case; only the state call on w() is made.
            adapter.w().t();
        }
    }

    @c.a.a.d.f_2.Bus(tag = "TAG_ADD_COLLECT")
    public void onAddCollect() {
        needsRefresh = true;
    }

    @c.a.a.d.f_2.Bus(tag = "TAG_REMOVE_COLLECT")
    public void onCollectRemove(String url) {
        // An empty url is ignored. Otherwise a WallPaperRes carrying only that url as
        // original_resource is passed to adapter.J.
        if (TextUtils.isEmpty(url)) return;
        WallPaperRes wallPaperRes = new WallPaperRes();
        wallPaperRes.setOriginal_resource(url);
        adapter.J(wallPaperRes);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        c.a.a.d.f_2.w(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The stored collection is reread here, not inside the TAG_ADD_COLLECT handler, so the
        // reload runs when the fragment resumes. The flag is cleared so each add event causes at
        // most one reload.
        if (needsRefresh) {
            observeData();
            needsRefresh = false;
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        b().h("ad_banner_bookmark", binding.adContainer);
    }
}

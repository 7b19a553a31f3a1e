/*
 * Builds the home screen: a horizontal dimension row, a horizontal tag row and a two-column
 * wallpaper grid fed by WallpaperViewModel. initViews wires the adapters and listeners during
 * onCreateView. observeViewModel, run from onViewCreated, subscribes to the dimension and tag
 * LiveData and loads the recommended list. Each selection change replaces the grid through
 * onResourcesLoaded, and load-more appends through appendResources; both receive ViewModel
 * callbacks that run inside the load call. loadAd places the entries returned by b().j at spaced
 * grid positions, once per page index, and its page-1 callback is what switches the refresh
 * indicator off.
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
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.icon.main.databinding.HomeFragmentBinding;
import app.icon.main.wallpaper.adapter.DimensionAdapter;
import app.icon.main.wallpaper.adapter.SpaceItemDecoration;
import app.icon.main.wallpaper.adapter.TagAdapter;
import app.icon.main.wallpaper.adapter.WallpaperAdapter;

import c.a.a.d.g_2;
import c.a.a.d.q;
import c.a.a.d.s;
import c.c.a.c.a.b_2;
import c.c.a.c.a.g.f_2;
import c.h.a.c.c_2;
import c.h.a.c.e_2;
import c.h.a.e.a.a_2;

import com.blankj.utilcode.util.ToastUtils;
import com.lanbenia.change_icon.wallpaper.datemodel.WallPaperRes;
import com.lanbenia.change_icon.wallpaper.datemodel.WallpaperDimension;
import com.lanbenia.change_icon.wallpaper.datemodel.WallpaperTag;
import com.lanbenia.change_icon.wallpaper.ui.WallPaperDetailActivity;

import java.util.ArrayList;
import java.util.List;

public class HomeFragment extends a_2 {

    public HomeFragmentBinding binding;
    public WallpaperViewModel viewModel;

    public TagAdapter tagAdapter;
    public DimensionAdapter dimensionAdapter;
    public WallpaperAdapter resourceAdapter;

    /**
     * Id of the chosen dimension. It is kept so that the tag with id 0 can reload that whole
     * dimension.
     */
    public long selectedDimensionId;

    /**
     * Page indexes whose ad request has already been made. onResourcesLoaded clears it so that a
     * new list can receive ads again.
     */
    public ArrayList<Integer> loadedAdPages = new ArrayList<>();
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = HomeFragmentBinding.inflate(getLayoutInflater());
        viewModel = new ViewModelProvider(this).get(WallpaperViewModel.class);
        initViews();
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        observeViewModel();
        b().h("ad_banner_homepage", binding.adContainer);
    }
    /**
     * Needs a non-empty list, because entry 0 is preselected. loadDimensions always prepends its
     * recommend entry before posting, so its lists meet this.
     */
    private void showDimensions(List<WallpaperDimension.Dimension> dimensions) {
        dimensionAdapter.selectedItems.clear();
        dimensionAdapter.selectedItems.add(dimensions.get(0));
        dimensionAdapter.T(dimensions);
    }
    /**
     * Likewise needs at least one tag. loadTagsForDimension posts only lists that start with its
     * prepended 全部 entry, and the row scrolls back to its start first.
     */
    private void showTags(List<WallpaperTag> tags) {
        binding.tagList.scrollToPosition(0);
        tagAdapter.selectedItems.clear();
        tagAdapter.selectedItems.add(tags.get(0));
        tagAdapter.T(tags);
    }
    private void onDimensionClick(b_2 adp, View view, int position) {
        WallpaperDimension.Dimension item = dimensionAdapter.getItem(position);
        if (item == null) return;
        // Tapping the dimension that is already selected returns early, so nothing reloads.
        if (dimensionAdapter.isSelected(item)) return;
        dimensionAdapter.selectPosition(position);
        selectedDimensionId = item.getId();
        // Id 0 takes the recommend path and hides the tag row. Any other id posts that dimension's
        // tags and loads every resource under them.
        if (selectedDimensionId == 0) {
            // 推荐壁纸
            if (!binding.refreshLayout.isRefreshing()) {
                binding.refreshLayout.setRefreshing(true);
            }
            viewModel.loadRecommend((resources, loadType, currPage) -> {
                onResourcesLoaded(resources, loadType, currPage);
            });
            binding.tagList.setVisibility(View.GONE); // 隐藏二级标签
        } else {
            //二级标签
            binding.tagList.setVisibility(View.VISIBLE); // 显示二级标签
            viewModel.loadTagsForDimension(selectedDimensionId);
            if (!binding.refreshLayout.isRefreshing()) {
                binding.refreshLayout.setRefreshing(true);
            }
            viewModel.loadResourcesByDimension(selectedDimensionId, (resources, loadType, currPage) -> {
                onResourcesLoaded(resources, loadType, currPage);
            });
        }
    }

    private void onTagClick(b_2 adp, View view, int position) {
        WallpaperTag item = tagAdapter.getItem(position);
        if (item == null) return;
        if (tagAdapter.isSelected(item)) return;
        tagAdapter.selectPosition(position);
        if (!binding.refreshLayout.isRefreshing()) {
            binding.refreshLayout.setRefreshing(true);
        }
        // The id-0 tag, the one loadTagsForDimension prepends with 0L, reloads the whole dimension
        // stored in selectedDimensionId. Any other tag loads only its own resources.
        if (item.getId() == 0) {
            // 全部 - 加载当前维度所有资源
            viewModel.loadResourcesByDimension(selectedDimensionId, (resources, loadType, currPage) -> {
                onResourcesLoaded(resources, loadType, currPage);
            });
        } else {
            viewModel.loadResourcesByTag(item.getId(), (resources, loadType, currPage) -> {
                onResourcesLoaded(resources, loadType, currPage);
            });
        }
    }

    private void onResourceClick(b_2 adp, View view, int position) {
        WallPaperRes item = resourceAdapter.getItem(position);
        if (item == null) return;
        if (TextUtils.isEmpty(item.getOriginal_resource())) return;
        // startDetail runs only from onGranted of the callback given to s.y("STORAGE").n(...). Its
        // a() instead shows a toast saying that required permissions are missing.
        s.y("STORAGE").n(new s.f_2() {
            @Override
            public void onGranted() {
                startDetail(item);
            }

            @Override
            public void a() {
                ToastUtils.y("缺少必要权限！无法正常使用APP功能");
            }
        }).A();
    }

    /**
     * The whole WallPaperRes goes under the WP_URL extra, as in the collection screen.
     */
    public final void startDetail(WallPaperRes item) {
        Intent intent = new Intent(getActivity(), WallPaperDetailActivity.class);
        intent.putExtra("WP_URL", item);
        startActivity(intent);
    }

    public final void onResourcesLoaded(List<WallPaperRes> resources, int loadType, int currPage) {
        // A new list replaces the grid, so the view first returns to the top.
        binding.wallpaperList.scrollToPosition(0);
        resourceAdapter.S(resources);
        if (loadType == WallpaperViewModel.LOAD_ADD){
            resourceAdapter.w().p();
        }else if (loadType == WallpaperViewModel.LOAD_LAST){
            resourceAdapter.w().q();
        }else if (loadType == WallpaperViewModel.LOAD_EMPTY){
            resourceAdapter.w().t();
        }
        // Clearing the record lets page 1 request ads again for the new list. The position
        // argument is unused on page 1, whose anchor is fixed.
        loadedAdPages.clear();
        loadAd(1,0);
    }
    public final void loadPage() {
        viewModel.loadPage((resources, loadType, currPage) -> {
            appendResources(resources, loadType, currPage);
        });
    }

    private void appendResources(List<WallPaperRes> resources, int loadType, int currPage) {
        // Only LOAD_ADD and LOAD_LAST append. The range start is the size after addAll minus the
        // added count, so it also holds when ad entries already sit in the data.
        if (loadType == WallpaperViewModel.LOAD_ADD){
            resourceAdapter.getData().addAll(resources);
            resourceAdapter.notifyItemRangeInserted(resourceAdapter.getData().size() - resources.size(), resources.size());
            resourceAdapter.w().p();
        }else if (loadType == WallpaperViewModel.LOAD_LAST){
            resourceAdapter.getData().addAll(resources);
            resourceAdapter.notifyItemRangeInserted(resourceAdapter.getData().size() - resources.size(), resources.size());
            resourceAdapter.w().q();
        }else if (loadType == WallpaperViewModel.LOAD_EMPTY){
            resourceAdapter.w().t();
        }
    }


    public final void loadAd(int pageIndex,int position) {
        // Each page index is requested at most once until the record is cleared. Index 0, which
        // the scroll listener yields for the first 16 positions, is never requested.
        if (loadedAdPages.contains(pageIndex)) return;
        if (pageIndex <= 0) return;
        loadedAdPages.add(pageIndex);
        b().j("ad_stream_homepage", 2, new e_2() {
            @Override
            public void a(boolean success, List<c_2> list) {
                // The page-1 callback turns the refresh indicator off even when no entries come
                // back, so reloads through onResourcesLoaded end their spinner here.
                if (pageIndex == 1) {
                    binding.refreshLayout.setRefreshing(false);
                }
                if (!success || list == null || list.isEmpty()) {
                    q.j("stream_ad","广告返回为空");
                    return;
                }
                // 第一页从第8个位置开始插入，之后每隔9个位置插入一条
                int anchor = 0;
                // Page 1 starts at index 8. Later pages start two items after the first visible
                // position, so first visible 35 gives anchor 37.
                if (pageIndex == 1) {
                    anchor = 8;
                }else {
                    anchor = position + 2;
                }
                for (int i = 0; i < list.size(); i++) {
                    List<WallPaperRes> data = resourceAdapter.getData();
                    int size = data.size();
                    // If the item at the anchor already holds an ad, i is decremented so the same
                    // entry is tried 9 positions later. An anchor past the end skips the entry,
                    // and an anchor equal to the size places it at the end. With 16 items and two
                    // entries, the first goes to index 8 if that slot is free; the anchor then
                    // becomes 17, and the second is placed only if the size is at least 17 by
                    // then.
                    if (anchor < size) {
                        WallPaperRes res = data.get(anchor);
                        if (res.getAd() != null){
                            //占位不能重叠
                            q.j("stream_ad","该位置已有广告，寻找下一个位置");
                            --i;
                        }else {
                            c_2 ad = list.get(i);
                            WallPaperRes ads = new WallPaperRes(ad);
                            resourceAdapter.c(anchor,ads);
                        }
                    } else if (anchor == size) {
                        c_2 ad = list.get(i);
                        WallPaperRes ads = new WallPaperRes(ad);
                        resourceAdapter.c(anchor,ads);
                    }
                    q.j("stream_ad","add index:"+anchor+",--data count:"+size);
                    anchor = anchor + 9;
                }
            }
        });
    }

    public final void observeViewModel() {
        // The indicator stays on until the page-1 callback in loadAd switches it off.
        binding.refreshLayout.setRefreshing(true);
        viewModel.getDimensions().observe(getViewLifecycleOwner(), dimensions -> {
            showDimensions(dimensions);
        });
        viewModel.getTags().observe(getViewLifecycleOwner(), tags -> {
            showTags(tags);
        });
        // Observers are attached first. loadDimensions then posts its list, and loadRecommend
        // delivers the first page into onResourcesLoaded within the same call.
        viewModel.loadDimensions();
        viewModel.loadRecommend((resources, loadType, currPage) -> {
            onResourcesLoaded(resources, loadType, currPage);
        });
    }

    public final void initViews() {
        dimensionAdapter = new DimensionAdapter();
        tagAdapter = new TagAdapter();
        resourceAdapter = new WallpaperAdapter();
        dimensionAdapter.X(this::onDimensionClick);
        tagAdapter.X(this::onTagClick);
        resourceAdapter.X(this::onResourceClick);
        binding.dimensionList.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false));
        binding.tagList.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false));
        binding.dimensionList.setAdapter(dimensionAdapter);
        binding.tagList.setAdapter(tagAdapter);
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 2);
        binding.wallpaperList.setLayoutManager(layoutManager);
        resourceAdapter.L(true);
        int space = g_2.c(18.0F);
        binding.wallpaperList.addItemDecoration(new SpaceItemDecoration(space, space));
        binding.wallpaperList.setAdapter(resourceAdapter);
        binding.wallpaperList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                // Idle or dragging calls y(), and settling calls x(), on the object returned by
                // c.b.a.b_2.s. The context check skips both once the fragment is detached and
                // getContext returns null.
                if (newState == RecyclerView.SCROLL_STATE_IDLE || newState == RecyclerView.SCROLL_STATE_DRAGGING){
                    if (getContext() != null) {
                        c.b.a.b_2.s(getContext()).y();
                    }
                }else if (newState == RecyclerView.SCROLL_STATE_SETTLING){
                    if (getContext() != null) {
                        c.b.a.b_2.s(getContext()).x();
                    }
                }
                if (newState == RecyclerView.SCROLL_STATE_IDLE){// 滑动停止
                    int firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();
                    q.j("stream_ad","停止滑动当前的第一个条目下标："+firstVisibleItemPosition );

                    // Each page index covers 16 positions, matching the ViewModel's page size.
                    // First visible 35 gives index 2, while any position below 16 gives 0, which
                    // loadAd ignores.
                    int pageIndex = firstVisibleItemPosition / 16;
                    loadAd(pageIndex,firstVisibleItemPosition);
                }
            }
        });
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                int type = resourceAdapter.getItemViewType(position);
                // The ad view type spans both columns; every other type takes one.
                return type != WallpaperAdapter.AD_VIEW ? 1 : 2;
            }
        });

        c.c.a.c.a.i.b_2 loadMoreModule = resourceAdapter.w();
        // The anonymous f_2 routes its a() to loadPage, which appends the next ViewModel page.
        loadMoreModule.z(new f_2() {
            @Override
            public void a() {
                loadPage();
            }
        });
        loadMoreModule.x(true);
        loadMoreModule.w(true);
        loadMoreModule.A(6);
        loadMoreModule.y(true);
        // The refresh layout is disabled for input. Its indicator changes only through the
        // setRefreshing calls in this class.
        binding.refreshLayout.setEnabled(false);
    }
}

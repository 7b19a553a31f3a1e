/*
 * Supplies wallpaper lists from bundled asset JSON and from the stored collection, and hands them
 * out in pages of 16. Each load method refills the shared resources list, resets page to 1 and
 * then calls loadPage. loadPage reports the slice for the current page and advances the counter,
 * so later loadPage calls continue the same list. Asset data is read on first use and cached in
 * recommendWps, dimensionTags and tagResources. Dimensions and tags go out through LiveData via
 * postValue, while resource pages go straight to the caller's PageCallback within the same call.
 */
package app.wallpaper.ui;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import c.a.a.d.c0;
import c.a.a.d.k;
import c.a.a.d.q;

import com.lanbenia.change_icon.wallpaper.datemodel.CollectionWps;
import com.lanbenia.change_icon.wallpaper.datemodel.Dimension2Tags;
import com.lanbenia.change_icon.wallpaper.datemodel.RecommendWp;
import com.lanbenia.change_icon.wallpaper.datemodel.Tag2Resource;
import com.lanbenia.change_icon.wallpaper.datemodel.WallPaperRes;
import com.lanbenia.change_icon.wallpaper.datemodel.WallpaperDimension;
import com.lanbenia.change_icon.wallpaper.datemodel.WallpaperTag;
import com.tencent.mmkv.MMKV;

import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;

public class WallpaperViewModel extends ViewModel {
    public RecommendWp recommendWps;
    public Dimension2Tags dimensionTags;
    public MutableLiveData<List<WallpaperDimension.Dimension>> dimensions;
    public MutableLiveData<List<WallpaperTag>> tags;
    public Tag2Resource tagResources;

    /**
     * Working list that loadPage slices. Each load method clears and refills it before resetting
     * page.
     */
    public List<WallPaperRes> resources = new ArrayList<>();

    public interface PageCallback {
        void onPageResult(List<WallPaperRes> resources, int loadType, int currPage);
    }

    /**
     * One-based number of the next page that loadPage will report.
     */
    public int page = 1;

    public static final int LOAD_ADD = 1;//还有更多
    public static final int LOAD_LAST = 2;//最后一页

    public static final int LOAD_EMPTY = 3;//空数据

    public WallpaperViewModel() {
        dimensions = new MutableLiveData<>();
        tags = new MutableLiveData<>();
    }

    /**
     * The \A delimiter makes Scanner return the whole stream as one token. An empty asset
     * therefore yields null, and any exception yields an empty string. The stream is opened from
     * c0.a().getAssets() and closed by the try-with-resources.
     */
    public final String readAssetJson(String assetName) {
        String json = null;
        try (Scanner scanner = new Scanner(c0.a().getAssets().open(assetName), "utf-8")) {
            json = scanner.useDelimiter("\\A").hasNext() ? scanner.next() : null;
        } catch (Exception e) {
            json = "";
            e.printStackTrace();
        }
        return json;
    }

    public MutableLiveData<List<WallpaperDimension.Dimension>> getDimensions() {
        return dimensions;
    }

    public MutableLiveData<List<WallpaperTag>> getTags() {
        return tags;
    }

    public void loadDimensions() {
        String json = readAssetJson("dimension.json");
        WallpaperDimension dimension = k.c(json, WallpaperDimension.class);
        // A null result returns before postValue, so observers receive no dimensions.
        if (dimension == null) return;

        // 创建"推荐"维度
        WallpaperDimension.Dimension recommend = new WallpaperDimension.Dimension();
        // The recommend entry gets only a name and goes to index 0 of the parsed list itself. The
        // posted list therefore always has at least one entry.
        recommend.setName("推荐");

        // 添加到列表
        List<WallpaperDimension.Dimension> allDimensions = dimension.getDimension_list();
        if (allDimensions == null) allDimensions = new ArrayList<>();
        allDimensions.add(0, recommend);

        dimensions.postValue(allDimensions);
    }

    public void loadRecommend(PageCallback pageCallback) {
        // The asset is parsed only once and then reused. Every call still replaces resources and
        // restarts at page 1.
        if (recommendWps == null) {
            recommendWps = k.c(readAssetJson("recommend_resource.json"), RecommendWp.class);
        }
        resources.clear();
        resources.addAll(recommendWps.getRecommend_list());
        page = 1;
        loadPage(pageCallback);
    }

    public void loadTagsForDimension(long dimensionId) {
        if (dimensionTags == null) {
            dimensionTags = k.c(readAssetJson("dimension_2_tags.json"), Dimension2Tags.class);
        }
        // Only the first bean with a matching id counts. Its tags are copied so that prepending 全部
        // leaves the cached data unchanged, and no match posts nothing, leaving the previous tags
        // in place.
        for (Dimension2Tags.Dimension2TagListBean bean : dimensionTags.getDimension_2_tag_list()) {
            if (bean.getDimension_id() == dimensionId) {
                List<WallpaperTag> tags = new ArrayList<>(bean.getContain_tag());
                tags.add(0, new WallpaperTag(0L, "全部"));
                this.tags.postValue(tags);
                break;
            }
        }
    }

    public void loadResourcesByDimension(long dimensionId, PageCallback pageCallback) {
        // An id of 0 or below, or a dimension with no tags, returns without calling the callback.
        // In that case resources and page keep their earlier values.
        if (dimensionId <= 0) return;
        if (dimensionTags == null) {
            dimensionTags = k.c(readAssetJson("dimension_2_tags.json"), Dimension2Tags.class);
        }
        if (tagResources == null) {
            tagResources = k.c(readAssetJson("tag_2_resource.json"), Tag2Resource.class);
        }

        // 找到维度对应的标签列表
        List<WallpaperTag> dimensionTagList = null;
        for (Dimension2Tags.Dimension2TagListBean bean : dimensionTags.getDimension_2_tag_list()) {
            if (bean.getDimension_id() == dimensionId) {
                dimensionTagList = bean.getContain_tag();
                break;
            }
        }

        if (dimensionTagList == null || dimensionTagList.isEmpty()) return;

        // 收集所有相关资源
        resources.clear();
        // The resources of every tag are merged in tag order. The inner loop does not stop at the
        // first match and nothing is deduplicated, so an item listed under two tags appears twice.
        for (WallpaperTag tag : dimensionTagList) {
            long tagId = tag.getId();
            // 找到标签对应的资源列表
            for (Tag2Resource.Tag2ResourceBean bean : tagResources.getTag_2_resource()) {
                if (tagId == bean.getTag_id()) {
                    resources.addAll(bean.getContain_resource());
                }
            }
        }
        page = 1;
        loadPage(pageCallback);
    }

    public void loadResourcesByTag(long tagId, PageCallback pageCallback) {
        if (tagId <= 0) return;
        if (tagResources == null) {
            tagResources = k.c(readAssetJson("tag_2_resource.json"), Tag2Resource.class);
        }
        resources.clear();
        // This loop stops at the first bean with the tag id. If none matches, resources stays
        // empty and the callback gets LOAD_EMPTY.
        for (Tag2Resource.Tag2ResourceBean bean : tagResources.getTag_2_resource()) {
            if (tagId == bean.getTag_id()) {
                resources.addAll(bean.getContain_resource());
                break;
            }
        }
        page = 1;
        loadPage(pageCallback);
    }

    // 每页16条
    public void loadPage(PageCallback pageCallback) {
        if (resources == null || resources.isEmpty()) {
            // no data
            if (pageCallback != null) {
                pageCallback.onPageResult(null,LOAD_EMPTY, page);
            }
            return;
        }
        int size = resources.size();
        // Example: on page 2, start is 16 and end is 32. With 40 items it returns items 16–31 as
        // LOAD_ADD. With 20 items it returns 16–19 as LOAD_LAST. With exactly 32 it returns
        // 16–31 as LOAD_LAST.
        int end = page * 16;
        int start = (page - 1) * 16;
        // Past the end: with 32 items, page 3 has start 32, so the callback gets LOAD_EMPTY with a
        // null list and page still advances to 4. An empty resources list instead reports
        // LOAD_EMPTY without advancing page.
        if (start >= size) {
            if (pageCallback != null) {
                pageCallback.onPageResult(null,  LOAD_EMPTY, page);
            }
            page++;
            return;
        } else {
            if (size > end) {
                if (pageCallback != null) {
                    // Each slice is copied into a new list, because a bare subList view would be
                    // invalidated once a later load clears resources.
                    pageCallback.onPageResult(new ArrayList<>(resources.subList(start, end)), LOAD_ADD, page);
                }
            } else {
                if (pageCallback != null) {
                    pageCallback.onPageResult(new ArrayList<>(resources.subList(start, size)), LOAD_LAST, page);
                }
            }
            page++;
        }
    }

    public void loadCollection(PageCallback pageCallback) {
        String json = MMKV.e().getString("CACHE_KEY_COLLECTION", "");
        q.j("collect get", json);
        CollectionWps collectionWps = k.c(json, CollectionWps.class);
        if (collectionWps == null || collectionWps.getWpList() == null || collectionWps.getWpList().isEmpty()) {
            // pageCallback must be non-null here, since the empty path calls it directly. That
            // path reports page 1 and leaves resources and page as they were.
            pageCallback.onPageResult(null, LOAD_EMPTY, 1);
            return;
        }
        resources.clear();
        resources.addAll(collectionWps.getWpList());
        page = 1;
        loadPage(pageCallback);
    }
}

/*
 * Robolectric tests that drive the real MainActivity: they open a tab, tap items, scroll, and
 * check the adapters' data against wallpaper URIs built by wallpaper() and url(). Lists are
 * compared through urls(), which drops ad tiles, against the order that wallpapers() gives.
 * Collection state stored through CollectViewModel outlives the model instance that made it, so a
 * new model or screen sees it.
 */
package app.wallpaper.ui;

import static android.os.Looper.getMainLooper;
import static com.lanbenia.change_icon.UserActions.nextStarted;
import static com.lanbenia.change_icon.UserActions.tap;
import static com.lanbenia.change_icon.UserActions.tapItem;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanbenia.change_icon.datamodel.MyCallBack;
import com.lanbenia.change_icon.main.MainActivity;
import com.lanbenia.change_icon.wallpaper.datemodel.WallPaperRes;
import com.lanbenia.change_icon.wallpaper.ui.WallPaperDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.IntStream;

/** The wallpaper home, the detail screen and the collection, from MainActivity. */
@RunWith(RobolectricTestRunner.class)
public class WallpaperTest {
    /**
     * JUnit builds a new test object for each test, so each test gets its own MainActivity, taken
     * by setup() through create, start and resume.
     */
    private final ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();

    @Test
    public void homeShowsTheRecommendedPagesWithFeedAds() {
        HomeFragment home = (HomeFragment) openTab(1);
        // The four dimension names come in this order. The first is selected on open, and with it
        // selected the tag bar is hidden and the refresh spinner is off.
        assertEquals(List.of("推荐", "风景", "色彩", "简约"), home.dimensionAdapter.getData().stream().map(d -> d.getName()).collect(Collectors.toList()));
        assertTrue(home.dimensionAdapter.isSelected(home.dimensionAdapter.getItem(0)));
        assertEquals(View.GONE, home.binding.tagList.getVisibility());
        assertFalse(home.binding.refreshLayout.isRefreshing());
        // 16 wallpapers, and an ad tile, full width, at 8 and at 17.
        assertEquals(wallpapers(20, 5), urls(home.resourceAdapter.getData()));
        GridLayoutManager grid = (GridLayoutManager) home.binding.wallpaperList.getLayoutManager();
        for (int position : new int[]{8, 17}) {
            assertEquals(2, home.resourceAdapter.getItemViewType(position));
            assertEquals(2, grid.getSpanSizeLookup().getSpanSize(position));
        }
        assertEquals(1, grid.getSpanSizeLookup().getSpanSize(9));

        scrollToEnd(home.binding.wallpaperList);
        // Scrolling to the end loads the last four, 4 down to 1. dragToEnd then stops on the last
        // index, so no further page or tile appears.
        assertEquals(wallpapers(20, 1), urls(home.resourceAdapter.getData()));
        assertEquals(home.resourceAdapter.getItemCount() - 1, dragToEnd(home.binding.wallpaperList));
    }

    @Test
    public void browseByDimensionAndTag() {
        HomeFragment home = (HomeFragment) openTab(1);
        // Dimension 1 shows its tags with the first one selected and lists wallpapers 1 to 16 in
        // ascending order; scrolling adds 17 to 20.
        tapItem(home.binding.dimensionList, 1);
        assertEquals(View.VISIBLE, home.binding.tagList.getVisibility());
        assertEquals(List.of("全部", "山川", "海洋"), home.tagAdapter.getData().stream().map(t -> t.getName()).collect(Collectors.toList()));
        assertTrue(home.tagAdapter.isSelected(home.tagAdapter.getItem(0)));
        assertEquals(wallpapers(1, 16), urls(home.resourceAdapter.getData()));
        scrollToEnd(home.binding.wallpaperList);
        assertEquals(wallpapers(1, 20), urls(home.resourceAdapter.getData()));

        tapItem(home.binding.tagList, 2);
        // Tag 2 narrows the list to 11..20, ten items, which is one short page; tag 0 restores the
        // dimension's first page.
        assertEquals(wallpapers(11, 20), urls(home.resourceAdapter.getData()));
        tapItem(home.binding.tagList, 0);
        assertEquals(wallpapers(1, 16), urls(home.resourceAdapter.getData()));

        // Going back to dimension 0 hides the tag bar and brings back the recommended order.
        tapItem(home.binding.dimensionList, 0);
        assertEquals(View.GONE, home.binding.tagList.getVisibility());
        assertEquals(wallpapers(20, 5), urls(home.resourceAdapter.getData()));
    }

    @Test
    public void openAWallpaperOnlyWithTheStoragePermission() {
        HomeFragment home = (HomeFragment) openTab(1);
        tapItem(home.binding.wallpaperList, 0);
        // Without the storage permissions, a tap only shows the missing-permission toast and
        // starts nothing.
        assertEquals("缺少必要权限！无法正常使用APP功能", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        tapItem(home.binding.wallpaperList, 1);
        WallPaperRes opened = (WallPaperRes) nextStarted(WallPaperDetailActivity.class).getSerializableExtra("WP_URL");
        // The extra equals the tapped item, and because equals compares URIs, this also holds for
        // a serialized copy.
        assertEquals(home.resourceAdapter.getItem(1), opened);
    }

    @Test
    public void collectOnTheDetailScreenAndSeeItInTheCollection() {
        // Tab 2 is MineFragment, and its first child fragment is the CollectionFragment.
        CollectionFragment collection = (CollectionFragment) openTab(2).getChildFragmentManager().getFragments().get(0);
        RecyclerView list = collection.binding.recyclerView;
        // The empty collection still shows one item in the list, though the adapter's data is
        // empty.
        assertEquals(1, list.getAdapter().getItemCount());
        assertTrue(collection.adapter.getData().isEmpty());

        // MainActivity is paused while the detail screens are open and resumed afterwards, as when
        // returning to it; the order 7, 3 is checked only after that.
        main.pause();
        WallPaperDetailActivity first = openDetail(wallpaper(3));
        assertEquals("收藏", first.tvCollect.getText().toString());
        tap(first.tvCollect);
        assertEquals("已收藏（点按取消）", first.tvCollect.getText().toString());
        tap(openDetail(wallpaper(7)).tvCollect);
        main.resume();
        assertEquals(List.of(url(7), url(3)), urls(collection.adapter.getData()));
        // A fresh detail screen for 3 reads the stored state and shows the collected label.
        assertEquals("已收藏（点按取消）", openDetail(wallpaper(3)).tvCollect.getText().toString());

        WallPaperDetailActivity again = openDetail(wallpaper(7));
        tap(again.tvCollect);
        assertEquals("收藏", again.tvCollect.getText().toString());
        // Uncollecting 7 removes it from the list at once, with no pause or resume needed.
        assertEquals(List.of(url(3)), urls(collection.adapter.getData()));

        tapItem(list, 0);
        assertEquals(wallpaper(3), nextStarted(WallPaperDetailActivity.class).getSerializableExtra("WP_URL"));
    }

    @Test
    public void collectionPagesBy16() {
        CollectViewModel collect = new CollectViewModel();
        // A null callback is accepted. Twenty collected wallpapers show newest first, 16 and then
        // the last 4, and 19 is the last index.
        for (int i = 1; i <= 20; i++) collect.toggleCollect(wallpaper(i), null);
        CollectionFragment collection = (CollectionFragment) openTab(2).getChildFragmentManager().getFragments().get(0);
        assertEquals(wallpapers(20, 5), urls(collection.adapter.getData()));
        scrollToEnd(collection.binding.recyclerView);
        assertEquals(wallpapers(20, 1), urls(collection.adapter.getData()));
        assertEquals(19, dragToEnd(collection.binding.recyclerView));
    }

    @Test
    public void pagingGives16APageThenTheRestThenNothing() {
        WallpaperViewModel model = new WallpaperViewModel();
        List<Object[]> pages = new ArrayList<>();
        // Each callback is recorded as "size loadType page", with null when there are no
        // resources.
        WallpaperViewModel.PageCallback record = (resources, loadType, page) ->
                pages.add(new Object[]{resources == null ? null : resources.size(), loadType, page});
        // The first call, on an empty list, reports no resources, load type 3 and page 1.
        model.loadPage(record);
        for (int size : new int[]{40, 32}) {
            model.resources.clear();
            model.resources.addAll(IntStream.rangeClosed(1, size).mapToObj(WallpaperTest::wallpaper).collect(Collectors.toList()));
            // Each run resets page to 1 over a fresh list of 40, then 32, and loads four times.
            model.page = 1;
            for (int i = 0; i < 4; i++) model.loadPage(record);
        }
        // 40 gives 16, 16 and then the last 8 with type 2, followed by type 3. 32 ends exactly on
        // page 2, so that page already has type 2. The page number keeps rising on the empty
        // calls: 3, then 4.
        assertEquals(List.of("null 3 1",
                        "16 1 1", "16 1 2", "8 2 3", "null 3 4",
                        "16 1 1", "16 2 2", "null 3 3", "null 3 4"),
                pages.stream().map(p -> p[0] + " " + p[1] + " " + p[2]).collect(Collectors.toList()));
    }

    @Test
    public void adAnchorsStepBy9AndSkipAnOccupiedOne() {
        HomeFragment home = (HomeFragment) openTab(1);
        List<WallPaperRes> data = IntStream.rangeClosed(1, 30).mapToObj(WallpaperTest::wallpaper).collect(Collectors.toList());
        // Inserting before the eleventh wallpaper puts an ad at index 10, making 31 items.
        data.add(10, new WallPaperRes(new c.h.a.c.c_2()));
        home.resourceAdapter.S(data);
        // Page 2, first visible 8: the first anchor, 10, is taken, so the two ads go to 19 and 28.
        home.loadAd(2, 8);
        // Repeating the call, and calling with 0, 0, adds no tile: exactly three ads remain, at
        // 10, 19 and 28.
        home.loadAd(2, 8);
        home.loadAd(0, 0);
        List<Integer> ads = IntStream.range(0, home.resourceAdapter.getData().size())
                .filter(i -> home.resourceAdapter.getData().get(i).getAd() != null).boxed().collect(Collectors.toList());
        assertEquals(List.of(10, 19, 28), ads);
    }

    @Test
    public void toggleCollectKeepsNewestFirstRemovesByUrlAndIgnoresNoUrl() {
        CollectViewModel collect = new CollectViewModel();
        List<Boolean> results = new ArrayList<>();
        MyCallBack<Boolean> record = new MyCallBack<Boolean>() {
            @Override
            public void onSuccess(Boolean collected) {
                results.add(collected);
            }
        };
        collect.toggleCollect(wallpaper(1), record);
        collect.toggleCollect(wallpaper(2), record);
        // A wallpaper with no URI gets no callback at all, so results ends up with five entries,
        // not six.
        collect.toggleCollect(new WallPaperRes(), record);
        WallpaperViewModel model = new WallpaperViewModel();
        // The collection, read through WallpaperViewModel, lists 2 before 1: newest first.
        model.loadCollection((resources, loadType, page) -> assertEquals(List.of(url(2), url(1)), urls(resources)));
        collect.toggleCollect(wallpaper(1), record);
        collect.isCollected(wallpaper(1), record);
        collect.isCollected(wallpaper(2), record);
        // Trace: collect 1 gives true, collect 2 true, uncollect 1 false, isCollected 1 false,
        // isCollected 2 true.
        assertEquals(List.of(true, true, false, false, true), results);
    }

    private androidx.fragment.app.Fragment openTab(int position) {
        // ViewPager2's fragment adapter tags its fragments "f" plus the item id, which is the
        // position unless the adapter overrides getItemId.
        tap(main.get().binding.tabLayout.getTabAt(position).view);
        return main.get().getSupportFragmentManager().findFragmentByTag("f" + position);
    }

    private static WallPaperDetailActivity openDetail(WallPaperRes res) {
        // The Intent carries the wallpaper under WP_URL, the extra that onCreate reads.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WallPaperDetailActivity.class).putExtra("WP_URL", res);
        return Robolectric.buildActivity(WallPaperDetailActivity.class, intent).setup().get();
    }

    private static void scrollToEnd(RecyclerView list) {
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        // Idling the main looper for a second lets posted work, such as the next page load, run
        // before the test reads the data.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** Drags the list down as far as it goes: the position of the last item then on screen. */
    private static int dragToEnd(RecyclerView list) {
        // 100000 pixels is more than any list here holds, so the list stops at its end.
        list.scrollBy(0, 100000);
        return list.getChildAdapterPosition(list.getChildAt(list.getChildCount() - 1));
    }

    private static String url(int i) {
        return "file:///android_asset/wp/wp_" + i + ".png";
    }

    private static WallPaperRes wallpaper(int i) {
        WallPaperRes res = new WallPaperRes();
        res.setOriginal_resource(url(i));
        return res;
    }

    /** The URIs from..to (either way), as urls() lists them. */
    private static List<String> wallpapers(int from, int to) {
        // Worked example: wallpapers(20, 5) ranges over 5..20 and maps each i to 25 - i, giving
        // 20, 19, ..., 5; wallpapers(1, 16) keeps 1..16 as it is.
        return IntStream.rangeClosed(Math.min(from, to), Math.max(from, to)).map(i -> from <= to ? i : from + to - i)
                .mapToObj(WallpaperTest::url).collect(Collectors.toList());
    }

    /** The wallpapers' URIs, ad tiles left out. */
    private static List<String> urls(List<WallPaperRes> list) {
        // Ad tiles have no URI, so they are filtered out before mapping.
        return list.stream().filter(r -> r.getAd() == null).map(WallPaperRes::getOriginal_resource).collect(Collectors.toList());
    }
}

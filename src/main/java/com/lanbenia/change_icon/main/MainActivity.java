/*
 * Hosts three tab pages in a ViewPager2 and drives two interstitial ads. onCreate inflates the
 * binding, builds the pages and tabs, preloads the exit ad and starts loading the home ad. The
 * home ad is shown only once the load callback has fired and the activity is resumed, so whichever
 * of onLoaded or onResume comes second triggers it. onPause clears the resumed flag to hold it
 * back. Pressing back tries the exit ad first and completes the back action once it closes.
 */
package com.lanbenia.change_icon.main;

import android.annotation.SuppressLint;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import c.a.a.d.q;
import lib.changeicon.core.databinding.ActivityMainBinding;
import lib.changeicon.core.databinding.ItemTabBinding;
import lib.changeicon.core.mine.MineFragment;
import app.wallpaper.ui.HomeFragment;
import lib.smartapp.ad.callback.AdCloseCallback;
import lib.smartapp.ad.callback.AdLoadCallback;

import com.changeicon.app.util.UiUtils;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.lanbenia.change_icon.R;
import com.lanbenia.change_icon.ui.ChangeIconFragment;
import com.qixinginc.module.smartapp.app.QXActivity;

public class MainActivity extends QXActivity implements View.OnClickListener {

    public ActivityMainBinding binding;
    /**
     * True between onResume and onPause; gates showing the home interstitial.
     */
    public boolean resumed;
    /**
     * Set by the home interstitial's load callback; together with resumed it gates
     * showInterstitialIfReady.
     */
    public boolean interstitialLoaded;
    /**
     * Index-aligned with tabIcons and with the page positions in initView; its length sets the
     * page count.
     */
    public String[] tabTitles;
    public int[] tabIcons;

    @SuppressLint({"SourceLockedOrientationActivity"})
    @Override
    public void onClick(View v) {
        if (UiUtils.isFastClick()) {
            return;
        }
        v.getId();
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityMainBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        initView();
        // The exit ad is only preloaded here and is used later in onBackPressed.
        getAdManager().preloadInterstitial("ad_interstitial_exit_app");
        loadInterstitialAd();
    }

    @Override
    public void onBackPressed() {
        // If the ad call returns true, the back action waits for the close callback; if it returns
        // false, the back action runs at once below. MainActivity.super is needed inside the
        // anonymous class to reach the parent's back handling rather than this override, which
        // would try the ad again.
        if (!getAdManager().showInterstitialWithCallback("ad_interstitial_exit_app", new AdCloseCallback() {
            @Override
            public void onClosed(boolean success) {
                MainActivity.super.onBackPressed();
            }
        })) {
            super.onBackPressed();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        q.j("mainactivity","onResume");
        // The flag is set before the check so that an ad that finished loading while paused can
        // appear now.
        resumed = true;
        showInterstitialIfReady();


    }
    @Override
    public void onPause() {
        super.onPause();
        q.j("mainactivity","onPause");
        resumed = false;
    }

    public final void initView() {
        tabTitles = new String[]{getString(R.string.change_icon), getString(R.string.wallpaper),getString(R.string.mine)};
        tabIcons = new int[]{R.drawable.selector_tab_icon, R.drawable.selector_tab_wp,R.drawable.selector_tab_mine};

        // Positions 0, 1 and 2 map to ChangeIconFragment, HomeFragment and MineFragment; since
        // getItemCount returns 3, the null branch is not reached.
        FragmentStateAdapter adapter = new FragmentStateAdapter(this) {
            @NonNull
            @Override
            public Fragment createFragment(int position) {
                // 返回不同Fragment对象
                if (position == 0) {
                    return new ChangeIconFragment();
                }
                if (position == 1) {
                    return new HomeFragment();
                }
                if (position == 2) {
                    return new MineFragment();
                }
                return null;
            }

            @Override
            public int getItemCount() {
                // 返回总共多少个item
                return tabTitles.length;
            }
        };
        // Swiping is turned off, so pages change only through the tabs.
        binding.viewPager.setUserInputEnabled(false);
        binding.viewPager.setAdapter(adapter);
        // 使用TabLayoutMediator将TabLayout和ViewPager2绑定一起
        new TabLayoutMediator(binding.tabLayout, binding.viewPager,
                (tab, position) -> {
                    //将标题和图标显示到Tab上，图标在标题上方
                    bindTabView(tab, position);
                }).attach();
    }

    private void bindTabView(TabLayout.Tab tab, int position) {
        tab.setCustomView(createTabView(position));
    }

    public final View createTabView(int position) {
        ItemTabBinding tabBinding = ItemTabBinding.inflate(getLayoutInflater());
        tabBinding.tabText.setText(tabTitles[position]);
        Drawable drawable = getDrawable(tabIcons[position]);
        // setCompoundDrawables uses the drawable's current bounds, so they are set to its minimum
        // size first; placing it in the top slot draws the icon above the tab text.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        tabBinding.tabText.setCompoundDrawables(null, drawable, null, null);

        return tabBinding.getRoot();
    }

    public final void loadInterstitialAd(){
        getAdManager().loadInterstitial("ad_interstitial_homepage", new AdLoadCallback() {
            @Override
            public void onLoaded(boolean success) {
                q.j("mainactivity","广告加载完成");
                // Marked as loaded regardless of the success flag passed in.
                interstitialLoaded = true;
                showInterstitialIfReady();
            }
        });
    }
    public final void showInterstitialIfReady(){
        // Skips showing once the activity is finishing, for example when the load callback arrives
        // after the user has left.
        if(isFinishing()){
            return;
        }
        if(interstitialLoaded && resumed){
            getAdManager().showInterstitial("ad_interstitial_homepage");
            q.j("mainactivity","展示插屏广告");
        }
    }

}

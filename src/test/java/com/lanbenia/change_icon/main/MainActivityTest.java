/*
 * Builds MainActivity under Robolectric and checks its tab bar against the ViewPager2 pages and
 * the fragment manager. It also checks when the homepage interstitial is shown, measured by its
 * log line, and what back does.
 */
package com.lanbenia.change_icon.main;

import static android.os.Looper.getMainLooper;
import static com.lanbenia.change_icon.UserActions.log;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.wallpaper.ui.HomeFragment;
import com.google.android.material.tabs.TabLayout;
import com.lanbenia.change_icon.R;
import com.lanbenia.change_icon.ui.ChangeIconFragment;
import lib.changeicon.core.mine.MineFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

/** The start, its three tabs, the homepage interstitial and back. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void threeTabsEachShowTheirPageWhenTapped() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        TabLayout tabs = activity.binding.tabLayout;
        int[] titles = {R.string.change_icon, R.string.wallpaper, R.string.mine};
        Class<?>[] pages = {ChangeIconFragment.class, HomeFragment.class, MineFragment.class};
        assertEquals(3, tabs.getTabCount());
        // Swiping is off, so pages change only through the tabs, which is why the loop below taps
        // each one.
        assertFalse(activity.binding.viewPager.isUserInputEnabled());
        for (int i = 0; i < 3; i++) {
            TabLayout.Tab tab = tabs.getTabAt(i);
            TextView tabView = (TextView) tab.getCustomView();
            assertEquals(activity.getString(titles[i]), tabView.getText().toString());
            // The icon stands over the title.
            assertTrue(tabView.getCompoundDrawables()[1] != null);

            tab.view.performClick();
            // Runs the page change and the fragment transaction that the click posted, so the page
            // is current and resumed when checked.
            shadowOf(getMainLooper()).idle();
            assertEquals(i, activity.binding.viewPager.getCurrentItem());
            // FragmentStateAdapter tags each page "f" plus its item id, which is the position
            // unless the adapter overrides getItemId, so "f1" is the second page.
            Fragment page = activity.getSupportFragmentManager().findFragmentByTag("f" + i);
            assertTrue(pages[i].isInstance(page) && page.isResumed());
        }
    }

    @Test
    public void homepageInterstitialIsShownOnceLoadedWhileResumedAndBackLeaves() {
        ShadowLog.clear();
        // The activity is only created and started here, not resumed, so the ad load finishing
        // during idle() runs while the activity is not yet resumed.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).create().start();
        shadowOf(getMainLooper()).idle();
        // Loaded while not yet resumed: nothing is shown until the resume.
        assertTrue(controller.get().interstitialLoaded);
        assertFalse(log().contains("showInterstitial ad_interstitial_homepage"));
        controller.resume();
        // Resuming alone shows the ad that was already loaded, with no further idle.
        assertTrue(log().contains("showInterstitial ad_interstitial_homepage"));

        // No exit ad shows, so back goes on at once.
        controller.get().onBackPressed();
        // isFinishing is true here only because back finished the activity directly, without
        // anything waiting in front of it.
        assertTrue(controller.get().isFinishing());
    }
}

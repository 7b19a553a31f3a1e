/*
 * Runs the change-icon page inside a full MainActivity with three fake installed packages: two
 * with a launcher entry and one without. Each test taps as a user would through UserActions,
 * builds by hand every activity that the page launches from the intent it sent, and drives it
 * until it finishes. Results are read back from the page's fields and views, the shortcut manager,
 * toasts and the log. setUp must run first, because the page and the packages belong to each test.
 */
package com.lanbenia.change_icon.ui;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static com.lanbenia.change_icon.UserActions.log;
import static com.lanbenia.change_icon.UserActions.nextStarted;
import static com.lanbenia.change_icon.UserActions.tap;
import static com.lanbenia.change_icon.UserActions.tapItem;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.GridLayoutManager;

import com.changeicon.app.util.UiUtils;
import com.lanbenia.change_icon.R;
import com.lanbenia.change_icon.datamodel.AppInfo;
import com.lanbenia.change_icon.main.MainActivity;
import com.luck.picture.lib.PictureSelectorWeChatStyleActivity;
import com.luck.picture.lib.config.PictureSelectionConfig;
import com.luck.picture.lib.entity.LocalMedia;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.time.Duration;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

/** The change-icon page, from MainActivity as a user runs it. */
@RunWith(RobolectricTestRunner.class)
public class ChangeIconTest {
    /**
     * The Robolectric application, used for the package manager, the shortcut manager and the
     * launched intents.
     */
    private Application app;
    /**
     * The first tab's page, taken from the fragment manager of the MainActivity built in setUp.
     */
    private ChangeIconFragment page;

    @Before
    public void setUp() {
        // Taps of an earlier test, on a clock that started again, are not this test's.
        ReflectionHelpers.setStaticField(UiUtils.class, "lastClickTime", Long.MIN_VALUE / 2);
        app = RuntimeEnvironment.getApplication();
        install("com.example.notes", "Notes", true);
        install("com.example.maps", "Maps", true);
        // Helper has no launcher activity, so it shows only in the list of all installed apps and
        // cannot be the target of a shortcut.
        install("com.example.helper", "Helper", false);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // "f0" is the tag ViewPager2 gives the first page, which MainActivity shows on start.
        page = (ChangeIconFragment) main.getSupportFragmentManager().findFragmentByTag("f0");
    }

    @Test
    public void pickTheTargetAppFromTheLauncherList() throws Exception {
        // Action 0 is the list for choosing the target app, which holds only apps with a launcher
        // entry, so Helper is missing from it.
        AppListActivity list = tapToAppList(page.binding.ivSelectApp, 0);
        assertEquals("选择应用", list.binding.tvTitle.getText().toString());
        // names() sorts the names, so the check does not depend on the order the package manager
        // returns.
        assertEquals(List.of("Maps", "Notes"), names(list));
        assertFalse(list.binding.refreshLayout.isRefreshing());

        // The row is found by package name, because adapter order is not the sorted order used for
        // names.
        tapItem(list.binding.rvApps, position(list, "com.example.notes"));
        assertTrue(list.isFinishing());
        assertEquals("com.example.notes", page.selectedApp.getPackageName());
        assertEquals("Notes", page.binding.tvAppName.getText().toString());
        assertNotNull(page.binding.ivSelectApp.getDrawable());
    }

    @Test
    public void searchFiltersByNameAndAnEmptyTermShowsAllAgain() throws Exception {
        AppListActivity list = tapToAppList(page.binding.ivSelectApp, 0);
        // Each type() runs the looper 150 ms, so the search that the text change schedules runs
        // before the list is read.
        type(list, "Note");
        assertEquals(List.of("Notes"), names(list));
        type(list, "Notex");
        assertEquals(List.of(), names(list));
        // A shorter term finds again what the longer one hid.
        type(list, "Not");
        assertEquals(List.of("Notes"), names(list));
        type(list, "");
        assertEquals(List.of("Maps", "Notes"), names(list));

        // Drops any search still pending, so that only the editor action below can change the
        // list.
        list.binding.etSearch.removeCallbacks(list.searchRunnable);
        list.binding.etSearch.getText().replace(0, 0, "Ma");
        // The editor action filters at once: the check on the next line runs with no looper idle,
        // so the delayed search has not run.
        list.binding.etSearch.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals(List.of("Maps"), names(list));
        type(list, "");
        list.binding.etSearch.getText().replace(0, 0, "No");
        // The edit above scheduled a search. Removing it after the edit keeps tap's one-second
        // idle from running it, so only the tap on tvSearch filters.
        list.binding.etSearch.removeCallbacks(list.searchRunnable);
        tap(list.binding.tvSearch);
        assertEquals(List.of("Notes"), names(list));

        tap(list.binding.ivBack);
        assertTrue(list.isFinishing());
    }

    @Test
    public void iconFromTheBuiltInSet() {
        tap(sheetItem(R.id.tv_from_builtin));
        IconListActivity icons = Robolectric.buildActivity(IconListActivity.class, nextStarted(IconListActivity.class)).setup().get();
        // 60 built-in icons shown four to a row.
        assertEquals(60, icons.adapter.getItemCount());
        assertEquals(4, ((GridLayoutManager) icons.binding.rvIcons.getLayoutManager()).getSpanCount());

        // Position 2 is the third icon, which is why built_in_icon_3 is expected.
        tapItem(icons.binding.rvIcons, 2);
        assertTrue(icons.isFinishing());
        // The icon id is the drawable's resource id written as a string.
        assertEquals("" + R.drawable.built_in_icon_3, page.selectedIcon.getIconId());
        assertNotNull(page.selectedIcon.getIcon());
        assertEquals(page.selectedIcon.getIcon(), page.binding.ivSelectIcon.getDrawable());
    }

    @Test
    public void iconFromPictures() throws Exception {
        tap(sheetItem(R.id.tv_from_pictures));
        // The picker screen is never run. The test copies an asset to a file and hands it to the
        // static result listener, as the picker would on a choice.
        nextStarted(PictureSelectorWeChatStyleActivity.class);
        File picture = new File(app.getCacheDir(), "picked.png");
        try (InputStream in = app.getAssets().open("wp/wp_1.png"); FileOutputStream out = new FileOutputStream(picture)) {
            out.write(in.readAllBytes());
        }
        LocalMedia media = new LocalMedia();
        media.setPath(picture.getPath());
        PictureSelectionConfig.listener.onResult(Collections.singletonList(media));

        assertNotNull(page.selectedIcon.getIcon());
        // A picture from the gallery carries this app's own package name, not another app's.
        assertEquals(app.getPackageName(), page.selectedIcon.getPackageName());
        assertEquals(page.selectedIcon.getIcon(), page.binding.ivSelectIcon.getDrawable());
    }

    @Test
    public void iconFromAnotherAppAndTheSheetsCancel() throws Exception {
        // Cancel only closes the sheet. Each later sheetItem call taps the icon button again to
        // reopen it.
        tap(sheetItem(R.id.tv_cancel));
        assertFalse(page.iconSheet.isShowing());

        // Action 1 lists every installed package, with or without a launcher entry. containsAll
        // allows for the system packages Robolectric adds.
        AppListActivity list = tapToAppList(sheetItem(R.id.tv_from_other_app), 1);
        assertEquals("选择新图标", list.binding.tvTitle.getText().toString());
        // Installed packages, with or without a launcher activity.
        assertTrue(names(list).containsAll(List.of("Helper", "Maps", "Notes")));
        tapItem(list.binding.rvApps, position(list, "com.example.helper"));
        // Picking an icon from another app leaves the target app unset.
        assertNull(page.selectedApp);
        assertEquals("com.example.helper", page.selectedIcon.getPackageName());
        assertEquals(page.selectedIcon.getIcon(), page.binding.ivSelectIcon.getDrawable());
    }

    @Test
    public void createTheShortcutThenUpdateIt() throws Exception {
        // Notes is both the target app and the source of the icon here, so the shortcut can be
        // built.
        pickAppAndIcon("com.example.notes");
        // Clearing the log keeps the later checks to what this tap and the next one wrote.
        ShadowLog.clear();
        tap(page.binding.btnDo);

        // The shortcut id is the target package, so the second tap finds the same id and reports
        // an update rather than a new shortcut.
        ShortcutInfo pinned = app.getSystemService(ShortcutManager.class).getPinnedShortcuts().get(0);
        assertEquals("com.example.notes", pinned.getId());
        // The empty name falls back to the app's own.
        assertEquals("Notes", pinned.getShortLabel().toString());
        // The shortcut launches the launcher activity that install() registered for Notes.
        assertEquals(new ComponentName("com.example.notes", "com.example.notes.Main"), pinned.getIntent().getComponent());
        assertEquals("创建成功", ShadowToast.getTextOfLatestToast());
        assertTrue(log().contains("um_event_change_name {isChangeName=未改名称}"));

        // A non-empty name changes both the toast and the value in the event log line.
        page.binding.etName.setText("My notes");
        tap(page.binding.btnDo);
        assertEquals("更新成功", ShadowToast.getTextOfLatestToast());
        assertTrue(log().contains("um_event_change_name {isChangeName=已改名称}"));
    }

    @Test
    public void createNeedsAnAppAnIconAndALauncherEntry() throws Exception {
        // The checks run in order: first the app, then the icon, then the launcher entry. Each
        // failure shows its toast and stops there.
        tap(page.binding.btnDo);
        assertEquals("请选择APP", ShadowToast.getTextOfLatestToast());
        // Sets a target app directly, without going through the list, while still leaving no icon
        // chosen.
        page.onSelectApp(new AppInfo("com.example.notes", "Notes", null, "", false, "1"));
        tap(page.binding.btnDo);
        assertEquals("请选择图标", ShadowToast.getTextOfLatestToast());

        // Helper has an icon but no launcher activity, so looking up its entry fails and nothing
        // is pinned.
        pickAppAndIcon("com.example.helper");
        tap(page.binding.btnDo);
        assertEquals("查询该APP 入口失败！", ShadowToast.getTextOfLatestToast());
        assertTrue(app.getSystemService(ShortcutManager.class).getPinnedShortcuts().isEmpty());
    }

    @Test
    public void permissionSettingsFromTheTextAndFromEachDialog() {
        // filterEquals compares action, data, type, class and categories but not extras, so this
        // one intent matches each launch of the app-details settings screen.
        Intent settings = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + app.getPackageName()));
        tap(page.binding.tvSetPermission);
        assertTrue(settings.filterEquals(shadowOf(app).getNextStartedActivity()));

        // The same dialog is opened with each of two messages. Each must show its own text, and
        // its positive button must open the same settings screen.
        for (int message : new int[]{R.string.create_shortcut_fail, R.string.shortcut_perimission_tip}) {
            page.showShortcutPermissionDialog(message);
            AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
            assertEquals(app.getString(message), ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
            tap(dialog.getButton(AlertDialog.BUTTON_POSITIVE));
            assertTrue(settings.filterEquals(shadowOf(app).getNextStartedActivity()));
        }
    }

    @Test
    public void launchAliasOpensAndTheShortcutReceiverLogs() {
        ActivityLaunchAlias alias = Robolectric.buildActivity(ActivityLaunchAlias.class).setup().get();
        // The alias's content view is a single text view whose text is the app's name.
        View screen = ((ViewGroup) alias.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(app.getString(R.string.app_name), ((TextView) screen).getText().toString());

        // The broadcast is sent explicitly to the receiver class, with a data URI and a widget id
        // as an extra. idle() then delivers it on the main looper.
        app.sendBroadcast(new Intent().setClassName(app, ChangeIconFragment.ShortcutReceiver.class.getName())
                .setData(Uri.parse("shortcut://notes")).putExtra("appWidgetId", 7));
        shadowOf(getMainLooper()).idle();
        assertTrue(log().contains("ShortcutReceiver: mAppWidgetId:7"));
        assertTrue(log().contains("ShortcutReceiver:shortcut://notes"));
    }

    /**
     * Registers a fake package with a fixed label and the platform's default icon. With launcher
     * set, it also gives the package an activity named package.Main that answers MAIN with the
     * LAUNCHER category, which is what makes the app appear in launcher queries.
     */
    private void install(String packageName, String label, boolean launcher) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        info.applicationInfo.icon = android.R.drawable.sym_def_app_icon;
        // nonLocalizedLabel gives the label without any resources from the fake package.
        info.applicationInfo.nonLocalizedLabel = label;
        shadowOf(app.getPackageManager()).installPackage(info);
        if (launcher) {
            ComponentName main = new ComponentName(packageName, packageName + ".Main");
            shadowOf(app.getPackageManager()).addActivityIfNotPresent(main);
            IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
            filter.addCategory(Intent.CATEGORY_LAUNCHER);
            shadowOf(app.getPackageManager()).addIntentFilterForActivity(main, filter);
        }
    }

    /**
     * Calls onSelectApp with the row's AppInfo to set it as the target app. Tapping the same row
     * in the icon list then takes its icon, so one package supplies both. A package that is not
     * listed gives position -1, and getItem fails.
     */
    private void pickAppAndIcon(String packageName) throws Exception {
        AppListActivity list = tapToAppList(sheetItem(R.id.tv_from_other_app), 1);
        int position = position(list, packageName);
        page.onSelectApp(list.adapter.getItem(position));
        tapItem(list.binding.rvApps, position);
    }

    /**
     * Every call taps the icon button, so the sheet is opened again even after a cancel. The
     * latest dialog must be the page's own sheet and be showing.
     */
    private View sheetItem(int id) {
        tap(page.binding.ivSelectIcon);
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(sheet == page.iconSheet && sheet.isShowing());
        return sheet.findViewById(id);
    }

    /**
     * The action extra must match; -1 means it was missing. The list activity is then built from
     * the very intent the page sent.
     */
    private AppListActivity tapToAppList(View button, int action) throws InterruptedException {
        tap(button);
        Intent intent = nextStarted(AppListActivity.class);
        assertEquals(action, intent.getIntExtra("APPLISTACTIVITY_ACTION", -1));
        AppListActivity list = Robolectric.buildActivity(AppListActivity.class, intent).setup().get();
        // The apps load off the main thread; the spinner turns until they are posted back.
        for (int i = 0; i < 500 && list.binding.refreshLayout.isRefreshing(); i++) {
            Thread.sleep(10);
            shadowOf(getMainLooper()).idle();
        }
        return list;
    }

    /**
     * The 150 ms idle gives the delayed search time to run, but not the one-second gap that tap()
     * adds.
     */
    private static void type(AppListActivity list, String text) {
        list.binding.etSearch.setText(text);
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(150));
    }

    private static List<String> names(AppListActivity list) {
        // Sorted so that the checks compare names regardless of adapter order.
        return list.adapter.getData().stream().map(AppInfo::getName).sorted().collect(Collectors.toList());
    }

    private static int position(AppListActivity list, String packageName) {
        // Gives -1 for a package that is not in the list.
        return list.adapter.getData().stream().map(AppInfo::getPackageName).collect(Collectors.toList()).indexOf(packageName);
    }
}

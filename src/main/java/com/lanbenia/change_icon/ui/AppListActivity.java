/*
 * Lets the user pick one installed app from a searchable list and hands the choice back under a
 * tag. The intent extra APPLISTACTIVITY_ACTION picks the mode: 0 lists launcher activities to
 * choose an app, and 1 lists all installed packages to choose an icon. onCreate sets up the views
 * and adapter before loadApps builds allApps inside a runnable handed to a0.b().execute and posts
 * the result to the list. Search filters allApps by display name from the search button, the
 * keyboard search action, or 150 ms after typing stops.
 */
package com.lanbenia.change_icon.ui;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.LinearLayoutManager;

import c.a.a.d.a0;
import c.a.a.d.f_2;
import c.c.a.c.a.b_2;
import c.c.a.c.a.g.d_2;
import lib.changeicon.core.databinding.ActivityAppListBinding;

import com.changeicon.app.util.UiUtils;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lanbenia.change_icon.R;
import com.lanbenia.change_icon.datamodel.AppInfo;
import com.qixinginc.module.smartapp.app.QXActivity;

import java.util.ArrayList;
import java.util.List;

public class AppListActivity extends QXActivity implements View.OnClickListener {

    public ActivityAppListBinding binding;
    public b_2<AppInfo, BaseViewHolder> adapter;
    public int actionType;// 0 :app  1:icon
    /**
     * Full unfiltered list, filled by loadApps and used as the source for every search.
     */
    public ArrayList<AppInfo> allApps = new ArrayList<>();
    /**
     * Pending debounced search, kept so the next keystroke can cancel it.
     */
    public Runnable searchRunnable;
    public PackageManager packageManager;
    @Override
    public void onClick(View v) {
        if (UiUtils.isFastClick()) {
            return;
        }
        int id = v.getId();
        // The search button trims the keyword before filtering.
        if (id == R.id.tv_search) {
            String keyword = binding.etSearch.getText().toString().trim();
            filterApps(keyword);
        }
        if(id == R.id.iv_back){
            finish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityAppListBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        initView();
        loadApps();
        getAdManager().showBanner("ad_banner_app_list", binding.bannerContainer);
    }

    public final void initView() {
        Intent intent = getIntent();
        // A missing extra defaults to 0, the app-picking mode; any value other than 0 shows the
        // icon title.
        actionType = intent.getIntExtra("APPLISTACTIVITY_ACTION", 0);
        if (actionType == 0) {
            binding.tvTitle.setText(R.string.select_app);
        } else {
            binding.tvTitle.setText(R.string.select_new_icon);
        }
        binding.ivBack.setOnClickListener(this);
        // Pull-to-refresh is disabled, so the layout serves only as a loading spinner, started
        // here and stopped when loadApps posts its results.
        binding.refreshLayout.setEnabled(false);
        binding.refreshLayout.setRefreshing(true);
        binding.tvSearch.setOnClickListener(this);
        binding.etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action is consumed; returning false for other actions
                // lets default handling run.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    filterApps(binding.etSearch.getText().toString().trim());
                    return true;
                }
                return false;
            }
        });

        binding.etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {}

            @Override
            public void afterTextChanged(final Editable s) {
                // Each edit cancels the previous pending search and schedules a new one. Typing
                // "cam" quickly therefore runs one filter for "cam" 150 ms after the last key
                // rather than three. This path passes the text untrimmed.
                binding.etSearch.removeCallbacks(searchRunnable);
                searchRunnable = new Runnable() {
                    @Override
                    public void run() {
                        filterApps(s.toString());
                    }
                };
                binding.etSearch.postDelayed(searchRunnable, 150);
            }
        });


        binding.rvApps.setLayoutManager(new LinearLayoutManager(this));
        adapter = new b_2<AppInfo, BaseViewHolder>(R.layout.list_item_app_list) {
            @Override
            public void h(BaseViewHolder helper, AppInfo item) {
                helper.setText(R.id.tv_name, item.getName());
                c.b.a.b_2.t(AppListActivity.this).t(item.getIcon()).
                        f(c.b.a.o.o.j.d).x0(helper.getView(R.id.iv_img));
            }
        };
        adapter.X(new d_2() {
            @Override
            public void a(@NonNull b_2<?, ?> quickAdapter, @NonNull View view, int position) {
                //点击事件
                AppInfo appInfo = adapter.getItem(position);
                // Guards against a position that has no item.
                if (appInfo == null) {
                    return;
                }
                if (actionType == 0) {
                    f_2.l("TAG_SELECT_APP", appInfo);
                } else {
                    f_2.l("TAG_SELECT_ICON", appInfo);
                }
                finish();
            }
        });
        adapter.L(true);

        binding.rvApps.setAdapter(adapter);
        adapter.N(new c.c.a.c.a.e.b_2.a_2<AppInfo>
                (new DiffUtil.ItemCallback<AppInfo>() {
                    @Override
                    public boolean areItemsTheSame(@NonNull AppInfo oldItem, @NonNull AppInfo newItem) {
                        // Rows count as the same item when their package names match, so in mode 0
                        // two launcher activities of one package compare as the same item.
                        return oldItem.getPackageName().equals(newItem.getPackageName());
                    }

                    @Override
                    public boolean areContentsTheSame(@NonNull AppInfo oldItem, @NonNull AppInfo newItem) {
                        // Icons compare by reference, so only the very same Drawable instance
                        // counts as unchanged. mainActPkg is the empty string for every entry
                        // loadApps builds, so in practice the label and icon decide.
                        return oldItem.getMainActPkg().equals(newItem.getMainActPkg())
                                && oldItem.getName().equals(newItem.getName())
                                && oldItem.getIcon() == newItem.getIcon();
                    }
                }).a());

    }

    public final void loadApps() {
        // Fetched before the runnable so the loops below share one PackageManager.
        packageManager = getPackageManager();
        a0.b().execute(new Runnable() {
            @Override
            public void run() {
                if (actionType == 0) {
                    // 查询所有带桌面启动入口的Activity
                    Intent intent = new Intent(Intent.ACTION_MAIN, null);
                    intent.addCategory(Intent.CATEGORY_LAUNCHER);
                    // One entry is added per resolved launcher activity, so a package with several
                    // launcher activities appears several times under the same package name.
                    List<ResolveInfo> resolveInfos = packageManager.queryIntentActivities(intent, PackageManager.GET_ACTIVITIES);
                    for (ResolveInfo resolve : resolveInfos) {

                        ActivityInfo activity = resolve.activityInfo;

                        ApplicationInfo info = activity.applicationInfo;
                        // An icon resource id of 0 means no icon is declared, so such apps are
                        // left out.
                        if (info.icon > 0) {
                            // Bitwise test of the system flag: any flags value with that bit set
                            // gives true, whatever other bits are present.
                            boolean system = (info.flags & ApplicationInfo.FLAG_SYSTEM) != 0;
                            AppInfo appInfo = new AppInfo(activity.packageName, info.loadLabel(packageManager).toString(), info.loadIcon(packageManager), "", system, "" + info.icon);
                            allApps.add(appInfo);
                        }
                    }
                } else if (actionType == 1) {
                    // Mode 1 walks every installed package rather than only launchable ones; other
                    // actionType values leave allApps empty but still post below to stop the
                    // spinner.
                    List<PackageInfo> packages = packageManager.getInstalledPackages(0);
                    for (PackageInfo packageInfo : packages) {
                        ApplicationInfo info = packageInfo.applicationInfo;
                        if (info.icon > 0) {
                            boolean system = (info.flags & ApplicationInfo.FLAG_SYSTEM) != 0;
                            AppInfo appInfo = new AppInfo(packageInfo.packageName, info.loadLabel(packageManager).toString(), packageInfo.applicationInfo.loadIcon(packageManager), "", system, "" + packageInfo.applicationInfo.icon);
                            allApps.add(appInfo);
                        }
                    }
                }
                // View.post runs this update on the main thread, where the spinner and adapter may
                // be touched.
                binding.rvApps.post(new Runnable() {
                    @Override
                    public void run() {
                        binding.refreshLayout.setRefreshing(false);
                        adapter.T(allApps);
                    }
                });
            }
        });

    }

    public final void filterApps(String key) {
        // Called from the input listeners; returns early if the adapter is not built yet.
        if (adapter == null) return;
        if (TextUtils.isEmpty(key)) {
            // An empty key restores the full list, skipping the call when the adapter already
            // holds allApps itself.
            if (adapter.getData() != allApps) {
                adapter.T(allApps);
            }
            return;
        }

        binding.refreshLayout.setRefreshing(true);

        List<AppInfo> resultApps = new ArrayList<AppInfo>();
        for (AppInfo app : allApps) {
            // The match is a case-sensitive substring test on the label: key "Ma" keeps "Maps" but
            // not "mail".
            if (app.getName().contains(key)) {
                resultApps.add(app);
            }
        }
        adapter.O(resultApps);
        binding.refreshLayout.setRefreshing(false);

    }
}

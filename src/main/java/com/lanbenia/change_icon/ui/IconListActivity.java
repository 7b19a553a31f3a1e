/*
 * Shows a four-column grid of 60 bundled drawables named built_in_icon_1 through built_in_icon_60.
 * A tap resolves the tapped name to a drawable resource id and stores it as a string in a new
 * AppInfo. That AppInfo is passed to f_2.l with TAG_SELECT_ICON, the tag
 * ChangeIconFragment.onSelectIcon is annotated with, and the activity then finishes.
 */
package com.lanbenia.change_icon.ui;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;

import c.a.a.d.f_2;
import c.c.a.c.a.b_2;
import c.c.a.c.a.g.d_2;
import com.changeicon.app.databinding.ActivityIconListBinding;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lanbenia.change_icon.R;
import com.lanbenia.change_icon.datamodel.AppInfo;
import com.qixinginc.module.smartapp.app.QXActivity;

import java.util.ArrayList;
import java.util.List;

public class IconListActivity extends QXActivity implements View.OnClickListener {
    public ActivityIconListBinding binding;
    public b_2<String, BaseViewHolder> adapter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityIconListBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        initView();

        getAdManager().showBanner("ad_banner_icons", binding.adContainer);
    }

    public final void initView() {
        binding.ivBack.setOnClickListener(this);

        List<String> icons = new ArrayList<>();
        // The loop counter runs from 1 to 60, so the list holds exactly 60 names and the first is
        // built_in_icon_1.
        for (int i = 1; i < 61; i++) {
            icons.add("built_in_icon_" + i);
        }

        adapter = new b_2<String, BaseViewHolder>(R.layout.list_item_built_in_icon, icons) {
            @Override
            public void h(BaseViewHolder helper, String item) {
                // Each bind looks the drawable up by name, and a name with no matching drawable
                // gives resource id 0.
                int resId = getResources().getIdentifier(item, "drawable", getPackageName());
                helper.setImageResource(R.id.iv_img, resId);
            }
        };
        adapter.X(new d_2() {
            @Override
            public void a(@NonNull b_2<?, ?> adapter, @NonNull View view, int position) {
                // Reads the item through the activity's field, because the adapter parameter is
                // typed with wildcards.
                String iconName = IconListActivity.this.adapter.getItem(position);
                AppInfo appInfo = new AppInfo();
                int resId = getResources().getIdentifier(iconName, "drawable", getPackageName());
                // Only the id is set, with no Drawable, so onSelectIcon resolves it with
                // Integer.parseInt and AppCompatResources.
                appInfo.setIconId("" + resId);
                // 发送去首页设置
                f_2.l("TAG_SELECT_ICON", appInfo);
                // 返回
                finish();
            }
        });

        // A span count of 4 gives four icons per row, so the 60 icons fill 15 rows.
        binding.rvIcons.setLayoutManager(new GridLayoutManager(this, 4));
        binding.rvIcons.setAdapter(adapter);
    }

    @Override
    public void onClick(View v) {
        final int vid = v.getId();
        if (vid == R.id.iv_back) {
            finish();
        }
    }
}

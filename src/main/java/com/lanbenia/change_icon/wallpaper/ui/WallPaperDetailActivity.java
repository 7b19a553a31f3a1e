/*
 * Reads the wallpaper from the launching Intent and shows its image, then asks CollectViewModel
 * whether it is collected and sets the label from the answer. Each tap on the label calls
 * toggleCollect, and its callback relabels and then calls f_2.l with the add or remove tag.
 */
package com.lanbenia.change_icon.wallpaper.ui;

import android.os.Bundle;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;

import app.wallpaper.ui.CollectViewModel;
import c.a.a.d.f_2;

import com.lanbenia.change_icon.R;
import com.lanbenia.change_icon.datamodel.MyCallBack;
import com.lanbenia.change_icon.wallpaper.datemodel.WallPaperRes;
import com.qixinginc.module.smartapp.app.QXActivity;

/**
 * Shows the wallpaper passed under "WP_URL" and collects or uncollects it. After a toggle the
 * collection list is told through f_2: TAG_ADD_COLLECT, or TAG_REMOVE_COLLECT with the URL.
 */
public class WallPaperDetailActivity extends QXActivity {
    public WallPaperRes wallPaperRes;
    public CollectViewModel viewModel;
    public TextView tvCollect;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallpaper_detail);
        // The extra must be present: a missing one leaves null here, and the image line below
        // would then throw.
        wallPaperRes = (WallPaperRes) getIntent().getSerializableExtra("WP_URL");
        // The model is scoped to this activity, so the same instance survives a configuration
        // change.
        viewModel = new ViewModelProvider(this).get(CollectViewModel.class);
        tvCollect = findViewById(R.id.tv_collect);
        findViewById(R.id.iv_back).setOnClickListener(v -> finish());
        c.b.a.b_2.t(this).l().C0(wallPaperRes.getOriginal_resource()).x0(findViewById(R.id.iv_img));

        viewModel.isCollected(wallPaperRes, new MyCallBack<Boolean>() {
            @Override
            public void onSuccess(Boolean collected) {
                showCollected(collected);
            }
        });
        // The label keeps its old text until the callback answers; both this answer and the
        // isCollected one go through showCollected.
        tvCollect.setOnClickListener(v -> viewModel.toggleCollect(wallPaperRes, new MyCallBack<Boolean>() {
            @Override
            public void onSuccess(Boolean collected) {
                showCollected(collected);
                if (collected) {
                    f_2.l("TAG_ADD_COLLECT", null);
                } else {
                    f_2.l("TAG_REMOVE_COLLECT", wallPaperRes.getOriginal_resource());
                }
            }
        }));
    }

    public final void showCollected(boolean collected) {
        // The collected label also says that a tap undoes it; the plain label invites collecting.
        tvCollect.setText(collected ? "已收藏（点按取消）" : "收藏");
    }
}

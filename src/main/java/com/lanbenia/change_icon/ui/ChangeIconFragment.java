/*
 * Lets the user pick a target app and an icon, then asks the launcher to pin a shortcut that opens
 * that app's launcher activity under the chosen icon and an optional custom label. The choices
 * arrive through two handlers annotated with the tags TAG_SELECT_APP and TAG_SELECT_ICON, and
 * these store selectedApp and selectedIcon. The icon sheet offers three sources for the icon:
 * IconListActivity, the gallery picker, and AppListActivity launched with action 1. createShortcut
 * reads both fields, checks them, finds the app's entry activity and hands a ShortcutInfoCompat to
 * the shared ShortcutHelper. The helper's callbacks and onShortcutCreated then report the outcome.
 */
package com.lanbenia.change_icon.ui;

import android.appwidget.AppWidgetManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.content.pm.ShortcutInfoCompat;
import androidx.core.content.pm.ShortcutManagerCompat;
import androidx.core.graphics.drawable.IconCompat;
import androidx.fragment.app.FragmentActivity;

import c.a.a.d.f_2;
import c.a.a.d.g_2;
import c.a.a.d.q;
import c.a.a.d.s;
import com.changeicon.app.databinding.FragmentChangeIconBinding;
import com.changeicon.app.databinding.IconSheetBinding;
import com.changeicon.app.shortcut.ShortcutHelper;
import com.changeicon.app.shortcut.ShortcutResultCallback;
import com.changeicon.app.util.PictureEngine;
import com.changeicon.app.util.UiUtils;
import com.framework.common.ui.base.BaseFragment;

import com.blankj.utilcode.util.ToastUtils;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnResultCallbackListener;
import com.lanbenia.change_icon.R;
import com.lanbenia.change_icon.datamodel.AppInfo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ChangeIconFragment extends BaseFragment implements View.OnClickListener, ShortcutHelper.ShortcutCreateListener {
    public FragmentChangeIconBinding binding;
    /**
     * Captured in onAttach and used as the Context for intents, dialogs, package queries and the
     * picker, so it is null until the fragment is attached.
     */
    public FragmentActivity activity;
    /**
     * Built on the first showIconSheet call and reused after that, so its rows get their click
     * listeners only once.
     */
    public BottomSheetDialog iconSheet;
    /**
     * Only onSelectApp sets this field, and createShortcut refuses to run while it is null.
     */
    public AppInfo selectedApp;
    /**
     * Set by onSelectIcon, which may fill in its drawable from a resource id. createShortcut needs
     * both this object and its drawable to be non-null.
     */
    public AppInfo selectedIcon;
    public ShortcutHelper shortcutHelper;

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Relies on the binding that onCreateView creates, which runs before this method.
        getAdLoader().showBanner("ad_banner_homepage", binding.adContainer);
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        activity = getActivity();
    }

    @Override
    public void onClick(View v) {
        if (UiUtils.isFastClick()) return;

        // The checks are separate ifs rather than an else-if chain, but the ids are distinct, so
        // at most one branch runs per click.
        final int vid = v.getId();
        if (vid == R.id.iv_select_app) {
            Intent intent = new Intent(activity, AppListActivity.class);
            // This value tells this launch apart from the one in the tv_from_other_app branch,
            // which passes 1.
            intent.putExtra("APPLISTACTIVITY_ACTION", 0);
            startActivity(intent);
        }

        if (vid == R.id.iv_select_icon) {
            showIconSheet();
        }

        if (vid == R.id.btn_do) {
            createShortcut();
        }

        if (vid == R.id.tv_set_permission) {
            s.w();
        }

        if (vid == R.id.tv_from_builtin) {
            reportEvent("um_event_icon_from_preset");

            Intent intent = new Intent(activity, IconListActivity.class);
            startActivity(intent);
            // The activity is started before the sheet is dismissed. The gallery and other-app
            // branches dismiss it first.
            UiUtils.dismissDialog(iconSheet);
        }

        if (vid == R.id.tv_from_pictures) {
            reportEvent("um_event_icon_from_photo");

            UiUtils.dismissDialog(iconSheet);
            PictureSelector.create(activity)
                    .openGallery(PictureMimeType.ofImage())
                    .isWeChatStyle(true)
                    .selectionMode(PictureConfig.SINGLE)
                    .isCamera(false)
                    .isEditorImage(true)
                    .isCompress(true)
                    .setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                    .imageEngine(PictureEngine.getInstance())
                    .forResult(new OnResultCallbackListener<LocalMedia>() {
                        @Override
                        public void onResult(List<LocalMedia> result) {
                            // Single selection mode is configured above, so only the first entry
                            // is read.
                            LocalMedia media = result.get(0);
                            String imagePath = null;
                            //有裁剪结果 取裁剪结果
                            if (!TextUtils.isEmpty(media.getCutPath())) {
                                imagePath = media.getCutPath();
                            }
                            else if (media.isCompressed()) {
                                //有压缩结果 压缩结果
                                imagePath = media.getCompressPath();
                            } else {
                                // 原光路径
                                imagePath = media.getPath();
                            }
                            c.b.a.b_2.t(activity)
                                    .l()
                                    .C0(imagePath)
                                    .u0(new c.b.a.s.l.g_2<Drawable>() {
                                        @Override
                                        public void b(@NonNull Drawable resource, @Nullable c.b.a.s.m.b_2<? super Drawable> transition) {
                                            // A gallery icon carries a Drawable and this app's own
                                            // package name but no icon id, so onSelectIcon uses
                                            // the drawable as it is.
                                            AppInfo appInfo = new AppInfo();
                                            appInfo.setIcon(resource);
                                            appInfo.setPackageName(activity.getPackageName());
                                            // This is the same tag that onSelectIcon's annotation
                                            // declares.
                                            f_2.l("TAG_SELECT_ICON", appInfo);
                                        }
                                    });
                        }

                        @Override
                        public void onCancel() {
                        }
                    });
        }

        if (vid == R.id.tv_from_other_app) {
            reportEvent("um_event_icon_from_other_app");

            UiUtils.dismissDialog(iconSheet);
            Intent intent = new Intent(activity, AppListActivity.class);
            intent.putExtra("APPLISTACTIVITY_ACTION", 1);
            startActivity(intent);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with no parent container. Every other method reads its views through this
        // binding.
        binding = FragmentChangeIconBinding.inflate(getLayoutInflater());
        bindClicks();

        // 快捷方式创建器
        shortcutHelper = ShortcutHelper.getInstance();
        // Registering the fragment as a listener is what lets the helper call onShortcutCreated.
        shortcutHelper.addListener(this);

        // 订阅事件
        f_2.t(this);

        return binding.getRoot();
    }

    /**
     * 绑定点击事件
     */
    public final void bindClicks() {
        binding.extraButton.setOnClickListener(this);
        binding.ivSelectApp.setOnClickListener(this);
        binding.ivSelectIcon.setOnClickListener(this);
        binding.btnDo.setOnClickListener(this);
        binding.tvSetPermission.setOnClickListener(this);
    }

    /**
     * 创建快捷方式
     */
    public final void createShortcut() {
        // 软件
        if (selectedApp == null) {
            // Checked before the icon, so when both are missing the user only sees the app prompt.
            ToastUtils.y("请选择APP");
            return;
        }
        // 图标
        if (selectedIcon == null || selectedIcon.getIcon() == null) {
            ToastUtils.y("请选择图标");
            return;
        }

        // The trimmed text goes to reportNameChange before the fallback. The report therefore
        // records whether the user typed a name, and an empty field then falls back to the app's
        // own name.
        String label = binding.etName.getText().toString().trim();
        reportNameChange(label);
        if (TextUtils.isEmpty(label)) {
            label = selectedApp.getName();
        }

        // 判断系统支不支持创建快捷键
        if (!ShortcutManagerCompat.isRequestPinShortcutSupported(activity)) {
            ToastUtils.y("系统不支持创建快捷方式");
            return;
        }

        final String pkgName = selectedApp.getPackageName();
        // 查找该应用的启动入口
        Intent mainIntent = new Intent(Intent.ACTION_MAIN, null);
        mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);
        // Lists every launcher activity on the device and keeps the first whose package matches.
        // If a package has two launcher entries, only the one returned first is used.
        List<ResolveInfo> resolveInfoList = activity.getPackageManager().queryIntentActivities(mainIntent, PackageManager.GET_ACTIVITIES);
        String mainLauncherActivityName = "";
        for (ResolveInfo resolveInfo : resolveInfoList) {
            if (resolveInfo.activityInfo.applicationInfo.packageName.equals(pkgName)) {
                mainLauncherActivityName = resolveInfo.activityInfo.name;
                break;
            }
        }
        // The empty string stands for no match, because no launcher activity has an empty class
        // name.
        if (TextUtils.isEmpty(mainLauncherActivityName)) {
            ToastUtils.y("查询该APP 入口失败！");
            q.l("查询该APP MainActivity入口失败！");
            return;
        }
        q.j("shortcut", "跳转的mainAct:" + mainLauncherActivityName);
        // 新建Intent
        Intent targetShortcutIntent = new Intent();
        // Uses an explicit component plus the LAUNCHER category, so the shortcut opens the chosen
        // app's entry activity directly rather than this app.
        targetShortcutIntent.setAction(Intent.ACTION_VIEW);
        ComponentName componentName = new ComponentName(pkgName, mainLauncherActivityName);
        targetShortcutIntent.setComponent(componentName);
        targetShortcutIntent.addCategory(Intent.CATEGORY_LAUNCHER);

        // 构建Bitmap
        Bitmap iconBitmap = g_2.d(selectedIcon.getIcon());

        // The shortcut id is the target's package name, so every shortcut made for the same app
        // carries the same id.
        ShortcutInfoCompat info = new ShortcutInfoCompat
                .Builder(activity, pkgName)
                .setIcon(IconCompat.createWithBitmap(iconBitmap))
                .setShortLabel(label)
                .setIntent(targetShortcutIntent)
                .setAlwaysBadged()
                .build();
        shortcutHelper.createShortcut(activity, info, true, false, new ShortcutResultCallback() {
            @Override
            public void onCreateResult(boolean result, int version) {
                if (result) {
                    q.j("Shortcut", "onCreateAction");
                } else {
                    // A failed result and a missing permission both lead to the same dialog,
                    // differing only in the message resource.
                    showShortcutPermissionDialog(R.string.create_shortcut_fail);
                }
            }

            @Override
            public void onNoPermission(int version) {
                showShortcutPermissionDialog(R.string.shortcut_perimission_tip);
            }

            @Override
            public void onUpdated(boolean action) {
                ToastUtils.y("更新成功");
            }
        });
    }

    public final void reportNameChange(String name) {
        // The report only says whether a name was entered, never the name itself.
        Map<String, Object> objectMap = new HashMap<>();
        if (TextUtils.isEmpty(name)) {
            objectMap.put("isChangeName", "未改名称");
        } else {
            objectMap.put("isChangeName", "已改名称");
        }
        reportEventWithParams("um_event_change_name", objectMap);
    }

    public final void showShortcutPermissionDialog(@StringRes int stringId) {
        new AlertDialog.Builder(activity)
                .setTitle("快捷方式未开启")
                .setMessage(stringId)
                .setNeutralButton("取消", null)
                .setPositiveButton("去设置", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        s.w();
                    }
                }).create().show();
    }

    public final void showIconSheet() {
        if (iconSheet == null) {
            iconSheet = new BottomSheetDialog(activity);
            IconSheetBinding sheetBinding = IconSheetBinding.inflate(getLayoutInflater());
            // All three source rows route to this fragment's onClick. Only cancel gets its own
            // listener, which just dismisses the sheet.
            sheetBinding.tvFromBuiltin.setOnClickListener(this);
            sheetBinding.tvFromPictures.setOnClickListener(this);
            sheetBinding.tvFromOtherApp.setOnClickListener(this);
            sheetBinding.tvCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UiUtils.dismissDialog(iconSheet);
                }
            });
            iconSheet.setContentView(sheetBinding.getRoot());
        }
        UiUtils.showDialog(iconSheet);
    }

    //===============================================================================================
    // Receive AppInfo
    //===============================================================================================
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Paired with the f_2.t(this) call in onCreateView, and both receive the fragment itself.
        f_2.w(this);
    }

    @f_2.Bus(tag = "TAG_SELECT_APP")
    public void onSelectApp(AppInfo appInfo) {
        // The icon and name shown here come from this AppInfo, and createShortcut later uses its
        // package name and fallback label.
        this.selectedApp = appInfo;
        binding.ivSelectApp.setImageDrawable(appInfo.getIcon());
        binding.tvAppName.setText(appInfo.getName());
        q.j("onSelectApp", appInfo.toString());
    }

    @f_2.Bus(tag = "TAG_SELECT_ICON")
    public void onSelectIcon(AppInfo appInfo) {
        q.j("onSelectIcon", appInfo.toString());
        this.selectedIcon = appInfo;
        Drawable icon = appInfo.getIcon();
        // Built-in icons arrive with only an icon id, a drawable resource id written as a decimal
        // string by IconListActivity. It is parsed, resolved and cached on selectedIcon so that
        // createShortcut finds a drawable. If both the drawable and the id are missing, the view
        // is set to null and createShortcut later shows the choose-icon toast.
        if (icon == null) {
            if (!TextUtils.isEmpty(appInfo.getIconId())) {
                icon = AppCompatResources.getDrawable(activity, Integer.parseInt(appInfo.getIconId()));
                selectedIcon.setIcon(icon);
            }
        }
        binding.ivSelectIcon.setImageDrawable(icon);
    }

    //===============================================================================================
    // Shortcut
    //===============================================================================================

    @Override
    public void onShortcutCreated(String pkgName, String label) {
        // Only the lowercased manufacturer string is compared against the two literal names.
        String manufacturer = Build.MANUFACTURER.toLowerCase();
        if (manufacturer.equals("huawei") || manufacturer.equals("samsung")) {
            // For these two manufacturers only a log line is written, whose text says the system
            // shows its own notice. All other devices get a toast.
            q.j("shortcut", "onAsyncCreate: label创建成功系统会提示");
        } else {
            ToastUtils.y("创建成功");
        }
    }

    //===============================================================================================
    // Shortcut broadcast
    //===============================================================================================
    public static class ShortcutReceiver extends BroadcastReceiver {
        /**
         * Only logs the widget id extra, which is INVALID_APPWIDGET_ID when absent, along with the
         * data URI. It changes no state.
         */
        @Override
        public void onReceive(Context context, Intent intent) {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                int appWidgetId = bundle.getInt(AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID);
                q.j("Shortcut", "ShortcutReceiver: mAppWidgetId:" + appWidgetId);
            }
            String dataUri = intent.getDataString();
            q.j("Shortcut", "ShortcutReceiver:" + dataUri);
        }
    }
}

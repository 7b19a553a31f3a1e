/*
 * Holds one app entry for the app pickers: package name, display label, loaded icon drawable, a
 * main-activity package string, whether it is a system app, and its icon resource id kept as text.
 * AppListActivity fills it through the six-argument constructor. Its list adapter reads the name
 * and icon, and the package name, main-activity string, name and icon decide list diffing.
 */
package com.lanbenia.change_icon.datamodel;

import android.graphics.drawable.Drawable;

import java.io.Serializable;

public class AppInfo implements Serializable {

    private String packageName;
    private String name;
    private Drawable icon;
    /**
     * Set to an empty string by AppListActivity, where it still takes part in the content
     * comparison of list items.
     */
    private String mainActPkg;
    /**
     * True when the application carries ApplicationInfo.FLAG_SYSTEM, as computed in
     * AppListActivity.
     */
    private boolean isSystem;
    /**
     * Decimal text of the application's icon resource id; for example, an id of 42 is stored as
     * "42".
     */
    private String iconId;

    public AppInfo() {
    }

    public Drawable getIcon() {
        return icon;
    }

    public String getIconId() {
        return iconId;
    }

    public String getMainActPkg() {
        return mainActPkg;
    }

    public String getName() {
        return name;
    }

    public String getPackageName() {
        return packageName;
    }

    public boolean isSystem() {
        return isSystem;
    }

    public void setIcon(Drawable icon) {
        this.icon = icon;
    }

    public void setIconId(String iconId) {
        this.iconId = iconId;
    }

    public void setMainActPkg(String mainActPkg) {
        this.mainActPkg = mainActPkg;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setSystem(boolean system) {
        isSystem = system;
    }

    @Override
    public String toString() {
        return "AppInfo{" +
                "packageName='" + packageName + '\'' +
                ", name='" + name + '\'' +
                ", icon=" + icon +
                ", mainActPkg='" + mainActPkg + '\'' +
                ", isSystem=" + isSystem +
                ", iconId='" + iconId + '\'' +
                '}';
    }

    public AppInfo(String packageName, String name, Drawable icon, String mainActPkg, boolean isSystem, String iconId) {
        this.packageName = packageName;
        this.name = name;
        this.icon = icon;
        this.mainActPkg = mainActPkg;
        this.isSystem = isSystem;
        this.iconId = iconId;
    }
}

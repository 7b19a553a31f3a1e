/*
 * Holds the stored collection list; the getter hands out the list itself, so a caller's edits
 * change this object.
 */
package com.lanbenia.change_icon.wallpaper.datemodel;

import java.util.List;

/** The collected wallpapers, newest first, as stored. */
public class CollectionWps {
    private List<WallPaperRes> wpList;

    public List<WallPaperRes> getWpList() {
        return wpList;
    }

    public void setWpList(List<WallPaperRes> wpList) {
        this.wpList = wpList;
    }
}

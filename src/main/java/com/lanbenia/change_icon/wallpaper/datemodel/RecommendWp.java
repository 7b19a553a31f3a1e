/*
 * Holds a single list, recommend_list, named as its JSON key; the getter returns the stored list
 * itself.
 */
package com.lanbenia.change_icon.wallpaper.datemodel;

import java.util.List;

/** recommend_resource.json: the recommended wallpapers. */
public class RecommendWp {
    private List<WallPaperRes> recommend_list;

    public List<WallPaperRes> getRecommend_list() {
        return recommend_list;
    }
}

/*
 * Pairs each dimension_id with its contain_tag list, one bean per dimension. The field names
 * follow the JSON keys, and the getters return the stored values themselves, not copies.
 */
package com.lanbenia.change_icon.wallpaper.datemodel;

import java.util.List;

/** dimension_2_tags.json: the tags of each dimension. */
public class Dimension2Tags {
    private List<Dimension2TagListBean> dimension_2_tag_list;

    public List<Dimension2TagListBean> getDimension_2_tag_list() {
        return dimension_2_tag_list;
    }

    public static class Dimension2TagListBean {
        private long dimension_id;
        private List<WallpaperTag> contain_tag;

        public long getDimension_id() {
            return dimension_id;
        }

        public List<WallpaperTag> getContain_tag() {
            return contain_tag;
        }
    }
}

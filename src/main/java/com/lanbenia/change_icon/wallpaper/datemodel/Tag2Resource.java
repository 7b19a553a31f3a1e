/*
 * Pairs each tag id with its wallpapers, one bean per tag. The field names follow the JSON keys,
 * and the getters return the stored lists themselves, not copies.
 */
package com.lanbenia.change_icon.wallpaper.datemodel;

import java.util.List;

/** tag_2_resource.json: the wallpapers of each tag. */
public class Tag2Resource {
    private List<Tag2ResourceBean> tag_2_resource;

    public List<Tag2ResourceBean> getTag_2_resource() {
        return tag_2_resource;
    }

    public static class Tag2ResourceBean {
        private long tag_id;
        private List<WallPaperRes> contain_resource;

        public long getTag_id() {
            return tag_id;
        }

        public List<WallPaperRes> getContain_resource() {
            return contain_resource;
        }
    }
}

/*
 * Holds the parsed dimension list. Each Dimension has an id and a name and keeps Object's equals,
 * so NameBarAdapter's selection matches it by instance only.
 */
package com.lanbenia.change_icon.wallpaper.datemodel;

import java.util.List;

/** dimension.json: the wallpaper dimensions (categories). */
public class WallpaperDimension {
    private List<Dimension> dimension_list;

    public List<Dimension> getDimension_list() {
        return dimension_list;
    }

    public static class Dimension {
        private long id;
        private String name;

        public long getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}

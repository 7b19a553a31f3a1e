/*
 * Holds an id and a name set once at construction; equality is by instance, since no equals is
 * defined.
 */
package com.lanbenia.change_icon.wallpaper.datemodel;

/** A tag within a dimension. */
public class WallpaperTag {
    private long id;
    private String name;

    public WallpaperTag(long id, String name) {
        this.id = id;
        this.name = name;
    }

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}

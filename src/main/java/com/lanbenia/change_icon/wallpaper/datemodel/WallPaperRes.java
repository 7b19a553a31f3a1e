/*
 * A serializable wallpaper entry whose ad is transient, so a serialized copy comes back with no
 * ad. Two constructors cover the two kinds: an empty one for wallpapers, and one taking only an
 * ad.
 */
package com.lanbenia.change_icon.wallpaper.datemodel;

import java.io.Serializable;
import java.util.Objects;

import c.h.a.c.c_2;

/**
 * One wallpaper, named by its image's URI; or, with an ad and no URI, a feed ad tile in the grid.
 * Two are equal when their URIs are.
 */
public class WallPaperRes implements Serializable {
    private String original_resource;
    private transient c_2 ad;

    public WallPaperRes() {
    }

    public WallPaperRes(c_2 ad) {
        this.ad = ad;
    }

    public String getOriginal_resource() {
        return original_resource;
    }

    public void setOriginal_resource(String original_resource) {
        this.original_resource = original_resource;
    }

    public c_2 getAd() {
        return ad;
    }

    @Override
    public boolean equals(Object o) {
        // Equality ignores the ad, and every ad tile has a null URI, so all ad tiles equal one
        // another and equal a new WallPaperRes() with no URI.
        return o instanceof WallPaperRes && Objects.equals(original_resource, ((WallPaperRes) o).original_resource);
    }

    @Override
    public int hashCode() {
        // A null URI hashes to 0, which keeps hashCode consistent with equals.
        return Objects.hashCode(original_resource);
    }
}

/*
 * Shows each wallpaper tag in the name bar by its name.
 */
package app.icon.main.wallpaper.adapter;

import com.lanbenia.change_icon.wallpaper.datemodel.WallpaperTag;

public class TagAdapter extends NameBarAdapter<WallpaperTag> {

    @Override
    String name(WallpaperTag item) {
        return item.getName();
    }
}

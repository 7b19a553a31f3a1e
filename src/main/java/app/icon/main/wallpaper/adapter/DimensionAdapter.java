/*
 * Shows each wallpaper dimension in the name bar by its name; NameBarAdapter handles the
 * selection.
 */
package app.icon.main.wallpaper.adapter;

import com.lanbenia.change_icon.wallpaper.datemodel.WallpaperDimension;

public class DimensionAdapter extends NameBarAdapter<WallpaperDimension.Dimension> {

    @Override
    String name(WallpaperDimension.Dimension item) {
        return item.getName();
    }
}

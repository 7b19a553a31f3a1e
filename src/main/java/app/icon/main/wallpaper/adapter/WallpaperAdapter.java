/*
 * Grid adapter for wallpaper tiles, extending b_2 with list_item_wallpaper. An item that carries
 * an ad gets view type AD_VIEW, a holder inflated from list_item_ad and no image binding.
 * getItemViewType and onCreateViewHolder must agree on AD_VIEW; otherwise an ad item would get a
 * wallpaper holder.
 */
package app.icon.main.wallpaper.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import c.c.a.c.a.b_2;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lanbenia.change_icon.R;
import com.lanbenia.change_icon.wallpaper.datemodel.WallPaperRes;

/**
 * Wallpaper tiles; an item with an ad is view type 2 and shows as an ad tile.
 */
public class WallpaperAdapter extends b_2<WallPaperRes, BaseViewHolder> {
    public static final int AD_VIEW = 2;

    public WallpaperAdapter() {
        super(R.layout.list_item_wallpaper);
    }

    @Override
    public int getItemViewType(int position) {
        WallPaperRes item = getItem(position);
        // A null item, or one without an ad, falls back to the base class's type.
        return item != null && item.getAd() != null ? AD_VIEW : super.getItemViewType(position);
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType != AD_VIEW) return super.onCreateViewHolder(parent, viewType);
        // Inflating against parent with attachToRoot false gives the ad tile the parent's layout
        // params without adding it yet.
        return new BaseViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_ad, parent, false));
    }

    @Override
    protected void h(BaseViewHolder holder, WallPaperRes item) {
        // An ad tile shows its placeholder as it is.
        if (item.getAd() != null) return;
        c.b.a.b_2.t(holder.itemView.getContext()).l().C0(item.getOriginal_resource()).x0(holder.getView(R.id.iv_img));
    }
}

/*
 * Binds each item's name into a list_item_chip row and marks the row's tv_name selected when the
 * item is in selectedItems; a subclass only supplies the name. selectPosition keeps a single
 * selection and redraws every row, which clears the previous chip.
 */
package app.icon.main.wallpaper.adapter;

import c.c.a.c.a.b_2;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lanbenia.change_icon.R;

import java.util.ArrayList;
import java.util.List;

/**
 * A bar of names in which the selected items show apart.
 */
public abstract class NameBarAdapter<T> extends b_2<T, BaseViewHolder> {
    public final List<T> selectedItems = new ArrayList<>();

    NameBarAdapter() {
        super(R.layout.list_item_chip);
    }

    abstract String name(T item);

    @Override
    protected void h(BaseViewHolder holder, T item) {
        holder.setText(R.id.tv_name, name(item));
        holder.getView(R.id.tv_name).setSelected(isSelected(item));
    }

    public boolean isSelected(T item) {
        // contains goes through equals, and WallpaperTag and Dimension keep Object's equals, so
        // only the very instance that was selected matches, not an equal-looking copy from a fresh
        // load.
        return selectedItems.contains(item);
    }

    /** Makes the item at position the only selected one. */
    public void selectPosition(int position) {
        T item = getItem(position);
        if (item == null) return;
        selectedItems.clear();
        selectedItems.add(item);
        notifyDataSetChanged();
    }
}

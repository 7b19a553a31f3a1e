package c.c.a.c.a.e;

import androidx.recyclerview.widget.DiffUtil;

/** Stand-in for an outside list adapter's diff config: the item callback that O(List) diffs with. */
public final class b_2<T> {
    public final DiffUtil.ItemCallback<T> itemCallback;

    private b_2(DiffUtil.ItemCallback<T> itemCallback) {
        this.itemCallback = itemCallback;
    }

    public static final class a_2<T> {
        private final DiffUtil.ItemCallback<T> itemCallback;

        public a_2(DiffUtil.ItemCallback<T> itemCallback) {
            this.itemCallback = itemCallback;
        }

        public b_2<T> a() {
            return new b_2<>(itemCallback);
        }
    }
}

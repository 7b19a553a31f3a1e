package c.c.a.c.a;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import c.c.a.c.a.g.d_2;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for an outside list adapter: one item layout bound by h(), item clicks, a fade-in on
 * first show, an empty view while there is no data, diffing, and a load-more module.
 */
public abstract class b_2<T, VH extends BaseViewHolder> extends RecyclerView.Adapter<VH> {
    private static final int EMPTY_VIEW = 0x10000555;

    private final int layoutId;
    private List<T> data;
    private d_2 onItemClickListener;
    private boolean animationEnable;
    private int lastAnimatedPosition = -1;
    private int emptyLayoutId;
    private c.c.a.c.a.e.b_2<T> diffConfig;
    private c.c.a.c.a.i.b_2 loadMoreModule;

    public b_2(int layoutId) {
        this(layoutId, null);
    }

    public b_2(int layoutId, List<T> data) {
        this.layoutId = layoutId;
        this.data = data != null ? data : new ArrayList<>();
    }

    protected abstract void h(VH holder, T item);

    public List<T> getData() {
        return data;
    }

    /**
     * A position out of range gives null here, where the library's adapter throws for it.
     */
    public T getItem(int position) {
        return position >= 0 && position < data.size() ? data.get(position) : null;
    }

    public void X(d_2 listener) {
        onItemClickListener = listener;
    }

    public void L(boolean enable) {
        animationEnable = enable;
    }

    public void P(int layoutId) {
        emptyLayoutId = layoutId;
        notifyDataSetChanged();
    }

    public void S(List<T> list) {
        if (list != data) {
            data.clear();
            if (list != null) data.addAll(list);
        }
        notifyDataSetChanged();
    }

    public void T(List<T> list) {
        data = list != null ? list : new ArrayList<>();
        notifyDataSetChanged();
    }

    public void c(int position, T item) {
        data.add(position, item);
        notifyItemInserted(position);
    }

    public void J(T item) {
        int position = data.indexOf(item);
        if (position < 0) return;
        data.remove(position);
        if (isEmptyShown()) notifyDataSetChanged();
        else notifyItemRemoved(position);
    }

    public void N(c.c.a.c.a.e.b_2<T> config) {
        diffConfig = config;
    }

    public void O(List<T> list) {
        final List<T> oldList = data;
        final List<T> newList = list != null ? list : new ArrayList<>();
        final DiffUtil.ItemCallback<T> callback = diffConfig.itemCallback;
        // The diff runs on the calling thread and the data is replaced before O returns, whereas
        // the library's adapter diffs on a background thread and applies the result later.
        DiffUtil.DiffResult result = DiffUtil.calculateDiff(new DiffUtil.Callback() {
            @Override
            public int getOldListSize() {
                return oldList.size();
            }

            @Override
            public int getNewListSize() {
                return newList.size();
            }

            @Override
            public boolean areItemsTheSame(int oldPosition, int newPosition) {
                return callback.areItemsTheSame(oldList.get(oldPosition), newList.get(newPosition));
            }

            @Override
            public boolean areContentsTheSame(int oldPosition, int newPosition) {
                return callback.areContentsTheSame(oldList.get(oldPosition), newList.get(newPosition));
            }
        });
        boolean emptyWasShown = isEmptyShown();
        data = newList;
        if (emptyWasShown || isEmptyShown()) notifyDataSetChanged();
        else result.dispatchUpdatesTo(this);
    }

    public c.c.a.c.a.i.b_2 w() {
        if (loadMoreModule == null) loadMoreModule = new c.c.a.c.a.i.b_2(this);
        return loadMoreModule;
    }

    private boolean isEmptyShown() {
        return emptyLayoutId != 0 && data.isEmpty();
    }

    @Override
    public int getItemCount() {
        return isEmptyShown() ? 1 : data.size();
    }

    @Override
    public int getItemViewType(int position) {
        return isEmptyShown() ? EMPTY_VIEW : 0;
    }

    /** In a grid, the empty view spans the whole row. */
    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        if (!(recyclerView.getLayoutManager() instanceof GridLayoutManager)) return;
        GridLayoutManager grid = (GridLayoutManager) recyclerView.getLayoutManager();
        GridLayoutManager.SpanSizeLookup itemSpans = grid.getSpanSizeLookup();
        grid.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return isEmptyShown() ? grid.getSpanCount() : itemSpans.getSpanSize(position);
            }
        });
    }

    @NonNull
    @Override
    @SuppressWarnings("unchecked")
    public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        int layout = viewType == EMPTY_VIEW ? emptyLayoutId : layoutId;
        View view = LayoutInflater.from(parent.getContext()).inflate(layout, parent, false);
        VH holder = (VH) new BaseViewHolder(view);
        if (viewType != EMPTY_VIEW) {
            view.setOnClickListener(v -> {
                int position = holder.getBindingAdapterPosition();
                if (onItemClickListener != null && position != RecyclerView.NO_POSITION) {
                    onItemClickListener.a(this, v, position);
                }
            });
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull VH holder, int position) {
        if (isEmptyShown()) return;
        h(holder, data.get(position));
        if (animationEnable && position > lastAnimatedPosition) {
            lastAnimatedPosition = position;
            holder.itemView.setAlpha(0f);
            holder.itemView.animate().alpha(1f).setDuration(300).start();
        }
        if (loadMoreModule != null) loadMoreModule.onBind(position);
    }
}

package com.chad.library.adapter.base.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/** Stand-in for an outside list view holder: finds the item's views by id. */
public class BaseViewHolder extends RecyclerView.ViewHolder {

    public BaseViewHolder(View view) {
        super(view);
    }

    public BaseViewHolder setText(int id, CharSequence text) {
        this.<TextView>getView(id).setText(text);
        return this;
    }

    public BaseViewHolder setImageResource(int id, int resId) {
        this.<ImageView>getView(id).setImageResource(resId);
        return this;
    }

    public <V extends View> V getView(int id) {
        // The view is looked up on every call, with no cache like the one the library's holder
        // keeps.
        V view = itemView.findViewById(id);
        if (view == null) throw new IllegalStateException("No view with id " + id);
        return view;
    }
}

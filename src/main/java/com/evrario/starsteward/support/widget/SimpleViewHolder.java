package com.evrario.starsteward.support.widget;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * ViewHolder that keeps its item view with the concrete type V, so callers need no cast.
 */
public final class SimpleViewHolder<V extends View> extends RecyclerView.ViewHolder {
    private final V view;

    public SimpleViewHolder(V view) {
        super(view);
        this.view = view;
    }

    public final V getView() {
        return this.view;
    }
}

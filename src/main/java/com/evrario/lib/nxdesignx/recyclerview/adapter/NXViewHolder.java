/*
 * Wraps a view in a RecyclerView holder, built only through the Factory exposed as Companion. The
 * factory can either inflate a layout resource against a parent or wrap an existing view.
 */
package com.evrario.lib.nxdesignx.recyclerview.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

public final class NXViewHolder extends RecyclerView.ViewHolder {
    /**
     * The private holder constructor means this shared factory is the only way to obtain
     * instances.
     */
    public static final Factory Companion = new Factory();

    private NXViewHolder(View view) {
        super(view);
    }

    public static final class Factory {
        private Factory() {
        }

        public final NXViewHolder create(Context context, int layout,
                                         ViewGroup parent) {
            // Passing false for attachToRoot lets the parent supply layout params without adding
            // the view; RecyclerView attaches it itself.
            final View view = LayoutInflater.from(context).inflate(layout, parent, false);
            return Companion.wrap(view);
        }

        public final NXViewHolder wrap(View view) {
            return new NXViewHolder(view);
        }
    }
}

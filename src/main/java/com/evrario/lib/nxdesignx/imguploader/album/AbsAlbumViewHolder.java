/*
 * Shared view-holder base for album list rows, whose item views are ConstraintLayouts.
 */
package com.evrario.lib.nxdesignx.imguploader.album;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

public abstract class AbsAlbumViewHolder extends RecyclerView.ViewHolder {
    public AbsAlbumViewHolder(ConstraintLayout itemView) {
        super(itemView);
    }
}

/*
 * View holder whose row is an AlbumPlaceHolderView, built on AbsAlbumViewHolder.
 */
package com.evrario.lib.nxdesignx.imguploader.album;

public final class AlbumPlaceholderViewHolder extends AbsAlbumViewHolder {
    public AlbumPlaceholderViewHolder(AlbumPlaceHolderView itemView) {
        super(itemView);
    }
}

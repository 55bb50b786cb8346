/*
 * Bundles four drawable resource ids, an alignment and an optional placeholder view, held by
 * Option. The class is Serializable, but the view is transient, so it comes back null after
 * deserialization while the ints and the enum survive. The no-argument and mask constructors fill
 * defaults from library drawables and START, and the full constructor only requires a non-null
 * alignment.
 */
package com.evrario.lib.nxdesignx.imguploader;

import android.view.View;

import java.io.Serializable;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class OptionResource implements Serializable {
    private final int cancelResource;

    private final int confirmResource;

    private final int albumThumbnailPicResource;

    private final int albumConfirmResource;

    private final PicViewAlignType picViewAlignType;

    /**
     * Java serialization skips this field, yet equals and hashCode include it. A deserialized copy
     * therefore equals its original only if the original held no view.
     */
    private final transient View uploadPlaceHolderView;

    @NotNull
    public final PicViewAlignType getPicViewAlignType() {
        return this.picViewAlignType;
    }

    public final int getAlbumConfirmResource() {
        return this.albumConfirmResource;
    }

    public final int getCancelResource() {
        return this.cancelResource;
    }

    public final int getConfirmResource() {
        return this.confirmResource;
    }

    public final int getAlbumThumbnailPicResource() {
        return this.albumThumbnailPicResource;
    }

    public OptionResource() {
        // Mask 63 is 0x3F, which sets all six bits, so each field takes its default.
        this(0, 0, 0, 0, null, null, 63, null);
    }

    public OptionResource(int cancelResource, int confirmResource, int albumThumbnailPicResource, int albumConfirmResource, PicViewAlignType picViewAlignType, View uploadPlaceHolderView) {
        Intrinsics.checkNotNullParameter(picViewAlignType, "picViewAlignType");
        this.cancelResource = cancelResource;
        this.confirmResource = confirmResource;
        this.albumThumbnailPicResource = albumThumbnailPicResource;
        this.albumConfirmResource = albumConfirmResource;
        this.picViewAlignType = picViewAlignType;
        this.uploadPlaceHolderView = uploadPlaceHolderView;
    }

    // Each set bit in mask replaces the matching argument with its default value.
    public OptionResource(int cancelResource, int confirmResource, int albumThumbnailPicResource, int albumConfirmResource, PicViewAlignType picViewAlignType, View uploadPlaceHolderView, int mask, DefaultConstructorMarker marker) {
        // Bits 1 to 0x20 follow argument order. For example, mask 0x10 keeps the four ids and the
        // view as passed and substitutes START for the alignment.
        this((mask & 1) != 0 ? R.drawable.icon_camera_delete_single_shoot : cancelResource, (mask & 2) != 0 ? R.drawable.select_next_btn : confirmResource,
                (mask & 4) != 0 ? R.drawable.selector_album_thumbnail : albumThumbnailPicResource, (mask & 8) != 0 ? R.drawable.selector_btn : albumConfirmResource,
                (mask & 0x10) != 0 ? PicViewAlignType.START : picViewAlignType, (mask & 0x20) != 0 ? null : uploadPlaceHolderView);
    }

    @Override
    public boolean equals(@Nullable Object obj) {
        if (this == obj) {
            return true;
        }

        if (!(obj instanceof OptionResource)) {
            return false;
        }

        OptionResource optionResource = (OptionResource) obj;
        // Compares the ids by value and the alignment and view through Intrinsics.areEqual.
        return this.cancelResource == optionResource.cancelResource && this.confirmResource == optionResource.confirmResource && this.albumThumbnailPicResource == optionResource.albumThumbnailPicResource && this.albumConfirmResource == optionResource.albumConfirmResource && Intrinsics.areEqual(this.picViewAlignType, optionResource.picViewAlignType) && Intrinsics.areEqual(this.uploadPlaceHolderView, optionResource.uploadPlaceHolderView);
    }

    public final View getUploadPlaceHolderView() {
        return this.uploadPlaceHolderView;
    }

    @Override
    public int hashCode() {
        // Uses the same fold as Option.hashCode: each value is added and then multiplied by 31,
        // and the view comes last without a multiply.
        int result = (((((((this.cancelResource * 31) + this.confirmResource) * 31) + this.albumThumbnailPicResource) * 31) + this.albumConfirmResource) * 31);
        PicViewAlignType picViewAlignType = this.picViewAlignType;
        int hashCode = (result + (picViewAlignType != null ? picViewAlignType.hashCode() : 0)) * 31;
        View view = this.uploadPlaceHolderView;
        return hashCode + (view != null ? view.hashCode() : 0);
    }

    @NotNull
    public String toString() {
        return "OptionResource(cancelResource=" + this.cancelResource + ", confirmResource=" + this.confirmResource + ", albumThumbnailPicResource=" + this.albumThumbnailPicResource + ", albumConfirmResource=" + this.albumConfirmResource + ", picViewAlignType=" + this.picViewAlignType + ", uploadPlaceHolderView=" + this.uploadPlaceHolderView + ")";
    }
}

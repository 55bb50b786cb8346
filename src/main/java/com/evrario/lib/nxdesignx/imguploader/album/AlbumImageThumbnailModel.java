/*
 * Serializable value object for one image in an album grid, holding two ids, a file path and a
 * Uri, plus mutable chosen and focus flags. Equality, hashing and toString cover every field, so
 * two models with the same ids and path but different flags are not equal.
 */
package com.evrario.lib.nxdesignx.imguploader.album;

import android.net.Uri;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.io.Serializable;

/**
 * 相册缩略图数据模型
 *
 * @param path    图片文件路径
 * @param uri     图片uri
 * @param isChosen     是否已经选中
 * @param isFocus      是否已经得到焦点
 */
public final class AlbumImageThumbnailModel implements Serializable {

    private final int imageId; //  _id

    private final int imageId2; // image_id

    private final String path;

    private Uri uri;

    private boolean isChosen;

    private boolean isFocus;


    /**
     * Rejects a null path or uri with an exception before any field is set; the two ids are stored
     * as given with no range check.
     */
    public AlbumImageThumbnailModel(int imageId,int imageId2, String path, Uri uri, boolean isChosen, boolean isFocus) {
        Intrinsics.checkParameterIsNotNull(path, "path");
        Intrinsics.checkParameterIsNotNull(uri, "uri");
        this.imageId = imageId;
        this.imageId2 = imageId2;
        this.path = path;
        this.uri = uri;
        this.isChosen = isChosen;
        this.isFocus = isFocus;
    }

    // mask 中对应位被置位时，isChosen / isFocus 取默认值 false
    public AlbumImageThumbnailModel(int imageId, int imageId2, String path, Uri uri, boolean isChosen, boolean isFocus, int mask, DefaultConstructorMarker marker) {
        // Only bits 0x10 and 0x20 are read, and the marker argument is ignored; for example mask
        // 0x10 with isChosen true gives isChosen false while isFocus keeps the passed value.
        this(imageId, imageId2, path, uri, (mask & 0x10) != 0 ? false : isChosen, (mask & 0x20) != 0 ? false : isFocus);
    }

    /**
     * Returns imageId2, the image_id value, not imageId.
     */
    public final int getImageId() {
        return imageId2;
    }

    /**
     * Since isChosen is part of equals and hashCode, changing it changes both for this object;
     * setFocus has the same effect.
     */
    public final void setChosen(boolean chosen) {
        isChosen = chosen;
    }

    public final String getPath() {
        return path;
    }

    public final void setFocus(boolean focus) {
        isFocus = focus;
    }

    public final Uri getUri() {
        return uri;
    }

    public final boolean isChosen() {
        return isChosen;
    }

    public final boolean isFocus() {
        return isFocus;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        } else {
            if (obj instanceof AlbumImageThumbnailModel) {
                AlbumImageThumbnailModel album = (AlbumImageThumbnailModel)obj;
                if (this.imageId == album.imageId &&
                        this.imageId2 == album.imageId2 &&
                        Intrinsics.areEqual(this.path, album.path) &&
                        Intrinsics.areEqual(this.uri, album.uri) &&
                        this.isChosen == album.isChosen &&
                        this.isFocus == album.isFocus) {
                    return true;
                }
            }
            return false;
        }
    }


    @Override
    public int hashCode() {
        // Uses a 31-multiplier chain over both ids, path, uri and then the flags; for example ids
        // 1 and 2 start the chain at (1*31+2)*31 = 1023.
        int result = (imageId * 31 + imageId2) * 31;
        String path = this.path;
        int pathResult = (result + (path != null ? path.hashCode() : 0)) * 31;
        Uri uri = this.uri;
        result = (pathResult + (uri != null ? uri.hashCode() : 0)) * 31;
        boolean chosen = this.isChosen;
        boolean focus = this.isFocus;
        return (result + (chosen ? 1 : 0)) * 31 + (focus ? 1 : 0);
    }


    @Override
    public String toString() {
        return "AlbumImageThumbnailModel(_id=" + this.imageId + ", image_id=" + this.imageId2 + ", path=" + this.path + ", uri=" + this.uri + ", isChosen=" + this.isChosen + ", isFocus=" + this.isFocus + ")";
    }
}

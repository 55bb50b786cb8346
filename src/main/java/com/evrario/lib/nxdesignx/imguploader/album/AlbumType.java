/*
 * Value type naming an album by display name and path, and used as the map key for album rows.
 * Equality and hashing use both fields, so two albums with the same name but different paths stay
 * distinct keys.
 */
package com.evrario.lib.nxdesignx.imguploader.album;

import kotlin.jvm.internal.Intrinsics;

/**
 * 相册类型
 */
public final class AlbumType {

    private final String displayName;
    private final String path;

    public final String getDisplayName() {
        return this.displayName;
    }

    @Override
    public boolean equals(Object other) {
        boolean result;
        if (other instanceof AlbumType) {
            AlbumType other1 = (AlbumType)other;
           result = Intrinsics.areEqual(other1.displayName, this.displayName) && Intrinsics.areEqual(other1.path, this.path);
        } else {
            result = false;
        }

        return result;
    }


    @Override
    public int hashCode() {
        // Both fields are checked non-null in the constructor, so this cannot hit a null field.
        return this.displayName.hashCode() * 31 + this.path.hashCode();
    }


    @Override
    public String toString() {
        return "AlbumType(displayName=" + this.displayName + ", path=" + this.path + ")";
    }

    public AlbumType(String displayName, String path) {
        super();
        Intrinsics.checkParameterIsNotNull(displayName, "displayName");
        Intrinsics.checkParameterIsNotNull(path, "path");
        this.displayName = displayName;
        this.path = path;
    }
}

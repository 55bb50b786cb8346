/*
 * Pairs a file path, fixed after construction, with a progress value that can be updated in place.
 */
package com.evrario.lib.nxdesignx.imguploader;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class UploadableData {
    /**
     * May be null; hashCode counts a null path as 0, and equals matches two null paths.
     */
    private String absolutePath;

    private int progress;

    public final String getAbsolutePath() {
        return this.absolutePath;
    }

    /**
     * Progress is part of equals and hashCode, so setting it changes the hash; don't call this
     * while the instance is a key in a hash-based collection.
     */
    public final void setProgress(int progress) {
        this.progress = progress;
    }

    public final int getProgress() {
        return this.progress;
    }

    public UploadableData(String absolutePath, int progress) {
        this.absolutePath = absolutePath;
        this.progress = progress;
    }


    @Override
    public boolean equals(@Nullable Object obj) {
        if (this == obj) {
            return true;
        }

        if (!(obj instanceof UploadableData)) {
            return false;
        }

        UploadableData uploadableData = (UploadableData) obj;
        return Intrinsics.areEqual(this.absolutePath, uploadableData.absolutePath) && this.progress == uploadableData.progress;
    }

    @Override
    public int hashCode() {
        String absolutePath = this.absolutePath;
        // For a null path and progress 40 the hash is 0 * 31 + 40 = 40.
        return ((absolutePath != null ? absolutePath.hashCode() : 0) * 31) + this.progress;
    }

    @NotNull
    public String toString() {
        return "UploadableData(absolutePath=" + this.absolutePath + ", progress=" + this.progress + ")";
    }
}

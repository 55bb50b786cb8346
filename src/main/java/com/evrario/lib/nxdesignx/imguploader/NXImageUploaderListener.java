/*
 * Bundles three optional Kotlin callbacks so they travel as one value: one takes the PicSource
 * that was chosen, one the PicSource that was deleted, and one the PicView.UploadStatus of an
 * upload. Any slot may be null. equals, hashCode and toString all work over the three slots in the
 * same order.
 */
package com.evrario.lib.nxdesignx.imguploader;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class NXImageUploaderListener {

    private Function1<? super PicSource, Unit> pictureDidChosenListener;

    private Function1<? super PicSource, Unit> pictureDidDeleteListener;

    private Function1<? super PicView.UploadStatus, Unit> pictureUploadResultListener;

    /**
     * The cast only narrows the wildcard type; it returns the same instance held in the field.
     */
    public final Function1<PicSource, Unit> getPictureDidChosenListener() {
        return (Function1<PicSource, Unit>) this.pictureDidChosenListener;
    }

    public final Function1<PicSource, Unit> getPictureDidDeleteListener() {
        return (Function1<PicSource, Unit>) this.pictureDidDeleteListener;
    }

    public final Function1<PicView.UploadStatus, Unit> getPictureUploadResultListener() {
        return (Function1<PicView.UploadStatus, Unit>) this.pictureUploadResultListener;
    }

    public NXImageUploaderListener(Function1<? super PicSource, Unit> pictureDidChosenListener, Function1<? super PicSource, Unit> pictureDidDeleteListener, Function1<? super PicView.UploadStatus, Unit> pictureUploadResultListener) {
        this.pictureDidChosenListener = pictureDidChosenListener;
        this.pictureDidDeleteListener = pictureDidDeleteListener;
        this.pictureUploadResultListener = pictureUploadResultListener;
    }

    /**
     * Default-argument bridge: bits 1, 2 and 4 of mask force the first, second and third callback
     * to null whatever was passed, so mask 5 keeps only deleteListener; the marker is not read.
     */
    public NXImageUploaderListener(Function1 chosenListener, Function1 deleteListener, Function1 uploadResultListener, int mask, DefaultConstructorMarker marker) {
        this((mask & 1) != 0 ? null : chosenListener, (mask & 2) != 0 ? null : deleteListener, (mask & 4) != 0 ? null : uploadResultListener);
    }

    /**
     * All three slots are null, so nothing is notified unless a listener with callbacks is
     * supplied instead.
     */
    public NXImageUploaderListener() {
        this(null, null, null);
    }

    public boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof NXImageUploaderListener) {
                NXImageUploaderListener other = (NXImageUploaderListener) obj;
                // Intrinsics.areEqual treats two nulls as equal and otherwise uses the callbacks'
                // own equals, so two listeners match only slot by slot.
                if (!Intrinsics.areEqual(this.pictureDidChosenListener, other.pictureDidChosenListener) || !Intrinsics.areEqual(this.pictureDidDeleteListener, other.pictureDidDeleteListener) || !Intrinsics.areEqual(this.pictureUploadResultListener, other.pictureUploadResultListener)) {
                    return false;
                }
            } else {
                return false;
            }
        }
        return true;
    }

    public int hashCode() {
        Object chosen = this.pictureDidChosenListener;
        int hashCode = chosen != null ? chosen.hashCode() : 0;
        Object delete = this.pictureDidDeleteListener;
        int hashCode2 = delete != null ? delete.hashCode() : 0;
        Object uploadResult = this.pictureUploadResultListener;
        // Combines as ((h1*31)+h2)*31+h3, with each null slot counted as 0, so an instance with
        // all three slots null hashes to 0, consistent with equals.
        return (((hashCode * 31) + hashCode2) * 31) + (uploadResult != null ? uploadResult.hashCode() : 0);
    }

    public String toString() {
        return "NXImageUploaderListener(pictureDidChosenListener=" + this.pictureDidChosenListener + ", pictureDidDeleteListener=" + this.pictureDidDeleteListener + ", pictureUploadResultListener=" + this.pictureUploadResultListener + ")";
    }
}

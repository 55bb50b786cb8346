/*
 * Describes a picture's width, height, corner radius and drawable resource id, plus right and
 * bottom extents that can go past the size. FixedPicStyle reports right and bottom equal to width
 * and height. AdjustablePicStyle adds a mutable offset, 4 at construction, to both. Option falls
 * back to a default FixedPicStyle.
 */
package com.evrario.lib.nxdesignx.imguploader;

import java.io.Serializable;

import kotlin.jvm.internal.DefaultConstructorMarker;

public abstract class PicStyle implements Serializable {
    public abstract float getRadius();

    public abstract int getHeight();

    public abstract int getResource();

    public abstract int getBottom();

    public abstract int getRight();

    public abstract int getWidth();

    private PicStyle() {
    }

    public PicStyle(DefaultConstructorMarker marker) {
        this();
    }

    @Override
    public String toString() {
        // Prints right, width, bottom and height. The default FixedPicStyle gives "70,70,70, 70"
        // and the default AdjustablePicStyle gives "60,56,60, 56".
        return getRight() + "," + getWidth() + "," + getBottom() + ", " + getHeight();
    }

    public static final class FixedPicStyle extends PicStyle {
        private final int height;

        private final float radius;

        private final int resource;

        @Override
        public float getRadius() {
            return this.radius;
        }

        @Override
        public int getHeight() {
            return this.height;
        }

        @Override
        public int getResource() {
            return this.resource;
        }

        @Override
        public int getBottom() {
            return this.height;
        }

        @Override
        public int getRight() {
            return this.width;
        }

        @Override
        public int getWidth() {
            return this.width;
        }

        private final int width;

        public FixedPicStyle(int width, int height, float radius, int resource) {
            super((DefaultConstructorMarker) null);
            this.width = width;
            this.height = height;
            this.radius = radius;
            this.resource = resource;
        }

        // Each set bit in mask replaces the matching argument with its default value.
        public FixedPicStyle(int width, int height, float radius, int resource, int mask, DefaultConstructorMarker marker) {
            // With mask 15 all four defaults apply: 70 by 70, radius 0 and
            // R.drawable.icon_upload_delete_square.
            this((mask & 1) != 0 ? 70 : width, (mask & 2) != 0 ? 70 : height, (mask & 4) != 0 ? 0.0f : radius, (mask & 8) != 0 ? R.drawable.icon_upload_delete_square : resource);
        }
    }

    public static final class AdjustablePicStyle extends PicStyle {
        private final int height;

        private final float radius;

        private final int resource;

        /**
         * The only mutable state in these styles, so right and bottom can change after
         * construction while width and height cannot.
         */
        private int offset;

        @Override
        public float getRadius() {
            return this.radius;
        }

        @Override
        public int getHeight() {
            return this.height;
        }

        @Override
        public int getResource() {
            return this.resource;
        }

        @Override
        public int getBottom() {
            // Height plus offset, which is 56 + 4 = 60 for the default style.
            return this.height + this.offset;
        }

        @Override
        public int getRight() {
            return this.width + this.offset;
        }

        @Override
        public int getWidth() {
            return this.width;
        }

        private final int width;

        public AdjustablePicStyle() {
            // Mask 15 sets all four bits: 56 by 56, radius 0 and
            // R.drawable.icon_upload_delete_circle.
            this(0, 0, 0.0F, 0, 15, null);
        }

        public AdjustablePicStyle(int width, int height, float radius, int resource) {
            super((DefaultConstructorMarker) null);
            this.width = width;
            this.height = height;
            this.radius = radius;
            this.resource = resource;
            // Fixed here rather than taken as an argument, so no constructor argument or mask can
            // change the starting offset.
            this.offset = 4;
        }

        public final int getOffset() {
            return this.offset;
        }

        /**
         * Moves getRight and getBottom at once for later reads, including toString.
         */
        public final void setOffset(int offset) {
            this.offset = offset;
        }

        // Each set bit in mask replaces the matching argument with its default value.
        public AdjustablePicStyle(int width, int height, float radius, int resource, int mask, DefaultConstructorMarker marker) {
            this((mask & 1) != 0 ? 56 : width, (mask & 2) != 0 ? 56 : height, (mask & 4) != 0 ? 0.0f : radius, (mask & 8) != 0 ? R.drawable.icon_upload_delete_circle : resource);
        }
    }
}

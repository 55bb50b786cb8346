/*
 * Describes how a recycler list is laid out: as a single linear list, a grid with a span count, or
 * a staggered grid with a span count and orientation. The outer constructor is private, so only
 * the three nested classes can extend it. The grid types compare by value, so two instances with
 * equal fields are equal and hash alike.
 */
package com.evrario.lib.nxdesignx.recyclerview;

public abstract class LayoutType {
    /**
     * A private constructor stays reachable from the nested classes but blocks other subclasses.
     */
    private LayoutType() {
    }

    public static final class LinearLayoutType extends LayoutType {
        private LinearLayoutType() {
        }

        /**
         * Linear layout has no parameters, so one shared instance serves every use.
         */
        public static final LinearLayoutType instance = new LinearLayoutType();
    }

    public static final class GridLayoutType extends LayoutType {
        private final int spanCount;

        public final int getSpanCount() {
            return this.spanCount;
        }

        public GridLayoutType(int spanCount) {
            this.spanCount = spanCount;
        }

        @Override
        public boolean equals(Object other) {
            // Same reference short-circuits to true; otherwise two grids are equal only when their
            // span counts match, e.g. new GridLayoutType(3) equals another GridLayoutType(3).
            if (this != other) {
                return (other instanceof GridLayoutType) && this.spanCount == ((GridLayoutType) other).spanCount;
            }
            return true;
        }

        @Override
        public int hashCode() {
            // The span count alone is the hash, consistent with equals comparing only that field.
            return this.spanCount;
        }

        @Override
        public String toString() {
            return "GridLayout(spanCount=" + spanCount + ")";
        }
    }

    public static final class StaggeredGridLayoutType extends LayoutType {
        private int spanCount;
        private int orientation;

        /**
         * Leaves spanCount and orientation at 0; since the class is final, protected acts as
         * package access here.
         */
        protected StaggeredGridLayoutType() {
        }

        public StaggeredGridLayoutType(int spanCount, int orientation) {
            this.spanCount = spanCount;
            this.orientation = orientation;
        }

        public final int getOrientation() {
            return this.orientation;
        }

        public final int getSpanCount() {
            return this.spanCount;
        }

        @Override
        public boolean equals(Object other) {
            if (this != other) {
                return (other instanceof StaggeredGridLayoutType)
                        &&
                        ((spanCount == ((StaggeredGridLayoutType) other).spanCount)
                                &&
                                orientation == ((StaggeredGridLayoutType) other).orientation);
            }
            return true;
        }

        @Override
        public int hashCode() {
            // Mixes both fields so that swapped values differ, e.g. span 2 and orientation 1 give
            // 63 while span 1 and orientation 2 give 33.
            return spanCount * 31 + orientation;
        }

        @Override
        public String toString() {
            return "StaggeredGridLayout(spanCount=" + spanCount + ", orientation=" + orientation + ")";
        }
    }
}

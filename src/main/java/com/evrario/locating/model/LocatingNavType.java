/*
 * Models a serializable navigation target as a closed set of two variants: a destination
 * coordinate pair or a destination name. The constructor is private, so only the nested classes
 * can extend it, and code receiving a LocatingNavType can branch on exactly these two kinds.
 */
package com.evrario.locating.model;

import java.io.Serializable;

public abstract class LocatingNavType implements Serializable {
    private LocatingNavType() {
    }

    public static final class LocatingLatLngNav extends LocatingNavType {
        /**
         * Both coordinates are fixed at construction, so the variant is immutable.
         */
        private final double destinationLat;
        private final double destinationLng;

        public final double getDestinationLat() {
            return this.destinationLat;
        }

        public final double getDestinationLng() {
            return this.destinationLng;
        }

        public LocatingLatLngNav(double destinationLat, double destinationLng) {
            super();
            this.destinationLat = destinationLat;
            this.destinationLng = destinationLng;
        }
    }

    public static final class LocatingDestAddressNav extends LocatingNavType {
        private final String destinationName;

        public final String getDestinationName() {
            return this.destinationName;
        }

        public LocatingDestAddressNav(String destinationName) {
            super();
            this.destinationName = destinationName;
        }
    }
}

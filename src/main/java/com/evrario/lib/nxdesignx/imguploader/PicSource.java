/*
 * Gives a picture's origin as one location string. PathPicSource holds a path and UrlPicSource a
 * URL, and each returns it unchanged from getLocation. Both reject a null argument at
 * construction.
 */
package com.evrario.lib.nxdesignx.imguploader;

import java.io.Serializable;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

public abstract class PicSource implements Serializable {
    @NotNull
    public abstract String getLocation();

    private PicSource() {
    }

    /**
     * Public entry point for subclasses, since the no-argument constructor is private; the marker
     * argument is ignored.
     */
    public PicSource(DefaultConstructorMarker marker) {
        this();
    }

    public static final class PathPicSource extends PicSource {
        @NotNull
        private String path;

        @Override
        @NotNull
        public String getLocation() {
            return this.path;
        }

        public PathPicSource(@NotNull String path) {
            super((DefaultConstructorMarker) null);
            Intrinsics.checkNotNullParameter(path, "path");
            this.path = path;
        }
    }

    public static final class UrlPicSource extends PicSource {
        @NotNull
        private String url;

        @Override
        @NotNull
        public String getLocation() {
            return this.url;
        }

        public UrlPicSource(@NotNull String url) {
            super((DefaultConstructorMarker) null);
            Intrinsics.checkNotNullParameter(url, "url");
            this.url = url;
        }
    }
}

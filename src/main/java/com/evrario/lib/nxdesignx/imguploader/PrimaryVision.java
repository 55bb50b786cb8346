/*
 * Camera or album choice held by Option, whose default is Camera.
 */
package com.evrario.lib.nxdesignx.imguploader;

import java.io.Serializable;

public enum PrimaryVision implements Serializable {
    Camera,
    Album
}

/*
 * Camera or album kind, a separate type from the Serializable PrimaryVision.
 */
package com.evrario.lib.nxdesignx.imguploader;

public enum SourceType {
    Camera,
    Album
}

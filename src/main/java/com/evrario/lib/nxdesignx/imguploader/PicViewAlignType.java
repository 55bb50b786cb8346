/*
 * Start or end alignment held by OptionResource, which defaults to START.
 */
package com.evrario.lib.nxdesignx.imguploader;

import java.io.Serializable;

public enum PicViewAlignType implements Serializable {
    START,
    END
}

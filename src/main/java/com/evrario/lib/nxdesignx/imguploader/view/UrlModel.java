/*
 * Exposes an item's URL through a single getter. @Keep keeps the type and method names through
 * code shrinking.
 */
package com.evrario.lib.nxdesignx.imguploader.view;

import androidx.annotation.Keep;

@Keep
public interface UrlModel {

    @Keep
    String getUrl();
}

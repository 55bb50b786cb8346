/*
 * Empty marker interface that declares no methods.
 */
package com.evrario.lib.base.ui.style;

public interface StyleMarker {
}
